package com.valvitor.guoko.shared.util;

import java.math.BigDecimal;

/**
 * Amounts in cents shown in yuan without trailing zeros: 6900 -> "69", 1250 -> "12.5".
 */
public class MoneyUtil {

    public static String centToYuanStrNoZero(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    public static String centToYuan¥StrNoZero(long cents) {
        return "¥" + centToYuanStrNoZero(cents);
    }
}
