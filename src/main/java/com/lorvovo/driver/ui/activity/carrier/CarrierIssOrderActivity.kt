/*
 * Lists the dispatch plans for one carrier and opens a plan's detail screen when a row's btnGet
 * button is tapped. init reads carrierId and ripeTranIds from the intent and asks the presenter
 * for plans. The presenter answers through findPlanSucess, which refills myData and calls
 * notifyApter to draw the list. The detail screen receives the tapped row's orderPlanId and
 * planSerialNum together with ripeTranIds, which this screen passes through unchanged.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.PlanBean
import com.lorvovo.driver.ui.adapter.CarrierIssOrderApter
import com.lorvovo.driver.ui.presenter.CarrierIssOrderPresenter
import com.lorvovo.driver.ui.view.CarrierIssOrderView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_carrier_iss_order.*

class CarrierIssOrderActivity : BaseActivity<CarrierIssOrderView, CarrierIssOrderPresenter>(), CarrierIssOrderView {
    override fun findPlanSucess(t: PlanBean) {

        // The list is cleared and refilled in place, so the adapter, which holds this same myData
        // object, sees the new records. Each result replaces the previous rows instead of adding
        // to them.
        myData.clear()
        myData.addAll(t.records)
        notifyApter()

    }

    override fun initPresenter(): CarrierIssOrderPresenter {
        return CarrierIssOrderPresenter()
    }

    var ripeTranIds = ""
    override fun init(savedInstanceState: Bundle?) {
        // The !! throws if the starting intent has no ripeTranIds extra. A missing carrierId is
        // sent to the presenter as 0.
        ripeTranIds = intent.getStringExtra("ripeTranIds")!!
        mPresenter.findIdCcar(intent.getIntExtra("carrierId", 0))

    }

    override fun getLayout(): Int {
        return R.layout.activity_carrier_iss_order
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun getTitleStr(): String {
        return "司机派单"
    }

    override fun initEventAndData() {
    }

    private var mAdapter: CarrierIssOrderApter? = null
    private var myData = arrayListOf<PlanBean.RecordsBean>()
    // The first call builds the adapter, layout manager and listeners. Every later call only
    // refreshes the rows, so the listeners are attached once.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarrierIssOrderApter(R.layout.item_driver_get, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            mAdapter?.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                    if (view.id == R.id.btnGet) {
                        val bundle = Bundle()
                        // The bundle carries strings, so the numeric orderPlanId is converted to
                        // text here.
                        bundle.putString("orderPlanId", myData[i].orderPlanId.toString()+"")
                        bundle.putString("planSerialNum", myData[i].planSerialNum)
                        bundle.putString("ripeTranIds", ripeTranIds)
                        RxActivityTool.skipActivity(context, CarrierIssOrderDetaisActivity::class.java, bundle)
                    }
                }
            })
            mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {

                }
            })

            rclView.setHasFixedSize(true)
            rclView.setNestedScrollingEnabled(false)
            // The layout_empty view is shown whenever myData has no rows.
            mAdapter?.setEmptyView(R.layout.layout_empty, rclView)

        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
