// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): lifecycle of the one-click login page.
package com.netease.nis.quicklogin.listener;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {

    void onCreate(Activity curActivity);

    void onResume(Activity curActivity);

    void onStart(Activity curActivity);

    void onPause(Activity curActivity);

    void onStop(Activity curActivity);

    void onDestroy(Activity curActivity);
}
