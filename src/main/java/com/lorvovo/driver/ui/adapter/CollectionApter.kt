/*
 * Binds one CollectionBean per row, registering the delete and update buttons as child click
 * targets and copying four bean fields unchanged into the row's text views; there is no formatting
 * or status logic.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CollectionBean

class CollectionApter(layoutResId:Int,data: List<CollectionBean>): BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.addOnClickListener(R.id.btnDet)
        helper.addOnClickListener(R.id.btnUpdate)
        helper.setText(R.id.tvPayName,item.cltNm)
        helper.setText(R.id.tvBankNum,item.cltCdno)
        helper.setText(R.id.tvPayPerson,item.bkaccAccno)
        helper.setText(R.id.tvCompanyName,item.bankType)
    }
}
