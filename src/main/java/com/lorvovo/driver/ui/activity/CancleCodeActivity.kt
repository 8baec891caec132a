/*
 * Runs the code-check step of closing the account. It shows the phone number saved under
 * AppConstant.USERPHONE and sends that number to the presenter to request a code. The submit
 * button only sends the typed code through userLogout while the agreement box is checked. The view
 * callback countDown starts a 60-second resend lock on the get-code button. findSucess reacts to
 * the result type, and onDestroy cancels any running timer.
 */
package com.lorvovo.driver.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.LogOutBean
import com.lorvovo.driver.ui.presenter.CancleCodePresenter
import com.lorvovo.driver.ui.view.CancleCodeView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_cancle.*

class CancleCodeActivity : BaseActivity<CancleCodeView, CancleCodePresenter>(),CancleCodeView {
    // This view callback only starts the resend countdown; it does not request a new code.
    override fun countDown() {
        getCode()
    }

    override fun findSucess(t: LogOutBean) {
        // Only type 3 (wrong code) and type 0 (account closed) are handled. Any other type leaves
        // the screen as it is.
        when(t.type){
            3->{
                RxToast.info("验证码错误，请重新输入")
            }
            0->{
                RxToast.info("注销成功")
                // The stored Authorization value is cleared before every activity is finished and
                // the app returns to LoginStartActivity.
                RxSPTool.putString(context, "Authorization", "")
                RxActivityTool.skipActivityAndFinishAll(context, LoginStartActivity::class.java!!)
            }
        }

    }

    override fun initPresenter(): CancleCodePresenter {
        return CancleCodePresenter()
    }
    // The timer is kept in a field so that onDestroy can cancel it. Otherwise its callbacks would
    // keep updating views after the screen is gone.
    private var timer: CountDownTimer? = null
    override fun getLayout(): Int {
        return R.layout.activity_cancle
    }

    override fun init(savedInstanceState: Bundle?) {
        tvCancleTitle.text = "您申请注销示例货运版账号"+RxSPTool.getString(context, AppConstant.USERPHONE)+"，注销账号需要验证您的身份，确认后会清空该账号的所有数据，并且账号无法恢复。"
        tvPhone.text=RxSPTool.getString(context, AppConstant.USERPHONE)
        tvGetCode.setOnClickListener {
            var mobile= RxSPTool.getString(context, AppConstant.USERPHONE)
            mPresenter.getVertify(mobile)
        }
        // The checkbox controls the submit button: it is enabled with white text only while the
        // box is checked.
        cbClick.setOnClickListener {
            if (cbClick.isChecked){
                btnAgreeCancle.setTextColor(Color.WHITE)
                btnAgreeCancle.isClickable=true
                btnAgreeCancle.isEnabled=true
            }
            else{
                btnAgreeCancle.setTextColor(Color.parseColor("#86A5FF"))
                btnAgreeCancle.isClickable=false
                btnAgreeCancle.isEnabled=false
            }
        }
        btnAgreeCancle.setOnClickListener {
            // isFastClick(2000) ignores a tap made within 2000 ms of the last one, so a double tap
            // does not submit the code twice.
            if (!RxTool.isFastClick(2000)) {
                // The emptiness check and the code sent both use the trimmed text.
                if (TextUtils.isEmpty(etCode.text.toString().trim())){
                    RxToast.info("请输入验证码")
                    return@setOnClickListener
                }
                val code = etCode.text.toString().trim()
                mPresenter.userLogout(code)

            }
        }
    }
    private fun getCode() {
        // The button stays disabled until onFinish turns it back on, so no new code can be
        // requested during the countdown.
        tvGetCode.isEnabled=false;
        // The total is 60 × 1000 + 100 = 60100 ms, with one tick per second. The extra 100 ms
        // makes the first tick show 60100 / 1000 = 60 instead of 59.
        timer = object : CountDownTimer(60 * 1000 + 100, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Integer division rounds down, so 59900 ms left is shown as 59.
                tvGetCode.text= String.format("重新发送(%d)", millisUntilFinished / 1000)
                tvGetCode.setTextColor(resources.getColor(R.color._6))

            }

            override fun onFinish() {
                tvGetCode.isEnabled = true
                tvGetCode.text ="获取验证码"
                tvGetCode.setTextColor(Color.parseColor("#A8A9AA"))

            }
        }
        timer!!.start()
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tick and finish callbacks and clears the field once the screen is destroyed.
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

}
