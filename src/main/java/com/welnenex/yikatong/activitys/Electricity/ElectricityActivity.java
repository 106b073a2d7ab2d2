package com.welnenex.yikatong.activitys.Electricity;

import com.welnenex.yikatong.baseaction.BaseActivity;
import com.welnenex.yikatong.baseaction.BaseResponse;

/**
 * Holds the four handlers that ElectricityCallbackForwarder4..1 route replies to. No line of the code
 * tells which requests this screen sends, so it sends none; a failed reply shows its message.
 */
public class ElectricityActivity extends BaseActivity {

    void onFirstRequestResult(boolean success, BaseResponse response, String message) {
        showFailure(success, message);
    }

    void onSecondRequestResult(boolean success, BaseResponse response, String message) {
        showFailure(success, message);
    }

    void onThirdRequestResult(boolean success, BaseResponse response, String message) {
        showFailure(success, message);
    }

    void onFourthRequestResult(boolean success, BaseResponse response, String message) {
        showFailure(success, message);
    }

    private void showFailure(boolean success, String message) {
        if (!success) {
            showShortToast(message);
        }
    }
}
