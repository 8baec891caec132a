/*
 * Lists waybill records as selectable rows: convert registers the relStart container for child
 * clicks and fills in the route, goods, unload time, consignor, carrier, freight and bill number.
 * The layout and record type match the waybill list, but this adapter shows only these fields and
 * applies no status-based visibility.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.WayBillBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

/**
 * Suppresses deprecation warnings for the whole adapter class.
 */
@Suppress("DEPRECATION")
class WithDrawMoneyApter : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : super(
        layoutResId,
        data
    )

    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        helper.addOnClickListener(R.id.relStart)
        helper.setText(
            R.id.tvSendPiece,
            item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode
        )
        helper.setText(
            R.id.tvGetPiece,
            item.receiptProvince + item.receiptCity + item.receiptDistrictCode
        )
        helper.setText(R.id.tvPiece, item.goodsName + "/" + item.transportMileage + "公里")
        // The row's date is the unload time, formatted by getTime below with year, month, day,
        // hours and minutes.
        helper.setText(R.id.tvFindPieceTime, getTime(item.unloadDate))
        // Name and phone are separated by a space here, not the slash used elsewhere in the row.
        helper.setText(
            R.id.tvFindName,
            (if (item.consignorName != null) item.consignorName else "") + " " + item.consignorPhone
        )
        helper.setText(R.id.tvChengYunName, item.commonCarrierName + "/" + item.commonCarrierPhone)
        // The carrier block is shown whenever the name is non-null, even if it is empty.
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)
        // freight1 is divided by 100.0, so 5000 shows as "50.0".
        helper.setText(R.id.tvFindYunNum, (item.freight1/100.0).toString())
        helper.setText(R.id.tvBillNum, item.waybillNum)
    }

    private fun getTime(date: Long): String {
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        return RxTimeTool.milliseconds2String(date, sdf)
    }
}
