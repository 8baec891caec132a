/*
 * Renders a message row: title, time, an unread marker, and one TextView per line of formContent,
 * built at bind time into llNewText. The holder is marked non-recyclable, and the container is
 * emptied before new lines are added.
 */
package com.lorvovo.driver.ui.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MessageBean

class BillStatusApter(layoutResId: Int, data: List<MessageBean.RecordsBean>)
    : BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        // Marking the holder non-recyclable keeps this row's built child views out of reuse by
        // other positions.
        helper.setIsRecyclable(false)
        helper.setText(R.id.tvIsTitle, item.title)
        // The marker is visible only when isRead equals 0 and is removed from layout for any other
        // value.
        helper.setGone(R.id.tvIsRead, item.isRead==0)
        helper.setText(R.id.tvTime, item.createTime)

        var ll =  helper.getView<LinearLayout>(R.id.llNewText)
        // One LayoutParams object is shared by every TextView added in this bind. The margin call
        // inside the loop sets the same values each time.
        val  params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clearing first keeps lines from an earlier bind from staying in front of the new ones.
        ll.removeAllViews()
        item.formContent.forEach {
            val tv = TextView(mContext)
            //设置间距（左上右下）
            params.setMargins(0,5,10,5)
            tv.setTextSize(14f)
            tv.setCompoundDrawables(null,null,null,null)
            tv.setCompoundDrawablePadding(5)//表示drawable和文字围绕的距离
            tv.setText(it)
            tv.setLayoutParams(params)
            ll.addView(tv)

        }

    }

}
