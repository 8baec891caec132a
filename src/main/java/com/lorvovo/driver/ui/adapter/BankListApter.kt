/*
 * Draws one bank-card row. The bank name is matched by substring against a fixed keyword list, and
 * the first match sets both the icon and the row background. Names that match no keyword get a
 * generic icon. The row then shows the bank name and a masked card number whose last group comes
 * from RxDataTool.formatCardEnd4 applied to the account number. Several banks share the same
 * background image, so the keyword list and the images are not one-to-one.
 */
package com.lorvovo.driver.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CardListBean
import com.vondear.rxtool.RxDataTool

class BankListApter(layoutResId: Int, data: List<CardListBean>)
    : BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        // Branches are tested top to bottom, and only the first whose keyword occurs anywhere in
        // bankType applies. A name holding two keywords takes the earlier one, so reordering
        // branches can change icons.
        when {
            //银行图标
            item.bankType.contains("建设") -> {
                // Every branch sets both icon and background, so a recycled row never keeps the
                // previous card's images.
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.jianshe)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.gongshang_back)
            }
            item.bankType.contains("工商") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.gongshang)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.gongshang_back)
            }
            // This keyword is longer than the others. Any bank name containing an earlier branch's
            // keyword never reaches this test.
            item.bankType.contains("中国银行") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.zhongguo)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("招商") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.zhaoshang)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhaoshang_back)
            }
            item.bankType.contains("农业") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.nongye)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.gongshang_back)
            }
            item.bankType.contains("浦发") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.pufa)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.gongshang_back)
            }
            item.bankType.contains("交通") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.jiaotong)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("兴业") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.xingye)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("民生") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.minsheng)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("中信") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.zhongxin)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("中原") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.zhongyuan)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("平安") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.pingan)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("光大") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.guangda)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("华夏") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.huaxia)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            item.bankType.contains("广发") -> {
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.guangfa)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }
            else -> {
                // Any name not matched above, including an empty one, falls back to the generic
                // icon with the shared background.
                helper.getView<ImageView>(R.id.ivIcon)
                        .setImageResource(R.mipmap.other)
                helper.setBackgroundRes(R.id.llBack, R.mipmap.zhongguo_back)
            }

        }
        // The raw bank name is shown unchanged, whichever branch was chosen.
        helper.setText(R.id.tvBankName, item.bankType)
        // Only the part returned by formatCardEnd4 is appended. The first three groups are always
        // literal asterisks, whatever the account number holds.
        helper.setText(R.id.tvBankNum, "**** **** **** " + RxDataTool.formatCardEnd4(item.qpyAccno))
    }

}
