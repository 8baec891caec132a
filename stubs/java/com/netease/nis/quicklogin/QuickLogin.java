// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): it answers that one-click login is not available on this device.
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private static QuickLogin instance;

    private QuickLoginTokenListener tokenListener;

    /** The one instance, for the given Yidun businessId. */
    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin();
        }
        return instance;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", "One-click login is not available on this device");
    }

    public void onePass(QuickLoginTokenListener listener) {
        tokenListener = listener;
    }

    public void quitActivity() {
    }
}
