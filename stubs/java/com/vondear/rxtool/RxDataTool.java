// Stand-in for RxTool (com.vondear.rxtool): small string helpers.
package com.vondear.rxtool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RxDataTool {

    public static boolean isEmpty(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /** The last four characters of a card number (the whole value when it is shorter). */
    public static String formatCardEnd4(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return cardNo.substring(cardNo.length() - 4);
    }

    /** value rounded half-up to digit decimal places, e.g. ("2.345", 2) gives "2.35". */
    public static String getRoundUp(String value, int digit) {
        return new BigDecimal(value).setScale(digit, RoundingMode.HALF_UP).toPlainString();
    }
}
