// Stand-in for blankj utilcode 1.x (LogUtils): error-level logcat output.
package com.blankj.utilcode.utils;

import android.util.Log;

public class LogUtils {

    public static void e(Object msg) {
        Log.e("LogUtils", String.valueOf(msg));
    }
}
