/*
 * Shows one sign-service record taken from the launching Intent, and either lets the user rate it
 * and write a review or shows an existing review read-only. onCreate reads the record and an
 * editable flag from the extras, then sets up the views, the listeners and the data, in that
 * order. If the record is missing, it toasts and returns before any of that setup. Submitting
 * checks the text, asks for confirmation through ConfirmDialog, and sends the review through
 * ApiClient. The response either locks the form and posts an event, or shows an error and closes
 * the screen. The rating appears as stars on screen but is stored and sent as doubled whole
 * numbers.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.EvaluateSignServiceSuccessEvent;
import com.welnenex.yikatong.activitys.FamilyDoctor.bean.SignServiceEvaluateListBean;
import com.welnenex.yikatong.activitys.updatephoto.dialog.DialogClickListener;
import com.welnenex.yikatong.activitys.updatephoto.dialog.ConfirmDialog;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *         评价签约式服务协议界面
 */

public class GotoEvaluateSignServiceActivity extends BaseActivity {
    TextView backView;
    TextView titleView;
    /**
     * Holds this instance so anonymous listeners and callbacks can pass it as the Context for
     * toasts and dialogs.
     */
    private GotoEvaluateSignServiceActivity activity;

    private TextView projectView, doctorView, timeView, contentView;
    private EditText evaluateContentEdit;
    private RatingBar attitudeRating;
    private Button submitButton;

    /**
     * Set once in onCreate from the "TAG_CLASS" extra; whether its orderReviews is null decides
     * between input mode and read-only mode.
     */
    private SignServiceEvaluateListBean signServiceBean;
    /**
     * Comes from the "TAG_BOOLEAN" extra, defaulting to false, and decides whether the rating bar
     * accepts touch input.
     */
    private boolean editable;

    /**
     * Supplies the user id, name and city code sent with the review.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goto_svaluate_sign_service_activity_lay);

        this.activity = this;
        signServiceBean = (SignServiceEvaluateListBean) getIntent().getSerializableExtra("TAG_CLASS");
        editable = getIntent().getBooleanExtra("TAG_BOOLEAN",false);
        user = UserManager.getInstance().getUser(this);

        // Every later method dereferences signServiceBean, so returning here stops them from
        // running; the screen stays open with no listeners attached.
        if(signServiceBean == null){
            ToastUtil.showToast(activity, "数据异常");
            return;
        }

        initViews();
        bindListeners();
        fillData();
    }

    private void initViews(){
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("服务评价");

        projectView = (TextView) findViewById(R.id.service_project_tv);
        doctorView = (TextView) findViewById(R.id.service_doctor_tv);
        timeView = (TextView) findViewById(R.id.service_time_tv);
        contentView = (TextView) findViewById(R.id.service_content_tv);
        attitudeRating = (RatingBar) findViewById(R.id.all_attitude);
        evaluateContentEdit = (EditText) findViewById(R.id.evaluate_content_et);
        submitButton = (Button) findViewById(R.id.summit);
        // Both branches make the bar an indicator exactly when editable is false, so only a true
        // extra lets the user drag the stars.
        if(editable){
            attitudeRating.setIsIndicator(!editable);
        } else {
            attitudeRating.setIsIndicator(!editable);
        }
    }

    private void bindListeners(){
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Result code 1 with an empty Intent tells a caller using
                    // startActivityForResult that the screen was left through this back text.
                    Intent intent = new Intent();
                    setResult(1, intent);
                    finish();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before both checks, so whitespace-only input counts as
                // empty. A 151-character review is rejected, while 150 characters pass.
                String content = evaluateContentEdit.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showToast(activity, "评价内容不能为空");
                    return;
                }
                if(content.length() > 150){
                    ToastUtil.showToast(activity, "评价内容超过150字限制");
                    return;
                }
                new ConfirmDialog(activity, "确定提交吗？", new DialogClickListener() {
                    @Override
                    public void onClick(View view, Object data) {
                        // Only the dialog_submit button starts the request; any other click
                        // reported by the dialog does nothing here.
                        switch (view.getId()){
                            case R.id.dialog_submit:
                                submitEvaluate();
                                break;
                        }
                    }
                }).show();
            }
        });
    }

    private void fillData(){
        // A null orderReviews means no review exists yet: the submit button is shown and the text
        // and rating stay open for input. Otherwise the stored review is filled in, editing is
        // disabled and submit is hidden.
        if(signServiceBean.orderReviews == null){
            submitButton.setVisibility(View.VISIBLE);
            projectView.setText(StringUtil.nullToEmpty(signServiceBean.itemName));
            doctorView.setText(StringUtil.nullToEmpty(signServiceBean.createUserName));
            timeView.setText(StringUtil.nullToEmpty(signServiceBean.followUpDate));
            contentView.setText(StringUtil.nullToEmpty(signServiceBean.content));
        } else {
            submitButton.setVisibility(View.GONE);
            projectView.setText(StringUtil.nullToEmpty(signServiceBean.itemName));
            doctorView.setText(StringUtil.nullToEmpty(signServiceBean.createUserName));
            timeView.setText(StringUtil.nullToEmpty(signServiceBean.followUpDate));
            contentView.setText(StringUtil.nullToEmpty(signServiceBean.content));
            evaluateContentEdit.setText(StringUtil.nullToEmpty(signServiceBean.orderReviews.content));
            evaluateContentEdit.setEnabled(false);
            // beHelp is on the doubled scale, so it is halved for display; a stored 7 shows as 3.5
            // stars.
            attitudeRating.setRating(signServiceBean.orderReviews.beHelp*0.5f);
        }
    }

    /**
     * The rating is formatted with "%.0f" after doubling, so 3.5 stars becomes 7.0 and is sent as
     * "7". The text is trimmed again here, matching the string that was validated.
     */
    private void submitEvaluate(){
        final Map<String,String> params = new HashMap<String, String>();
        params.put("recordId", signServiceBean.id);
        // 评分按星级的两倍提交
        ApiClient.getInstance().evaluateSignService(user.getUserId(), signServiceBean.id,
                user.getName(), evaluateContentEdit.getText().toString().trim(), String.format("%.0f",attitudeRating.getRating()*2), user.getCITYCODE()).enqueue(new CallbackWrapper(
                new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) throws JSONException {
                // An empty payload is treated as a failed review: the user gets a toast and the
                // screen closes.
                if(StringUtil.isEmpty(response.getData().toString())){
                    ToastUtil.showToast(activity, "评价失败，请稍后再试！");
                    finish();
                    return;
                }
                try{
                    JSONObject json = new JSONObject(response.getData().toString());
                    // A flag of "1" means the server rejected the review. If the flag key is
                    // missing, getString throws, and the catch below handles it the same way.
                    String flag = json.getString("flag");
                    if("1".equals(flag)){
                        ToastUtil.showToast(activity, "评价失败，请稍后再试！");
                        finish();
                        return;
                    }
                    ReJson result = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                    // On success the form is locked and the submit button hidden, then
                    // EvaluateSignServiceSuccessEvent is posted to the default EventBus.
                    evaluateContentEdit.setEnabled(false);
                    submitButton.setVisibility(View.GONE);
                    attitudeRating.setIsIndicator(editable);
                    ToastUtil.showToast(activity, "评价成功");
                    // Unlike the failure paths, success does not call finish(), so the screen
                    // stays open showing the submitted review.
                    EventBus.getDefault().post(new EvaluateSignServiceSuccessEvent());
                } catch (Exception e) {
                    // Any exception from parsing the payload ends here, with the same
                    // toast-and-close result as an explicit failure flag.
                    ToastUtil.showToast(activity, "评价失败，请稍后再试！");
                    finish();
                    e.printStackTrace();
                }
            }
        }));
    }
}
