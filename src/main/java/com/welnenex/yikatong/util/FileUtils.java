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

    /** The app's cache folder of that name, made if missing. */
    public static String getDirPath(Context context, String dirName) {
        File dir = new File(context.getCacheDir(), dirName);
        dir.mkdirs();
        return dir.getPath();
    }

    /** What follows the last dot of the file name, or "" when it has none. */
    public static String getExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
