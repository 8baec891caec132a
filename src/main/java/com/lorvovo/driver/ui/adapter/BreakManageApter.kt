/*
 * Fills one violation-record row per RecordsBean with fixed text fields built by plain string
 * concatenation, plus two mapped fields: a carrier line with a fallback and a label for the
 * handling status. No clicks are registered, so the row reacts only to whatever item listener the
 * owner sets.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.BreankManageBean

class BreakManageApter(layoutResId: Int, data: List<BreankManageBean.RecordsBean>) : BaseQuickAdapter<BreankManageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BreankManageBean.RecordsBean) {
        helper.setText(R.id.tvOrderNum,item.waybillNum)
        helper.setText(R.id.tvBreakType,item.defaultStatus)
        helper.setText(R.id.tvTime,item.createTime)
        helper.setText(R.id.tvBreakMessage,item.note)
        helper.setText(R.id.tvUnit,item.freight+"元/"+item.unit)
        helper.setText(R.id.tvFindName,item.consignorName+"/"+item.consignorPhone)
        helper.setText(R.id.tvStartPlace,item.deliveryProvince+item.deliveryCity)
        helper.setText(R.id.tvEndPlace,item.receiptProvince+item.receiptCity)
        helper.setText(R.id.tvGoodsDescribe,item.goodsName+"/"+item.transportMileage+"公里")
        // Only the carrier name is checked. When it is present, the phone is appended as is. When
        // it is null, the placeholder meaning "none yet" is shown.
        if (item.commonCarrierName!=null){
            helper.setText(R.id.tvChengYunName,item.commonCarrierName+"/"+item.commonCarrierPhone)
        }else{
            helper.setText(R.id.tvChengYunName,"暂无")
        }
        // Status 1, 2 and 3 give "pending", "processed" and "voided". Any other value writes an
        // empty string, so a recycled row never keeps an earlier label.
        when(item.dealStatus){
            1-> helper.setText(R.id.tvDealStatus,"待处理")
            2-> helper.setText(R.id.tvDealStatus,"已处理")
            3-> helper.setText(R.id.tvDealStatus,"已作废")
            else-> helper.setText(R.id.tvDealStatus,"")
        }

    }
}
