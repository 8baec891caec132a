/*
 * Binds a system notice row with a read tag, an optional detail button, and the title, content and
 * time text.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.MessageBean

@SuppressLint("CheckResult")
class SystemNoticeApter(layoutResId:Int,data:List<MessageBean.RecordsBean>) : BaseQuickAdapter<MessageBean.RecordsBean,BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: MessageBean.RecordsBean) {
        helper?.setIsRecyclable(false)

        // The unread tag is visible only when isRead is 0; any other value hides it with GONE.
        helper?.setGone(R.id.tvIsRead,if(item.isRead == 0) true else false)
        // Only optType 1, 2, 3, 6 or 7 shows the detail button; every other type hides it.
        helper?.setGone(R.id.btnGoDetail,if(item.optType == 1||item.optType == 2 ||item.optType == 3 ||item.optType == 6||item.optType == 7) true else false)

        helper?.addOnClickListener(R.id.btnGoDetail)

        helper?.setText(R.id.tvTitle,item.title)
        helper?.setText(R.id.tvTitle,item.title)  //标题
        helper?.setText(com.vondear.rxui.R.id.tvContent,item.content)  //内容
        helper?.setText(R.id.tvSystemTime,item.createTime) //时间
    }

}
