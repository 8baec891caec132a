// Stand-in for RxTool (com.vondear.rxtool): phone-number check.
package com.vondear.rxtool;

import java.util.regex.Pattern;

public class RxRegTool {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for an 11-digit mainland mobile number (1, then 3 to 9, then nine digits). */
    public static boolean isMobile(String string) {
        return MOBILE.matcher(string).matches();
    }
}
