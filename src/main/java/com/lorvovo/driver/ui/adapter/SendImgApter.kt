/*
 * Shows each image path or URL as a Glide-loaded thumbnail, with its container and close icon
 * registered for the adapter's child-click callback.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R

@SuppressLint("CheckResult")
class SendImgApter(layoutResId:Int,data:List<String>): BaseQuickAdapter<String,BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: String) {

        helper?.addOnClickListener(R.id.rlToSendImg)
        helper?.addOnClickListener(R.id.ivImageClose)

        // The non-null assertion throws if the layout has no ivImage view.
        Glide.with(mContext).load(item).into(helper?.getView<ImageView>(R.id.ivImage)!!)
    }

}
