/*
 * Uploads one local file to a remote path with the UPYUN block API. It builds the file-info map
 * for the remote path, derives a policy and a signature from it with KEY, and passes both, along
 * with the listeners, to UploaderManager.upload. Any exception thrown while preparing or starting
 * the upload is caught and becomes one CompleteListener call with isComplete false and null result
 * and error. Outcomes reported later by the upload itself reach completeListener directly.
 */
package com.welnenex.yikatong.util.upload;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.ProgressListener;
import com.upyun.block.api.main.UploaderManager;
import com.upyun.block.api.utils.UpYunUtils;

import java.io.File;
import java.util.Map;

public class UpyunUploadTask {
	String localPath;
	String remotePath;
	CompleteListener completeListener;
	ProgressListener progressListener;

	/**
	 * BUCKET selects the UploaderManager instance, and KEY signs the policy.
	 */
	private final String BUCKET = "YOUR_UPYUN_BUCKET";
	private final String KEY = "YOUR_UPYUN_FORM_API_KEY";

	public UpyunUploadTask(String localPath, String remotePath, CompleteListener completeListener, ProgressListener progressListener) {
		this.completeListener = completeListener;
		this.progressListener = progressListener;
		this.localPath = localPath;
		this.remotePath = remotePath;
	}

	public UpyunUploadTask(String localPath, String remotePath, CompleteListener completeListener) {
		this.completeListener = completeListener;
		// A null progressListener is passed through to upload unchanged.
		this.progressListener = null;
		this.localPath = localPath;
		this.remotePath = remotePath;
	}

	public void execute() {
		try {
			File localFile = new File(localPath);
			UploaderManager uploaderManager = UploaderManager.getInstance(BUCKET);
			// Both timeouts are set on every execute, before the file info is fetched.
			uploaderManager.setConnectTimeout(60);
			uploaderManager.setResponseTimeout(60);

			// The policy and the signature come from this same map, so both cover the same file
			// and remote path.
			Map<String, Object> info = uploaderManager.fetchFileInfoDictionaryWith(localFile, remotePath);
			String policy = UpYunUtils.getPolicy(info);
			String signature = UpYunUtils.getSignature(info, KEY);
			uploaderManager.upload(policy, signature, localFile, progressListener, completeListener);

		} catch (Exception e) {
			// With a null completeListener, a failure here produces no callback at all.
			if (completeListener != null) {
				completeListener.result(false, null, null);
			}
		}
	}
}
