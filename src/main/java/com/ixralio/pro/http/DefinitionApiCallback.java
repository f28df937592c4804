/*
 * Adapts Retrofit callbacks into two hooks: onResponseWithData for a successful response with a
 * body, and the abstract onCatchApiError for HTTP errors and transport failures. An HTTP error
 * body that parses as an ErrorResponse is also kept for getErrorResponse.
 */
package com.ixralio.pro.http;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefinitionApiCallback<T> implements Callback<T> {
    private ErrorResponse errorResponse;
    /**
     * Held weakly so that a pending call does not keep the context from being collected.
     */
    private WeakReference<Context> mContextReference;

    protected abstract void onCatchApiError(ErrorResponse errorResponse, Response<T> response);

    public DefinitionApiCallback(Context aContext) {
        this.mContextReference = new WeakReference<>(aContext);
    }

    public void onResponse(Call<T> call, Response<T> response) {
        // If the error body cannot be read (IOException), only the trace is printed and no hook
        // runs. Malformed JSON falls back to an ErrorResponse built from the HTTP status and
        // message, and that fallback is not stored in errorResponse.
        if (!response.isSuccessful() && response.errorBody() != null) {
            Gson gson = new Gson();
            try {
                ErrorResponse e = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                setErrorResponse(e);
                onCatchApiError(e, response);
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (JsonSyntaxException e3) {
                ErrorResponse errorResponse = new ErrorResponse(response.code(), response.message());
                onCatchApiError(errorResponse, response);
                e3.printStackTrace();
            }
        }
        // A successful response with a null body, as Retrofit gives for 204, reaches neither hook.
        if (response != null && response.isSuccessful() && response.body() != null) {
            onResponseWithData(response.body());
        }
    }

    /**
     * Network and conversion failures arrive as ErrorResponse code 500 with the throwable's
     * message and a null response, so onCatchApiError must accept a null response.
     */
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        onCatchApiError(new ErrorResponse(500, t.getMessage()), null);
    }

    /**
     * Does nothing by default; subclasses override it to receive the body.
     */
    public void onResponseWithData(T response) {
    }

    public ErrorResponse getErrorResponse() {
        return this.errorResponse;
    }

    public void setErrorResponse(ErrorResponse errorResponse) {
        this.errorResponse = errorResponse;
    }
}
