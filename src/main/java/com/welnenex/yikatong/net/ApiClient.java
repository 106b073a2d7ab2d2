package com.welnenex.yikatong.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.AskInfoListResultBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GetGroupAskInfoListResultInfo;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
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

    @GET("getAskInfoList")
    Call<BaseResponse<AskInfoListResultBean>> getAskInfoList(@Query("askId") String askId);

    @GET("getGroupAskInfoList")
    Call<BaseResponse<GetGroupAskInfoListResultInfo>> getGroupAskInfoList(@Query("groupId") String groupId);

    @GET("getResidentAskDetail")
    Call<BaseResponse<ResidentAskDataBean>> getResidentAskDetail(@Query("askId") String askId);

    @GET("getNoticeReceiveList")
    Call<BaseResponse<List<ResidentNoticeListDataReceiveBean>>> getNoticeReceiveList(@Query("notifyId") String notifyId);

    @GET("updateAudioStatus")
    Call<BaseResponse<JsonObject>> updateAudioStatus(@Query("type") String type, @Query("id") String id, @Query("cityCode") String cityCode);

    @GET("updateNotifyAudio")
    Call<BaseResponse<JsonObject>> updateNotifyAudio(@Query("receiveId") String receiveId, @Query("cityCode") String cityCode);
}
