// Stand-in for blankj utilcode 1.x (ScreenUtils): screen width in px from the system display metrics.
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
