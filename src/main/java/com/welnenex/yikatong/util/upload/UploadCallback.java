/*
 * Receives the shared UploadResult when a single-file upload completes or fails.
 */
package com.welnenex.yikatong.util.upload;

public interface UploadCallback {
    void onUploaded(UploadResult result);
}
