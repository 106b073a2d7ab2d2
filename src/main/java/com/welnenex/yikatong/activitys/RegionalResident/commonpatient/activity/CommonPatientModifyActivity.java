/*
 * Lets the user edit or delete one saved patient record, which arrives as the serializable intent
 * extra "relationshipBean" and pre-fills the form. Changing the phone number needs an SMS code.
 * The get-code button asks ApiClient to send one, keeps the server-returned code in expectedCode
 * and the target number in sentPhone, and starts a one-second Timer whose ticks go through
 * countdownHandler to drive the resend label. Saving checks the fields in a fixed order, compares
 * a changed phone against those two stored values, then calls the modify endpoint. Deleting goes
 * through a confirm dialog to the delete endpoint, and both endpoints return to the list activity
 * when the server flag is "0".
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonPatientBean;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.UserInfo;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.IdCardUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPatientModifyActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener {

    /**
     * Row hidden in onCreate, together with messageView below, when the record is the logged-in
     * user's own.
     */
    private RelativeLayout messageLayout;

    private View messageView;

    /**
     * Replaced in onCreate by the intent's bean before initViews reads it, so this empty instance
     * never reaches the form.
     */
    private CommonPatientBean patient = new CommonPatientBean();

    private EditText nameEdit;

    private TextView backView;

    private TextView titleView;

    private TextView saveView;

    private EditText idNoEdit;

    private EditText phoneEdit;

    private EditText relationshipEdit;

    private PopupWindow modifyPopup;

    private UserInfo userInfo;

    /**
     * Id of the logged-in user; onCreate compares it with the patient id to detect the user's own
     * record.
     */
    private String userId;

    private String pendingName = "";

    private String pendingIdNo = "";

    private String pendingPhone = "";

    private Button deleteButton;

    private ImageView phoneIcon;

    private final int requestId = 2131230751;

    private ImageButton imageBackButton;

    private Button getCodeButton;

    /**
     * SMS code read from data.varificationCode in a successful send response. It stays null until
     * a send succeeds, so a changed phone cannot pass the save check before then: a non-empty
     * typed code never equals null.
     */
    private String expectedCode;

    /**
     * inputPhone is read on every get-code click, but sentPhone is copied from it only after the
     * server reports flag "0". Save can therefore require the current number to be the one the
     * code went to.
     */
    private String inputPhone;
    private String sentPhone;

    private TextView hintView;

    private TextView labelView;

    private EditText codeEdit;

    private Button resendButton;

    private Timer countdownTimer;

    private TimerTask countdownTask;

    /**
     * Replaced in initViews by the handler that updates the buttons. initViews runs before any
     * click can start the timer, so ticks always reach the replacement.
     */
    private Handler countdownHandler = new Handler();

    /**
     * Seconds shown on the resend button. countdownHandler decrements it on the main thread, and
     * the timer task resets it to 60 once it reaches zero.
     */
    private int countdownSeconds = 60;

    /**
     * Logged-in user from UserManager; it supplies the id for the own-record check and the city
     * code sent with every request.
     */
    User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.common_patient_modify);
        user = UserManager.getInstance().getUser(this);
        // Must come before initViews, which fills the title and edits from patient; the intent
        // must carry extras or getExtras() returns null here.
        patient = (CommonPatientBean) getIntent().getExtras().getSerializable("relationshipBean");
        initViews();
        this.getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userId = user.getId();
        // For the user's own record, delete, the phone icon and the message rows are hidden and
        // the phone field is disabled. The number then stays equal to the stored one, so save
        // skips the SMS-code checks.
        if (userId.equals(patient.getId())) {
            deleteButton.setVisibility(View.GONE);
            phoneEdit.setEnabled(false);
            phoneIcon.setVisibility(View.GONE);
            messageLayout.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
        }
        // Created after initViews; messages sent to it are handled by this activity's
        // handleMessage.
        messageHandler = new Handler(this);
    }

    private void initViews() {
        messageView = this.findViewById(R.id.messageStringTv);
        messageLayout = (RelativeLayout) findViewById(R.id.messageStringRelay);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(patient.getName());
        saveView = (TextView) findViewById(R.id.tv_right);
        saveView.setOnClickListener(this);
        saveView.setText("保存");
        nameEdit = (EditText) findViewById(R.id.common_modify_patient_name_edit);
        nameEdit.setText(patient.getName());
        idNoEdit = (EditText) findViewById(R.id.common_modify_patient_idNo_edit);
        idNoEdit.setText(patient.getIdNo());
        phoneEdit = (EditText) findViewById(R.id.common_modify_patient_phone_edit);
        phoneEdit.setText(patient.getMobelPhone());
        relationshipEdit = (EditText) findViewById(R.id.common_modify_patient_relationship_edit);
        relationshipEdit.setText(patient.getRelationshipName());
        relationshipEdit.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.delete_comm_patient);
        deleteButton.setOnClickListener(this);
        phoneIcon = (ImageView) findViewById(R.id.common_modify_patient_phone_imageview);
        getCodeButton = (Button) findViewById(R.id.get_identifying_code1);
        resendButton = (Button) findViewById(R.id.get_identifying_code2);
        codeEdit = (EditText) findViewById(R.id.verification_code);
        getCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: empty, then format by isValidMobile, then unchanged number.
                // Each failure shows a toast and sends nothing.
                inputPhone = phoneEdit.getText().toString();
                if (inputPhone == null || "".equals(inputPhone)) {
                    ToastUtil2.show(getApplicationContext(), "请输入手机号码！");
                    return;
                } else {
                    if (!isValidMobile(inputPhone)) {
                        ToastUtil2.show(getApplicationContext(), "手机号码格式不正确");
                        return;
                    }
                    // When the stored phone is the empty string, any valid number may request a
                    // code. Otherwise, including a null stored phone, a number equal to the stored
                    // one is refused.
                    if (patient.getMobelPhone() != null && patient.getMobelPhone().equals("")) {

                    } else if (phoneEdit.getText().toString().equals(patient.getMobelPhone())) {
                        ToastUtil2.show(getApplicationContext(), "请修改手机号码，再获取验证码!");
                        return;
                    }
                }
                // Sends platform "android", the number and the user's city code. Only a successful
                // result is acted on; a failed one leaves the buttons unchanged.
                ApiClient.getInstance().sendVerificationCode("android", inputPhone, user.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse response, String message) {
                        if (success) {
                            // Empty response data counts as a send failure.
                            if (response.getData().toString() == null || "".equals(response.getData().toString().trim())) {
                                Toast.makeText(CommonPatientModifyActivity.this, "短信发送失败！", Toast.LENGTH_LONG).show();
                                Log.i("TAG", "查询失败");
                                return;
                            }

                            ReJson reJson = JsonUtil.fromJson(response.getData().toString(), ReJson.class);
                            // A missing ReJson only logs; the same data is parsed again below as a
                            // JSONObject.
                            if (reJson == null || reJson.getData() == null) {
                                Log.i("TAG", "数据为空！");
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(response.getData().toString());
                                // A "flag" equal to the string "0" means the SMS went out. The
                                // get-code button is swapped for the resend button and the
                                // countdown starts; any other flag shows the server's "err" text.
                                if ("0".equals(jsonObject.get("flag"))) {
                                    getCodeButton.setVisibility(View.GONE);
                                    resendButton.setVisibility(View.VISIBLE);
                                    countdownTimer = new Timer();
                                    // Cancels the task from an earlier send so its ticks stop
                                    // before the new task takes over the countdown.
                                    if (countdownTask != null) {
                                        countdownTask.cancel();
                                    }
                                    countdownTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            Message message = new Message();
                                            // Runs on the timer thread, so it only posts messages
                                            // and UI changes happen in countdownHandler. Starting
                                            // at 60, the immediate first tick shows "再次获取60" and
                                            // leaves 59. After 60 ticks the count is 0, and the
                                            // next tick resets it to 60 and posts message 2.
                                            if (countdownSeconds > 0) {
                                                message.what = 1;
                                                countdownHandler.sendMessage(message);
                                            } else {
                                                countdownSeconds = 60;
                                                message.what = 2;
                                                countdownHandler.sendMessage(message);
                                            }
                                        }
                                    };
                                    // First run without delay, then once every 1000 ms.
                                    countdownTimer.schedule(countdownTask, 0, 1000);
                                    sentPhone = inputPhone;
                                    Toast.makeText(CommonPatientModifyActivity.this, "发送短信成功！", Toast.LENGTH_LONG).show();
                                    // Read after sentPhone is set; a missing "data" or
                                    // "varificationCode" key throws JSONException and shows the
                                    // send-failure toast.
                                    expectedCode = jsonObject.getJSONObject("data").getString("varificationCode");
                                } else {
                                    String errMgs = jsonObject.getString("err");
                                    Toast.makeText(CommonPatientModifyActivity.this, errMgs, Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(CommonPatientModifyActivity.this, "发送短信失败！", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }));

            }


        });

        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Post-decrement shows the current value, then counts down.
                        resendButton.setText("再次获取" + countdownSeconds--);
                        break;
                    // Restores the get-code button and stops the timer. Nulling the field lets
                    // onDestroy skip a timer that has already ended.
                    case 2:
                        resendButton.setVisibility(View.GONE);
                        getCodeButton.setVisibility(View.VISIBLE);
                        countdownTimer.cancel();
                        countdownTimer.purge();
                        countdownTimer = null;
                        break;
                }
            }
        };

    }

    /**
     * Accepts exactly 11 digits with a listed prefix. "13812345678" matches via 13[0-9] plus eight
     * digits. "15412345678" fails because the class after 15 excludes 4. "14612345678" fails
     * because only 145 and 147 are allowed after 14.
     */
    private boolean isValidMobile(String resStr) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9])|(19[0-9])|(16[0-9])|(14[5,7])|(17[6-8]))\\d{8}$");
        Matcher matcher = pattern.matcher(resStr);
        return matcher.matches();
    }

    private Handler messageHandler;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ToastUtil2.show(getApplicationContext(), "修改成功!");
                startActivity(new Intent(CommonPatientModifyActivity.this, CommonPatientListActivty.class));
                finish();
                break;
            case 3:
                ToastUtil2.show(getApplicationContext(), "程序出现异常");
                break;
            case 5:
                showDeleteDialog();
                break;
            default:
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity, the right title action validates and saves, and the delete
        // button opens the confirm dialog.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_right:
                // Validation order is name, ID number (present, then IdCardUtil), phone, code
                // checks, relationship. The first failure shows a toast and returns without a
                // request.
                if (StringUtil.isEmpty(nameEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "姓名不能为空");
                    return;
                }
                if (StringUtil.isEmpty(idNoEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "身份证号码不能为空");
                    return;
                }
                if (!IdCardUtil.isValid(idNoEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "身份证号码不正确，请重新输入");
                    return;
                }
                if (StringUtil.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "手机号不能为空");
                    return;
                }

                // Looser than isValidMobile: any 11 digits pass here, so "12345678901" is accepted
                // on save but cannot get a code.
                if (!isElevenDigitPhone(phoneEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "手机号码不正确，请重新输入");
                    return;
                } else if (!phoneEdit.getText().toString().trim().equals(patient.getMobelPhone())) {
                    if (codeEdit.getText().toString().equals("")) {
                        ToastUtil2.show(getApplicationContext(), "验证码不能为空！");
                        return;
                    }
                    if (!codeEdit.getText().toString().equals(expectedCode)) {
                        ToastUtil2.show(getApplicationContext(), "验证码不正确,请重新输入");
                        return;
                    }
                    if (!phoneEdit.getText().toString().equals(sentPhone)) {
                        ToastUtil2.show(getApplicationContext(), "验证码不正确!");
                        return;
                    }
                }
                if (StringUtil.isEmpty(relationshipEdit.getText().toString().trim())) {
                    ToastUtil2.show(getApplicationContext(), "请选择一种关系");
                    return;
                }

                // 确定修改后调用此方法
                updateCommonPatient();


                break;
            // Opens the confirmation dialog; with no break it continues into default, which only
            // breaks.
            case R.id.delete_comm_patient: {
                // 确定删除调用此方法
                showDeleteDialog();
            }
            default:
                break;

        }
    }

    // 确定修改后调用此方法
    private void updateCommonPatient() {
        // The request carries the patient id, platform, trimmed phone and city code. The name, ID
        // number and relationship fields are validated above but are not arguments of this call.
        ApiClient.getInstance().modifyCommonPatient(patient.getId(), "android", phoneEdit.getText().toString().trim(), user.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    // Empty data means failure. Flag "0" opens the list and finishes, another flag
                    // shows the server's "err", and a parse error or missing key goes to message
                    // 3.
                    if (StringUtil.isEmpty(response.getData().toString())) {
                        Toast.makeText(CommonPatientModifyActivity.this, "修改常用就诊人失败！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        if ("0".equals(jsonObject.getString("flag"))) {
                            startActivity(new Intent(CommonPatientModifyActivity.this, CommonPatientListActivty.class));
                            finish();
                        } else {
                            String errMgs = jsonObject.getString("err");
                            ToastUtil2.show(getApplicationContext(), errMgs);
                        }

                    } catch (Exception e) {
                        messageHandler.sendEmptyMessage(3);
                        e.printStackTrace();
                    }


                }
            }
        }));


    }

    // 弹出修改窗口（文本、性别或关系）
    private void showModifyPopup(boolean flag, String title, String contect, TextView tv, Integer editInput,
                                 String hint, boolean isRelationship) {
        // Full-screen popup; its content view is built below and shown at the end of this method.
        modifyPopup = new PopupWindow();
        modifyPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        modifyPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.basic_modifypopup_layout, null);
        TextView discribTextView = (TextView) view.findViewById(R.id.title_discrib);
        discribTextView.setText(title);
        final EditText modifiedText = (EditText) view.findViewById(R.id.modifiedText);
        final RadioGroup sexGroup = (RadioGroup) view.findViewById(R.id.sex_radiogroup);
        final RadioGroup relationshipGroup = (RadioGroup) view.findViewById(R.id.relationship_radiogroup);
        // flag selects radio-group mode, and isRelationship picks the relationship group over the
        // sex group. Without flag only the free-text edit is visible.
        if (flag) {
            if (isRelationship) {
                sexGroup.setVisibility(View.GONE);
                modifiedText.setVisibility(View.GONE);
                relationshipGroup.setVisibility(View.VISIBLE);
            } else {
                sexGroup.setVisibility(View.VISIBLE);
                modifiedText.setVisibility(View.GONE);
                relationshipGroup.setVisibility(View.GONE);
            }
        } else {
            modifiedText.setVisibility(View.VISIBLE);
            sexGroup.setVisibility(View.GONE);
            relationshipGroup.setVisibility(View.GONE);
        }

        // A null editInput keeps the input type from the layout.
        if (editInput != null) {
            modifiedText.setInputType(editInput);
        }
        // Null or empty content shows an empty field rather than the text "null".
        modifiedText.setText(StringUtil.isEmpty(contect) ? "" : contect);
        if (hint != null && hint.trim().length() > 0) {
            modifiedText.setHint(hint);
            modifiedText.setHintTextColor(Color.GRAY);
        }
        Button cancel = (Button) view.findViewById(R.id.cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modifyPopup != null && modifyPopup.isShowing()) {
                    modifyPopup.dismiss();
                }
            }
        });

        Button sureButton = (Button) view.findViewById(R.id.sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the choice into tv and closes the popup. An unchecked group sends message
                // 3 and leaves the popup open. Example: relationship_friend gives "朋友", and a
                // checked id that is neither relatives nor friend gives "其他".
                if (flag) {
                    if (isRelationship) {
                        if (relationshipGroup.getCheckedRadioButtonId() == -1) {
                            messageHandler.sendEmptyMessage(3);
                            return;
                        } else {
                            tv.setText(relationshipGroup.getCheckedRadioButtonId() == R.id.relationship_relatives ? "亲属"
                                    : relationshipGroup.getCheckedRadioButtonId() == R.id.relationship_friend ? "朋友"
                                    : "其他");
                        }
                    } else {
                        if (sexGroup.getCheckedRadioButtonId() == -1) {
                            messageHandler.sendEmptyMessage(3);
                            return;
                        } else {
                            tv.setText(
                                    sexGroup.getCheckedRadioButtonId() == R.id.sex_fimal ? "女" : "男");
                        }
                    }
                } else {
                    tv.setText(modifiedText.getText().toString());
                }

                if (modifyPopup != null && modifyPopup.isShowing()) {
                    modifyPopup.dismiss();
                }
            }

        });
        modifyPopup.setContentView(view);
        modifyPopup.setFocusable(true);
        modifyPopup.setAnimationStyle(R.style.AnimBottom1);
        // ARGB colour: black with alpha 0xb0, a translucent dim over the activity.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        modifyPopup.setBackgroundDrawable(dw);
        modifyPopup.setOutsideTouchable(false);
        modifyPopup.setTouchable(true);
        // This later call replaces the AnimBottom1 style set above, so mystyle is the animation in
        // effect.
        modifyPopup.setAnimationStyle(R.style.mystyle); // 设置PopupWindow的风格也就是动画效果
        // Anchored to the activity's root layout, centred horizontally with no offset.
        modifyPopup.showAtLocation((View) findViewById(
R.id.common_patient_modify), Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // 确定删除后调用此方法
    private void deleteCommonPatient() {
        // Sends platform, patient id and city code.
        ApiClient.getInstance().deleteCommonPatient("android", patient.getId(), user.getCITYCODE()).enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse response, String message) {
                if (success) {
                    // Empty data means failure. Flag "0" shows success, opens the list and
                    // finishes; any other flag shows a generic failure without the server's text.
                    // Parse errors toast directly here rather than through messageHandler.
                    if (StringUtil.isEmpty(response.getData().toString())) {
                        Toast.makeText(CommonPatientModifyActivity.this, "删除常用就诊人失败！", Toast.LENGTH_LONG).show();
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(response.getData().toString());
                        if ("0".equals(jsonObject.getString("flag"))) {
                            ToastUtil2.show(getApplicationContext(), "删除常用就诊人成功！");
                            Intent intent = new Intent(CommonPatientModifyActivity.this, CommonPatientListActivty.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil2.show(getApplicationContext(), "删除常用就诊人失败！");
                            return;
                        }

                    } catch (Exception e) {
                        ToastUtil2.show(getApplicationContext(), "程序出现异常");

                    }


                }
            }
        }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to countdownHandler after the activity is gone. The
        // field is null if the countdown already finished.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private boolean isElevenDigitPhone(String phone) {
        // Exactly eleven digits with no other characters: "1381234567" (ten digits) and
        // "+8613812345678" both fail.
        return Pattern.matches("^[\\d]{11}$", phone);
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(CommonPatientModifyActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确认删除就诊人?");
        // Confirm dismisses the dialog and then starts the delete request; cancel only dismisses,
        // with no request.
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 确认删除
                deleteCommonPatient();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
