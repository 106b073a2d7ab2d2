package com.welnenex.yikatong.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.HospitalAdressBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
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

    /** FileUploader: the file is the body; the backend stores it at remotePath. */
    @POST("uploadFile")
    Call<BaseResponse<JsonObject>> uploadFile(@Query("remotePath") String remotePath, @Query("cityCode") String cityCode, @Body RequestBody file);
}
