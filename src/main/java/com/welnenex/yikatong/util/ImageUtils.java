package com.welnenex.yikatong.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welnenex.yikatong.util.upload.Dimensions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Writes a JPEG copy of the image into dir, lowering its quality until it takes maxKb kilobytes
     * or less. Returns the copy's path, or null when src is no image or the copy can't be written.
     */
    public static String compressImage(String src, String dir, int maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        do {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            quality -= 10;
        } while (bytes.size() > maxKb * 1024 && quality > 0);
        File copy = new File(dir, new File(src).getName().replaceFirst("\\.[^.]*$", "") + ".jpg");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            bytes.writeTo(out);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** The image's size in pixels, read without loading it; null when path is no image. */
    public static Dimensions getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) {
            return null;
        }
        Dimensions d = new Dimensions();
        d.width = options.outWidth;
        d.height = options.outHeight;
        return d;
    }
}
