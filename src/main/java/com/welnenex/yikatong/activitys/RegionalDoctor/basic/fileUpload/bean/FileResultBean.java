package com.welnenex.yikatong.activitys.RegionalDoctor.basic.fileUpload.bean;

/** One stored file, as FileUploader reports it (its callers read nothing from it). */
public class FileResultBean {
}
