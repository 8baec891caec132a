/*
 * Renders a carrier's plan card with a serial number, description, route, client, organisation and
 * two formatted times. Seven action views are registered as child clicks for the owner to handle.
 * Which status sections appear depends first on status and then, for other statuses, on
 * commissionStatus. Both time fields are formatted by getTime.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.PlanBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

class CarrierPlanApter(layoutResId: Int, data: List<PlanBean.RecordsBean>) : BaseQuickAdapter<PlanBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PlanBean.RecordsBean) {
        //        tvCheckDetails 查看详情
        //        tvPutPlan 提交报价
        //        tvDonePlan 完成答复
        //        tvCheckReason 否决理由

        //        llWaitPut 等待报价
        //        llGetPlan 已报价

        //        llWeiTuoTime 委托时间
        //        llGetTime 已报价时间
        //        rlMessage  大状态

        //        rlShowDetails 驳回内容
        //        llZuZhi 组织


        helper.addOnClickListener(R.id.tvCheckDetails)
        helper.addOnClickListener(R.id.tvPutPlan)
        helper.addOnClickListener(R.id.tvDonePlan)
        helper.addOnClickListener(R.id.tvCheckReason)
        helper.addOnClickListener(R.id.tvShowDetails)
        helper.addOnClickListener(R.id.tvGiveUp)
        helper.addOnClickListener(R.id.tvReturn)

        helper.setText(R.id.tvOrderNum, item.planSerialNum)//计划单号
        helper.setText(R.id.tvDescribe, item.goodsName + "总量 " + item.planNum + item.meteringCompany)//描述
        //起运地
        //目的地
        helper.setText(R.id.tvStartPlace, item.deliveryProvince + item.deliveryCity)
        helper.setText(R.id.tvEndPlace, item.receiptProvince + item.receiptCity)
        helper.setText(R.id.tvClose, item.close)//关闭

        //客户电话
        helper.setText(R.id.tvCompanyPhone, item.customerPhone)
        //组织
        helper.setText(R.id.tvZuZhiName, item.tissueName)
        //委托人
        helper.setText(R.id.tvCompanyName, item.custName)
        // 委托时间
        helper.setText(R.id.tvWeiTuoTime, getTime(item.asofTime))
        // 已报价时间/等待报价时间

        helper.setText(R.id.tvGetTime, getTime(item.commissionTime))

        // This branch shows llWeiTuoTime and llGetTime as a freshly inflated row does, whatever
        // plan the recycled row held before.
        if ((item.status == -1) || (item.status == 5)) {
            helper.setGone(R.id.llWeiTuoTime, true)
            helper.setGone(R.id.llGetTime, true)
            helper.setVisible(R.id.rlMessage, true)
            helper.setGone(R.id.rlShowDetails, true)
            helper.setGone(R.id.llGetPlan, false)
            helper.setGone(R.id.llWaitPut, false)
        } else {
            //状态标志
            helper.setGone(R.id.rlShowDetails, item.commissionStatus == 5)
            helper.setVisible(R.id.rlMessage, item.commissionStatus == 5)
            helper.setGone(R.id.llWeiTuoTime, item.commissionStatus == 1)
            helper.setGone(R.id.llGetTime, item.commissionStatus == 2)
            helper.setGone(R.id.llWaitPut, item.commissionStatus == 2)
            helper.setGone(R.id.llGetPlan, item.commissionStatus == 1)
        }

        //组织
        helper.setGone(R.id.llZuZhi, item.tissueName != "")


    }

    /**
     * Formats epoch milliseconds with a new SimpleDateFormat, which uses the device's default time
     * zone. The pattern ends with a space, so 0 formats as something like "1970-01-01 00:00 " in
     * UTC.
     */
    private fun getTime(date: Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy-MM-dd HH:mm "));
    }
}
