/*
 * Wraps a JSON payload in an envelope of device and app details and builds the Gson instance used
 * for model serialisation. packageJson adds the app and API versions, "product / model", the
 * current time in the SQL date-time layout, the zone id and an auth value, then puts the payload
 * under "data". The class extends Activity, but its helpers are static and need no instance.
 */
package com.ixralio.pro.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Class <b>JsonUtil</b> used for packaging json object
 */

public class JsonUtil extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static JsonObject packageJson(Context context, JsonElement jsonElement) {
        JsonObject jsonObject = new JsonObject();

        // Each Build field falls back to "" when null before the two are joined, giving " / " when
        // both are missing.
        String product = Build.PRODUCT == null ? "" : Build.PRODUCT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        String modelInfo = product + " / " + model;

        jsonObject.addProperty("app_version", Util.getAppVersionName(context));
        jsonObject.addProperty("api_version", Util.getApiVersion());
        jsonObject.addProperty("model", modelInfo);
        String date = CDateUtil.calendarToMySqlDateTimeString(Calendar.getInstance());
        jsonObject.addProperty("timeStamp", date);
        jsonObject.addProperty("timeZone", Calendar.getInstance().getTimeZone().getID());
        // auth is Cryptor's encryption of the exact timeStamp string above, since both come from
        // the one date value.
        jsonObject.addProperty("auth", Cryptor.getInstance().encrypt(date));

        jsonObject.add("data", jsonElement);

        return jsonObject;
    }

    public static String packageJsonAsString(Context context, JsonElement jsonElement) {
       return packageJson(context, jsonElement).toString();
    }

    public static Gson getGson(){
        // Only fields marked @Expose are written or read, and null fields are written as JSON null
        // rather than left out.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
    }
}
