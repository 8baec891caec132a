/*
 * Shows the phone number passed in the "phone" extra and requests a code for it right away, then
 * again whenever the resend button is tapped, with a 60-second countdown on that button between
 * requests. When the VerifyCodeView reports complete input, the presenter logs in with the phone
 * and the typed code. Its login callback stores the token and user fields in shared preferences
 * and replaces this screen with MainActivity. The timer field holds the latest countdown so that
 * onDestroy can cancel it.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.LoginBean
import com.lorvovo.driver.ui.presenter.VerificationPresenter
import com.lorvovo.driver.ui.view.VerificationView
import com.lorvovo.driver.utils.textutils.VerifyCodeView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool

//验证码界面
class VerificationActivity : BaseActivity<VerificationView, VerificationPresenter>(),
    VerificationView, View.OnClickListener {
    private var timer: CountDownTimer? = null
    var phone = ""

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvGetCode -> {

                mPresenter.getVertify(phone)
                //每次获取验证码都到这里
                getCode()
            }
        }
    }

    /**
     * Sets the in-memory token before persisting it with the user's status and identity fields, so
     * MainActivity, started last, can read them from either place.
     */
    override fun login(t: LoginBean) {
        AppConstant.Token=t.token
        RxSPTool.putString(context, "Authorization",t.token)
        RxSPTool.putString(context, AppConstant.IDCARDSTATUS,t.idCardStatus)
        RxSPTool.putString(context, AppConstant.COMPANYSTATUS,t.companyStatus)
        RxSPTool.putString(context, AppConstant.USERPHONE,t.username)
        RxSPTool.putString(context, AppConstant.USERNAME, t.realName)
        RxSPTool.putString(context, AppConstant.USERID, t.userId)
        RxActivityTool.skipActivityAndFinish(this, MainActivity::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_verification

    override fun initPresenter(): VerificationPresenter = VerificationPresenter()

    override fun initEventAndData() {

    }


    override fun getTitleStr(): String {
        return ""
    }


    override fun loadMore() {

    }

    override fun refreData() {

    }


    /**
     * Disables the button for the countdown of 60100 ms in 1000 ms ticks. The first tick comes at
     * once with about 60100 ms left, and 60100 / 1000 shows 60; the count then falls until
     * onFinish re-enables the button and restores its text and colour.
     */
    fun getCode(){
        findViewById<TextView>(R.id.tvGetCode)!!.isEnabled=false
        timer = object: CountDownTimer(60100, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                findViewById<TextView>(R.id.tvGetCode)!!.text = String.format("重新发送(%d)", millisUntilFinished / 1000)
                findViewById<TextView>(R.id.tvGetCode)!!.setTextColor(resources.getColor(R.color.allhui))
            }

            override fun onFinish() {

                findViewById<TextView>(R.id.tvGetCode)!!.isEnabled=true
                findViewById<TextView>(R.id.tvGetCode)!!.text = "获取验证码"
                findViewById<TextView>(R.id.tvGetCode)!!.setTextColor(resources.getColor(R.color.allblue))
            }
        }
        timer!!.start()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The "phone" extra is required, and a missing one throws here.
        phone= intent.getStringExtra("phone")!!
        findViewById<TextView>(R.id.tv_user_phone).text=phone
        //每次进入这里就点击获取验证码
        mPresenter.getVertify(phone)
        getCode()
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener(this)
        findViewById<VerifyCodeView>(R.id.verify_code_view).setInputCompleteListener(object : VerifyCodeView.InputCompleteListener {
            override fun invalidContent() {
            }

            override fun inputComplete() {
                mPresenter.login(phone, findViewById<VerifyCodeView>(R.id.verify_code_view).editContent)
            }
        })
    }

    /**
     * Restarts the resend countdown when it is called through VerificationView.
     */
    override fun countDown() {
       this.getCode()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the pending ticks, which would otherwise keep updating views of a
        // destroyed screen.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        hideLoading()
    }

    override fun errorOneLogin() {

    }

}
