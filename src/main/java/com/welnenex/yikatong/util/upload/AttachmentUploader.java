/*
 * Uploads one local file (audio, image or any file) into an hour-dated remote folder under a
 * random name, then reports the outcome through an UploadCallback. Audio and images go through
 * FileUploader with the city code; downloadFile goes through UpyunUploadTask instead. The user and
 * city code are read once in the constructor. Every method writes into the same UploadResult
 * instance and hands that same object to the callback. A second upload on one instance therefore
 * overwrites what an earlier callback received.
 */
package com.welnenex.yikatong.util.upload;

import android.annotation.SuppressLint;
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
import com.upyun.block.api.listener.CompleteListener;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

public class AttachmentUploader {
    private final Context context;

    private final UploadCallback callback;

    private boolean autoRetry = true;

    private UploadResult result;
    private final String localPath;
    private User user;
    private String cityCode;

    public AttachmentUploader(final Context context, final String localPath, UploadCallback callback) {
        this.context = context;
        this.localPath = localPath;
        // The city code is captured here once, so a later change to the stored user does not reach
        // an uploader that already exists.
        user = UserManager.getInstance().getUser(context);
        cityCode = user.getCITYCODE();
        this.callback = callback;
        // This is the single result object for the instance's lifetime; no upload method creates a
        // new one.
        this.result = new UploadResult();
    }

    public AttachmentUploader setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    public void uploadAudio() {
        // Clears the url so the shared result does not keep the previous upload's path while this
        // upload is in flight.
        result.url = "";

        // The pattern gives four path segments (year, month, day, hour), so files uploaded within
        // the same hour share a folder.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/askmp3/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);

        // A random UUID with its dashes stripped gives a 32-character hex name, which keeps names
        // unique inside the shared hour folder.
        final String remotePath = hourFolder
                + UUID.randomUUID().toString().replace("-", "") + ".mp3";
        // The outcome arrives through onSuccess or onFailure; onFileResult is a no-op. On success
        // the url is taken from the locally built remotePath, not from the returned map.
        new FileUploader(new FileUploadListener() {

            @Override
            public void onFileResult(FileResultBean fileResultBean) {

            }

            @Override
            public void onSuccess(Map<String, FileResultBean> map) {
                result.url = remotePath;
                result.success = true;
                notifyCallback();
            }

            @Override
            public void onFailure(int code, String message) {
                result.url = "";
                result.success = false;
                notifyCallback();
            }
        }).upload(localPath, remotePath, cityCode);
    }

    /**
     * Compresses the image first, then uploads to <hourFolder><uuid>/l.jpg. On success both url
     * and largeUrl hold that same path.
     */
    @SuppressLint("SimpleDateFormat")
    public void uploadImage() {
        result.url = "";
        result.largeUrl = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/ask/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);
        // The cache directory and 260 are passed straight to ImageUtils. The upload below still
        // sends localPath, not a path inside that directory.
        ImageUtils.compressImage(localPath,
                FileUtils.getDirPath(context, UploadCacheDirs.CACHE_DIR), 260);

        FileUtils.getExtension(localPath);
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        // Here the UUID is a folder rather than a file name, so each image gets its own directory
        // holding l.jpg.
        final String remotePath = hourFolder + uuid + "/l.jpg";
        final String smallRemotePath = hourFolder + uuid + "/s.jpg";
        new FileUploader(new FileUploadListener() {

            @Override
            public void onFileResult(FileResultBean fileResultBean) {

            }

            @Override
            public void onSuccess(Map<String, FileResultBean> map) {
                result.url = remotePath;
                result.largeUrl = remotePath;
                result.success = true;
                notifyCallback();
            }

            @Override
            public void onFailure(int code, String message) {
                result.url = "";
                result.largeUrl = "";
                result.success = false;
                notifyCallback();
            }
        }).upload(localPath, remotePath, cityCode);
    }

    private void uploadRaw(final String path, final String remotePath) {
        new UpyunUploadTask(path, remotePath,
                new CompleteListener() {
                    @Override
                    public void result(boolean isComplete, String result,
                                       String error) {
                        if (isComplete) {
                            Dimensions d = ImageUtils.getImageSize(path);
                            if (d != null) {
                                AttachmentUploader.this.result.sizeText = d.width + "," + d.height;
                            } else {
                                AttachmentUploader.this.result.sizeText = "";
                            }
                            AttachmentUploader.this.result.largeUrl = remotePath;
                            AttachmentUploader.this.result.success = true;
                        } else {
                            AttachmentUploader.this.result.success = false;
                        }
                        notifyCallback();
                    }
                }).execute();
    }

    /**
     * Uploads localPath through UpyunUploadTask and keeps the local file's extension. The remote
     * name is the stripped UUID plus "." plus whatever FileUtils.getExtension returns.
     */
    public void downloadFile() {
        result.url = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/downfile/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);

        final String remotePath = hourFolder
                + UUID.randomUUID().toString().replace("-", "") + "." + FileUtils.getExtension(localPath);
        // isComplete is false both when UPYUN reports a failure and when UpyunUploadTask catches
        // an exception while preparing the upload. In both cases url is cleared.
        new UpyunUploadTask(localPath, remotePath, new CompleteListener() {
            @Override
            public void result(boolean isComplete, String result, String error) {
                if (isComplete) {
                    AttachmentUploader.this.result.url = remotePath;
                    AttachmentUploader.this.result.success = true;
                    notifyCallback();
                } else {
                    AttachmentUploader.this.result.url = "";
                    AttachmentUploader.this.result.success = false;
                    notifyCallback();
                }
            }
        }).execute();
    }


    /**
     * A null callback is tolerated, and the upload then finishes silently. The receiver gets the
     * shared result object, not a snapshot.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onUploaded(result);
        }
    }
}
