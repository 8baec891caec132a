/*
 * Binds one MyCarrierBean per row and sets button state from dataStatus. Status 1 enables delete,
 * update and stop in blue; any other status disables them in grey and shows the tag. Visibility
 * then switches between stop and resume on status 3, and the tag text tells status 2 apart from
 * the rest.
 */
package com.lorvovo.driver.ui.adapter

import android.graphics.Color
import android.widget.Button
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MyCarrierBean

class MyCarrierApter(layoutResId:Int, data: List<MyCarrierBean>): BaseQuickAdapter<MyCarrierBean,BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: MyCarrierBean) {
        helper.addOnClickListener(R.id.btuDelete)
        helper.addOnClickListener(R.id.btnUpdate)
        helper.addOnClickListener(R.id.btnStop)
        helper.addOnClickListener(R.id.btnHuiFu)

        helper.addOnClickListener(R.id.tvCallCarrier)
        helper.addOnClickListener(R.id.tvCallPhone)

        // Both branches set the enabled state, background and text color on all three buttons,
        // because recycled rows keep whatever the previous record left.
        if(item.dataStatus!=1){
            helper.setGone(R.id.tvTag,true)
            helper.getView<Button>(R.id.btuDelete).isEnabled=false
            helper.getView<Button>(R.id.btnUpdate).isEnabled=false
            helper.getView<Button>(R.id.btnStop).isEnabled=false
            helper.setBackgroundRes(R.id.btuDelete,R.drawable.cancle_click)
            helper.setBackgroundRes(R.id.btnStop,R.drawable.cancle_click)
            helper.setBackgroundRes(R.id.btnUpdate,R.drawable.cancle_click)
            helper.setTextColor(R.id.btuDelete, Color.parseColor("#969696"));
            helper.setTextColor(R.id.btnStop, Color.parseColor("#969696"));
            helper.setTextColor(R.id.btnUpdate, Color.parseColor("#969696"));
        }else{
            helper.setGone(R.id.tvTag,false)
            helper.getView<Button>(R.id.btuDelete).isEnabled=true
            helper.getView<Button>(R.id.btnUpdate).isEnabled=true
            helper.getView<Button>(R.id.btnStop).isEnabled=true
            helper.setBackgroundRes(R.id.btuDelete,R.drawable.btn_my_carrier)
            helper.setBackgroundRes(R.id.btnStop,R.drawable.btn_my_carrier)
            helper.setBackgroundRes(R.id.btnUpdate,R.drawable.btn_my_carrier)
            helper.setTextColor(R.id.btuDelete, Color.parseColor("#0071FE"));
            helper.setTextColor(R.id.btnStop, Color.parseColor("#0071FE"));
            helper.setTextColor(R.id.btnUpdate, Color.parseColor("#0071FE"));
        }

        // Exactly one of btnHuiFu and btnStop is visible: status 3 shows btnHuiFu, and any other
        // status shows btnStop.
        helper.setGone(R.id.btnHuiFu,item.dataStatus==3)
        helper.setGone(R.id.btnStop,item.dataStatus !=3 )
        helper.setGone(R.id.tvTag,item.dataStatus !=1 )
        // The tag is visible only when dataStatus is not 1, so status 2 reads 审核中 and any other
        // status, such as 3, reads 已暂停.
        helper.setText(R.id.tvTag,if(item.dataStatus==2){"审核中"}else{"已暂停"})

        helper.setText(R.id.tvPayName,item.carriersLegalName)
        helper.setText(R.id.tvBankNum,item.carrierPhone)
        // payObject is compared with the string "1", which shows 司机; any other value, including
        // null, shows 承运商.
        helper.setText(R.id.tvPayPerson,if(item.payObject=="1"){"司机"}else{"承运商"})
        helper.setText(R.id.tvCompanyName,item.carrierName)
    }
}
