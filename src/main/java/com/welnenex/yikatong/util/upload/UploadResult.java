/*
 * Mutable holder filled in by the uploaders: remote paths, a size text and a success flag.
 */
package com.welnenex.yikatong.util.upload;

public class UploadResult {
    public String url;
    public String largeUrl;
    public String sizeText;
    public boolean success;
}
