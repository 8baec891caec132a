/*
 * Shows a plan or waybill detail screen, chosen by the launching intent's "status" and "way"
 * extras, and lets the driver accept it or send a price offer. init picks which presenter query
 * loads the data and wires the button. The presenter answers through findSucess, which fills every
 * field and stores the bean in mData, and through scanSucess after an accept or offer succeeds.
 * findSucess must run before the status "1" button path reads orderPlanId, because until then
 * mData is a fresh ScanPlanBean.
 */
package com.lorvovo.driver.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import com.blankj.rxbus.RxBus
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.ReFreMainBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.bean.ScanPlanBean
import com.lorvovo.driver.ui.presenter.ScanPlanPresenter
import com.lorvovo.driver.ui.view.ScanPlanView
import com.lorvovo.driver.utils.MyUtilJava
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_scan_plan.*

class ScanPlanActivity : BaseActivity<ScanPlanView, ScanPlanPresenter>(), ScanPlanView {

    // Holds the last bean passed to findSucess; the status "1" accept path reads orderPlanId from
    // it.
    var mData = ScanPlanBean()

    override fun getLayout(): Int {
        return R.layout.activity_scan_plan
    }

    override fun initPresenter(): ScanPlanPresenter {
        return ScanPlanPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        val planNum = intent.getStringExtra("planNum")
        val status = intent.getStringExtra("status")
        val waybill = intent.getStringExtra("waybill")

        val waybillId = intent.getStringExtra("waybillId")
        val way = intent.getIntExtra("way", 0)
        // Sets the first section visibility from the intent status; findSucess later resets these
        // two rows from the loaded bean's own status.
        if (status == "1") {
            rlYunFei.visibility = View.VISIBLE
            rlBaoJia.visibility = View.GONE
        } else {
            rlYunFei.visibility = View.GONE
            rlBaoJia.visibility = View.VISIBLE
        }
        // Statuses "1" and "3" load by plan number. Other statuses load by waybill only when way
        // is 1 or 2 and a waybill extra exists, and otherwise by plan number. planNum!! throws if
        // that extra is missing on those paths.
        if (status == "1" || status == "3") {
            mPresenter.planDetails(planNum!!)
        } else {
            if ((way == 1 || way == 2) && waybill != null) {
                mPresenter.dirverFindOrder(waybill)
            } else {
                mPresenter.goodsFindDetails(planNum!!)
            }
        }
        btnGetBill.text = if (status == "1" || status == "3") "立即接单" else "报价抢单"
        btnGetBill.setOnClickListener {
            if (status == "1") {
                // 接单
                mPresenter.scanCodePlan(mData.orderPlanId)
            } else if (status == "3") {
                mPresenter.receiveWaybill(waybillId!!)
            } else {
                // An offer must be non-empty and greater than zero before it is sent.
                if (tvMessageNum.text.toString() == "") {
                    RxToast.info("请输入抢单价格")
                    return@setOnClickListener
                }
                if (tvMessageNum.text.toString().toDouble() <= 0) {
                    RxToast.info("请输入正确价格")
                    return@setOnClickListener
                }
                if (way == 1 || way == 2) {
                    // The typed amount is multiplied by 100 and sent as a Double string, so
                    // entering 1.5 sends "150.0".
                    mPresenter.dirverOffer(waybill, (tvMessageNum.text.toString().trim().toDouble() * 100).toString())
                } else {
                    mPresenter.goodsOffer(planNum!!,(tvMessageNum.text.toString().trim().toDouble() * 100).toString())
                }
            }
        }
    }

    override fun initEventAndData() {

    }

    override fun getTitleStr(): String? {
        // Uses the same rule as the button label in init, so the title and the button agree.
        return if ((intent.getStringExtra("status")) == "1"|| intent.getStringExtra("status") == "3") "立即接单" else "报价抢单"
    }

    override fun refreData() {

    }

    override fun loadMore() {

    }

    // After a successful accept or offer, posts refresh events for the waybill list and the main
    // screen over RxBus, then closes this screen.
    override fun scanSucess(t: String) {
        RxToast.info("成功")
        RxBus.getDefault().post(RefreWayBillBean())
        RxBus.getDefault().post(ReFreMainBean())
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun findSucess(t: ScanPlanBean) {
        mData = t
        tvFaHuoDi.text = t.sendAddrName
        tvShouHuoDi.text = t.putAddrName
        tvHuoWuClass.text = t.goodsType
        tvKillMllion.text = "${t.transportMileage}公里 ${t.roadType}"
        tvHuoWuName.text = t.goodsName
        tvHuoWuNum.text = t.meteringCompany
        etPlanNum.text = "${t.planNum}${t.meteringCompany}"
        // Money and rate fields arrive scaled by 100, so each is divided by 100 for display; a
        // goodsUnitPrice of 2500 shows as 25.0.
        etHuoWuPrice.text = "${t.goodsUnitPrice.div(100.00)}元/${t.meteringCompany}"
        // The completion percentage is transNum / planNum * 100, rounded to two places by
        // keepPrecision; a transNum of 30 against a planNum of 120 gives 25. A planNum of 0 gives
        // Infinity or NaN before rounding.
        tvIsFinish.text = "已完成${t.transNum.toDouble()}${t.meteringCompany}${MyUtilJava.keepPrecision(t.transNum.toDouble().div(t.planNum.toDouble()).times(100),2)}%"
        tvCarType.text = "${t.carType}-${t.carSize}"

        // A messageType of "1" shows messageNum as an amount in yuan; any other value shows it as
        // a percentage.
        if (t.messageType == "1") {
            tvMessageNumName.text = "${t.messageNum.toDouble().div(100.00)} 元"
        } else {
            tvMessageNumName.text = "${t.messageNum.toDouble().div(100.00)}%"
        }
        tvYunFeiNum.text = "运费(元/${t.meteringCompany})"
        tvBaoJia.text = "报价抢单(元/${t.meteringCompany})"
        tvTimeStart.text = RxTimeTool.milliseconds2String(t.deliveryTime)
        tvTimeEnd.text= RxTimeTool.milliseconds2String(t.asofTime)
        tvYuFuTime.text = if (t.imprestTime == "1") "提货预付" else "到货预付"
        if (t.imprestIs == "1") {
            llIsYuFu.visibility = View.VISIBLE
            tvIsYuFu.text = "是"
        } else {
            llIsYuFu.visibility = View.GONE
            tvIsYuFu.text = "否"
        }
        tvYuFuType.text = if (t.imprestPayType == "1") "运费" else "油费"
        if (t.imprestType == "1") {
            tvYuFuWay.text = "固定金额(${t.imprestNum.toDouble().div(100.00)})元"
        } else {
            tvYuFuWay.text = "固定比例${t.imprestNum.toDouble().div(100.00)}%"
        }

        if (t.lossType == "1") {
            rlKuiSun.visibility = View.VISIBLE
            isMianPei.text = "是"
        } else {
            rlKuiSun.visibility = View.GONE
            isMianPei.text = "否"
        }

        if (t.lossIs == "1") {
            rlMianPei.visibility = View.VISIBLE
            tvIsMianPei.text = "是"
        } else {
            rlMianPei.visibility = View.GONE
            tvIsMianPei.text = "否"
        }

        // In these when blocks, an unrecognised code leaves the label empty.
        tvMianPeiFangAn.text = when(t.lossNumType) {
            "1" -> "固定量(${t.lossNum.div(100.00)})${t.meteringCompany}"
            "2" -> "比例${t.lossNum.div(100.00)}%"
            else -> ""
        }

        tvIsZero.text = when(t.eraseZerolType) {
            "1" -> "小数四舍五入"
            "2" -> "小数向上取整 "
            "3" -> "小数向下取整"
            "4" -> "五元"
            "5" -> "十元"
            else -> ""
        }

        tvPayWay.text = when(t.settingType) {
            "1" -> "到货现结"
            "2" -> "周期结算"
            else -> ""
        }

        tvJiLiangWay.text = when(t.measurementType) {
            "1" -> "发货量"
            "2" -> "收货量"
            "3" -> "最大量"
            "4" -> "最小量"
            else -> ""
        }
        // Overrides the visibility set in init, using the status carried in the loaded bean
        // instead of the intent extra.
        if (mData.status == "1") {
            rlYunFei.visibility = View.GONE
            rlBaoJia.visibility = View.VISIBLE
        } else {
            rlYunFei.visibility = View.VISIBLE
            rlBaoJia.visibility = View.GONE
        }

        tvYunNum.text = (t.freightMoney / 100).toString()
        // Prefills the offer field with any existing offer scaled back by 100, so an offer of
        // "2500" shows as 25.0.
        if (t.offer != null) {
            tvMessageNum.setText((t.offer.toDouble() / 100).toString())
        }

    }
}
