// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): holds the listener type of custom views on the login page.
package com.netease.nis.quicklogin.utils;

public class LoginUiHelper {

    public interface CustomViewListener {
    }
}
