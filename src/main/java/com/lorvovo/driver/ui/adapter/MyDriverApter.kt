/*
 * Binds one MyDriverBean per row with name, plate, phone and license type, and shows which of two
 * radio-style views is selected according to payObject. The three registered child ids send taps
 * to the owner's listener.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MyDriverBean

class MyDriverApter(layoutResId: Int, data: List<MyDriverBean>) :
    BaseQuickAdapter<MyDriverBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MyDriverBean) {
        helper.addOnClickListener(R.id.rbCarrier)
        helper.addOnClickListener(R.id.rbDriver)
        helper.addOnClickListener(R.id.tvGoPut)

        helper.setText(R.id.tvDriverName, item.driverName)
        helper.setText(R.id.tvDriverNum, item.plateNum)
        helper.setText(R.id.tvDriverPhone, item.driverPhone)
        helper.setText(R.id.tvDriverCar, item.licenseType)

        // payObject 2 highlights rbCarrier and payObject 1 highlights rbDriver; any other value
        // leaves both with radio_choose.
        helper.setBackgroundRes(R.id.rbCarrier, if (item.payObject == 2) R.drawable.radio_click else R.drawable.radio_choose)
        helper.setBackgroundRes(R.id.rbDriver, if (item.payObject == 1) R.drawable.radio_click else R.drawable.radio_choose)
    }


}
