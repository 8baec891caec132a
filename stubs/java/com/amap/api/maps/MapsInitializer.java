// Stand-in for the AMap SDK (a map renderer, not rebuilt): keeps the privacy consent the app gives before using the map.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static boolean privacyAgree;
    private static boolean privacyContains;
    private static boolean privacyShow;

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgree = isAgree;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContains = isContains;
        privacyShow = isShow;
    }
}
