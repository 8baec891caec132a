/*
 * Binds each consignor row: it shows the name and phone, registers the three row buttons for the
 * adapter's child-click callback, and sets the stop button label and a stopped tag from
 * startStopState.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MyOwnerBean

//我的货主(货主管理)
class MyOwnerApter(layoutResId: Int, data: List<MyOwnerBean>) : BaseQuickAdapter<MyOwnerBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyOwnerBean) {
        helper?.addOnClickListener(R.id.btnCheckPlan)//查看计划
        helper?.addOnClickListener(R.id.btnStop)//停用
        helper?.addOnClickListener(R.id.btuDelete)//删除
        helper?.setText(R.id.tvCarrierName,item?.consignorName)
        helper?.setText(R.id.tvCarrierPhone,item?.consignorPhone)

        // Only startStopState 1 counts as active; any other value, including null, shows the
        // enable label and the stopped tag.
        helper?.setText(R.id.btnStop, if(item?.startStopState == 1) "停用" else "启用")
        helper?.setText(R.id.tvStop, if(item?.startStopState == 1) "" else "已停用")
        helper?.setVisible(R.id.tvStop, item?.startStopState != 1)
    }
}
