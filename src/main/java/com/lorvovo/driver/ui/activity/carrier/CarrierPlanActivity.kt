/*
 * Shows a carrier's plans in a paged list, filtered by a three-label status selector. Requests go
 * through the presenter's findIdCcar with the current tag and page, a page size of 10, and the two
 * ids taken from the intent. Responses arrive in findPlanSucess, which fills myData and calls
 * notifyApter to build or refresh the list. The fields tag, page and myData are shared by every
 * refresh path, and each reload path sets page back to 1 before it asks for data.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.PlanBean
import com.lorvovo.driver.bean.ReFreCarrierPlanBean
import com.lorvovo.driver.ui.adapter.CarrierPlanApter
import com.vondear.rxtool.RxActivityTool
import com.pelterio.cfts.ui.presenter.CarrierPlanPresenter
import com.pelterio.cfts.ui.view.CarrierPlanView
import kotlinx.android.synthetic.main.activity_carrier_plan.*

/**
 * 承运商--我的计划
 */
class CarrierPlanActivity : BaseActivity<CarrierPlanView, CarrierPlanPresenter>(), CarrierPlanView {

    override fun initPresenter(): CarrierPlanPresenter = CarrierPlanPresenter()

    // Read from the intent extras in init, with 0 when an extra is missing, and passed unchanged
    // on every findIdCcar call.
    var carrierId: Int =0
    var carriersConsignorId : Int =0

    // Resetting page to 1 makes findPlanSucess replace the list instead of appending to it.
    override fun refreData() {
        page = 1
        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
    }


    override fun getLayout(): Int = R.layout.activity_carrier_plan

    override fun getTitleStr(): String  = "查看计划"

    override fun initEventAndData() {

    }
    private var mAdapter : CarrierPlanApter?  = null
    // Starts at 1 and only loadMore raises it, so page 1 means the response starts a fresh list.
    var page : Int =1
    // The status filter sent with each request; the label listener sets it to 5, 6 or 7 for label
    // positions 0, 1 and 2.
    var tag : Int = 5

    // Reloads the first page of the current status filter after the presenter reports success.
    override fun conSuccess(t: String) {
        page=1
        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
    }

    // The same list instance is kept and only cleared or appended to, because the adapter holds
    // this reference and notifyDataSetChanged relies on it.
    private  var myData : ArrayList<PlanBean.RecordsBean> = ArrayList()

    override fun init(savedInstanceState: Bundle?) {
        carrierId  = intent.getIntExtra("carrierId",0)
        carriersConsignorId = intent.getIntExtra("carriersConsignorId",0)
        // The first request runs with tag 5 and page 1 before the labels are set up.
        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
        var list : ArrayList<String> = ArrayList()
        list.add("待接受")
        list.add("执行中")
        list.add("已关闭")
        labels.setLabels(list)
        // Only selection events are handled, so deselecting a label sends no request; each
        // position sets its tag and restarts at page 1.
        labels.setOnLabelSelectChangeListener { label, data, isSelect, position ->
            if (isSelect) {
                when (position) {
                    0 -> {
                        tag = 5
                        page = 1
                        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
                    }
                    1 -> {
                        tag = 6
                        page = 1
                        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
                    }
                    2 -> {
                        tag = 7
                        page = 1
                        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
                    }
                }
            }
        }

        // The event payload is ignored; any ReFreCarrierPlanBean event reloads page 1 of the
        // current filter.
        RxBus.getDefault()!!.subscribe(this,object : RxBus.Callback<ReFreCarrierPlanBean>() {
            override fun onEvent(t: ReFreCarrierPlanBean?) {
                page=1
                mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)
            }
        })
    }

    // For example, after page 1 has loaded this asks for page 2, and findPlanSucess appends those
    // records.
    override fun loadMore() {
        page++
        mPresenter.findIdCcar(tag,page,10,carrierId,carriersConsignorId)

    }

    override fun findPlanSucess(t: PlanBean) {
        if(page == 1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    // The adapter and click listeners are built on the first response only, and later responses
    // just notify the adapter.
    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarrierPlanApter(R.layout.item_carrier_plan, myData)
            val manager = LinearLayoutManager(context)
            rclView.layoutManager = manager
            rclView.adapter = mAdapter
            // Child clicks look up myData[position]; tvGiveUp and tvReturn call
            // consignorTakeBackPlan with 2 and 3 respectively.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tvCheckDetails -> {
                        val  bundle = Bundle()
                        bundle.putInt("orderPlanId",myData[position].orderPlanId)
                        bundle.putInt("carrierId",carrierId)
                        RxActivityTool.skipActivity(context,CarrierWayBillActivity::class.java,bundle)

                    }
                    R.id.tvGiveUp -> {
                        mPresenter.consignorTakeBackPlan(myData[position].orderPlanId,2)
                    }


                    // Sends the row's own carrierId rather than the activity's, sends orderPlanId
                    // as a string, and closes this screen.
                    R.id.tvPutPlan -> {
                        val  bundle = Bundle()
                        bundle.putString("planNum",myData[position].orderPlanId.toString())
                        bundle.putString("planSerNum",myData[position].planSerialNum)
                        bundle.putInt("carrierId",myData[position].carrierId)
                        bundle.putString("meteringCompany",myData[position].meteringCompany)
                        RxActivityTool.skipActivityAndFinish(context,IssueOrderActivity::class.java,bundle)

                    }

                    R.id.tvReturn -> {
                        mPresenter.consignorTakeBackPlan(myData[position].orderPlanId,3)
                    }
                    R.id.tvShowDetails -> {
                        val  bundle = Bundle()
                        bundle.putInt("orderPlanId",myData[position].orderPlanId)
                        bundle.putInt("carrierId",carrierId)
                        RxActivityTool.skipActivity(context,CarrierWayBillActivity::class.java,bundle)

                    }

                }
            }

            // A whole-row click also passes the current tag, so the details screen gets the active
            // status filter.
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                val  bundle = Bundle()
                bundle.putString("planSerialNum",myData[position].planSerialNum)
                bundle.putInt("orderPlanId",myData[position].orderPlanId)
                bundle.putInt("carrierId",carrierId)
                bundle.putInt("tag",tag)
                RxActivityTool.skipActivity(context,CarrierPlanDetailsActivity::class.java,bundle)
            }
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The layout_empty view is shown while myData has no records.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
