// Stand-in for the base library's FileHelper: the app's download and cache folders, and saving a download.
package com.wrq.library.helper;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileHelper {
    /** The application context; set once by init from the Application's onCreate. */
    public static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    /** files/download under the app's external files folder, or its internal one when there is none. */
    public static String getDownloadDir() {
        File dir = context.getExternalFilesDir("download");
        if (dir == null) dir = new File(context.getFilesDir(), "download");
        dir.mkdirs();
        return dir.getPath();
    }

    /** The app's external cache folder, or its internal one when there is none. */
    public static String getCachePath() {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Writes the body to <downloadDir>/<musicId>.mp3 and returns its path, or null on failure.
     * It is written under a temporary name first, so a broken download never looks finished.
     */
    public static String saveFile(ResponseBody body, String musicId) {
        File file = new File(getDownloadDir(), musicId + ".mp3");
        File part = new File(file.getPath() + ".part");
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } catch (IOException e) {
            part.delete();
            return null;
        } finally {
            body.close();
        }
        return part.renameTo(file) ? file.getPath() : null;
    }
}
