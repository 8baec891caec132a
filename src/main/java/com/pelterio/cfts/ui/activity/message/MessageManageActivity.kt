package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.MessageManageBean
import com.lorvovo.driver.ui.presenter.MessageManagePresenter
import com.lorvovo.driver.ui.view.MessageManageView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_message_manage.*

class MessageManageActivity : BaseActivity<MessageManageView, MessageManagePresenter>(),
    MessageManageView {
    // Each badge is shown only when its count is above zero, so zero or a negative count hides it.
    // The text is still set either way.
    override fun findSucess(t: MessageManageBean) {
        if (t.moneyStatus > 0) {
            tvMoneyManage.visibility = View.VISIBLE
        } else {
            tvMoneyManage.visibility = View.GONE
        }
        if (t.sytemStatus > 0) {
            tvManageNum.visibility = View.VISIBLE
        } else {
            tvManageNum.visibility = View.GONE
        }

        if (t.orderStatus > 0) {
            tvBillWay.visibility = View.VISIBLE
        } else {
            tvBillWay.visibility = View.GONE
        }
        tvManageNum.text = t.sytemStatus.toString()
        tvMoneyManage.text = t.moneyStatus.toString()
        tvBillWay.text = t.orderStatus.toString()
    }

    override fun loadMore() {
    }

    override fun refreData() {

    }

    override fun initPresenter(): MessageManagePresenter {
        return MessageManagePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_message_manage
    }

    override fun initEventAndData() {

    }

    override fun getTitleStr(): String? {
        return "消息管理"
    }

    // The counts are fetched once here. refreData is empty, so they reload only when this screen
    // is opened again.
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findMessage()
        // Each row opens its list and finishes this screen, so the badges are not left on a stale
        // screen.
        rlTradeAlert.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, BillStatusActivity::class.java)

        }
        rlSystemNotice.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, SystemNoticeActivity::class.java)
        }
        rlBillStatus.setOnClickListener {
            RxActivityTool.skipActivityAndFinish(context, TradeAlertActivity::class.java)

        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
