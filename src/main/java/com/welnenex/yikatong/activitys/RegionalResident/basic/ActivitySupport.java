/*
 * Gives the regional-resident screens shared helpers: a progress dialog built lazily, an
 * ActivityManager made in onCreate for going back to MainActivity, and header view fields for
 * subclasses. It also offers loadFilterItems, which fills a list from a flag/data JSON reply and
 * then runs a follow-up step. Subclasses must call super.onCreate before using activityManager.
 */
package com.welnenex.yikatong.activitys.RegionalResident.basic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.yikatong.activitys.MainActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.JsonUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/** Base of the regional-resident screens: loading indicator, header views, the way back home, filter lists. */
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
        // The dialog is built once and reused, so repeated showLoading calls show the same dialog.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.show();
    }

    public void hideLoading() {
        // Calling this before showLoading, or twice, does nothing.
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
            // CLEAR_TOP with SINGLE_TOP finishes the screens above an existing MainActivity and
            // delivers the intent to it rather than starting a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /** Adds the items of a {"flag":"0","data":[...]} reply to list, then runs next if it holds any. */
    protected <T> void loadFilterItems(Call call, final List<T> list, final Class<T> type, final Runnable next) {
        call.enqueue(new CallbackWrapper(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResult(boolean success, BaseResponse data, String err) throws JSONException {
                if (success) {
                    // The payload is parsed again from its string form, so flag and data can be
                    // read as org.json values.
                    JSONObject object = new JSONObject(data.getData().toString());
                    // flag must be the string "0"; a numeric 0 does not match and falls to the
                    // error branch.
                    if ("0".equals(object.get("flag"))) {
                        JSONArray array = object.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            // Items are appended to whatever the list already holds.
                            list.add(JsonUtil.fromJson(array.get(i).toString(), type));
                        }
                        // next runs only when the list is non-empty after the additions, so an
                        // empty data array skips the follow-up unless the list held items before.
                        if (list.size() > 0) {
                            next.run();
                        }
                    } else {
                        // Any other flag shows the reply's err text as a long toast; a failed call
                        // shows nothing.
                        Toast.makeText(ActivitySupport.this, object.getString("err"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }));
    }
}
