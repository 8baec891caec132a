/*
 * Binds one PlanCarChooseBean per row as "driverName(driverPhone)" and "plateNum/licenseType". It
 * registers the whole row and the select button as separate child click ids, so the owner receives
 * the tapped view's id.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.PlanCarChooseBean

class IssueCarChooseApter(layoutResId: Int, data: List<PlanCarChooseBean>) :
    BaseQuickAdapter<PlanCarChooseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanCarChooseBean) {
        helper.addOnClickListener(R.id.rlItem)
        helper.addOnClickListener(R.id.btnSelectCar)
        helper.setText(R.id.tvCarChooseUser, item.driverName+"("+item.driverPhone+")")
        helper.setText(R.id.tvCarChooseCar, item.plateNum+"/"+item.licenseType)
    }
}
