/*
 * Binds each collection-account entry to a list row by putting four of its fields into text views
 * and registering the query button for the adapter's child-click callback.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CollectionBean

class AddCollectionApter(layoutResId: Int, data: List<CollectionBean>)
    : BaseQuickAdapter<CollectionBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CollectionBean) {
        helper.addOnClickListener(R.id.btnQuery)//绑定点击事件
        helper.setText(R.id.tvCarName, item.cltNm)//姓名
        // Some view ids match those of the carrier row, but the field shown under each id is set
        // here, not by the id's name.
        helper.setText(R.id.tvCarPhone, item.cltCdno)
        helper.setText(R.id.tvPayPerson, item.bkaccAccno)
        helper.setText(R.id.tvCompanyName, item.bankType)//银行
    }
}
