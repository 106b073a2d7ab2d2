/*
 * Turns a network response callback into a call on ElectricityActivity's fourth-request handler,
 * passing the success flag, response and message through unchanged.
 */
package com.welnenex.yikatong.activitys.Electricity;

import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ResponseCallback;

/**
 * Forwards the response callback to the owning ElectricityActivity.
 */
final class ElectricityCallbackForwarder1 implements ResponseCallback<BaseResponse> {
    private final ElectricityActivity activity;

    /**
     * Private, so instances come only from the static factories below.
     */
    private ElectricityCallbackForwarder1(ElectricityActivity activity) {
        this.activity = activity;
    }

    public static ResponseCallback create(ElectricityActivity activity) {
        return new ElectricityCallbackForwarder1(activity);
    }

    private static ResponseCallback newInstance(ElectricityActivity activity) {
        return new ElectricityCallbackForwarder1(activity);
    }

    @Override
    public void onResult(boolean success, BaseResponse response, String message) {
        // No check on success or a null response happens here, so the activity's handler receives
        // every result exactly as delivered.
        activity.onFourthRequestResult(success, response, message);
    }
}
