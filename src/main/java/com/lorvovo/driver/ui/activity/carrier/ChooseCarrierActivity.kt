/*
 * Offers two carrier set-up paths: one button opens CarrierAttesActivity and the other opens
 * AddCarrierActivity, and each replaces this screen through skipActivityAndFinish, so pressing
 * back there does not return here. The base class drives setup through initPresenter, getLayout
 * and init, and a plain BasePresenterImpl is enough because the screen loads no data.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_choose_carrier.*

class ChooseCarrierActivity: BaseActivity<BaseView, BasePresenterImpl<BaseView>>() {
    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }


    override fun getLayout(): Int {
        return R.layout.activity_choose_carrier
    }

    override fun getTitleStr(): String ="承运商"

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        btnEnterPrise.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, CarrierAttesActivity::class.java)
        }

        btnOwner.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, AddCarrierActivity::class.java)
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    // The back icon runs the base handling first, then closes the screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
