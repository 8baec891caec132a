/*
 * Shows a grid of images: each row loads item.img into its ImageView with Glide and registers the
 * close icon for child clicks, so the host can act on that image's position.
 */
package com.lorvovo.driver.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.ImgBean

class XianChangImgApter : BaseQuickAdapter<ImgBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<ImgBean>) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: ImgBean) {
        helper.addOnClickListener(R.id.ivImageCloseOne)
        Glide.with(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivImageOne));
    }
}
