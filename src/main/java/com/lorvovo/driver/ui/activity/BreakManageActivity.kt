/*
 * Shows a paged list of records loaded through BreakManagePresenter, asking for 100 records per
 * page. init asks for page 1, refreData resets to page 1, and loadMore moves to the next page; all
 * three make the same presenter call. The presenter's result comes back through findSucess, which
 * updates myData and then calls notifyApter to draw it. myData is the list the adapter was built
 * with, so updating it and notifying the adapter is enough to refresh the screen.
 */
package com.lorvovo.driver.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.BreankManageBean
import com.lorvovo.driver.ui.adapter.BreakManageApter
import com.lorvovo.driver.ui.presenter.BreakManagePresenter
import com.lorvovo.driver.ui.view.BreakManageView
import kotlinx.android.synthetic.main.activity_break_manage.*

class BreakManageActivity : BaseActivity<BreakManageView, BreakManagePresenter>(), BreakManageView {
    override fun initEventAndData() {
    }

    override fun initPresenter(): BreakManagePresenter {
        return BreakManagePresenter()
    }
    private var mAdapter: BreakManageApter? = null
    // The adapter holds this exact list, so it must be changed in place and never reassigned, or
    // the adapter would keep showing the old list.
    private val myData = ArrayList<BreankManageBean.RecordsBean>()

    // Current page number. The value 1 means a fresh load that replaces the list.
    var page = 1
    override fun getLayout(): Int {
        return R.layout.activity_break_manage

    }
    override fun init(savedInstanceState: Bundle?) {
        mPresenter.findOrderBreak(100,page)

    }

    override fun getTitleStr(): String {
        return "违约管理"
    }

    override fun findSucess(t: BreankManageBean) {
        // On page 1 the list is replaced; on later pages records are appended. For example, after
        // refreData and then one loadMore, the list holds page 1's records followed by page 2's
        // records.
        if (page == 1) {
           myData.clear()
        }
        t.records.let { myData.addAll(it) }

        notifyApter()
    }


    // The first call creates the adapter and wires it to rclView. Later calls only notify the
    // adapter of changes. Both paths hide the loading indicator first.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = BreakManageApter(R.layout.item_break_mamage, myData)
            val layoutManager = LinearLayoutManager(context)
            //这里用线性显示 类似于listview
            rclView.layoutManager = layoutManager
            rclView.adapter = mAdapter
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                }

            }
            mAdapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // While myData is empty, the adapter shows layout_empty in place of rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)

        } else {
            mAdapter?.notifyDataSetChanged()
        }


    }

    override fun refreData() {
        page = 1
        mPresenter.findOrderBreak(100,page)
    }

    override fun loadMore() {
        page += 1
        mPresenter.findOrderBreak(100,page)
    }

}
