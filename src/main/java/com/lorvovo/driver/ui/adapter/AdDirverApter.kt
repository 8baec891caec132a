/*
 * Binds each driver entry to one list row: name, phone, plate and vehicle type go into four text
 * views, and the add button is registered for the adapter's child-click callback.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.AddDriverBean

class AdDirverApter(layoutResId: Int, data: List<AddDriverBean>)
    : BaseQuickAdapter<AddDriverBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: AddDriverBean) {
        // The host tells rows apart by adapter position in its child-click listener, so this
        // button carries no item data itself.
        helper.addOnClickListener(R.id.btnAddDriver)//绑定点击事件
        helper.setText(R.id.tvDriverName, item.driverName)//姓名
        helper.setText(R.id.tvDriverPhone, item.driverPhone)//手机号
        helper.setText(R.id.tvPlatNum, item.plateNum)//车牌
        helper.setText(R.id.tvCarClass, item.carType)//车型
    }
}
