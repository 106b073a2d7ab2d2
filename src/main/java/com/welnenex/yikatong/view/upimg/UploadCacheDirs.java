package com.welnenex.yikatong.view.upimg;

/** The cache folder that AttachmentUploader and BatchUploader compress images into. */
public class UploadCacheDirs {
    public static final String CACHE_DIR = "upload";
}
