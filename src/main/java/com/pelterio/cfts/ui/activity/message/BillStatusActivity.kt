package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.bean.ReFreMessageBean
import com.lorvovo.driver.ui.adapter.BillStatusApter
import com.lorvovo.driver.ui.presenter.BillStatusPresenter
import com.lorvovo.driver.ui.view.BillStatusView
import kotlinx.android.synthetic.main.activity_bill_status.*

class BillStatusActivity : BaseActivity<BillStatusView, BillStatusPresenter>(), BillStatusView {
    var page = 1
    private var mAdapter: BillStatusApter? = null
    private var myData = ArrayList<MessageBean.RecordsBean>()

    // Page 1 replaces the list and later pages append, so the list holds pages 1 through page in
    // order.
    override fun findSucess(t: MessageBean) {
        if (page == 1) {
            myData.clear()
        }
        myData!!.addAll(t.records)
        notifyApter()

    }

    // After marking everything read, reload from page 1 and post ReFreMessageBean so subscribers
    // elsewhere can update their unread counts.
    override fun readSucess(t: String) {
        refreData()
        RxBus.getDefault().post(ReFreMessageBean())
    }

    override fun initPresenter(): BillStatusPresenter {
        return BillStatusPresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_status
    }

    override fun initEventAndData() {

    }

    // The page number moves forward before the request, with 10 per page, so the third call asks
    // for page 3.
    override fun loadMore() {
        page++
        mPresenter.planDetails(10, page)
    }

    override fun getTitleStr(): String? {
        return "交易提醒"
    }

    override fun refreData() {
        page = 1
        mPresenter.planDetails(10, page)
    }

    override fun init(savedInstanceState: Bundle?) {
        refreData()
        right_tv.visibility = View.VISIBLE
        right_tv.text = "全部标记为已读"
        right_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mPresenter.dealMessageDetail()
            }
        })

    }

    // The first result builds the adapter, layout manager and empty view once. Later results only
    // notify the adapter.
    fun notifyApter() {
        // The loading indicator is hidden on every result, including an empty page.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BillStatusApter(
                R.layout.item_bill_status_,
                myData
            )
            val linearLayoutManager = LinearLayoutManager(context)
            rclView!!.layoutManager = linearLayoutManager
            rclView!!.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, vie, positiono ->
            }
            rclView!!.setHasFixedSize(true)
            rclView!!.isNestedScrollingEnabled = false
            // An empty first page shows layout_empty instead of a blank list.
            mAdapter!!.setEmptyView(
                R.layout.layout_empty,
                rclView
            )

        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
