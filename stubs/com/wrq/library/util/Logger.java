// Stand-in for the base library's Logger: writes to android.util.Log.
package com.wrq.library.util;

import android.util.Log;

public class Logger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String msg) {
        Log.d("Logger", msg);
    }
}
