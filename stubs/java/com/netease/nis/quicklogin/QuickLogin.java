// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): it answers that one-click login is not available on this device.
package com.netease.nis.quicklogin;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public class QuickLogin {

    private QuickLoginTokenListener tokenListener;

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        listener.onGetMobileNumberError("", "One-click login is not available on this device");
    }

    public void onePass(QuickLoginTokenListener listener) {
        tokenListener = listener;
    }

    public void quitActivity() {
    }
}
