package com.welnenex.yikatong.activitys.RegionalResident.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welnenex.yikatong.activitys.MainActivity;

/** Base of the regional-resident screens: loading indicator, header views and the way back home. */
public class ActivitySupport extends Activity {

    protected TextView rightView;
    protected TextView headerTitleView;
    protected ActivityManager activityManager;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = new ActivityManager(this);
    }

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Leaves the screens above the home screen. */
    public static class ActivityManager {

        private final Activity activity;

        ActivityManager(Activity activity) {
            this.activity = activity;
        }

        public void backToMain() {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
