/*
 * Changes an existing payment password. The save button validates the old, new and confirmation
 * fields. It then hands MD5 digests of the new and old passwords, in that order, to
 * UpdatePassWordPresenter.upDatePassWord. upDateSucess shows a toast and closes the screen.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.ui.presenter.UpdatePassWordPresenter
import com.lorvovo.driver.ui.view.UpdatePassWordView
import com.vondear.rxtool.RxTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_update_pass_word.*

class UpdatePassWordActivity : BaseActivity<UpdatePassWordView, UpdatePassWordPresenter>(), UpdatePassWordView {
    override fun upDateSucess() {
        RxToast.info("修改成功")
        finish()
    }

    override fun initPresenter(): UpdatePassWordPresenter {
        return UpdatePassWordPresenter()
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        btnSavPassWord.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {

                    // Checks run in this order: any empty field, then the length of the new and
                    // confirmation entries, then equality. An empty field is therefore reported
                    // before a wrong length.
                    if (etLastPassWord.text.toString() == "" || etFirstPassWord.text.toString() == "" || etQueryPassWord.text.toString() == "") {
                        RxToast.info("输入内容不能为空")
                        return
                    }

                    if (etFirstPassWord.text.toString().length != 6) {
                        RxToast.info("设置密码位数为六位")
                        return
                    }

                    if (etQueryPassWord.text.toString().length != 6) {
                        RxToast.info("设置密码位数为六位")
                        return
                    }

                    if (etFirstPassWord.text.toString() != etQueryPassWord.text.toString()) {
                        RxToast.info("两次密码输入不一致")
                        return
                    }

                    // Argument order matters: the new password's digest comes first and the old
                    // one second. Both are trimmed before hashing, so surrounding spaces do not
                    // change the digest.
                    mPresenter.upDatePassWord(RxTool.Md5(etFirstPassWord.text.toString().trim()), RxTool.Md5(etLastPassWord.text.toString().trim()))
                }

            }
        )
    }

    override fun getLayout(): Int {
        return R.layout.activity_update_pass_word
    }

    override fun getTitleStr(): String {
        return "修改支付密码"
    }

}
