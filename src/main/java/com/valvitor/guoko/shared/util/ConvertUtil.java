package com.valvitor.guoko.shared.util;

import android.content.Context;

/**
 * Formats amounts for display.
 */
public class ConvertUtil {

    /**
     * Cents as a price, e.g. 1250 -> "¥12.5".
     */
    public static String centToCurrency(Context context, long cents) {
        return MoneyUtil.centToYuan¥StrNoZero(cents);
    }
}
