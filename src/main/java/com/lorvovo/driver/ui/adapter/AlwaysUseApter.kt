/*
 * Shows one frequently used route per row by joining the start and the end province, city and
 * district into two text views.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.FindDirverBean

class AlwaysUseApter(layoutResId: Int, data: List<FindDirverBean>)
    : BaseQuickAdapter<FindDirverBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FindDirverBean) {
        // The three parts are joined with no separator, so the text reads as one run-on place
        // name.
        helper.setText(R.id.tvAlwaysStart,item.startAddrProvince+item.startAddrCity+item.startAddrDistrict)
        helper.setText(R.id.tvEndAlways,item.endAddrProvince+item.endAddrCity+item.endAddrDistrict)
    }

}
