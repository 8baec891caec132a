/*
 * Shows the payment-password settings menu, titled with the set-payment-password text. In init,
 * each of its two rows opens another screen through RxActivityTool: one goes to
 * UpdatePassWordActivity to change the password, the other to FindPasswordActivity to recover it.
 * The paging and data hooks that BaseActivity requires are left empty. The MainActivityPresenter
 * it creates is never called here.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.ui.presenter.MainActivityPresenter
import com.lorvovo.driver.ui.view.MainView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_password.*

class PasswordActivity : BaseActivity<MainView, MainActivityPresenter>() {
    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun initPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        rlUpDatePassWord.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    RxActivityTool.skipActivity(context, UpdatePassWordActivity::class.java)
                }
            }
        )

        rlFindPassWord.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    RxActivityTool.skipActivity(context, FindPasswordActivity::class.java)
                }
            }
        )
    }

    // Runs the base back handling first, then closes this screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_password
    }

    override fun getTitleStr(): String {
        return "设置支付密码"
    }

}
