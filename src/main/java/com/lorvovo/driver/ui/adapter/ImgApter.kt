/*
 * Shows one image per row by having Glide load item.img into ivImageOne with the adapter's
 * context. Both the image and its close icon are registered so that the owner's child-click
 * listener can react to them.
 */
package com.lorvovo.driver.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.ImgBean

class ImgApter(layoutResId: Int, data: List<ImgBean>) :
    BaseQuickAdapter<ImgBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ImgBean) {

        helper.addOnClickListener(R.id.ivImageCloseOne)
        helper.addOnClickListener(R.id.ivImageOne)
        Glide.with(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivImageOne))
    }
}
