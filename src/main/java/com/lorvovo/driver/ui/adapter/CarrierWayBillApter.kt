/*
 * Binds each waybill record to one list row: it registers eight child ids for clicks, fills in
 * addresses, numbers, goods, driver, freight and formatted dates, then shows or hides row sections
 * by waybillStatus, and for two sections by status as well. Each visibility call sets the view
 * both ways, because convert runs again on recycled rows and must not keep the previous record's
 * state. Taps on the registered ids go to the adapter's item-child click listener.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.WayBillBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

class CarrierWayBillApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>) :
    BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        helper.addOnClickListener(R.id.tvCloseMessage)
        helper.addOnClickListener(R.id.tvCloseWayBill1)
        helper.addOnClickListener(R.id.tvShowDeails)
        helper.addOnClickListener(R.id.tvWayShow)
        helper.addOnClickListener(R.id.tvNowAdd)
        helper.addOnClickListener(R.id.tvPleaseBack)
        helper.addOnClickListener(R.id.tvFustGet)
        helper.addOnClickListener(R.id.tvPleaseBack1)

        // The parts are joined with no separator, so province, city and district code appear as
        // one run of text.
        helper.setText(R.id.tvShowAddressTwo, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(R.id.tvShowAddressOne, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        helper.setText(R.id.tvPlanNum, item.planSerialNum)
        helper.setText(R.id.tvOrderMessage, item.goodsName + "  总量 " + item.sendOrdersNum + item.unit)
        helper.setText(R.id.tvDriverMessage, item.driverName + "/ " + item.driverPhone)
        // Freight is divided by 100.0 before display, so freight 1250 shows "12.5元/" followed by
        // item.unit. Zero or negative freight shows "暂无".
        helper.setText(R.id.tvMoney, if (item.freight > 0) (item.freight / 100.0).toString() + "元/" + item.unit else "暂无")
        helper.setText(R.id.tvCarNum, item.plateNum)
        // Only status 9 and status 0 get a label, and every other status leaves the text empty.
        // The rlMessage call below uses setVisible, so for other statuses that section is
        // invisible but still takes up space.
        helper.setText(R.id.tvMessageStatus, if (item.waybillStatus == 9) "已完成" else if (item.waybillStatus == 0) "已关闭" else "")
        helper.setText(R.id.tvTime, getTime(item.deliveryStartDate) + "--" + getTime(item.deliveryEndDate))
        helper.setText(R.id.tvTiHuoTime, getTimeAll(item.pickGoodsDate))
        helper.setText(R.id.tvCloseTime, getTimeAll(item.updateTime))
        helper.setText(R.id.tvDownTime, getTimeAll(item.unloadDate))
        helper.setText(R.id.tvQianShouTime, getTimeAll(item.signInDate))

        // setGone shows the view when its condition is true and removes it from the layout
        // otherwise. The status bands used here are 1–4, 5–7, 8, 9 and 0.
        helper.setGone(R.id.llGetTime, item.waybillStatus == 1 || item.waybillStatus == 2 || item.waybillStatus == 3 || item.waybillStatus == 4)

        helper.setGone(R.id.llTiHuoTime, item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7)
        helper.setGone(R.id.llOnWay, item.waybillStatus == 5 || item.waybillStatus == 6 || item.waybillStatus == 7)
        helper.setGone(R.id.llIsFinish, item.waybillStatus == 8)
        helper.setGone(R.id.llQianShouTime, item.waybillStatus == 9)
        helper.setGone(R.id.rlShowDetails, item.waybillStatus == 9)
        helper.setVisible(R.id.rlMessage, item.waybillStatus == 9 || item.waybillStatus == 0)
        helper.setGone(R.id.rlCloseMessage, item.waybillStatus == 0)
        helper.setGone(R.id.llCloseTime, item.waybillStatus == 0)

        helper.setGone(R.id.rlWaitQianshou, item.waybillStatus == 8)
        // rlCancelBill also appears for any record whose status is 1, whatever its waybillStatus.
        // rlFastPut needs both waybillStatus 1 and status 2.
        helper.setGone(R.id.rlCancelBill, item.waybillStatus == 2||item.status==1)
        helper.setGone(R.id.rlPlease, item.waybillStatus == 3||item.waybillStatus==4)
        helper.setGone(R.id.rlFastPut,if (item.waybillStatus==1&&item.status ==2){true}else{false})
    }

    /**
     * Each call builds a new SimpleDateFormat. getTime keeps only the month and day, while
     * getTimeAll gives the full date and time to the second.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }

    private fun getTimeAll(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
    }
}
