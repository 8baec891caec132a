/*
 * Binds a trade message row: a read tag, a detail button whose visibility depends on type and read
 * state, the title and time, and one generated TextView per formContent line inside llNewText.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MessageBean

@SuppressLint("CheckResult")
class TradeMessageApter(layoutResId:Int,data:List<MessageBean.RecordsBean>) : BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder>(layoutResId,data) {

    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        helper?.setIsRecyclable(false)  //禁止item复用

        //是否已读
        helper?.setGone(R.id.tvIsRead,if(item.isRead == 0) true else false)
        //1:预约单(提货) 9 预约单(回单) 2:审核失败 3:补录成功    (查看详情)
        if(item.optType == 1||item.optType == 2 ||item.optType == 9 ||item.optType == 3 ||item.optType == 6||item.optType == 7){
            // For the listed types the button shows only while the message is unread; other types
            // leave its visibility untouched here.
            if(item.isRead == 0){
                helper?.setGone(R.id.btnGoDetail, true)
            }else {
                helper?.setGone(R.id.btnGoDetail, false)
            }
        }

        //查看详情
        helper?.addOnClickListener(R.id.btnGoDetail)

        helper?.setText(R.id.tvIsTitle,item.title)  //标题
        helper?.setText(R.id.tvTime,item.createTime) //时间

        val llNewText = helper?.getView<LinearLayout>(R.id.llNewText)

        // One LayoutParams object is shared by every generated line, with pixel margins of 0, 5,
        // 10 and 5 for left, top, right and bottom.
        val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        // Clearing first keeps repeated binds from stacking copies of the lines; the non-null
        // assertion throws if the layout lacks llNewText.
        llNewText!!.removeAllViews()
        for(value in item.formContent){
            val textView:TextView = TextView(mContext)
            layoutParams.setMargins(0, 5, 10, 5)
            textView.setTextSize(14.0f)
            textView.setCompoundDrawables(null,null,null,null)
            textView.setCompoundDrawablePadding(5)
            textView.text = value
            textView.layoutParams = layoutParams
            llNewText!!.addView(textView)
        }

    }

}
