/*
 * Lets the user create a six-digit payment password. The save button checks the two entries, then
 * passes an MD5 digest of the first one to SetPassWordPresenter.queryPassWord. On success,
 * setSucess shows a toast, posts a ReFrePassBean on the default RxBus so subscribers can react,
 * and closes the screen.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ReFrePassBean
import com.lorvovo.driver.ui.presenter.SetPassWordPresenter
import com.lorvovo.driver.ui.view.SetPassWordView
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_set_pass_word.*

class SetPassWordActivity : BaseActivity<SetPassWordView, SetPassWordPresenter>(), SetPassWordView {
    // Runs after the presenter reports success; the bus event is posted before finish.
    override fun setSucess(t: String) {
        RxToast.info("设置成功")
        RxBus.getDefault().post(ReFrePassBean())
        finish()
    }

    override fun initPresenter(): SetPassWordPresenter {
        return SetPassWordPresenter()
    }


    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSavPassWord.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Only the first field's length is checked; the equality check below then
                    // forces the confirmation to six characters as well.
                    if (etFirstPassWord.text.toString().length != 6) {
                        RxToast.info("设置密码位数为六位")
                        return
                    }
                    if (etFirstPassWord.text.toString() == "" || etQueryPassWord.text.toString() == "") {
                        RxToast.info("输入不能为空")
                        return
                    }
                    if (etFirstPassWord.text.toString() != etQueryPassWord.text.toString()) {
                        RxToast.info("两次输入密码不一致")
                        return
                    }
                    // The trimmed text is hashed, so only the digest, not the typed digits, is
                    // passed to the presenter.
                    mPresenter.queryPassWord(RxTool.Md5(etFirstPassWord.text.toString().trim()))
                }

            }
        )
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_set_pass_word
    }

    override fun getTitleStr(): String {
        return "设置支付密码"
    }

}
