/*
 * Shows the details of one plan and sends a dispatch for it. init reads planSerialNum, orderPlanId
 * and ripeTranIds from the intent, loads the plan by its serial number and makes btnCheckWayBill
 * submit all three ids to the presenter. findSucess fills the screen from the result and keeps it
 * in mData. saveSucess shows a toast and closes the screen.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.os.Bundle
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarCookPlanBean
import com.lorvovo.driver.ui.presenter.CarrierIssOrderDetaisPresenter
import com.lorvovo.driver.ui.view.CarrierIssOrderDetailsView
import com.vondear.rxtool.RxTimeTool
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_carrier_iss_order_detais.*

class CarrierIssOrderDetaisActivity :
    BaseActivity<CarrierIssOrderDetailsView, CarrierIssOrderDetaisPresenter>(), CarrierIssOrderDetailsView {
    // The presenter calls this after saveWayBill succeeds. Closing here returns the user to the
    // previous screen.
    override fun saveSucess() {
        RxToast.info("派单成功")
        finish()
    }

    override fun findSucess(t: CarCookPlanBean) {

        t.let {
            mData = it

            tvFaHuoDi.text = it.sendAddrName
            tvShouHuoDi.text = it.putAddrName
            tvKillMllion.text = "${it.transportMileage}公里${it.roadType}"
            tvHuoWuName.text = it.goodsName
            tvHuoWuNum.text = it.meteringCompany
            // Money fields arrive in hundredths and are divided by 100.0 for display. For example,
            // a goodsUnitPrice of 1250 shows as 12.5 per metering unit.
            etHuoWuPrice.text = "${it.goodsUnitPrice/100.0}元/${it.meteringCompany}"

            tvMei.text = "运费(元/${it.meteringCompany})"

            tvCarType.text = "${it.carType}-${it.carSize}"
            tvPlanNum.text = it.planNum
            tvTimeStart.text = RxTimeTool.milliseconds2String(it.deliveryTime)
            tvTimeEnd.text = RxTimeTool.milliseconds2String(it.asofTime)

            // measurementType codes 1 to 4 pick the quantity used for measuring. Any other value
            // leaves the field blank.
            tvMeteringCompany.text =
                when (it.measurementType) {
                    "1" -> "发货量"
                    "2" -> "收货量"
                    "3" -> "最大量"
                    "4" -> "最小量"
                    else -> ""
                }
            tvYunNum.text = "${it.freightMoney/100.0}"
            // A messageType of "1" shows messageNum as an amount. Any other type shows it as a
            // percentage, so a messageNum of 550 reads "5.5" or "5.5%".
            if (it.messageType == "1") {
                tvMessageNum.text = "${it.messageNum.toDouble()/100.0}"
            } else {
                tvMessageNum.text = "${it.messageNum.toDouble()/100.0}%"
            }

            tvYuFuTime.text = if (it.imprestTime == "1") "提货预付" else "到货预付"
            // imprestIs controls both the yes/no text and whether the llYuFu prepayment block is
            // shown at all.
            if (it.imprestIs == "1") {
                llYuFu.visibility = View.VISIBLE
                tvIsYuFu.text = "是"
            } else {
                llYuFu.visibility = View.GONE
                tvIsYuFu.text = "否"
            }
            tvYuFuType.text = if (it.imprestPayType == "1") "运费" else "油费"
            // A type of "1" shows imprestNum as a fixed amount. Otherwise it is shown as a ratio,
            // both scaled by 100, so 3000 shows as 30.0.
            if (it.imprestType == "1") {
                tvYuFuWay.text = "固定金额(${it.imprestNum/100.0})"
            } else {
                tvYuFuWay.text = "固定比例${it.imprestNum/100.0}%"
            }

            // lossType shows or hides the llMianPei block. lossIs only sets the separate yes/no
            // label below.
            if (it.lossType == "1") {
                llMianPei.visibility = View.VISIBLE
                isMianPei.text = "是"
            } else {
                llMianPei.visibility = View.GONE
                isMianPei.text = "否"
            }

            tvIsMianPei.text =
                when (it.lossIs) {
                    "1" -> "是"
                    else -> "否"
                }
            // Loss allowance codes: "1" means a fixed quantity and "2" means a percentage. Any
            // other value shows the "none" text.
            tvMianPeiFangAn.text = when (it.lossNumType) {
                "1" -> "固定量(${it.lossNum/100.0})"
                "2" -> "比例${it.lossNum/100.0}%"
                else -> "无"
            }
            // Codes 1 to 3 round fractional amounts, and codes 4 and 5 round to five or ten yuan.
            // Unknown codes show nothing.
            tvIsZero.text = when (it.eraseZerolType) {
                "1" -> "小数四舍五入"
                "2" -> "小数向上取整 "
                "3" -> "小数向下取整"
                "4" -> "五元"
                "5" -> "十元"
                else -> ""
            }
            tvPayWay.text = when (it.settingType) {
                "1" -> "到货现结"
                "2" -> "周期结算"
                else -> ""
            }
        }
    }

    override fun initPresenter(): CarrierIssOrderDetaisPresenter {
        return CarrierIssOrderDetaisPresenter()
    }

    var mData = CarCookPlanBean()
    var planSerialNum = ""
    var orderPlanId = ""
    var ripeTranIds = ""
    // Each !! throws if the caller omitted that extra. The click handler reuses the ids read here,
    // so a dispatch can be sent before the plan details finish loading.
    override fun init(savedInstanceState: Bundle?) {
        planSerialNum = intent.getStringExtra("planSerialNum")!!
        orderPlanId = intent.getStringExtra("orderPlanId")!!
        ripeTranIds = intent.getStringExtra("ripeTranIds")!!
        mPresenter.planDetails(planSerialNum)
        btnCheckWayBill.setOnClickListener {
            //派单
            mPresenter.saveWayBill(planSerialNum,ripeTranIds,orderPlanId)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_carrier_iss_order_detais
    }

    override fun loadMore() {
    }

    override fun refreData() {
    }

    override fun getTitleStr(): String {
        return "计划详情"
    }

    override fun initEventAndData() {
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

}
