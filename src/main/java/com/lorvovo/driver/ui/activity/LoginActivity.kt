/*
 * Collects a phone number for login. A user who already has a stored Authorization value is sent
 * straight to MainActivity. Otherwise the screen waits for the button click: a valid mobile number
 * goes to VerificationActivity under the "phone" key, and an empty or malformed one only shows a
 * toast and keeps the user here.
 */
package com.lorvovo.driver.ui.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.ui.presenter.LoginPresenter
import com.lorvovo.driver.ui.view.LoginView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxRegTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_login.*

/**
 * Description: 登录Activity
 */
class LoginActivity : BaseActivity<LoginView, LoginPresenter>(), LoginView, View.OnClickListener {

    override fun initPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun refreData() {

    }

    override fun loadMore() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun getTitleStr(): String = ""


    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        // Any non-empty stored Authorization string counts as logged in. The rest of init still
        // runs after the jump is started.
        if (RxSPTool.getString(context, "Authorization") != "") {
            RxActivityTool.skipActivityAndFinish(context, MainActivity::class.java)
        }
        //点击登录
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
        // On API 21 and above the layout extends under a transparent status bar, so content draws
        // edge to edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.statusBarColor = Color.TRANSPARENT
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_get_code -> {
                // The trimmed text is both checked and sent, so surrounding spaces never reach
                // VerificationActivity.
                if (RxRegTool.isMobile(et_login_phone.text.trim().toString())) {
                    val bundle = Bundle()
                    bundle.putString("phone", et_login_phone.text.trim().toString())
                    RxActivityTool.skipActivity(this, VerificationActivity::class.java, bundle);
                } else {
                    // This check is untrimmed. Input of only spaces fails the mobile test but is
                    // not empty here, so it gets the incorrect-number toast instead.
                    if (et_login_phone.text.toString() == "") {
                        RxToast.info("手机号不能为空")
                    } else {
                        RxToast.info("手机号不正确")
                    }
                }
            }
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
