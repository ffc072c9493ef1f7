/*
 * Converts a double to int with a fallback for NaN and infinities, and extracts the digits from a
 * string.
 */
package com.valtavel.core.booklib.utility;

public class MathUtility {

    public static int double2int(double value, int defaultValue) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return defaultValue;
        }
        // The cast truncates toward zero: 2.9 gives 2, and -2.9 gives -2.
        return (int) value;
    }

    /**
     * 字符串里的数字
     */
    public static String getNumbers(String str) {
        // "a1b2c3" gives "123".
        return str == null ? "" : str.replaceAll("[^0-9]", "");
    }
}
