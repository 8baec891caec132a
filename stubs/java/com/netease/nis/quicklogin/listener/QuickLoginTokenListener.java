// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): answer of the one-click token request.
package com.netease.nis.quicklogin.listener;

public abstract class QuickLoginTokenListener {

    public abstract void onGetTokenSuccess(String token, String accessCode);

    public abstract void onGetTokenError(String token, String msg);

    public void onCancelGetToken() {
    }
}
