/*
 * Fills one waybill row for a payment list. Route, goods, unload time, consignor, carrier, freight
 * and bill number go into text views, and a fixed status code picks the status text. Eleven action
 * views are registered for child-click handling, so the host handles every action by view id and
 * position. getTime turns the unload timestamp into display text.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.WayBillBean
import com.vondear.rxtool.RxTimeTool

import java.text.SimpleDateFormat

class AllPayMoneyApter(layoutResId: Int, data: List<WayBillBean.RecordsBean>)
    : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        // Every action view is registered on each bind. The host decides which action applies by
        // the clicked view's id.
        helper.addOnClickListener(R.id.tvPleaseBack)
        helper.addOnClickListener(R.id.tvPleaseBack2)
        helper.addOnClickListener(R.id.tvPleaseBack3)
        helper.addOnClickListener(R.id.tvQueryGet)
        helper.addOnClickListener(R.id.tvXieHuo)
        helper.addOnClickListener(R.id.tvHuiDan)
        helper.addOnClickListener(R.id.tvShowDeails)
        helper.addOnClickListener(R.id.tvFastGet)
        helper.addOnClickListener(R.id.tvGivePiece)
        helper.addOnClickListener(R.id.tvCloseWayBill1)
        helper.addOnClickListener(R.id.tvCloseWayBill2)

        // Province, city and district values are joined with no separator to form the place text.
        helper.setText(R.id.tvStartPlat, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(R.id.tvEndPlat, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        helper.setText(R.id.tvGoodsWeight, item.goodsName + "/" + item.transportMileage + "公里")

        // unloadDate is treated as epoch milliseconds and shown in the pattern used by getTime.
        helper.setText(R.id.tvFindPieceTime, getTime(item.unloadDate))
        // A null consignor name becomes an empty string, so only the space and the phone are
        // shown.
        helper.setText(R.id.tvFindName, (if (item.consignorName != null) item.consignorName else "") + " " + item.consignorPhone)
        //承运信息
        helper.setText(R.id.tvChengYunName, item.commonCarrierName + "/" + item.commonCarrierPhone)
        // setGone shows the carrier block when a carrier name exists and removes it from layout
        // when the name is null.
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)


        // Freight is divided by 100 for display: 12345 shows "123.45" and 100 shows "1.0", because
        // Double.toString is used.
        helper.setText(R.id.tvFindYunNum, (item.yfFreight.toDouble() / 100).toString())
        helper.setText(R.id.tvBillNum, item.waybillNum)
        // Any other status clears tvFindFinish, so a reused row shows no earlier item's text.
        when (item.driverPayStatus) {
            "1" -> {
                helper.setText(R.id.tvFindFinish, "待对账")
            }
            "2" -> {
                helper.setText(R.id.tvFindFinish, "待收款")
            }
            "3"->{
                helper.setText(R.id.tvFindFinish, "已收款")
            }
            else -> helper.setText(R.id.tvFindFinish, "")

        }

    }

    /**
     * Builds a new SimpleDateFormat on each call, so the text follows the device's default time
     * zone and locale.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date,
                SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }
}
