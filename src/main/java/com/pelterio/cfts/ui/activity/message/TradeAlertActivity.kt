/*
 * Shows a paged list of trade-alert messages, requested ten per page through TradeAlertPresenter.
 * findSucess replaces myData when page is 1 and appends to it otherwise, then notifyApter builds
 * the adapter on the first call and only refreshes it after that. Reading all messages, a refresh,
 * and any ReFreMessageBean event on the RxBus all reset page to 1 and reload. Tapping an item's
 * detail button marks that message through the presenter and then opens a screen chosen by its
 * optType.
 */
package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CheckOutFragmentBean
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.bean.ReFreMessageBean
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.MyWayBillDetailsActivity
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.adapter.TradeMessageApter
import com.lorvovo.driver.ui.presenter.TradeAlertPresenter
import com.lorvovo.driver.ui.view.TradeAlertView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_trade_alert.*

class TradeAlertActivity : BaseActivity<TradeAlertView, TradeAlertPresenter>(), TradeAlertView {
    // Called after messages are marked read. It reloads from the first page and posts
    // ReFreMessageBean, and this activity's own subscription in init also receives that event.
    override fun readSuccess(t: String) {
        page=1
        mPresenter.planDetails(10,page)
        RxBus.getDefault().post(ReFreMessageBean())
    }

    private var mAdapter: TradeMessageApter? = null
    // The page check decides replace or append. For example, page 1 with 10 records leaves 10
    // rows, and a following page 2 with 10 records leaves 20.
    override fun findSucess(t: MessageBean) {
        if (page==1){
            myData.clear()
        }
        myData.addAll(t.records)
        notifyApter()
    }

    override fun initPresenter(): TradeAlertPresenter {
      return TradeAlertPresenter()
    }

    // page is incremented before the request, so the reply's page is greater than 1 and findSucess
    // appends it rather than clearing.
    override fun loadMore() {
       page++
       mPresenter.planDetails(10,page)
    }

    override fun refreData() {
        page=1
        mPresenter.planDetails(10,page)
    }

    override fun getLayout(): Int {
      return R.layout.activity_trade_alert
    }

    override fun initEventAndData() {

    }
    // page is shared by loadMore, refreData, readSuccess and the RxBus callback. Its value when a
    // reply arrives decides whether findSucess clears the list.
    var page=1
    // The adapter is built over this same list object, so it must only be changed in place with
    // clear and addAll. If it were reassigned, the adapter would keep showing the old list.
    private var myData = ArrayList<MessageBean.RecordsBean>()

    override fun init(savedInstanceState: Bundle?) {
        right_tv.visibility=View.VISIBLE
        right_tv.text="全部标记未已读"
        right_tv.setOnClickListener {
            mPresenter.dealMessageHistoryDetailDriver(1)
        }
        // The first page is loaded here. The subscription below is tied to context and reloads
        // page 1 whenever a ReFreMessageBean is posted.
        mPresenter.planDetails(10,page)
        RxBus.getDefault().subscribe(context,object : RxBus.Callback<ReFreMessageBean>() {
            override fun onEvent(t: ReFreMessageBean?) {
                page=1
                mPresenter.planDetails(10,page)
            }
        })
    }

    override fun getTitleStr(): String {
       return "运单状态通知"
    }

    // Loading is hidden on every result. The layout manager, the adapter, the click listeners and
    // the empty view are set only once, while mAdapter is null; later calls just redraw the shared
    // list.
    fun notifyApter(){
        hideLoading()
        if (mAdapter==null){
            mAdapter= TradeMessageApter(R.layout.item_message_tradealert, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.setLayoutManager(linearLayoutManager)
            rclView.setAdapter(mAdapter)

            mAdapter!!.setOnItemChildClickListener { adapter, view, i ->
                when(view.id) {
                    R.id.btnGoDetail -> {
                        // The message is marked through the presenter before any navigation,
                        // whatever its optType is.
                        mPresenter.dealMessageDetailDriver(myData[i].pushMessageHistoryId)
                        // Types 1 and 2 open their screen and finish this one. Types 3 and 6 pass
                        // the same five waybill values to ScanPlanActivity. Type 7 asks for the
                        // "waitTake" tab and finishes. Type 9 opens waybill details with "num".
                        // Any other value only marks the message.
                        when(myData[i].optType){
                            1 -> {
                                RxActivityTool.skipActivityAndFinish(context, DirverAttesTation::class.java)
                            }
                            //车辆
                            2 -> {
                                RxActivityTool.skipActivityAndFinish(context, CarAttesTaion::class.java)
                            }
                            3 -> {
                                val bundle =  Bundle()
                                bundle.putString("planNum",myData[i].requestParam.planSerialNum)
                                bundle.putInt("way",myData[i].requestParam.waybillSrc)
                                bundle.putString("status",myData[i].requestParam.status)
                                bundle.putString("waybill",myData[i].requestParam.waybillNum)
                                bundle.putString("waybillId",myData[i].requestParam.waybillId)
                                RxActivityTool.skipActivity(context, ScanPlanActivity::class.java,bundle)
                            }
                            6->{
                                val bundle =  Bundle()
                                bundle.putString("planNum",myData[i].requestParam.planSerialNum)
                                bundle.putInt("way",myData[i].requestParam.waybillSrc)
                                bundle.putString("status",myData[i].requestParam.status)
                                bundle.putString("waybill",myData[i].requestParam.waybillNum)
                                bundle.putString("waybillId",myData[i].requestParam.waybillId)
                                RxActivityTool.skipActivity(context, ScanPlanActivity::class.java,bundle)
                            }
                            //待接单
                            7-> {
                                RxBus.getDefault().post(CheckOutFragmentBean(2,"waitTake"))
                                finish()
                            }
                            9 -> {
                                var  bundle =Bundle()
                                bundle.putSerializable("num",myData[i].requestParam.waybillNum)
                                RxActivityTool.skipActivity(context,MyWayBillDetailsActivity::class.java,bundle)
                            }
                        }
                    }

                    else -> {
                    }
                }
            }
            mAdapter!!.setOnItemClickListener { adapter, view, i ->
            }
            rclView.setHasFixedSize(true)
            rclView.setNestedScrollingEnabled(false)
            // The empty layout is attached to rclView once, after the adapter is set, so it shows
            // whenever myData has no rows.
            mAdapter!!.setEmptyView(R.layout.layout_empty, rclView)
        }else {
            mAdapter!!.notifyDataSetChanged()
        }

    }

    // The base handling runs first, and then this screen is closed.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
