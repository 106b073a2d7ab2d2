/*
 * Uploads a list of image files one at a time into hour-dated remote folders. Each next upload
 * starts from inside the previous FileUploader callback, so uploads never overlap. Successful
 * results accumulate in a shared list, and one flag records whether any upload failed. After a
 * failure the next step reports completion instead of uploading further. The listener gets exactly
 * one onComplete per run, and images are compressed first unless setCompress(false) is called
 * before start.
 */
package com.welnenex.yikatong.util.upload;

import android.content.Context;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.bean.FileResultBean;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.uploader.FileUploadListener;
import com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.uploader.FileUploader;
import com.welnenex.yikatong.bean.User;
import com.welnenex.yikatong.util.ImageUtils;
import com.welnenex.yikatong.util.UserManager;
import com.welnenex.yikatong.util.DateFormatUtils;
import com.welnenex.yikatong.util.FileUtils;
import com.welnenex.yikatong.view.upimg.UploadCacheDirs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BatchUploader {

    private final Context context;
    private final BatchUploadCallback listener;
    private final List<String> paths;

    private boolean compress = true;

    /**
     * Only successful uploads are added, so the list's size equals the success count. Neither this
     * list nor allSucceeded is reset by start(), so both carry over if start() is called again on
     * the same instance.
     */
    private final ArrayList<UploadResult> results = new ArrayList<>();
    private boolean allSucceeded = true;
    private User user;

    public BatchUploader(Context context, List<String> paths,
                         BatchUploadCallback callback) {
        this.context = context;
        user = UserManager.getInstance().getUser(context);
        this.paths = paths;
        this.listener = callback;
    }

    public void start() {
        // A null or empty list completes at once with allSucceeded true and an empty results list.
        if (paths == null || paths.size() < 1) {
            if(listener != null){
                listener.onComplete(allSucceeded, results);
            }
            return;
        }
        uploadAt(0);
    }

    public BatchUploader setCompress(boolean value) {
        this.compress = value;
        return this;
    }

    // Uploads the files one after another; stops at the end of the list or after a failure.
    private void uploadAt(final int index) {
        // Normal end. With 3 paths that all succeed, uploadAt(3) reports (true, 3 results). If
        // only the last one fails, it reports (false, 2 results).
        if (index == paths.size()) {
            if (listener != null)
                listener.onComplete(allSucceeded, results);
            return;
        }
        // Early stop. If index 1 of 3 fails, uploadAt(2) lands here and reports (false, [result
        // 0]) without uploading paths 2 onward.
        if (!allSucceeded) {
            if (listener != null)
                listener.onComplete(allSucceeded, results);
            return;
        }

        final String path = paths.get(index);

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/ask/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);
        if (compress) {
            // Compression gets the original path and the cache directory, and the upload below
            // still sends path itself.
            ImageUtils.compressImage(path, FileUtils.getDirPath(context,
                    UploadCacheDirs.CACHE_DIR), 260);
        }

        FileUtils.getExtension(path);

        final String uuid = UUID.randomUUID().toString().replace("-", "");
        final String remotePath = hourFolder + uuid + "/l.jpg";
        final String smallRemotePath = hourFolder + uuid + "/s.jpg";

        new FileUploader(new FileUploadListener() {

            // Each file gets a fresh UploadResult, so entries in results stay independent of one
            // another.
            UploadResult result = new UploadResult();

            @Override
            public void onFileResult(FileResultBean fileResultBean) {

            }

            @Override
            public void onSuccess(Map<String, FileResultBean> map) {
                result.url = remotePath;
                result.largeUrl = remotePath;
                result.success = true;
                // The result is added before recursing, so the list order matches the order of the
                // paths.
                results.add(result);
                uploadAt(index + 1);
            }

            @Override
            public void onFailure(int code, String message) {
                result.url = "";
                result.largeUrl = "";
                // A failed file's result is not added to results; the flag alone records the
                // failure.
                markFailed();
                uploadAt(index + 1);
            }
        }).upload(path, remotePath, user.getCITYCODE());
    }

    private void markFailed() {
        allSucceeded = false;
    }

    private void notifyFailed() {
        if (listener != null)
            listener.onComplete(false, null);
    }

    private void handleResult(int currentIndex, UploadResult result,
                              String localPath, String remotePath) {
    }

}
