/*
 * Stand-in for the UpYun upload SDK (com.upyun.block.api), which no registry serves. It sends the
 * file with its policy and signature to the backend stand-in that the app's Constant.BaseUrl points
 * at (call "upyun"), which stores the file at the policy's save-key.
 */
package com.upyun.block.api.main;

import android.os.Handler;
import android.os.Looper;

import com.upyun.block.api.listener.CompleteListener;
import com.upyun.block.api.listener.ProgressListener;
import com.welnenex.yikatong.application.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class UploaderManager {

    private final String bucket;
    private int connectTimeout, responseTimeout;

    private UploaderManager(String bucket) {
        this.bucket = bucket;
    }

    public static UploaderManager getInstance(String bucket) {
        return new UploaderManager(bucket);
    }

    /** In seconds. */
    public void setConnectTimeout(int seconds) {
        connectTimeout = seconds;
    }

    /** In seconds. */
    public void setResponseTimeout(int seconds) {
        responseTimeout = seconds;
    }

    /** The upload settings of one file: its bucket, remote path and an hour to send it in. */
    public Map<String, Object> fetchFileInfoDictionaryWith(File file, String remotePath) {
        Map<String, Object> info = new HashMap<>();
        info.put("bucket", bucket);
        info.put("save-key", remotePath);
        info.put("expiration", System.currentTimeMillis() / 1000 + 3600);
        return info;
    }

    /** Sends the file off the main thread; the listener hears once, on the main thread. */
    public void upload(final String policy, final String signature, final File file, ProgressListener progress,
                       final CompleteListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String reply;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(Constant.BaseUrl + "upyun?policy="
                            + URLEncoder.encode(policy, "UTF-8") + "&signature=" + signature).openConnection();
                    c.setConnectTimeout(connectTimeout * 1000);
                    c.setReadTimeout(responseTimeout * 1000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/octet-stream");
                    try (InputStream in = new FileInputStream(file); OutputStream out = c.getOutputStream()) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    ok = c.getResponseCode() == 200;
                    reply = new Scanner(ok ? c.getInputStream() : c.getErrorStream(), "UTF-8").useDelimiter("\\A").next();
                } catch (IOException | RuntimeException e) {
                    reply = String.valueOf(e);
                }
                final boolean complete = ok;
                final String text = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(complete, complete ? text : null, complete ? null : text);
                    }
                });
            }
        }).start();
    }
}
