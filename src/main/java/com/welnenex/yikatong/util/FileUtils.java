package com.welnenex.yikatong.util;

import android.content.Context;

import java.io.File;

/** Files kept in the app's own storage. */
public class FileUtils {

    /** The file at a path below the app's files folder; its folders are made when missing. */
    public static File getFile(Context context, String relativePath) {
        File file = new File(context.getFilesDir(), relativePath);
        file.getParentFile().mkdirs();
        return file;
    }
}
