/*
 * Declares the backend endpoints for Retrofit and builds one shared client for them. getInstance
 * makes the client on first use and remakes it whenever Constant.BaseUrl has changed since. The
 * client parses JSON bodies with Gson and runs every callback on the main thread, so screens can
 * update views straight from a reply. Each method names the relative path it calls and its query
 * or body values. Most methods are GETs with query strings, and replies come wrapped in
 * BaseResponse, either typed or as a raw JsonObject that the caller picks apart.
 */
package com.welnenex.yikatong.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.welnenex.yikatong.activitys.RegionalResident.intelligencedoctor.bean.LookphysicalPePackageBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.AskInfoListResultBean;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.GetGroupAskInfoListResultInfo;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentAskDataBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.bean.ResidentNoticeListDataReceiveBean;
import com.welnenex.yikatong.application.Constant;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.HospitalAdressBean;
import com.welnenex.yikatong.bean.MessageStatusBean;
import com.welnenex.yikatong.bean.TrueNameEndity;
import com.welnenex.yikatong.bean.User;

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
            // Callbacks are run through this handler's post, so they execute on the main thread.
            final Handler main = new Handler(Looper.getMainLooper());
            Holder.client = new Retrofit.Builder()
                    .baseUrl(Constant.BaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(main::post)
                    .build()
                    .create(ApiClient.class);
            // Recorded after the build so that a later change of Constant.BaseUrl is noticed by
            // the check above.
            Holder.baseUrl = Constant.BaseUrl;
        }
        return Holder.client;
    }

    /**
     * Fields declared in an interface are constants, so the mutable cache lives in this nested
     * class; being inside an interface, it is public and static.
     */
    final class Holder {
        static ApiClient client;
        static String baseUrl;
    }

    /**
     * Retrofit URL-encodes every query value and drops a parameter whose value is null. The page
     * and size go as ints here, while the later list calls pass them as strings; both end up as
     * plain query text.
     */
    @GET("getHospitals")
    Call<BaseResponse<List<HospitalAdressBean>>> getHospitals(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("login")
    Call<BaseResponse<User>> login(@Query("phone") String phone, @Query("password") String password);

    /**
     * The one POST whose body is JSON: Gson writes every field of the User, including fields that
     * have no getter.
     */
    @POST("getTrueName")
    Call<BaseResponse<TrueNameEndity>> getTrueName(@Body User user);

    @GET("getMessageStatus")
    Call<BaseResponse<MessageStatusBean>> getMessageStatus(@Query("phone") String phone, @Query("token") String token);

    @GET("queryUser")
    Call<BaseResponse<User>> queryUser(@Query("token") String token, @Query("realNameID") String realNameID);

    @GET("updateUser")
    Call<BaseResponse<User>> updateUser(@Query("token") String token, @Query("name") String name, @Query("realNameID") String realNameID);

    @GET("loadUser")
    Call<BaseResponse<User>> loadUser(@Query("token") String token);
    /**
     * Replies typed as JsonObject leave the data unparsed, and the caller reads fields out of it.
     */
    @GET("sendVerificationCode")
    Call<BaseResponse<JsonObject>> sendVerificationCode(@Query("client") String client, @Query("phone") String phone, @Query("cityCode") String cityCode);

    @GET("getRelationDict")
    Call<BaseResponse<JsonObject>> getRelationDict(@Query("client") String client, @Query("cityCode") String cityCode);

    /**
     * All nine values go in the query string in the order shown, with the key spelled mobelPhone
     * exactly.
     */
    @GET("addCommonPatient")
    Call<BaseResponse<JsonObject>> addCommonPatient(@Query("userId") String userId, @Query("client") String client, @Query("name") String name, @Query("idNo") String idNo, @Query("mobelPhone") String mobelPhone, @Query("relationshipCode") String relationshipCode, @Query("createUserId") String createUserId, @Query("sex") String sex, @Query("cityCode") String cityCode);

    @GET("modifyCommonPatient")
    Call<BaseResponse<JsonObject>> modifyCommonPatient(@Query("id") String id, @Query("client") String client, @Query("mobelPhone") String mobelPhone, @Query("cityCode") String cityCode);

    @GET("deleteCommonPatient")
    Call<BaseResponse<JsonObject>> deleteCommonPatient(@Query("client") String client, @Query("id") String id, @Query("cityCode") String cityCode);

    @GET("getCommonPatientList")
    Call<BaseResponse<List<CommonPatientBean>>> getCommonPatientList(@Query("userId") String userId, @Query("cityCode") String cityCode);
    /**
     * The four lookups starting here each take a single id and return typed data.
     */
    @GET("getAskInfoList")
    Call<BaseResponse<AskInfoListResultBean>> getAskInfoList(@Query("askId") String askId);

    @GET("getGroupAskInfoList")
    Call<BaseResponse<GetGroupAskInfoListResultInfo>> getGroupAskInfoList(@Query("groupId") String groupId);

    @GET("getResidentAskDetail")
    Call<BaseResponse<ResidentAskDataBean>> getResidentAskDetail(@Query("askId") String askId);

    @GET("getNoticeReceiveList")
    Call<BaseResponse<List<ResidentNoticeListDataReceiveBean>>> getNoticeReceiveList(@Query("notifyId") String notifyId);

    /**
     * Of these three calls, updateAskAudio is the only one sent without a cityCode.
     */
    @GET("updateAudioStatus")
    Call<BaseResponse<JsonObject>> updateAudioStatus(@Query("type") String type, @Query("id") String id, @Query("cityCode") String cityCode);

    @GET("updateNotifyAudio")
    Call<BaseResponse<JsonObject>> updateNotifyAudio(@Query("receiveId") String receiveId, @Query("cityCode") String cityCode);

    @GET("updateAskAudio")
    Call<BaseResponse<JsonObject>> updateAskAudio(@Query("receiveId") String receiveId);

    @GET("querySignTeams")
    Call<BaseResponse<JsonObject>> querySignTeams(@Query("areaId") String areaId, @Query("cityCode") String cityCode, @Query("pageNo") String pageNo);

    @GET("getSignApply")
    Call<BaseResponse<JsonObject>> getSignApply(@Query("userId") String userId, @Query("client") String client, @Query("teamId") String teamId, @Query("cityCode") String cityCode);

    @GET("applySign")
    Call<BaseResponse<JsonObject>> applySign(@Query("teamId") String teamId, @Query("userId") String userId, @Query("address") String address, @Query("appointDate") String appointDate,
            @Query("signWay") String signWay, @Query("phone") String phone, @Query("name") String name, @Query("cityCode") String cityCode);

    @GET("cancelSign")
    Call<BaseResponse<JsonObject>> cancelSign(@Query("id") String id, @Query("cityCode") String cityCode);

    @GET("getMySignList")
    Call<BaseResponse<JsonObject>> getMySignList(@Query("userId") String userId, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo, @Query("client") String client,
            @Query("pid") String pid, @Query("cityCode") String cityCode);

    @GET("evaluateSignService")
    Call<BaseResponse<JsonObject>> evaluateSignService(@Query("userId") String userId, @Query("recordId") String recordId, @Query("name") String name, @Query("content") String content,
            @Query("score") String score, @Query("cityCode") String cityCode);
    /**
     * These three return JsonObject replies keyed by sjly and cityCode; getHospitalTypes also
     * takes itemtype and itemcode.
     */
    @GET("getHospitalTypes")
    Call<BaseResponse<JsonObject>> getHospitalTypes(@Query("sjly") String sjly, @Query("itemtype") String itemtype, @Query("itemcode") String itemcode, @Query("cityCode") String cityCode);

    @GET("getHospitalGrades")
    Call<BaseResponse<JsonObject>> getHospitalGrades(@Query("sjly") String sjly, @Query("cityCode") String cityCode);

    @GET("getHospitalSubGrades")
    Call<BaseResponse<JsonObject>> getHospitalSubGrades(@Query("sjly") String sjly, @Query("cityCode") String cityCode);

    /**
     * Fourteen query values, all strings. A value left null is left out of the URL, so callers can
     * send only the filters they use.
     */
    @GET("getHospitalList")
    Call<BaseResponse<JsonObject>> getHospitalList(@Query("sjly") String sjly, @Query("areaCode") String areaCode, @Query("typeCode") String typeCode,
            @Query("gradeCode") String gradeCode, @Query("subGradeCode") String subGradeCode, @Query("insurance") String insurance,
            @Query("hspName") String hspName, @Query("distance") String distance, @Query("regionName") String regionName,
            @Query("regionCode") String regionCode, @Query("page") String page, @Query("pageSize") String pageSize, @Query("cityCode") String cityCode,
            @Query("sord") String sord);

    @GET("getRegionList")
    Call<BaseResponse<JsonObject>> getRegionList(@Query("itemcode") String itemcode, @Query("itemtype") String itemtype, @Query("sjly") String sjly, @Query("cityCode") String cityCode);

    @GET("getAppointRule")
    Call<BaseResponse<JsonObject>> getAppointRule(@Query("sjly") String sjly, @Query("hspId") String hspId, @Query("userId") String userId, @Query("cityCode") String cityCode);
    /** FileUploader: the file is the body; the backend stores it at remotePath. */
    @POST("uploadFile")
    Call<BaseResponse<JsonObject>> uploadFile(@Query("remotePath") String remotePath, @Query("cityCode") String cityCode, @Body RequestBody file);

    /**
     * Takes the same thirteen values as getHospitalList, without sord, and calls a different path.
     */
    @GET("queryPhysicalHospitals")
    Call<BaseResponse<JsonObject>> queryPhysicalHospitals(@Query("sjly") String sjly, @Query("areaCode") String areaCode, @Query("typeCode") String typeCode,
            @Query("gradeCode") String gradeCode, @Query("subGradeCode") String subGradeCode, @Query("insurance") String insurance,
            @Query("hspName") String hspName, @Query("distance") String distance, @Query("regionName") String regionName,
            @Query("regionCode") String regionCode, @Query("page") String page, @Query("pageSize") String pageSize, @Query("cityCode") String cityCode);

    /**
     * Unlike the list calls above, this reply is parsed straight into package beans, so the caller
     * gets a typed list.
     */
    @GET("queryPhysicalPackages")
    Call<BaseResponse<List<LookphysicalPePackageBean>>> queryPhysicalPackages(@Query("hspId") String hspId, @Query("cityCode") String cityCode);
}
