// Stand-in for the base library's LogUtils: writes to android.util.Log.
package com.wrq.library.log;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
