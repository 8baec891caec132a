/*
 * Shows the list of withdrawals in progress, loaded once when the activity starts. init asks the
 * presenter for the data, and findSucess replaces the whole list with the reply. notifyApter
 * builds the adapter on the first reply and only notifies it afterwards. Refresh and load-more are
 * empty, so there is no paging.
 */
package com.lorvovo.driver.ui.activity.wallet

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.WithDrawIngBean
import com.lorvovo.driver.ui.adapter.WithDrawIngApter
import com.lorvovo.driver.ui.presenter.WithDrawIngPresenter
import com.lorvovo.driver.ui.view.WithDrawIngView
import kotlinx.android.synthetic.main.activity_with_draw_ing.*

class WithDrawIngActivity : BaseActivity<WithDrawIngView, WithDrawIngPresenter>(),
    WithDrawIngView {
    // Both hooks are empty, so calling them sends no request.
    override fun refreData() {}
    override fun loadMore() {}
    // Each reply replaces all rows, since only one page is ever requested.
    override fun findSucess(t: List<WithDrawIngBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    // Shared by reference with the adapter, so it is changed in place before notifyApter runs.
    private val myData: ArrayList<WithDrawIngBean> = arrayListOf()
    private var mAdapter: WithDrawIngApter? = null

    override fun initPresenter(): WithDrawIngPresenter {
        return WithDrawIngPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter.queryPayDetails()
    }

    override fun initEventAndData() {
    }

    // The first call creates the adapter and sets up the RecyclerView with an empty-state view;
    // later calls only notify the existing adapter.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = WithDrawIngApter(R.layout.item_withdraw_ing, myData)
            val layoutManager = LinearLayoutManager(context)
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            }
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
            }

            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }


    override fun getLayout(): Int {
        return R.layout.activity_with_draw_ing
    }

    override fun getTitleStr(): String {
        return "提现中"
    }
}
