/*
 * Shows a paged list of paid-freight waybills. init requests page 1, refreData resets to page 1,
 * and loadMore advances the page; each request asks getAllFindOrder for 10 records. findSucess
 * replaces the list on page 1 and appends on later pages. notifyApter then builds the adapter on
 * first use and afterwards only signals a data change.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.WayBillBean
import com.lorvovo.driver.ui.adapter.AllPayMoneyApter
import com.lorvovo.driver.ui.presenter.PayMoneyPresenter
import com.lorvovo.driver.ui.view.PayMoneyView
import kotlinx.android.synthetic.main.activity_pay_money.*

import java.util.ArrayList

class AllPayMoneyActivity : BaseActivity<PayMoneyView, PayMoneyPresenter>(), PayMoneyView {
    override fun getLayout(): Int {
        return R.layout.activity_pay_money
    }

    override fun getTitleStr(): String {
        return "已支付运费"
    }

    /**
     * Clearing only on page 1 makes refresh replace the list. For example, page 3 appends its 10
     * rows to the 20 already shown, giving 30.
     */
    override fun findSucess(t: WayBillBean) {
        if (page==1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): PayMoneyPresenter {
        return PayMoneyPresenter()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
        page=1
        mPresenter.getAllFindOrder(page,10)
    }

    override fun loadMore() {
        // The page is incremented before the request and is not rolled back.
        page++
        mPresenter.getAllFindOrder(page,10)
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.getAllFindOrder(page,10)
    }

    var page = 1
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned, or
     * notifyDataSetChanged would show stale rows.
     */
    private var myData: ArrayList<WayBillBean.RecordsBean> = arrayListOf()
    private var mAdapter: AllPayMoneyApter? = null

    /**
     * Hides the loading indicator on every result. The first call creates the adapter, the
     * vertical layout manager and the empty view.
     */
    fun notifyApter(){
        hideLoading()
        if (null == mAdapter) {
            mAdapter = AllPayMoneyApter(R.layout.item_allpay_money, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView!!.layoutManager = layoutManager
            rclView!!.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->

            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }

            rclView.setHasFixedSize(true)
            rclView!!.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
