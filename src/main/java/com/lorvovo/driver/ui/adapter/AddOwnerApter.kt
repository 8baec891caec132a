/*
 * Builds a row for each owner entry with two label groups, one from the goods list and one from
 * the route list, plus a name/phone line. Both groups are filled from two adapter-level lists that
 * every bind clears and reuses. The add button is registered for child-click handling.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.AddOwnerBean

class AddOwnerApter(layoutResId: Int, data: List<AddOwnerBean>)
    : BaseQuickAdapter<AddOwnerBean, BaseViewHolder>(layoutResId, data) {
    //货物标签
    var pieceLab = ArrayList<String>()
    //路线标签
    var wayLab = ArrayList<String>()
    override fun convert(helper: BaseViewHolder, item: AddOwnerBean) {
        helper.addOnClickListener(R.id.btnAddDriver)
        val piece = helper.getView<LabelsView>(R.id.pieceLab)
        // This local shadows the field of the same name, so the field is reached through
        // this.wayLab below.
        val wayLab = helper.getView<LabelsView>(R.id.wayLab)
        // The buffer is shared by all rows, so it must be emptied first or labels from earlier
        // binds would pile up.
        pieceLab.clear()
        pieceLab.addAll(item.goodsList)
        piece.setLabels(pieceLab)
        //路线显示
        this.wayLab.clear()
        item.routeList.forEach {
            this.wayLab.add(it.sendPutAddrString)
        }
        wayLab.setLabels(this.wayLab)
        // Name and phone are joined with a slash, e.g. "Li" and "138" give "Li/138".
        helper.setText(R.id.consiNameNum,item.consignorName+"/"+item.consignorPhone)
    }
}
