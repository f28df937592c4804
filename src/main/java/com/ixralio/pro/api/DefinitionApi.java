/*
 * Declares four POST endpoints for a Retrofit client. Each one sends a Gson JsonObject as the
 * request body and returns a Call that has not run yet. Its JSON reply is parsed into a
 * BaseResponse that wraps the stated payload type.
 */
package com.ixralio.pro.api;

import com.google.gson.JsonObject;
import com.ixralio.pro.http.models.BaseResponse;
import com.ixralio.pro.http.models.ResultModel;
import com.ixralio.pro.http.models.Translate;
import com.ixralio.pro.models.DefinitionVote;
import com.ixralio.pro.models.Keyword;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import static com.ixralio.pro.base.AppConfig.API_GET_DEFINITIONS;
import static com.ixralio.pro.base.AppConfig.API_GET_HOTS;
import static com.ixralio.pro.base.AppConfig.API_TRANSLATOR;
import static com.ixralio.pro.base.AppConfig.API_VOTE;

public interface DefinitionApi {
/**
 * Paths come from AppConfig constants and resolve against the client's base URL.
 */
@POST(API_GET_HOTS)
    Call<BaseResponse<ArrayList<Keyword>>> getHotKeywords(@Body JsonObject params);

@POST(API_GET_DEFINITIONS)
    Call<BaseResponse<ResultModel>> getDataModel(@Body JsonObject params);

@POST(API_TRANSLATOR)
    Call<BaseResponse<Translate>> translate(@Body JsonObject params);

@POST(API_VOTE)
    Call<BaseResponse<DefinitionVote>> submitVote(@Body JsonObject params);
}
