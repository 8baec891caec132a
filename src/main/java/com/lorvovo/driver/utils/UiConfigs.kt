/*
 * Builds the page configuration for the NetEase quick-login SDK's one-tap login screen: colors,
 * vertical offsets, privacy-agreement text and links, and two extra views. getAConfig first makes
 * an icon placed beside the SDK's oauth_mobile_et view and an inflated strip anchored to the
 * bottom. It then registers both with the builder, along with a handler for refused privacy terms
 * and lifecycle logging. build(context) turns it all into the returned UnifyUiConfig.
 */
package com.lorvovo.driver.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks
import com.netease.nis.quicklogin.listener.LoginListener
import com.netease.nis.quicklogin.utils.LoginUiHelper
import com.lorvovo.driver.R
import com.lorvovo.driver.ui.activity.LoginActivity
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast

object UiConfigs {
    fun getAConfig(context: Context, listener: LoginUiHelper.CustomViewListener): UnifyUiConfig {

        val iView = ImageView(context)
        iView.setImageResource(R.drawable.login_demo_edit)
        iView.scaleType = ImageView.ScaleType.FIT_XY
        iView.setBackgroundColor(Color.TRANSPARENT)
        // RelativeLayout.LayoutParams takes raw pixels, so this 50x50 size and the 20 margin do
        // not scale with screen density.
        val layoutParams = RelativeLayout.LayoutParams(50, 50)
        // These rules point at oauth_mobile_et, so they only take effect if the icon ends up in
        // the same RelativeLayout as that view.
        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.oauth_mobile_et)
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.oauth_mobile_et)
        layoutParams.leftMargin = 20
        iView.layoutParams = layoutParams
        val inflate = LayoutInflater.from(context).inflate(R.layout.custom_other_login, null) as RelativeLayout
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The 130 px bottom margin lifts the strip above the bottom edge, and it is centered
        // horizontally.
        params.setMargins(0, 0, 0, 130)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        inflate.layoutParams = params
        // The phone icon leaves the SDK page for LoginActivity through
        // RxActivityTool.skipActivity.
        inflate.findViewById<ImageView>(R.id.ivPhone).setOnClickListener {
            RxActivityTool.skipActivity(context, LoginActivity::class.java)
        }
        // Images such as the logo, background, button and checkboxes are passed by resource name,
        // not by id. The top offsets stack the page from top to bottom: logo 184, masked number
        // 452, slogan 487, button 533, privacy text 553. Moving one element may mean shifting the
        // ones below it.
        return UnifyUiConfig.Builder()
            .setStatusBarColor(Color.parseColor("#00ADFE"))
            .setStatusBarDarkColor(true)
            .setLogoIconName("logo_start")
            .setBackgroundImage("login_start_back")
            .setLogoWidth(174)
            .setLogoHeight(63)
            .setLogoTopYOffset(184)
            .setMaskNumberColor(Color.WHITE)
            .setMaskNumberSize(23)
            .setMaskNumberTypeface(Typeface.DEFAULT_BOLD)
            .setMaskNumberTopYOffset(452)
            .setSloganSize(11)
            .setSloganColor(Color.WHITE)
            .setSloganTopYOffset(487)
            .setLoginBtnText("一键登录")
            .setLoginBtnTextColor(Color.parseColor("#00A1FF"))
            .setLoginBtnBackgroundRes("login_button_background")
            .setLoginBtnWidth(285)
            .setLoginBtnHeight(50)
            .setLoginBtnTextSize(15)
            .setLoginBtnTopYOffset(533)
            .setPrivacyTextStart("我已阅读并同意")
            .setProtocolText("《用户协议》")
            .setPrivacyTextColor(Color.WHITE)
            .setProtocolLink("https://portal.example/newUserService")
            .setProtocol2Text("《隐私政策》")
            .setProtocol2Link("https://portal.example/driverprivacy")
            .setPrivacyTextEnd("")
            .setPrivacyTextColor(Color.WHITE)
            .setPrivacyProtocolColor(Color.WHITE)
            .setPrivacySize(12)
            .setPrivacyTopYOffset(553)
            .setPrivacyMarginLeft(78)
            .setPrivacyMarginRight(78)
            .setPrivacyTextMarginLeft(5)
            .setCheckBoxGravity(Gravity.TOP)
            .setPrivacyTextGravityCenter(true)
            .setPrivacyTextLayoutGravity(Gravity.CENTER)
            .setPrivacyCheckBoxWidth(13)
            .setPrivacyCheckBoxHeight(13)
            .setHidePrivacySmh(true)
            .setCheckedImageName("checked")
            .setUnCheckedImageName("not_check")
            .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
            .setActivityTranslateAnimation("anim_fade_in", "anim_fade_out")
            .setLoginListener(object : LoginListener() {
                // The toast shows only when the SDK passes a privacy TextView, and true is
                // returned in every case.
                override fun onDisagreePrivacy(privacyTv: TextView?, btnLogin: Button?): Boolean {
                    if (privacyTv != null) RxToast.info("请同意隐私协议及用户协议")
                    return true
                }
            }).setActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                // Each callback only logs its lifecycle step at error level under the DunLogin
                // tag.
                override fun onCreate(curActivity: Activity?) {
                    Log.e("DunLogin", "create")
                }

                override fun onResume(curActivity: Activity?) {
                    Log.e("DunLogin", "onResume")
                }

                override fun onStart(curActivity: Activity?) {
                    Log.e("DunLogin", "onStart")
                }

                override fun onPause(curActivity: Activity?) {
                    Log.e("DunLogin", "onPause")
                }

                override fun onStop(curActivity: Activity?) {
                    Log.e("DunLogin", "onStop")
                }

                override fun onDestroy(curActivity: Activity?) {
                    Log.e("DunLogin", "onDestroy")
                }
            }).addCustomView(inflate, "relative", 0, null)
            .addCustomView(iView, "edit_btn", 0, listener).build(context)
    }
}
