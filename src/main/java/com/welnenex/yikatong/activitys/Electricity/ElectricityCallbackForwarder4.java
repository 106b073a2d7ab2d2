/*
 * Turns a network response callback into a call on ElectricityActivity's first-request handler,
 * passing the success flag, response and message through unchanged.
 */
package com.welnenex.yikatong.activitys.Electricity;

import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ResponseCallback;

/**
 * Forwards the response callback to the owning ElectricityActivity.
 */
final class ElectricityCallbackForwarder4 implements ResponseCallback<BaseResponse> {
    /**
     * The forwarder holds this activity reference for as long as the request keeps the callback.
     */
    private final ElectricityActivity activity;

    private ElectricityCallbackForwarder4(ElectricityActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the raw ResponseCallback type rather than ResponseCallback<BaseResponse>.
     */
    public static ResponseCallback create(ElectricityActivity activity) {
        return new ElectricityCallbackForwarder4(activity);
    }

    private static ResponseCallback newInstance(ElectricityActivity activity) {
        return new ElectricityCallbackForwarder4(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // The call goes straight through, so any thread or error handling depends on the caller
        // and the activity.
        activity.onFirstRequestResult(success, response, message);
    }
}
