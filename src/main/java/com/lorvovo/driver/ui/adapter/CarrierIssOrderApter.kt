/*
 * Fills a plan row with its route, plan serial number, client name and creation time. The checkbox
 * and the get button are registered as child clicks, so the owner's child listener handles
 * selection and accepting the plan.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.PlanBean

class CarrierIssOrderApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) : BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        helper.addOnClickListener(R.id.cbPlan)
        helper.addOnClickListener(R.id.btnGet)
        helper.setText(R.id.tvStartPlace, item.deliveryProvince + item.deliveryCity)
        helper.setText(R.id.tvEndPlace, item.receiptProvince + item.receiptCity)
        //计划单号
        helper.setText(R.id.tvOrderNum, item.planSerialNum)
        //委托人
        helper.setText(R.id.tvCustName, item.custName)
        helper.setText(R.id.tvCreateTime, item.createTime)
        // The description is the goods name, "/ ", then the quantity followed directly by its
        // unit. For example, Coal, 30 and a unit of 吨 give "Coal/ 30吨".
        helper.setText(R.id.tvDescribe, item.goodsName + "/ " + item.planNum + item.meteringCompany)

    }
}
