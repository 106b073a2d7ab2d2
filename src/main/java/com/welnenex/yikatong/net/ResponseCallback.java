/*
 * Receives a request's outcome: a success flag, the parsed response and message text.
 */
package com.welnenex.yikatong.net;

import org.json.JSONException;

public interface ResponseCallback<T> {

    void onResult(boolean success, T response, String message) throws JSONException;
}
