package com.welnenex.yikatong.net;

import android.os.Handler;
import android.os.Looper;

import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.HospitalAdressBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Every request the screens make, one method each, against Constant.BaseUrl. */
public interface ApiClient {

    static ApiClient getInstance() {
        if (Holder.client == null || !Constant.BaseUrl.equals(Holder.baseUrl)) {
            final Handler main = new Handler(Looper.getMainLooper());
            Holder.client = new Retrofit.Builder()
                    .baseUrl(Constant.BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiClient.class);
            Holder.baseUrl = Constant.BaseUrl;
        }
        return Holder.client;
    }

    final class Holder {
        static ApiClient client;
        static String baseUrl;
    }

    @GET("getHospitals")
    Call<BaseResponse<List<HospitalAdressBean>>> getHospitals(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("querySignTeams")
    Call<BaseResponse<com.google.gson.JsonObject>> querySignTeams(@Query("areaId") String areaId, @Query("cityCode") String cityCode, @Query("pageNo") String pageNo);

    @GET("getSignApply")
    Call<BaseResponse<com.google.gson.JsonObject>> getSignApply(@Query("userId") String userId, @Query("client") String client, @Query("teamId") String teamId, @Query("cityCode") String cityCode);

    @GET("applySign")
    Call<BaseResponse<com.google.gson.JsonObject>> applySign(@Query("teamId") String teamId, @Query("userId") String userId, @Query("address") String address, @Query("appointDate") String appointDate,
            @Query("signWay") String signWay, @Query("phone") String phone, @Query("name") String name, @Query("cityCode") String cityCode);

    @GET("cancelSign")
    Call<BaseResponse<com.google.gson.JsonObject>> cancelSign(@Query("id") String id, @Query("cityCode") String cityCode);

    @GET("getMySignList")
    Call<BaseResponse<com.google.gson.JsonObject>> getMySignList(@Query("userId") String userId, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo, @Query("client") String client,
            @Query("pid") String pid, @Query("cityCode") String cityCode);

    @GET("evaluateSignService")
    Call<BaseResponse<com.google.gson.JsonObject>> evaluateSignService(@Query("userId") String userId, @Query("recordId") String recordId, @Query("name") String name, @Query("content") String content,
            @Query("score") String score, @Query("cityCode") String cityCode);
}
