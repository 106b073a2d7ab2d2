/* Stand-in for the UpYun upload SDK (com.upyun.block.api), which no registry serves. */
package com.upyun.block.api.utils;

import android.util.Base64;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class UpYunUtils {

    /** The file's upload settings as Base64 of their JSON. */
    public static String getPolicy(Map<String, Object> info) {
        return Base64.encodeToString(new JSONObject(info).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** MD5 (hex) of the policy, "&" and the form API key. */
    public static String getSignature(Map<String, Object> info, String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((getPolicy(info) + "&" + key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
