/*
 * Cents become yuan text with at most two decimals, dropping trailing zeros and a bare point: 1250
 * gives 12.5 and 6900 gives 69. The ¥ variant prefixes the sign, zero included.
 */
package com.valvitor.guoko.shared.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MoneyUtilTest {

    @Test
    public void centsShowAsYuanWithoutTrailingZeros() {
        assertEquals("69", MoneyUtil.centToYuanStrNoZero(6900));
        assertEquals("12.5", MoneyUtil.centToYuanStrNoZero(1250));
        assertEquals("12.34", MoneyUtil.centToYuanStrNoZero(1234));
        assertEquals("0.05", MoneyUtil.centToYuanStrNoZero(5));
        assertEquals("0", MoneyUtil.centToYuanStrNoZero(0));
        assertEquals("¥69", MoneyUtil.centToYuan¥StrNoZero(6900));
        assertEquals("¥0", MoneyUtil.centToYuan¥StrNoZero(0));
    }
}
