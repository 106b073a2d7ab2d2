package com.welnenex.yikatong.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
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

    @GET("getHospitalTypes")
    Call<BaseResponse<JsonObject>> getHospitalTypes(@Query("sjly") String sjly, @Query("itemtype") String itemtype, @Query("itemcode") String itemcode, @Query("cityCode") String cityCode);

    @GET("getHospitalGrades")
    Call<BaseResponse<JsonObject>> getHospitalGrades(@Query("sjly") String sjly, @Query("cityCode") String cityCode);

    @GET("getHospitalSubGrades")
    Call<BaseResponse<JsonObject>> getHospitalSubGrades(@Query("sjly") String sjly, @Query("cityCode") String cityCode);

    @GET("getHospitalList")
    Call<BaseResponse<JsonObject>> getHospitalList(@Query("sjly") String sjly, @Query("areaCode") String areaCode, @Query("typeCode") String typeCode,
            @Query("gradeCode") String gradeCode, @Query("subGradeCode") String subGradeCode, @Query("insurance") String insurance,
            @Query("hspName") String hspName, @Query("distance") String distance, @Query("regionName") String regionName,
            @Query("regionCode") String regionCode, @Query("page") String page, @Query("pageSize") String pageSize, @Query("cityCode") String cityCode);

    @GET("getRegionList")
    Call<BaseResponse<JsonObject>> getRegionList(@Query("itemcode") String itemcode, @Query("itemtype") String itemtype, @Query("sjly") String sjly, @Query("cityCode") String cityCode);

    @GET("getAppointRule")
    Call<BaseResponse<JsonObject>> getAppointRule(@Query("sjly") String sjly, @Query("hspId") String hspId, @Query("userId") String userId, @Query("cityCode") String cityCode);
}
