/*
 * Resets the user's password by an SMS code sent to the phone number kept in shared preferences.
 * Tapping the code button asks the presenter to send a code. sendSucess then starts a countdown
 * that keeps the button disabled for about a minute. Save checks the input, then sends the code
 * and an MD5 hash of the new password. findSucess shows a toast and closes the screen, and
 * onDestroy cancels any running countdown.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.ui.presenter.FindPassWordPresenter
import com.lorvovo.driver.ui.view.FindPassWordView
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_find_password.*

/**
 * 找回密码
 */
class FindPasswordActivity: BaseActivity<FindPassWordView,FindPassWordPresenter>(),FindPassWordView {

    override fun refreData() {

    }

    override fun loadMore() {

    }

    // The countdown starts only when the presenter reports a successful send, not on the tap
    // itself.
    override fun sendSucess(t: String) {
        getCode()
    }
    override fun findSucess(t: String) {
        RxToast.info("设置成功")
        finish()
    }

    override fun initPresenter(): FindPassWordPresenter {
        return FindPassWordPresenter()
    }
    private var timer : CountDownTimer? = null
    override fun init(savedInstanceState: Bundle?) {
        tvBindPhone .text = "绑定手机号："+RxSPTool.getString(context,AppConstant.USERPHONE)

        tvGetCode.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                mPresenter.upDateSendCode()
            }

        })
        btnSavePassWord.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The checks run in order, and the first one that fails shows its toast and stops
                // the save.
                if (etNumber.text.toString()==""){
                    RxToast.info("验证码不能为空")
                    return
                }
                if (etFirstPassWord.text.toString()==""||etQueryPassWord.text.toString()==""){
                    RxToast.info("密码输入不能为空")
                    return
                }

                // Both entries must be exactly six characters long, and they must match each
                // other.
                if (etFirstPassWord.text.toString().length!=6){
                    RxToast.info("设置密码位数为六位")
                    return
                }
                if (etQueryPassWord.text.toString().length!=6){
                    RxToast.info("设置密码位数为六位")
                    return
                }
                if (etFirstPassWord.text.toString()!=etQueryPassWord.text.toString()){
                    RxToast.info("两次输入密码不一致")
                    return
                }
                // Only the MD5 hash of the trimmed password leaves the device, never the plain
                // text.
                mPresenter.findPassWord(etNumber.text.toString().trim(),RxTool.Md5(etFirstPassWord.text.toString().trim()))
            }

        })


    }
    private fun getCode() {
        // The button stays disabled while the countdown runs, so no repeat request can be sent.
        // onFinish enables it again.
        tvGetCode.isEnabled = false
        // The extra 100 ms makes the first tick read 60. For example, 60100 / 1000 gives 60 with
        // integer division, and the later ticks count down from there.
        timer = object : CountDownTimer(60100, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tvGetCode.text = String.format("重新发送(%d)", millisUntilFinished / 1000)
                tvGetCode.setTextColor(resources.getColor(R.color._6))
            }

            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.text = "获取验证码"
                tvGetCode.setTextColor(resources.getColor(R.color.possible_result_points))



            }
        }
        timer!!.start()

    }
    override fun getLayout(): Int {
        return R.layout.activity_find_password
    }

    override fun getTitleStr(): String {
        return "忘记密码"
    }

    // Cancelling here stops onTick and onFinish from touching views after the activity is gone.
    override fun onDestroy() {
        super.onDestroy()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun initEventAndData() {

    }
}
