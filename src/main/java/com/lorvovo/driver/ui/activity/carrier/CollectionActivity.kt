/*
 * Shows the current freight collection payee as a list of at most one row, loaded by
 * CollectionPresenter, and lets the user add, edit or delete it. The presenter answers through
 * findSucess and updateSuccess. A successful delete and every ReFreCollectionBean event each
 * trigger another findPayFreightForwarder call, so the list is rebuilt from the latest result.
 * myData is the same list the adapter holds, so it is cleared and refilled in place and the
 * adapter is notified rather than replaced.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CollectionBean
import com.lorvovo.driver.bean.ReFreCollectionBean
import com.lorvovo.driver.ui.adapter.CollectionApter
import com.lorvovo.driver.ui.presenter.CollectionPresenter
import com.lorvovo.driver.ui.view.CollectionView
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_collection.*

class CollectionActivity : BaseActivity<CollectionView, CollectionPresenter>(), CollectionView {
    // After a delete succeeds, the payee is fetched again so the list drops the removed row.
    override fun updateSuccess(t: String) {
        RxToast.info("删除成功")
        mPresenter.findPayFreightForwarder()
    }

    // A freightForwarderId of 0 means there is no payee: the list is emptied and the empty view
    // shows. Any other id replaces the previous entry with this single bean. The add icon is
    // hidden while a payee exists and shown when none does, so only one can be added from here.
    override fun findSucess(t: CollectionBean) {
            if (t.freightForwarderId == 0) {
                myData.clear()
                notifyAdapter()
            } else {
                myData.clear()
                myData.add(t)
                notifyAdapter()
            }
            if (myData.size > 0) {
                right_iv.visibility = View.GONE
            } else {
                right_iv.visibility = View.VISIBLE
            }
    }

    override fun initPresenter(): CollectionPresenter=CollectionPresenter()


    override fun getLayout(): Int=R.layout.activity_collection

    override fun getTitleStr(): String="运费代收人"

    override fun initEventAndData() {
    }

    override fun init(savedInstanceState: Bundle?) {
        right_iv.visibility= View.VISIBLE
        right_iv.setImageResource(R.mipmap.tianjia_icon_59)
        right_iv.setOnClickListener {
            RxActivityTool.skipActivity(context, AddCollectionActivity::class.java)
        }
        // This is the initial load; the sticky subscription below can also fire at once if a
        // ReFreCollectionBean was posted sticky earlier, which causes a second fetch.
        mPresenter.findPayFreightForwarder()
        //监听更新
        RxBus.getDefault().subscribeSticky(this,object :RxBus.Callback<ReFreCollectionBean>(){
            override fun onEvent(t: ReFreCollectionBean?) {
                mPresenter.findPayFreightForwarder()
            }
        })
    }

    override fun loadMore() {
    }


    override fun refreData() {
    }

    private var mAdapter: CollectionApter? = null
    private var myData: ArrayList<CollectionBean> = arrayListOf()

    // The first result builds the adapter over myData and wires the RecyclerView; later calls only
    // notify, because the adapter already reads myData.
    private fun notifyAdapter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CollectionApter(R.layout.item_collection, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)
            mAdapter?.setOnItemClickListener { adapter, view, position -> }
            mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                    when (view.id) {
                        R.id.btnDet -> {
                            // Delete sends the id of the tapped row, and the outcome arrives in
                            // updateSuccess.
                            mPresenter.deletePayFreightForwarder(myData[i].freightForwarderId)
                        }
                        R.id.btnUpdate -> {
                            RxActivityTool.skipActivity(context, AddCollectionActivity::class.java)
                        }
                    }
                }
            })
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
