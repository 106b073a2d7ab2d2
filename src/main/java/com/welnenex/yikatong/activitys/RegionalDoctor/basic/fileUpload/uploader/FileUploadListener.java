package com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.uploader;

import com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.bean.FileResultBean;

import java.util.Map;

/** Hears how one FileUploader upload went, on the main thread. */
public interface FileUploadListener {

    void onFileResult(FileResultBean fileResultBean);

    /** The stored files by remote path. */
    void onSuccess(Map<String, FileResultBean> map);

    void onFailure(int code, String message);
}
