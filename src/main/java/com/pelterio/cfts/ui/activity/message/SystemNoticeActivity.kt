package com.pelterio.cfts.ui.activity.message

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.MessageBean
import com.lorvovo.driver.bean.ReFreMessageBean
import com.lorvovo.driver.ui.activity.CarAttesTaion
import com.lorvovo.driver.ui.activity.DirverAttesTation
import com.lorvovo.driver.ui.activity.ScanPlanActivity
import com.lorvovo.driver.ui.adapter.SystemNoticeApter
import com.lorvovo.driver.ui.presenter.SystemNoticePresenter
import com.lorvovo.driver.ui.view.SystemNoticeView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_system_notice.*

class SystemNoticeActivity : BaseActivity<SystemNoticeView, SystemNoticePresenter>(),
    SystemNoticeView {
    var page = 1
    private var mAdapter: SystemNoticeApter? = null
    private var myData = ArrayList<MessageBean.RecordsBean>()

    // Page 1 replaces the list and later pages append. The position in the click handler indexes
    // this same list.
    override fun findSucess(t: MessageBean) {
        if (page == 1) {
            myData.clear()
        }
        myData!!.addAll(t.records)
        notifyApter()
    }

    // Marking all read resets to page 1, reloads, and posts ReFreMessageBean so other screens can
    // refresh their unread counts.
    override fun readSuccess(t: String) {
        page=1
        mPresenter.planDetails(10, page)
        RxBus.getDefault().post(ReFreMessageBean())
    }

    override fun initPresenter(): SystemNoticePresenter {
        return SystemNoticePresenter()
    }

    override fun getLayout(): Int {
        return R.layout.activity_system_notice
    }

    override fun initEventAndData() {
    }

    // The page number moves forward before the request, with 10 per page.
    override fun loadMore() {
        page++
        mPresenter.planDetails(10, page)
    }

    override fun getTitleStr(): String? {
        return "系统通知"
    }

    override fun refreData() {
        page=1
        mPresenter.planDetails(10, page)
    }

    // page is still 1 here, so the request below loads the first page, the same as refreData.
    override fun init(savedInstanceState: Bundle?) {
        right_tv.visibility = View.VISIBLE
        right_tv.text = "全部标记为已读"
        right_tv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // 3 is passed through as given to the presenter.
                mPresenter.dealMessageDetailDriver(3)
            }
        })
        mPresenter.planDetails(10, page)

    }

    fun notifyApter() {
        hideLoading()
        if (mAdapter == null) {
            mAdapter = SystemNoticeApter(
                R.layout.item_system_notice,
                myData
            )
            val linearLayoutManager = LinearLayoutManager(context)
            rclView!!.layoutManager = linearLayoutManager
            rclView!!.adapter = mAdapter
            // Only btnGoDetail is handled. optType picks the target screen, and any optType not
            // listed does nothing.
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.btnGoDetail -> {
                        when (myData!![position].optType) {
                            // The certification screens finish this one, so returning does not
                            // land back on this list.
                            1 -> {
                                //驾驶证
                                RxActivityTool.skipActivityAndFinish(
                                    context,
                                    DirverAttesTation::class.java
                                )
                            }
                            2 -> {
                                //跳转车辆认证
                                RxActivityTool.skipActivityAndFinish(
                                    context,
                                    CarAttesTaion::class.java
                                )
                            }
                            // The plan screen uses skipActivity, which keeps this list in the back
                            // stack. The keys planNum, way, status and waybill are read by name on
                            // the receiving side.
                            3, 6, 7 -> {
                                //跳转到计划列表
                                var bundle = Bundle()
                                bundle.putString(
                                    "planNum",
                                    myData!![position].requestParam.planSerialNum
                                )
                                bundle.putInt("way", myData!![position].requestParam.waybillSrc)
                                bundle.putString("status", myData!![position].requestParam.status)
                                bundle.putString(
                                    "waybill",
                                    myData!![position].requestParam.waybillNum
                                )
                                RxActivityTool.skipActivity(
                                    context,
                                    ScanPlanActivity::class.java,
                                    bundle
                                )
                            }

                        }
                    }
                }
            }
            // Tapping the row itself does nothing; only the detail button navigates.
            mAdapter!!.setOnItemClickListener { adapter, vie, positiono ->
            }
            rclView!!.setHasFixedSize(true)
            rclView!!.isNestedScrollingEnabled = false
            mAdapter!!.setEmptyView(
                R.layout.layout_empty,
                rclView
            )

        } else {
            // Later pages reuse the same adapter and refresh the whole list.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
