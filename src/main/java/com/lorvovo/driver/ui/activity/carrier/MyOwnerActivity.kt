/*
 * Shows the carrier's shippers in a RecyclerView and lets each row open its plan, be deleted, or
 * have its start/stop state toggled. The list is loaded with findCarrierAddsShipper, and the
 * result arrives in findSuccess, which refills myData and calls notifyApter. A successful delete,
 * a successful update, or any ReFreOwnerBean event on the RxBus runs that same load again. The
 * list is never edited locally. Row handlers read myData by adapter position, so they rely on the
 * list and the adapter staying in step.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.MyOwnerBean
import com.lorvovo.driver.bean.ReFreOwnerBean
import com.lorvovo.driver.ui.adapter.MyOwnerApter
import com.lorvovo.driver.ui.presenter.MyOwnerPresenter
import com.lorvovo.driver.ui.view.MyOwnerView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_my_owner.*

class MyOwnerActivity : BaseActivity<MyOwnerView, MyOwnerPresenter>(), MyOwnerView {
    // Shared with the adapter by reference, so it is cleared and refilled in place rather than
    // replaced.
    private var myData = ArrayList<MyOwnerBean>()
    // Stays null until the first result arrives; notifyApter uses that to choose between one-time
    // setup and a plain refresh.
    private var mAdapter: MyOwnerApter? = null

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_owner
    }

    override fun getTitleStr(): String {
        return "我的货主"
    }

    override fun initPresenter(): MyOwnerPresenter {
        return MyOwnerPresenter();
    }

    override fun initEventAndData() {

    }

    override fun init(savedInstanceState: Bundle?) {
        right_iv.visibility = View.VISIBLE
        right_iv.setImageResource(R.mipmap.tianjia_icon_59)
        right_iv.setOnClickListener {
            RxActivityTool.skipActivity(context, AddOwnerActivity::class.java)
        }
        mPresenter.findCarrierAddsShipper()
        // Any ReFreOwnerBean delivered to this sticky subscription reloads the list; the event's
        // content is ignored.
        RxBus.getDefault().subscribeSticky(this, object : RxBus.Callback<ReFreOwnerBean>() {
            override fun onEvent(reFreOwnerBean: ReFreOwnerBean?) {
                mPresenter.findCarrierAddsShipper()
            }

        })
    }

    // Replaces the whole list with the result; an empty result leaves myData empty, so the empty
    // view set in notifyApter is shown.
    override fun findSuccess(t: List<MyOwnerBean>) {
        myData.clear()
        myData.addAll(t)
        notifyApter()
    }

    // The returned string is unused; the list is fetched again instead.
    override fun detelSuccess(t: String) {
        mPresenter.findCarrierAddsShipper()
    }

    // As with delete, the returned string is ignored and the list is reloaded.
    override fun updateSuccess(t: String) {
        mPresenter.findCarrierAddsShipper()
    }

    // Hides the loading indicator, then either wires up the RecyclerView and its click handlers
    // once or just redraws it.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = MyOwnerApter(R.layout.item_my_owner, myData)
            var manager = LinearLayoutManager(context);
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter!!.onItemChildClickListener =
                BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                    when (view.id) {
                        R.id.btnCheckPlan -> {
                            val bundle = Bundle()
                            // Sends both of the row's ids to CarrierPlanActivity under the keys
                            // "carrierId" and "carriersConsignorId".
                            bundle.putInt("carrierId", myData[i].carrierId)
                            bundle.putInt("carriersConsignorId", myData[i].carriersConsignorId)
                            RxActivityTool.skipActivity(
                                context,
                                CarrierPlanActivity::class.java,
                                bundle
                            )
                        }
                        R.id.btuDelete -> {
                            mPresenter.deleteCarrierAddsShipper(myData[i].carriersConsignorId)
                        }
                        R.id.btnStop -> {
                            // Toggles the state: 1 sends 2, and any other value, including 2,
                            // sends 1.
                            if (myData[i].startStopState == 1) {
                                mPresenter.updateCustCarriersConsignor(myData[i].carriersConsignorId, 2)
                            } else {
                                mPresenter.updateCustCarriersConsignor(myData[i].carriersConsignorId, 1)
                            }
                        }
                    }
                }
            mAdapter!!.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, i -> }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // Shown while myData is empty, including before any load has returned.
            mAdapter!!.setEmptyView(R.layout.empty_owner, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
