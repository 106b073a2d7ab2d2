/*
 * Uploads one local file into an hour-dated remote folder and reports the outcome through an
 * UploadCallback, using a single shared UploadResult. Audio, image and named-image uploads go
 * through FileUploader with the city code captured at construction; downloadFile uses
 * UpyunUploadTask and keeps the local extension. Unlike AttachmentUploader, audio success also
 * sets largeUrl. uploadNamedImage lets the caller choose the file name inside the UUID folder and
 * skips compression. Every completion hands the same result object to the callback, so a later
 * upload overwrites what an earlier callback saw.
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
import com.welnenex.yikatong.util.upimg.UpImgCacheDirs;
import com.upyun.block.api.listener.CompleteListener;

import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.UUID;

/**
 * Same flow as AttachmentUploader. Paths are dated with DateFormatUtils, and compressed images
 * are cached under UpImgCacheDirs. One result object is reused across calls.
 */
public class FamilyAttachmentUploader {

    private final Context context;

    private final UploadCallback callback;

    private boolean autoRetry = true;

    private UploadResult result;
    private final String localPath;
    private User user;
    private String cityCode;
    private String sourceName;
    private Map<String, String> extras;

    public FamilyAttachmentUploader(String sourceName, final Context context, final String localPath, UploadCallback callback) {
        this.context = context;
        this.localPath = localPath;
        user = UserManager.getInstance().getUser(context);
        cityCode = user.getCITYCODE();
        this.callback = callback;
        // The single result object for this instance; every upload method writes into it.
        this.result = new UploadResult();
        this.sourceName = sourceName;
    }

    public FamilyAttachmentUploader setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
        return this;
    }

    public void uploadAudio() {
        // Only url is cleared up front, but both completion branches below overwrite url and
        // largeUrl.
        result.url = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/askmp3/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);

        // The remote name is the 32-character hex form of a random UUID plus .mp3, placed in the
        // current hour's folder.
        final String remotePath = hourFolder
                + UUID.randomUUID().toString().replace("-", "") + ".mp3";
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

    @SuppressLint("SimpleDateFormat")
    public void uploadImage() {
        result.url = "";
        result.largeUrl = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/ask/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);
        // This uploader compresses into the UpImgCacheDirs cache directory; the upload below still
        // sends localPath.
        ImageUtils.compressImage(localPath, FileUtils.getDirPath(context, UpImgCacheDirs.CACHE_DIR), 260);

        FileUtils.getExtension(localPath);
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        // The layout is <hourFolder><uuid>/l.jpg, and on success url and largeUrl both get this
        // path.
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

    /**
     * No compression happens here; localPath is uploaded as it is under a caller-chosen name.
     */
    public void uploadNamedImage(String fileName) {
        result.url = "";
        result.largeUrl = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/ask/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);
        final String uuid = UUID.randomUUID().toString().replace("-", "");
        // For example, fileName "front" gives <hourFolder><uuid>/front.jpg. By Java string
        // concatenation, a null fileName gives "null.jpg".
        final String file = hourFolder + uuid + "/" + fileName + ".jpg";
        new FileUploader(new FileUploadListener() {

            @Override
            public void onFileResult(FileResultBean fileResultBean) {

            }

            @Override
            public void onSuccess(Map<String, FileResultBean> map) {
                result.url = file;
                result.largeUrl = file;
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
        }).upload(localPath, file, cityCode);
    }

    /**
     * Uploads via UpyunUploadTask with the local extension kept. Only url and success are updated;
     * largeUrl is left as it was.
     */
    public void downloadFile() {
        result.url = "";

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd/HH");
        String hourFolder = "/upload/downfile/"
                + DateFormatUtils.format(DateFormatUtils.now(),
                df);

        final String remotePath = hourFolder
                + UUID.randomUUID().toString().replace("-", "") + "." + FileUtils.getExtension(localPath);
        new UpyunUploadTask(localPath, remotePath, new CompleteListener() {
            @Override
            public void result(boolean isComplete, String result, String error) {
                // Both outcomes share one branch: on failure url becomes empty, and success simply
                // mirrors isComplete.
                FamilyAttachmentUploader.this.result.url = isComplete ? remotePath : "";
                FamilyAttachmentUploader.this.result.success = isComplete;
                notifyCallback();
            }
        }).execute();
    }


    /**
     * A null callback means the outcome is dropped. The receiver gets the shared instance, not a
     * copy.
     */
    private void notifyCallback() {
        if (callback != null) {
            callback.onUploaded(result);
        }
    }

    private void finishUpload(String url, String sizeText) {
    }

}
