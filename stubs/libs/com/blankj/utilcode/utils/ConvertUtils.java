// Stand-in for blankj utilcode 1.x (ConvertUtils): dp to px with the system display density.
package com.blankj.utilcode.utils;

import android.content.res.Resources;

public class ConvertUtils {

    public static int dp2px(float dpValue) {
        return Math.round(dpValue * Resources.getSystem().getDisplayMetrics().density);
    }
}
