// Stand-in for blankj utilcode 1.x (SizeUtils): dp to px with the system display density.
package com.blankj.utilcode.utils;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        return ConvertUtils.dp2px(dpValue);
    }
}
