/*
 * Shows each IssCarCookChooseBean as a driver line, "name(phone)", and a vehicle line,
 * "plate/licenseType". rlItem and btnSelectCar are registered as child click ids, and the
 * adapter's owner handles those taps through its listener.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.IssCarCookChooseBean

class IssueCarCookChooseApter(layoutResId: Int, data: List<IssCarCookChooseBean>) :
    BaseQuickAdapter<IssCarCookChooseBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IssCarCookChooseBean) {
        helper.addOnClickListener(R.id.rlItem)
        helper.addOnClickListener(R.id.btnSelectCar)
        helper.setText(R.id.tvCarChooseUser, item.driverName+"("+item.driverPhone+")")
        helper.setText(R.id.tvCarChooseCar, item.plateNum+"/"+item.licenseType)
    }
}
