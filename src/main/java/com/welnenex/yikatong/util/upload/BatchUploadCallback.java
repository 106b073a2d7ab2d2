/*
 * Receives a BatchUploader run's outcome: the success flag plus the collected results.
 */
package com.welnenex.yikatong.util.upload;

import java.util.ArrayList;

public interface BatchUploadCallback {
    void onComplete(boolean allSucceeded, ArrayList<UploadResult> results);
}
