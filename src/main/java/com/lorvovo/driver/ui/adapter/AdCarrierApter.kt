/*
 * Binds each carrier entry to one list row: three text views get the carrier's legal name, phone
 * and company name, and the add button is registered for the adapter's child-click callback.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.AddCarrierBean

class AdCarrierApter(layoutResId: Int, data: List<AddCarrierBean>)
    : BaseQuickAdapter<AddCarrierBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: AddCarrierBean) {
        // Without this registration the host's item-child click listener is never told about taps
        // on the add button.
        helper.addOnClickListener(R.id.btnAddCarrier)//绑定点击事件
        helper.setText(R.id.tvCarName, item.carriersLegalName)//姓名
        helper.setText(R.id.tvCarPhone, item.carrierPhone)//手机号
        helper.setText(R.id.tvCompanyName, item.carrierName)//公司名
    }
}
