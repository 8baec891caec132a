/*
 * Runs the first step of closing the account. The button calls userLogout with no arguments.
 * findSucess then opens CancleCodeActivity for result type 0, or CancleFailActivity with the
 * reason list for type 1, and closes this screen in both cases. Any other type leaves the user on
 * this screen.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.LogOutBean
import com.lorvovo.driver.ui.presenter.CancleUserPresenter
import com.lorvovo.driver.ui.view.CanclUserView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_cancle_user.*

class CancleUserActivity : BaseActivity<CanclUserView, CancleUserPresenter>(), CanclUserView {
    override fun findSucess(t: LogOutBean) {
        // Type 0 means the account may be closed, so the flow goes on to the code check.
        if (t.type==0){
            RxActivityTool.skipActivityAndFinish(context, CancleCodeActivity::class.java!!)
        }
        else if (t.type==1){
            val bundle = Bundle()
            // The key must be "content" because CancleFailActivity reads its list under that key.
            bundle.putStringArrayList("content", t.info)
            RxActivityTool.skipActivityAndFinish(context, CancleFailActivity::class.java, bundle)
        }

    }

    override fun initPresenter(): CancleUserPresenter {
       return CancleUserPresenter()
    }


    override fun getLayout(): Int {
        return R.layout.activity_cancle_user
    }

    override fun init(savedInstanceState: Bundle?) {
        tvImport.setOnClickListener {
            RxActivityTool.skipActivity(context,ImporTantActivity::class.java)
        }
        // The button sends no data; the presenter decides the result.
        btnUserLogOut.setOnClickListener {
            mPresenter.userLogout()

        }
    }

    override fun getTitleStr(): String {
        return "注销账号"
    }

    override fun initEventAndData() {
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

}
