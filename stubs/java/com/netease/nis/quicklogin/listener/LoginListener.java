// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): asked when the user has not agreed to the privacy terms.
package com.netease.nis.quicklogin.listener;

import android.widget.Button;
import android.widget.TextView;

public abstract class LoginListener {

    public abstract boolean onDisagreePrivacy(TextView privacyTv, Button btnLogin);
}
