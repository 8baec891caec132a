/*
 * Shows the details of one carrier plan and lets the user close it, issue it, take it back, or
 * open its waybills. `init` reads the plan keys from the intent, asks the presenter for the plan
 * details, and chooses which action panel to show from `tag`. The presenter answers through
 * `findSucess`, which fills every field and stores the bean in `mData`. The button handlers then
 * read `mData`. On a successful close or take-back, a `ReFreCarrierPlanBean` is posted on RxBus
 * and the screen finishes.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarCookPlanBean
import com.lorvovo.driver.bean.ReFreCarrierPlanBean
import com.lorvovo.driver.ui.view.CarrierPlanDetailsView
import com.lorvovo.driver.utils.MyUtilJava
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import com.pelterio.cfts.ui.presenter.CarrierPlanDetailsPresenter
import kotlinx.android.synthetic.main.activity_carrier_plan_details.*

class CarrierPlanDetailsActivity : BaseActivity<CarrierPlanDetailsView, CarrierPlanDetailsPresenter>(), CarrierPlanDetailsView, View.OnClickListener {

    // Plan key read from the intent in `init`; the details request and the close and issue actions
    // all use it.
    var planSerialNum: String = "";
    var carrierId: Int = 0
    var orderPlanId: Int = 0
    var tag: Int = 0
    // Holds an empty bean until `findSucess` replaces it, so clicks made before the details arrive
    // read default values.
    var mData: CarCookPlanBean = CarCookPlanBean()


    // Posts a refresh event on RxBus so subscribers can reload their plan lists, then leaves this
    // screen.
    override fun closeSucess(t: String) {
        RxToast.info("关闭成功")
        RxBus.getDefault().post(ReFreCarrierPlanBean())
        finish()
    }

    // Called after a take-back request succeeds; it posts the same refresh event as a close and
    // then finishes.
    override fun conSuccess(t: String) {
        RxToast.info("成功")
        RxBus.getDefault().post(ReFreCarrierPlanBean())

        finish()

    }

    override fun onClick(view: View) {

        when (view.id) {
            R.id.btnClosePlan -> {
                // The carrier id comes from the loaded bean, not from the `carrierId` field taken
                // from the intent.
                mPresenter.closePlan(planSerialNum, mData.carrierId)
            }
            R.id.btnPutPlan -> {
                var bundle = Bundle()
                // The bean's `orderPlanId` goes under the key "planNum", while the intent's
                // `carrierId` field goes under "carrierId".
                bundle.putString("planNum", mData.orderPlanId)
                bundle.putString("meteringCompany", mData.meteringCompany)
                bundle.putString("planSerNum", planSerialNum)
                bundle.putInt("carrierId", carrierId)
                // This screen finishes as the issue screen opens, so Back does not return here.
                RxActivityTool.skipActivityAndFinish(context, IssueOrderActivity::class.java, bundle)

            }
        }

    }

    // Fills the view from the presenter's result. Money fields arrive as integers and are divided
    // by 100.0 for display, so a `goodsUnitPrice` of 12345 shows as 123.45.
    override fun findSucess(t: CarCookPlanBean) {

        // Stored first so that later button clicks act on this plan's data.
        mData = t
        //起始地
        tvFaHuoDi.text = t.sendAddrName
        //目的地
        tvShouHuoDi.text = t.putAddrName
        //公里
        tvKillMllion.text = t.transportMileage.toString() + "公里" + t.roadType
        //货物名
        tvHuoWuName.text = t.goodsName
        //货物单位
        tvHuoWuNum.text = t.meteringCompany
        //货物价格
        etHuoWuPrice.text = (t.goodsUnitPrice / 100.0).toString() + "元" + "/" + t.meteringCompany

        // The freight label is built around the bean's `meteringCompany` value.
        tvMei.text = "运费(元/" + (t.meteringCompany) + ")"
        //车型
        tvCarType.text = t.carType + "-" + t.carSize
        //总量
        tvHuoWuAllNum.text = "总量" + t.planNum + "已完成" + MyUtilJava.keepPrecision((t.transNum.toDouble() / t.planNum.toDouble()).times(100.0), 2).toString() + "%"
        //开始时间
        tvTimeStart.text = RxTimeTool.milliseconds2String(t.deliveryTime)
        //结束时间
        tvTimeEnd.text = RxTimeTool.milliseconds2String(t.asofTime)
        //计量方式
        tvMeteringCompany.text = when (t.measurementType) {
            "1" -> "发货量"
            "2" -> "收货量"
            "3" -> "最大量"
            "4" -> "最小量"
            else -> ""
        }
        //运输方单价
        tvYunNum.text = (t.freightMoney / 100.0).toString()

        // When `messageType` is "1", the value is shown as a plain amount; any other value shows
        // it as a percentage. For example, 250 appears as 2.5 or 2.5%.
        if (t.messageType == "1") {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString()
        } else {
            tvMessageNum.text = (t.messageNum.toDouble() / 100.0).toString() + "%"
        }
        //预付时间
        tvYuFuTime.text = if (t.imprestTime == "1") "提货预付" else "到货预付"
        //预付
        if (t.imprestIs == "1") {
            // The advance-payment block is shown only when `imprestIs` equals "1"; any other value
            // hides it.
            llYuFu.visibility = View.VISIBLE
            tvIsYuFu.text = "是"
        } else {
            llYuFu.visibility = View.GONE
            tvIsYuFu.text = "否"
        }
        //预付类型
        tvYuFuType.text = if (t.imprestPayType == "1") "运费" else "油费"
        //预付方式

        if (t.imprestType == "1") {
            // An `imprestType` of "1" shows a fixed amount; any other value shows a ratio. Both
            // are scaled by 100, so 500 appears as 5.0.
            tvYuFuWay.text = "固定金额(" + (t.imprestNum / 100.0).toString() + ")"
        } else {
            tvYuFuWay.text = "固定比例" + (t.imprestNum / 100.0).toString() + "%"
        }
        //是否免赔
        if (t.lossType == "1") {
            // The deductible block is shown only when `lossType` is "1".
            llMianPei.visibility = View.VISIBLE
            isMianPei.text = "是"
        } else {
            llMianPei.visibility = View.GONE
            isMianPei.text = "否"
        }
        //免赔类型
        tvIsMianPei.text = when (t.lossIs) {
            "1" -> "是"
            "0" -> "否"
            else -> "否"
        }
        //免陪方案
        tvMianPeiFangAn.text = when (t.lossNumType) {
            "1" -> "固定量(${((t.lossNum / 100.0).toString())})"
            "2" -> "比例" + ((t.lossNum / 100.0).toString()) + "%"
            else -> "无"
        }
        //抹零类型

        tvIsZero.text = when (t.eraseZerolType) {
            "1" -> "小数四舍五入"
            "2" -> "小数向上取整 "
            "3" -> "小数向下取整"
            "4" -> "五元"
            "5" -> "十元"
            else -> ""
        }
        //结算方式

        tvPayWay.text = when (t.settingType) {
            "1" -> "到货现结"
            "2" -> "周期结算"
            else -> ""
        }
        //委托时间
        tvWeiTuoTime.text = RxTimeTool.milliseconds2String(t.commissionTime)
        //发货人名字
        tvFaRenName.text = t.sendName

        //电话
        tvFaRenPhone.text = if (t.sendNameMobile != "") t.sendNameMobile else t.carrierPhone

        // An empty organisation name hides that whole row instead of showing a blank value.
        if (t.sendTissueName != "") {
            rlZuZhi.visibility = View.VISIBLE
            tvZuZhiName.text = t.sendTissueName
        } else {
            rlZuZhi.visibility = View.GONE
        }


    }

    override fun initPresenter(): CarrierPlanDetailsPresenter = CarrierPlanDetailsPresenter()

    override fun getLayout(): Int = R.layout.activity_carrier_plan_details

    override fun getTitleStr(): String = "计划详情"

    override fun init(savedInstanceState: Bundle?) {
        // The `!!` means the screen throws if the caller leaves out "planSerialNum".
        planSerialNum = intent.getStringExtra("planSerialNum")!!
        orderPlanId = intent.getIntExtra("orderPlanId", 0)
        carrierId = intent.getIntExtra("carrierId", 0)
        // A missing "tag" becomes 1, which matches none of the branches below, so all three panels
        // keep their layout visibility.
        tag = intent.getIntExtra("tag", 1)
        // The request is sent before the panels are set up; its result comes back later through
        // `findSucess`.
        mPresenter.planDetails(planSerialNum)
        // Tag 5 shows only the take-back panel, 6 only the issue panel, and 7 only the waybill
        // button.
        when (tag) {
            5 -> {
                llWaitGet.visibility = View.VISIBLE
                llPutPlan.visibility = View.GONE
                btnCheckWayBill.visibility = View.GONE
            }
            6 -> {
                llWaitGet.visibility = View.GONE
                llPutPlan.visibility = View.VISIBLE
                btnCheckWayBill.visibility = View.GONE
            }
            7 -> {
                llWaitGet.visibility = View.GONE
                llPutPlan.visibility = View.GONE
                btnCheckWayBill.visibility = View.VISIBLE
            }
        }
        btnClosePlan.setOnClickListener(this)
        btnPutPlan.setOnClickListener(this)
        // Opens the waybill list for this plan. Unlike the issue action, this screen stays on the
        // back stack.
        btnCheckWayBill.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putInt("orderPlanId", orderPlanId)
                bundle.putInt("carrierId", carrierId)
                RxActivityTool.skipActivity(context, CarrierWayBillActivity::class.java, bundle)
            }
        })
        // Sends the take-back request with code 3, while `tvGetPlan` below uses code 2;
        // `conSuccess` handles the answer to either.
        tvNoPlan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.consignorTakeBackPlan(orderPlanId, 3)
            }
        })

        tvGetPlan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.consignorTakeBackPlan(orderPlanId, 2)
            }
        })
    }

    override fun initEventAndData() {
    }

    // Calls the base behaviour first and then closes this screen.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }
}
