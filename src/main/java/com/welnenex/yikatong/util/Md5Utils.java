/*
 * Hashes the text's UTF-8 bytes with MD5 and writes the digest as lowercase hex.
 */
package com.welnenex.yikatong.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 digest of a text, as 32 hex digits. */
public class Md5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The digest is read as a positive number and zero-padded to 32 digits, so leading
            // zero bytes keep their places.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
