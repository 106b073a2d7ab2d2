/*
 * Reads phone and password from the login layout, checks that neither is empty, and sends them to
 * the backend. A reply that succeeds with response status 1 saves the returned user through
 * UserManager and closes the screen. Any other reply leaves the screen open and shows a toast.
 */
package com.welnenex.yikatong.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.ToastUtil;
import com.welnenex.yikatong.util.UserManager;

/** Logs in with phone and password against the backend and keeps the user on the device. */
public class LoginNewActivity extends Activity implements View.OnClickListener {

    private EditText phoneEdit, passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed, so surrounding spaces are dropped, while the password is sent
        // exactly as typed.
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // Empty fields are caught here, so no request goes out unless both are filled.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        ApiClient.getInstance().login(phone, password).enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<User>>() {
            @Override
            public void onResult(boolean success, BaseResponse<User> response, String message) {
                // Both must hold: the call itself succeeded, and the backend marked the reply with
                // status 1. A reply that arrives with any other status counts as a failure.
                if (success && response.getResponseStatus() == 1) {
                    UserManager.getInstance().saveUser(LoginNewActivity.this, response.getData());
                    finish();
                } else {
                    // Shows the reply's message, or a generic failure text when the message is
                    // empty or null.
                    ToastUtil.showToast(LoginNewActivity.this, TextUtils.isEmpty(message) ? "登录失败" : message);
                }
            }
        }));
    }
}
