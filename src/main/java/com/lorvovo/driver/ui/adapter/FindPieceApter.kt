/*
 * Binds one FindPieceBean per row, registering three child click ids and filling in car type,
 * settlement type, route addresses, goods with mileage, and a month-day date range.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.FindPieceBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

class FindPieceApter(layoutResId: Int, data: List<FindPieceBean>) :
    BaseQuickAdapter<FindPieceBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FindPieceBean) {
        helper.addOnClickListener(R.id.ivImage)
        helper.addOnClickListener(R.id.tvLookWay)
        helper.addOnClickListener(R.id.ll_qd)

        helper.setText(R.id.tvFindPieceCarType, item.carType)
        // settingType is compared as a string: "1" shows 到货现结, "2" shows 周期结算, and any other value
        // shows empty text.
        helper.setText(R.id.tvSettleType, when(item.settingType){
            "1"->"到货现结"
            "2"->"周期结算"
            else->""})
        helper.setText(R.id.tvShowAddressTwo, item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode)
        helper.setText(R.id.tvShowAddressOne, item.receiptProvince + item.receiptCity + item.receiptDistrictCode)
        // For example, goodsName X and transportMileage 35 give "X/35公里".
        helper.setText(R.id.tvOrderMessagePiece, item.goodsName + "/" + item.transportMileage + "公里")
        helper.setText(R.id.tvFindPieceTime, getTime(item.deliveryTime) + "-" + getTime(item.asofTime))
    }

    /**
     * Formats epoch milliseconds as month and day, creating a new SimpleDateFormat on each call.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("MM月dd日"))
    }
}
