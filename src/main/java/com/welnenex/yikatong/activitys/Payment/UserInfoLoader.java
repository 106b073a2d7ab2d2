/*
 * Wraps three backend calls for the real-name record, each sent with the token of the user saved
 * on the device. Each call counts as a success only when it went through and the response status
 * is 1. queryUser and loadUser hand a User to the caller, while updateUser hands back only a flag
 * and the message. Only loadUser writes the fresh user back through UserManager.
 */
package com.welnenex.yikatong.activitys.Payment;

import android.content.Context;

import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;
import com.welnenex.yikatong.util.UserManager;

/** Looks up, updates and reloads the logged-in user's real-name record on the backend. */
public class UserInfoLoader {

    public interface UserCallback {
        void onResult(boolean success, User user, String message);
    }

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    private final Context context;

    public UserInfoLoader(Context context) {
        this.context = context;
    }

    /**
     * Read on every call rather than stored, so a user saved after this loader was built is the
     * one used.
     */
    private String token() {
        return UserManager.getInstance().getUser(context).getTOKEN();
    }

    public void queryUser(String realNameID, final UserCallback callback) {
        ApiClient.getInstance().queryUser(token(), realNameID).enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<User>>() {
            @Override
            public void onResult(boolean success, BaseResponse<User> response, String message) {
                boolean found = success && response.getResponseStatus() == 1;
                // Not found still hands on the user kept on the device, whose name and id an
                // update then registers.
                callback.onResult(found, found ? response.getData() : UserManager.getInstance().getUser(context), message);
            }
        }));
    }

    public void updateUser(String name, String realNameID, final ResultCallback callback) {
        ApiClient.getInstance().updateUser(token(), name, realNameID).enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<User>>() {
            @Override
            public void onResult(boolean success, BaseResponse<User> response, String message) {
                // The reply's data is not passed on, only the success flag and the backend
                // message.
                callback.onResult(success && response.getResponseStatus() == 1, message);
            }
        }));
    }

    /** Reloads the user from the backend and keeps it on the device. */
    public void loadUser(final UserCallback callback) {
        ApiClient.getInstance().loadUser(token()).enqueue(new CallbackWrapper<>(new ResponseCallback<BaseResponse<User>>() {
            @Override
            public void onResult(boolean success, BaseResponse<User> response, String message) {
                boolean found = success && response.getResponseStatus() == 1;
                // Saved before the callback runs, so the caller already finds the fresh user in
                // UserManager. On failure the saved user is left as it is, and the callback gets
                // null.
                if (found) {
                    UserManager.getInstance().saveUser(context, response.getData());
                }
                callback.onResult(found, found ? response.getData() : null, message);
            }
        }));
    }
}
