/*
 * Reports one upload's outcome as a success flag, url and size text.
 */
package com.welnenex.yikatong.util.upload;

public interface UploadListener {
	void onResult(boolean success, String url, String sizeText);
}
