/*
 * Lists waybill records awaiting freight payment, loaded ten at a time through
 * PayMoneyPresenter.getFindOrder. init fetches page 1, refreData resets to page 1, and loadMore
 * advances the page. Each result arrives in findSucess, which replaces or extends myData and then
 * calls notifyApter to build or refresh the RecyclerView.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.adapter.PayMoneyApter
import com.lorvovo.driver.ui.presenter.PayMoneyPresenter
import com.lorvovo.driver.ui.view.PayMoneyView
import kotlinx.android.synthetic.main.activity_pay_money.*

class PayMoneyActivity : BaseActivity<PayMoneyView, PayMoneyPresenter>(), PayMoneyView {


    // Page 1 means a first load or a refresh, so the old rows are dropped; any later page is
    // appended. For example, after a refresh and two loadMore calls, the list holds pages 1 to 3
    // in order.
    override fun findSucess(t: WayBillBean) {
        if (page == 1) {
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): PayMoneyPresenter {
        return PayMoneyPresenter()
    }


    override fun loadMore() {
        page++
        mPresenter.getFindOrder(page, 10)
    }

    override fun refreData() {
        page = 1
        mPresenter.getFindOrder(page, 10)
    }

    override fun initEventAndData() {

    }

    var page = 1
    // The adapter is built on this same list instance, so the list must be changed in place with
    // clear and addAll, never reassigned.
    private var myData = arrayListOf<WayBillBean.RecordsBean>()
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getFindOrder(page, 10)
    }

    private var mAdapter: PayMoneyApter?=null;
    // On the first result it creates the adapter, layout manager and empty view; every later call
    // only tells the existing adapter to redraw. The loading indicator is hidden on every call.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = PayMoneyApter(R.layout.item_pay_money, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                }

            })
            mAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                }

            })
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false;
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_pay_money
    }

    override fun getTitleStr(): String {
        return "待到账运费"
    }

}
