/*
 * Fetches the appointment rules of the hospital whose id arrives in the "hspId" intent extra and
 * shows their text in one TextView. onCreate sets the layout, reads the current user, finds the
 * views, wires the back button and then sends the request, which needs the user's id and city
 * code. The reply is checked twice, once as a ReJson and once as a raw JSONObject, before its
 * "content" string is displayed.
 */
package com.welnenex.yikatong.activitys.RegionalResident.appointment.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.umeng.socialize.utils.DeviceConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointRuleActivity extends ActivitySupport implements View.OnClickListener {
    private TextView titleView, backView, ruleView;
    private User user;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appoint_appointrule);
        // Reads the user through the shared context of the social library's DeviceConfig rather
        // than this activity. loadRule depends on the result being non-null.
        user = UserManager.getInstance().getUser(DeviceConfig.context);
        initViews();
        bindListeners();
        loadRule();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("预约规则");
        backView = (TextView) findViewById(R.id.tv_back);
        ruleView = (TextView) findViewById(R.id.tv_rule);


    }

    public void loadRule(){
        // The hospital id comes straight from the intent and may be null if the extra was not
        // supplied. An unsuccessful call is ignored without any message.
        ApiClient.getInstance().getAppointRule("android", getIntent().getStringExtra("hspId"), user.getId(),user.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse baseResponse, String errorMsg) {
                if (success) {
                    try {
                        ReJson reJson = JsonUtil.fromJson(baseResponse.getData().toString(), ReJson.class);
                        // A null ReJson means the data could not be parsed, and the user sees a
                        // load-failure toast.
                        if (reJson==null){
                            Toast.makeText(AppointRuleActivity.this, "加载医院信息失败！", Toast.LENGTH_LONG).show();
                            Log.i("TAG", "查询失败2");
                        }else {
                            JSONObject json = null;

                                json = new JSONObject(baseResponse.getData().toString());
                                // Only a string "0" flag counts as success; anything else shows
                                // the server's "err" text as a toast.
                                if ("0".equals(json.get("flag"))) {
                                    // Leaves the rule text unchanged when the reply carries no
                                    // data.
                                    if (reJson.getData() == null){
                                        return;
                                    }
                                    JSONObject  data = json.getJSONObject("data");
                                    // Throws JSONException if "data" is not an object or lacks
                                    // "content"; the catch below only logs it, and the view keeps
                                    // its previous text.
                                    ruleView.setText(data.getString("content"));
                                }else {
                                    Toast.makeText(AppointRuleActivity.this, json.getString("err"), Toast.LENGTH_LONG).show();
                                }


                        }

                    } catch (JSONException e) {
                        Log.i("TAG", "查询失败3");
                    }
                }
            }
        }));
    }



    protected void bindListeners() {
        backView.setOnClickListener(this);
    }


    /**
     * The back view is the only registered source, and tapping it just closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            default:
                break;
        }

    }

}
