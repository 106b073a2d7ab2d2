package com.welnenex.yikatong.util.upimg;

/** The cache folder that FamilyAttachmentUploader compresses images into. */
public class UpImgCacheDirs {
    public static final String CACHE_DIR = "upimg";
}
