/*
 * Presents a form for adding a frequently used patient: name, ID card number, mobile number, SMS
 * verification code and relationship. The send-code button asks ApiClient for a code and keeps the
 * code the server returns along with the number it went to. It then starts a one-second Timer
 * whose messages drive a 60-second resend countdown on the UI thread. Tapping the relationship
 * field fetches the relation dictionary into relationItems and posts message 4 to the activity's
 * Handler, which opens a radio-button popup that sets relationCode. The complete button checks
 * each field in turn, derives a gender code from the ID number and submits; on success it opens
 * the patient list and finishes.
 */
package com.welnenex.yikatong.activitys.RegionalResident.commonpatient.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.RegionalResident.basic.ActivitySupport;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.adapter.CommonPatientAdapter;
import com.welnenex.yikatong.activitys.RegionalResident.commonpatient.bean.CommonRelationBean;
import com.welnenex.yikatong.activitys.RegionalResident.medicalrecords.bean.HspBean;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.bean.UserInfo;
import com.welnenex.yikatong.bean.json.ReJson;
import com.welnenex.yikatong.util.JsonUtil;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.StringUtil;
import com.welnenex.yikatong.util.ToastUtil2;
import com.welnenex.yikatong.util.IdCardUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加常用就诊人
 */
public class CommonPatientAddActivity extends ActivitySupport implements Handler.Callback, View.OnClickListener {
    private ListView relationListView;
    /**
     * Only relationCode gets the "" initializer; the other three start as null. collectFormData
     * fills the patient fields, and the relation popup's confirm button fills relationCode.
     */
    private String patientName, patientIdNo, patientPhone, relationCode = "";
    /**
     * genderCode becomes "1" or "2" in collectFormData, based on the ID number. userId starts as
     * null.
     */
    private String userId, genderCode = "";
    private SharedPreferences userPrefs;
    private TextView backView;
    private TextView statusView;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText hspNameEdit;
    private EditText phoneEdit;
    private EditText relationshipEdit;
    private Button completeButton;
    private Handler handler;
    private ImageButton closeButton;
    private EditText codeEdit;
    private Button sendCodeButton;
    private Button resendCodeButton;
    /**
     * Number read from the phone field when the send-code button is tapped. On a successful send
     * it is copied into sentPhone.
     */
    private String phoneNumber;
    /**
     * Verification code taken from the send response's data.varificationCode. It stays null until
     * a send succeeds, so the equals check in onClick fails until then.
     */
    private String serverCode;
    /**
     * Number the current code was sent to. The complete button rejects the form if the phone field
     * no longer equals it.
     */
    private String sentPhone;
    private String pendingValue;
    private TextView titleView;
    private CommonPatientAdapter patientAdapter;
    private PopupWindow relationPopup;
    private String pendingCode;
    private UserInfo userInfo;
    public String extraText = "";
    /**
     * Request code that onActivityResult matches before it reads a hospital result.
     */
    private final int hspRequestCode = 2131230751;
    public String authorityId = "";
    User currentUser;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Backing list for the relation popup. Each radio button's id is its index in this list.
     */
    private List<CommonRelationBean> relationItems = new ArrayList<>();

    /**
     * Replaced in initViews by the handler that drives the resend button. The timer that posts to
     * it only starts inside a send-code callback, which runs after initViews.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Remaining countdown seconds. The handler shows the value and then decrements it. The timer
     * task resets it to 60 once it reaches 0.
     */
    private int countdownSeconds = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.common_patient_add);
        // currentUser supplies the id and city code used by all three requests, so it must be set
        // before initViews wires the buttons.
        currentUser = UserManager.getInstance().getUser(CommonPatientAddActivity.this);
        // Built on the main thread, so handleMessage runs there. Network callbacks post messages 3
        // and 4 through it.
        handler = new Handler(this);
        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            // Checks run in a fixed order, and the first failure shows a toast and returns, so at
            // most one message appears per tap. For example, a one-character name stops at the
            // minimum-length check and the ID is never examined.
            case R.id.complete_common_patient_add_btn://完成
                if (StringUtil.isEmpty(nameEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "姓名不能为空");
                    return;
                }
                if (nameEdit.getText().toString().length() < 2) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "姓名最少2位！");
                    return;
                }
                if (nameEdit.getText().toString().length() > 16) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "姓名最多16位！");
                    return;
                }
                if (StringUtil.isEmpty(idNoEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "身份证不能为空");
                    return;
                }
                if (!IdCardUtil.isValid(idNoEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "身份证号码不正确，请重新输入");
                    return;
                }
                if (StringUtil.isEmpty(phoneEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "手机号不能为空");
                    return;
                }
                // Only requires exactly 11 digits here. The later sentPhone comparison ties the
                // number to one that already passed the stricter isValidPhoneNumber check when the
                // code was sent.
                if (!isElevenDigits(phoneEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "手机号码不正确，请重新输入");
                    return;
                }
                if (codeEdit.getText().toString().equals("")) {
                    ToastUtil2.show(this.getApplicationContext(), "验证码不能为空！");
                    return;
                }
                // Compares the typed code with the server code as exact strings. Before any
                // successful send, serverCode is null, so this always reports an incorrect code.
                if (!codeEdit.getText().toString().equals(serverCode)) {
                    ToastUtil2.show(this.getApplicationContext(), "验证码不正确,请重新输入");
                    return;
                }

                if (StringUtil.isEmpty(relationshipEdit.getText().toString())) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "请选择一种关系");
                    return;
                }
                // Stops a code obtained for one number from being used after the phone field is
                // edited to another number.
                if (!phoneEdit.getText().toString().equals(sentPhone)) {
                    ToastUtil2.show(this.getApplicationContext(), "验证码不正确!");
                    return;
                }
                // collectFormData must run first, because submitPatient reads the fields it sets.
                collectFormData();
                submitPatient();
                break;
            case R.id.common_add_patient_relationship_edit://关系
                // The popup does not open here. It opens only after the dictionary response posts
                // message 4.
                loadRelations();
                break;
        }

    }

    private void collectFormData() {
        userId = getApplicationContext().getSharedPreferences(
                "userInfo", Context.MODE_PRIVATE).getString("userId", null);
        patientIdNo = idNoEdit.getText().toString().trim();
        patientPhone = phoneEdit.getText().toString().trim();
        patientName = nameEdit.getText().toString().trim();
        // Takes the second-to-last character of the untrimmed ID text as a digit. For "…1234" the
        // digit is 3, which is odd, so the code is "1"; for "…1245" it is 4, which is even, so the
        // code is "2".
        int genderFlag = Integer.parseInt(idNoEdit.getText().toString().substring(idNoEdit.getText().toString().length() - 2, idNoEdit.getText().toString().length() - 1));
        if ((genderFlag % 2) == 0) {
            genderCode = "2";
        } else {
            genderCode = "1";
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("添加就诊人");
        nameEdit = (EditText) findViewById(R.id.common_add_patient_name_edit);
        idNoEdit = (EditText) findViewById(R.id.common_add_patient_idNo_edit);
        phoneEdit = (EditText) findViewById(R.id.common_add_patient_phone_edit);
        relationshipEdit = (EditText) findViewById(R.id.common_add_patient_relationship_edit);
        relationshipEdit.setOnClickListener(this);
        completeButton = (Button) findViewById(R.id.complete_common_patient_add_btn);
        completeButton.setOnClickListener(this);
        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);

        // The two buttons take turns: send is shown normally, and resend is shown with the
        // countdown text while the timer runs.
        sendCodeButton = (Button) this.findViewById(R.id.get_identifying_code1);
        resendCodeButton = (Button) this.findViewById(R.id.get_identifying_code2);
        codeEdit = (EditText) findViewById(R.id.verification_code);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumber = phoneEdit.getText().toString();
                if (null == phoneNumber || "".equals(phoneNumber)) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "请输入手机号码！");
                    return;
                }
                if (!isValidPhoneNumber(phoneNumber)) {
                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "手机号码格式不正确");
                    return;
                }
                // The request carries a fixed platform tag, the raw phone text and the user's city
                // code. When success is false, this callback does nothing.
                ApiClient.getInstance().sendVerificationCode("android", phoneNumber, currentUser.getCITYCODE())
                        .enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                            @Override
                            public void onResult(boolean success, BaseResponse data, String text) {
                                if (success) {
                                    if (data.getData().toString() == null || "".equals(data.getData().toString().trim())) {
                                        Toast.makeText(CommonPatientAddActivity.this, "短信发送失败！", Toast.LENGTH_LONG).show();
                                        Log.i("TAG", "查询失败");
                                        return;
                                    } else {
                                        ReJson reJson = JsonUtil.fromJson(data.getData().toString(),
                                                ReJson.class);
                                        if (reJson == null || reJson.getData() == null) {
                                            Log.i("TAG", "数据为空！");
                                        }
                                        try {
                                            JSONObject jb = new JSONObject(data.getData().toString());
                                            // flag is compared as an Object, so only a JSON string
                                            // "0" matches. A numeric 0 would come back as an
                                            // Integer and go to the err branch.
                                            Object flag = jb.get("flag");
                                            if ("0".equals(flag)) {
                                                sendCodeButton.setVisibility(View.GONE);
                                                resendCodeButton.setVisibility(View.VISIBLE);
                                                countdownTimer = new Timer();
                                                // Cancelling the previous task stops its ticks, so a
                                                // second successful send does not leave two tasks
                                                // posting to the same counter.
                                                if (countdownTask != null) {
                                                    countdownTask.cancel();
                                                }
                                                countdownTask = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        // run executes on the Timer's background thread, so
                                                        // it only posts messages. All view changes happen in
                                                        // countdownHandler on the main thread.
                                                        Message message = new Message();
                                                        if (countdownSeconds > 0) {
                                                            message.what = 1;
                                                            countdownHandler.sendMessage(message);
                                                        } else {
                                                            // At 0 the counter is reset to 60 ready for the next
                                                            // send, and message 2 restores the send button.
                                                            countdownSeconds = 60;
                                                            message.what = 2;
                                                            countdownHandler.sendMessage(message);
                                                        }
                                                    }
                                                };
                                                // The first tick fires immediately, then one fires
                                                // every second. Starting from 60, the label shows 60
                                                // down to 1, and the tick after that sees 0 and ends
                                                // the countdown.
                                                countdownTimer.schedule(countdownTask, 0, 1000);
                                                // sentPhone is recorded and the timer started before
                                                // the code is read from the response.
                                                sentPhone = phoneNumber;
                                                Toast.makeText(CommonPatientAddActivity.this, "发送短信成功！", Toast.LENGTH_LONG).show();
                                                serverCode = jb.getJSONObject("data").getString("varificationCode");
                                            } else {
                                                String err = jb.getString("err");
                                                Toast.makeText(CommonPatientAddActivity.this, err, Toast.LENGTH_LONG).show();
                                            }
                                        } catch (JSONException e) {
                                            Toast.makeText(CommonPatientAddActivity.this, "发送短信失败！", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            }
                        }));
            }
        });
        // Case 1 displays the current count and then decrements it. Case 2 swaps the buttons back
        // and cancels the timer. Nulling the timer lets onDestroy skip a second cancel.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1:
                        resendCodeButton.setText("再次获取" + countdownSeconds--);
                        break;
                    case 2:
                        resendCodeButton.setVisibility(View.GONE);
                        sendCodeButton.setVisibility(View.VISIBLE);
                        countdownTimer.cancel();
                        countdownTimer.purge();
                        countdownTimer = null;
                        break;
                }
            }
        };
    }

    private boolean isValidPhoneNumber(String phoneNumber) {
        // Matches an 11-digit number: one of the listed three-character prefixes followed by 8
        // digits. "15[^4,\\D]" accepts 15 followed by any digit except 4, so "15812345678" passes
        // and "15412345678" fails.
        String expression = "^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9])|(19[0-9])|(16[0-9])|(14[5,7])|(17[6-8]))\\d{8}$";
        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }

    private void showRelationPopup(final EditText relationEdit) {

        // A fresh layout and PopupWindow are built on every call, so radio buttons never pile up
        // from earlier openings.
        final View view = LayoutInflater.from(this).inflate(R.layout.comm_select_list, null);
        final TextView popTitle = ((TextView) view.findViewById(R.id.popTitle));
        popTitle.setText("选择关系");
        relationPopup = new PopupWindow();
        relationPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        relationPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relationPopup != null && relationPopup.isShowing()) {
                    relationPopup.dismiss();
                }
            }
        });
        final RadioGroup radioGroup = ((RadioGroup) view.findViewById(R.id.popGroup));

        for (int i = 0; i < relationItems.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.comm_select_radio_button_item, null);
            // Using the loop index as the view id lets getCheckedRadioButtonId index relationItems
            // directly. The first entry starts checked, so confirming without a choice picks item
            // 0.
            radioButton.setId(i);
            radioButton.setText(relationItems.get(i).getItemName());
            if (i == 0) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            radioGroup.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relationPopup != null && relationPopup.isShowing()) {
                    relationPopup.dismiss();
                }
                // With an empty list, no radio buttons exist, so the code only shows a toast
                // instead of indexing the list.
                if (relationItems.size() > 0) {
                    relationEdit.setText(relationItems.get(radioGroup.getCheckedRadioButtonId()).getItemName());
                    relationCode = relationItems.get(radioGroup.getCheckedRadioButtonId()).getItemCode();
                } else {
                    Toast.makeText(CommonPatientAddActivity.this.getApplicationContext(), "关系列表没有数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        relationPopup.setContentView(view);
        relationPopup.setFocusable(true);
        relationPopup.setAnimationStyle(R.style.AnimBottom1);
        // Semi-transparent black ARGB colour that dims the screen behind the list. A background
        // drawable also lets the popup handle touches and the back key.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        relationPopup.setBackgroundDrawable(dw);

        // Taps outside the list do not close it. The cancel and sure buttons dismiss it
        // explicitly.
        relationPopup.setOutsideTouchable(false);
        relationPopup.setTouchable(true);
        // This call replaces the animation style set earlier, so this is the style used when the
        // popup is shown.
        relationPopup.setAnimationStyle(R.style.mystyle);
        // Shown at the bottom of the root view, and sized to match the full screen.
        relationPopup.showAtLocation((View) findViewById(R.id.common_patient_id), Gravity.BOTTOM, 0, 0);
    }

    private void submitPatient() {
        // currentUser.getId() fills two argument positions, and the city code goes last.
        // relationCode and genderCode must already be set by the popup and collectFormData.
        ApiClient.getInstance().addCommonPatient(currentUser.getId(), "android", patientName, patientIdNo, patientPhone, relationCode, currentUser.getId(), genderCode, currentUser.getCITYCODE())
                .enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String text) {
                        if (success) {
                            // A blank payload counts as a failed save even though the call itself
                            // succeeded.
                            if (StringUtil.isBlank(data.getData().toString())) {
                                Toast.makeText(CommonPatientAddActivity.this, "保存常用就诊人失败！", Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                JSONObject jb = new JSONObject(data.getData().toString());
                                String flag = jb.getString("flag");
                                if ("0".equals(flag)) {
                                    // On success the list activity is opened and this form is
                                    // finished, so Back does not return to the filled form.
                                    startActivity(new Intent(CommonPatientAddActivity.this, CommonPatientListActivty.class));
                                    finish();
                                } else {
                                    String err = jb.getString("err");
                                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), err);
                                }
                            } catch (Exception e) {
                                // A parse failure is routed through handler message 3, which shows
                                // a generic error toast on the main thread.
                                CommonPatientAddActivity.this.handler.sendEmptyMessage(3);
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    private void loadRelations() {
        // Cleared before the request so the popup shows only this response's items and repeated
        // taps do not append duplicates of one fetch.
        relationItems.clear();
        ApiClient.getInstance().getRelationDict("android", currentUser.getCITYCODE())
                .enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResult(boolean success, BaseResponse data, String text) {
                        if (success) {
                            if (StringUtil.isBlank(data.getData().toString())) {
                                Toast.makeText(CommonPatientAddActivity.this, "查询常用就诊人关系字典失败！", Toast.LENGTH_LONG).show();
                                return;
                            }
                            try {
                                JSONObject jb = new JSONObject(data.getData().toString());
                                String flag = jb.getString("flag");
                                if ("0".equals(flag)) {
                                    JSONArray array = jb.getJSONArray("data");
                                    if (array != null && array.length() > 0)
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject relationJson = array.getJSONObject(i);
                                            // Each array element is converted back to a string and
                                            // mapped onto CommonRelationBean by JsonUtil.
                                            CommonRelationBean relation = JsonUtil.fromJson(relationJson.toString(), CommonRelationBean.class);
                                            relationItems.add(relation);

                                        }
                                    if (null == relationItems) {
                                        return;
                                    }
                                    // Posted even when the array was empty. The popup then opens
                                    // with no buttons, and its sure button shows the empty-list
                                    // toast.
                                    CommonPatientAddActivity.this.handler.sendEmptyMessage(4);
                                } else {
                                    String err = jb.getString("err");
                                    ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), err);
                                }
                            } catch (Exception e) {
                                // JSON errors, including a missing flag, data or err field, all
                                // end up as the generic message 3 toast.
                                CommonPatientAddActivity.this.handler.sendEmptyMessage(3);
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                ToastUtil2.show(CommonPatientAddActivity.this.getApplicationContext(), "程序出现异常");
                break;
            case 1:
                HspBean hspBean = new HspBean();
                // The HspBean comes from onActivityResult. Only a non-empty hospital name replaces
                // the field text, but authorityId is always overwritten.
                hspBean = (HspBean) msg.obj;
                if (!StringUtil.isEmpty(hspBean.getHspName()))
                    hspNameEdit.setText(hspBean.getHspName());
                authorityId = hspBean.getAuthorityId();
                break;
            case 4:
                showRelationPopup(relationshipEdit);
                break;
        }
        // Returning false lets Handler's own handleMessage run afterwards, which for a plain
        // Handler does nothing.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the Timer thread, so no more ticks are posted to countdownHandler after
        // the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    private boolean isElevenDigits(String input) {
        // Java's \d covers only 0–9 by default, so this accepts exactly eleven ASCII digits.
        // "1381234567" (10 digits) fails.
        String check = "^[\\d]{11}$";
        return Pattern.matches(check, input);
    }

    private void reserved() {

    }

    //计量listView高度
    public void fitListViewHeight(ListView listView) {
        // The height is the sum of every item's measured height plus one divider per item. Three
        // 100px items with a 2px divider give 306px.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight() + listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for hspRequestCode with RESULT_OK are handled. Every other request or
        // result code is ignored.
        if (requestCode == hspRequestCode) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    try {
                        // The hospital arrives as the serializable extra "hspInfo". Any exception
                        // here, including missing extras, is logged rather than rethrown.
                        HspBean hspBean = (HspBean) data.getExtras().getSerializable("hspInfo");
                        if (hspBean != null) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = hspBean;
                            // The view update is forwarded as message 1, so it goes through the
                            // same handleMessage path as the other updates.
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        Log.e("选择医院返回异常", "");
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
