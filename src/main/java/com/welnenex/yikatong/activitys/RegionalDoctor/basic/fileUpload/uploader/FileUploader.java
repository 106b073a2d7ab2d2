/*
 * Uploads a local file as an octet-stream body together with the remote path and city code, and
 * turns the reply into listener calls. A reply counts as success only when the call succeeded and
 * its response status is 1. Then the listener gets an empty FileResultBean, first alone and then
 * in a one-entry map keyed by the remote path.
 */
package com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.uploader;

import com.google.gson.JsonObject;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.bean.FileResultBean;
import com.welnenex.yikatong.baseaction.BaseResponse;
import com.welnenex.yikatong.net.ApiClient;
import com.welnenex.yikatong.net.CallbackWrapper;
import com.welnenex.yikatong.net.ResponseCallback;

import java.io.File;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Sends one local file to the backend, which stores it at the remote path. */
public class FileUploader {

    /**
     * Hears the outcome of every upload this instance starts.
     */
    private final FileUploadListener listener;

    public FileUploader(FileUploadListener listener) {
        this.listener = listener;
    }

    /** The listener hears once: onFileResult and onSuccess, or onFailure. */
    public void upload(String localPath, final String remotePath, String cityCode) {
        RequestBody file = RequestBody.create(MediaType.parse("application/octet-stream"), new File(localPath));
        ApiClient.getInstance().uploadFile(remotePath, cityCode, file).enqueue(new CallbackWrapper<>(
                new ResponseCallback<BaseResponse<JsonObject>>() {
                    @Override
                    public void onResult(boolean success, BaseResponse<JsonObject> response, String message) {
                        if (success && response.getResponseStatus() == 1) {
                            FileResultBean bean = new FileResultBean();
                            listener.onFileResult(bean);
                            listener.onSuccess(Collections.singletonMap(remotePath, bean));
                        } else {
                            // Any other outcome reports the response status and message as the
                            // failure code and text.
                            listener.onFailure(response.getResponseStatus(), message);
                        }
                    }
                }));
    }
}
