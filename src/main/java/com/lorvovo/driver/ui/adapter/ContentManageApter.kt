/*
 * Binds one evaluation record per row: evaluationType drives both the title text and the star
 * rating, descOne picks the tag background, and the record's evaluation labels fill a LabelsView.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.ContentManageBean
import android.widget.RatingBar

class ContentManageApter(layoutResId:Int, data: List<ContentManageBean.RecordsBean>): BaseQuickAdapter<ContentManageBean.RecordsBean, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder, item: ContentManageBean.RecordsBean) {
        helper.addOnClickListener(R.id.rlToSendImg)
        helper.addOnClickListener(R.id.ivImageClose)

        // Values outside 1–5 give an empty title, but the rating bar below still receives the raw
        // value as a float.
        helper.setText(R.id.tvTitle,when(item.evaluationType){
            1->"非常不满意，各方面都比较差"
            2->"不满意，比较差"
            3->"一般，还需改善"
            4->"比较满意，认可改善"
            5->"非常满意，无可挑剔"
            else->""
        })
        // Only the exact string "提" selects get_content; any other value, including null, falls
        // through to xie.
        if(item.descOne=="提"){
            helper.setBackgroundRes(R.id.tvTag,R.mipmap.get_content)
        }else{
            helper.setBackgroundRes(R.id.tvTag,R.mipmap.xie)
        }
        helper.setText(R.id.tvTimeManage,item.orderNo+"/"+item.createTime)
        helper.getView<RatingBar>(R.id.rbStart).rating=item.evaluationType.toFloat()
        helper.getView<RatingBar>(R.id.rbStart).rating=item.evaluationType.toFloat()

        // The label texts are copied into a new list, and the provider returns each label string
        // itself as its display text.
        val data:MutableList<String> = ArrayList()
        for(label in item.evaluationLabels){
            data.add(label.labelContent) }
        helper.getView<LabelsView>(R.id.labels).setLabels(data,LabelsView.LabelTextProvider<String> { label, position,data -> data.toString()})
    }
}
