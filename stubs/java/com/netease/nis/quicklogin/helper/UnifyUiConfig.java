// Stand-in for NetEase Yidun QuickLogin (a one-click sign-in service, not rebuilt): the look of the one-click login page, kept as given and not drawn.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.List;

public class UnifyUiConfig {

    private final Builder builder;
    private final Context context;

    private UnifyUiConfig(Builder builder, Context context) {
        this.builder = builder;
        this.context = context;
    }

    public static class Builder {

        private int statusBarColor;
        private boolean statusBarDarkColor;
        private String logoIconName;
        private String backgroundImage;
        private int logoWidth;
        private int logoHeight;
        private int logoTopYOffset;
        private int maskNumberColor;
        private int maskNumberSize;
        private Typeface maskNumberTypeface;
        private int maskNumberTopYOffset;
        private int sloganSize;
        private int sloganColor;
        private int sloganTopYOffset;
        private String loginBtnText;
        private int loginBtnTextColor;
        private String loginBtnBackgroundRes;
        private int loginBtnWidth;
        private int loginBtnHeight;
        private int loginBtnTextSize;
        private int loginBtnTopYOffset;
        private String privacyTextStart;
        private String protocolText;
        private String protocolLink;
        private String protocol2Text;
        private String protocol2Link;
        private String privacyTextEnd;
        private int privacyTextColor;
        private int privacyProtocolColor;
        private int privacySize;
        private int privacyTopYOffset;
        private int privacyMarginLeft;
        private int privacyMarginRight;
        private int privacyTextMarginLeft;
        private int checkBoxGravity;
        private boolean privacyTextGravityCenter;
        private int privacyTextLayoutGravity;
        private int privacyCheckBoxWidth;
        private int privacyCheckBoxHeight;
        private boolean hidePrivacySmh;
        private String checkedImageName;
        private String unCheckedImageName;
        private int protocolPageNavColor;
        private LoginListener loginListener;
        private ActivityLifecycleCallbacks activityLifecycleCallbacks;
        private String activityEnterAnimation;
        private String activityExitAnimation;
        private final List<CustomView> customViews = new ArrayList<>();

        public Builder setStatusBarColor(int statusBarColor) {
            this.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarDarkColor(boolean statusBarDarkColor) {
            this.statusBarDarkColor = statusBarDarkColor;
            return this;
        }

        public Builder setLogoIconName(String logoIconName) {
            this.logoIconName = logoIconName;
            return this;
        }

        public Builder setBackgroundImage(String backgroundImage) {
            this.backgroundImage = backgroundImage;
            return this;
        }

        public Builder setLogoWidth(int logoWidth) {
            this.logoWidth = logoWidth;
            return this;
        }

        public Builder setLogoHeight(int logoHeight) {
            this.logoHeight = logoHeight;
            return this;
        }

        public Builder setLogoTopYOffset(int logoTopYOffset) {
            this.logoTopYOffset = logoTopYOffset;
            return this;
        }

        public Builder setMaskNumberColor(int maskNumberColor) {
            this.maskNumberColor = maskNumberColor;
            return this;
        }

        public Builder setMaskNumberSize(int maskNumberSize) {
            this.maskNumberSize = maskNumberSize;
            return this;
        }

        public Builder setMaskNumberTypeface(Typeface maskNumberTypeface) {
            this.maskNumberTypeface = maskNumberTypeface;
            return this;
        }

        public Builder setMaskNumberTopYOffset(int maskNumberTopYOffset) {
            this.maskNumberTopYOffset = maskNumberTopYOffset;
            return this;
        }

        public Builder setSloganSize(int sloganSize) {
            this.sloganSize = sloganSize;
            return this;
        }

        public Builder setSloganColor(int sloganColor) {
            this.sloganColor = sloganColor;
            return this;
        }

        public Builder setSloganTopYOffset(int sloganTopYOffset) {
            this.sloganTopYOffset = sloganTopYOffset;
            return this;
        }

        public Builder setLoginBtnText(String loginBtnText) {
            this.loginBtnText = loginBtnText;
            return this;
        }

        public Builder setLoginBtnTextColor(int loginBtnTextColor) {
            this.loginBtnTextColor = loginBtnTextColor;
            return this;
        }

        public Builder setLoginBtnBackgroundRes(String loginBtnBackgroundRes) {
            this.loginBtnBackgroundRes = loginBtnBackgroundRes;
            return this;
        }

        public Builder setLoginBtnWidth(int loginBtnWidth) {
            this.loginBtnWidth = loginBtnWidth;
            return this;
        }

        public Builder setLoginBtnHeight(int loginBtnHeight) {
            this.loginBtnHeight = loginBtnHeight;
            return this;
        }

        public Builder setLoginBtnTextSize(int loginBtnTextSize) {
            this.loginBtnTextSize = loginBtnTextSize;
            return this;
        }

        public Builder setLoginBtnTopYOffset(int loginBtnTopYOffset) {
            this.loginBtnTopYOffset = loginBtnTopYOffset;
            return this;
        }

        public Builder setPrivacyTextStart(String privacyTextStart) {
            this.privacyTextStart = privacyTextStart;
            return this;
        }

        public Builder setProtocolText(String protocolText) {
            this.protocolText = protocolText;
            return this;
        }

        public Builder setProtocolLink(String protocolLink) {
            this.protocolLink = protocolLink;
            return this;
        }

        public Builder setProtocol2Text(String protocol2Text) {
            this.protocol2Text = protocol2Text;
            return this;
        }

        public Builder setProtocol2Link(String protocol2Link) {
            this.protocol2Link = protocol2Link;
            return this;
        }

        public Builder setPrivacyTextEnd(String privacyTextEnd) {
            this.privacyTextEnd = privacyTextEnd;
            return this;
        }

        public Builder setPrivacyTextColor(int privacyTextColor) {
            this.privacyTextColor = privacyTextColor;
            return this;
        }

        public Builder setPrivacyProtocolColor(int privacyProtocolColor) {
            this.privacyProtocolColor = privacyProtocolColor;
            return this;
        }

        public Builder setPrivacySize(int privacySize) {
            this.privacySize = privacySize;
            return this;
        }

        public Builder setPrivacyTopYOffset(int privacyTopYOffset) {
            this.privacyTopYOffset = privacyTopYOffset;
            return this;
        }

        public Builder setPrivacyMarginLeft(int privacyMarginLeft) {
            this.privacyMarginLeft = privacyMarginLeft;
            return this;
        }

        public Builder setPrivacyMarginRight(int privacyMarginRight) {
            this.privacyMarginRight = privacyMarginRight;
            return this;
        }

        public Builder setPrivacyTextMarginLeft(int privacyTextMarginLeft) {
            this.privacyTextMarginLeft = privacyTextMarginLeft;
            return this;
        }

        public Builder setCheckBoxGravity(int checkBoxGravity) {
            this.checkBoxGravity = checkBoxGravity;
            return this;
        }

        public Builder setPrivacyTextGravityCenter(boolean privacyTextGravityCenter) {
            this.privacyTextGravityCenter = privacyTextGravityCenter;
            return this;
        }

        public Builder setPrivacyTextLayoutGravity(int privacyTextLayoutGravity) {
            this.privacyTextLayoutGravity = privacyTextLayoutGravity;
            return this;
        }

        public Builder setPrivacyCheckBoxWidth(int privacyCheckBoxWidth) {
            this.privacyCheckBoxWidth = privacyCheckBoxWidth;
            return this;
        }

        public Builder setPrivacyCheckBoxHeight(int privacyCheckBoxHeight) {
            this.privacyCheckBoxHeight = privacyCheckBoxHeight;
            return this;
        }

        public Builder setHidePrivacySmh(boolean hidePrivacySmh) {
            this.hidePrivacySmh = hidePrivacySmh;
            return this;
        }

        public Builder setCheckedImageName(String checkedImageName) {
            this.checkedImageName = checkedImageName;
            return this;
        }

        public Builder setUnCheckedImageName(String unCheckedImageName) {
            this.unCheckedImageName = unCheckedImageName;
            return this;
        }

        public Builder setProtocolPageNavColor(int protocolPageNavColor) {
            this.protocolPageNavColor = protocolPageNavColor;
            return this;
        }

        public Builder setLoginListener(LoginListener loginListener) {
            this.loginListener = loginListener;
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks activityLifecycleCallbacks) {
            this.activityLifecycleCallbacks = activityLifecycleCallbacks;
            return this;
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            this.activityEnterAnimation = enterAnimation;
            this.activityExitAnimation = exitAnimation;
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType,
                                     LoginUiHelper.CustomViewListener listener) {
            customViews.add(new CustomView(view, viewId, positionType, listener));
            return this;
        }

        /**
         * Only wraps this builder and the context, and nothing in this stub reads the stored
         * values back, so no login page is laid out from them; in the NetEase SDK this config
         * drives the look of its one-click login page.
         */
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this, context);
        }
    }

    private static class CustomView {
        private final View view;
        private final String viewId;
        private final int positionType;
        private final LoginUiHelper.CustomViewListener listener;

        private CustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            this.view = view;
            this.viewId = viewId;
            this.positionType = positionType;
            this.listener = listener;
        }
    }
}
