/*
 * Lists the user's own evaluations. init sends one request, the presenter answers through
 * findSucess, and notifyApter builds the list on its first call and only refreshes it after that.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ContentManageBean
import com.lorvovo.driver.ui.adapter.ContentManageApter
import com.lorvovo.driver.ui.presenter.ContentManagePresenter
import com.lorvovo.driver.ui.view.ContentManageView
import kotlinx.android.synthetic.main.activity_conten_manage.*

/**
 * 我的评价: the evaluations I have given, one row each (stars, labels, waybill and time).
 */
class ContenManageActivity : BaseActivity<ContentManageView, ContentManagePresenter>(), ContentManageView {
    private var mAdapter: ContentManageApter? = null
    // This list is given to the adapter once and afterwards only cleared and refilled, so the
    // adapter always sees the current rows.
    private var myData = ArrayList<ContentManageBean.RecordsBean>()

    override fun findSucess(contentManageBean: ContentManageBean) {
        myData.clear()
        // Each answer replaces the earlier rows, so calling evLuation again does not duplicate
        // them.
        myData.addAll(contentManageBean.records)
        notifyApter()
    }

    override fun getLayout() = R.layout.activity_conten_manage

    override fun initPresenter() = ContentManagePresenter()

    override fun getTitleStr() = "我的评价"

    override fun init(savedInstanceState: Bundle?) {
        // One request brings the whole list, which is why refreData and loadMore do nothing.
        mPresenter.evLuation()
    }

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }

    // Hides the loading indicator started for the request; when there are no records the empty
    // view is shown.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = ContentManageApter(R.layout.item_content_manage, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            // Fixed size is set because rows are only replaced as a whole and never change the
            // view's own size.
            rclView.setHasFixedSize(true)
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }
}
