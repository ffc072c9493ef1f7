/*
 * Divides two Doubles through BigDecimal at a chosen scale and rounding mode.
 */
package com.valtavel.core.booklib.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcUtils {

    public static Double divide(Double num1, Double num2, int scale, RoundingMode roundingMode) {
        // String.valueOf keeps 0.1 as "0.1" rather than its binary expansion. A zero divisor
        // throws ArithmeticException.
        return new BigDecimal(String.valueOf(num1)).divide(new BigDecimal(String.valueOf(num2)), scale, roundingMode).doubleValue();
    }
}
