/*
 * Turns Retrofit's two callback paths into one onResult call. A 2xx reply with a body is passed on
 * with success true and the body's own message. A non-2xx reply, an empty body or a network error
 * becomes success false, with a new BaseResponse of status 0 carrying the HTTP or error message.
 * For example, an HTTP 500 gives its reason phrase as the message.
 */
package com.welnenex.yikatong.net;

import android.util.Log;

import com.welnenex.yikatong.baseaction.BaseResponse;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a reply to a ResponseCallback: the body on success, an empty response (status 0) on failure. */
public class CallbackWrapper<T> implements Callback<T> {

    private final ResponseCallback<T> callback;

    public CallbackWrapper(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null) {
            String message = body instanceof BaseResponse ? ((BaseResponse) body).getMessage() : null;
            deliver(true, body, message);
        } else {
            deliver(false, (T) new BaseResponse<>(0, "", response.message()), response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        deliver(false, (T) new BaseResponse<>(0, "", t.getMessage()), t.getMessage());
    }

    /**
     * Only a JSONException thrown by the callback is caught and logged; any other exception still
     * propagates.
     */
    private void deliver(boolean success, T response, String message) {
        try {
            callback.onResult(success, response, message);
        } catch (JSONException e) {
            Log.e("CallbackWrapper", "bad reply", e);
        }
    }
}
