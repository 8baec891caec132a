/*
 * Binds a selectable bank-card row: it picks an icon by searching the bank name for known bank
 * keywords, shows the name joined with the account field, and sets the row's check state from
 * isCheck. The icon and the check state are both written on every bind, so a reused row view never
 * keeps another card's icon or selection.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CardListBean

@SuppressLint("CheckResult")
class PayChooseBankApter(layoutResId:Int, data:List<CardListBean>):
    BaseQuickAdapter<CardListBean, BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: CardListBean) {
        var bankType = item.bankType

        // Branches are tried from top to bottom and the first keyword found anywhere in bankType
        // wins, so a name that contains two keywords gets the earlier branch's icon; a new keyword
        // that contains an existing one must go above it.
        when{
            bankType.contains("建设") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.jianshe1)
            }
            bankType.contains("工商") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.gongshang1)
            }
            bankType.contains("中国银行") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.zhongguo1)
            }
            bankType.contains("招商") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.zhaoshang1)
            }
            bankType.contains("农业") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.nongye1)
            }
            bankType.contains("浦发") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.pufa1)
            }
            bankType.contains("交通") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.jiaotong1)
            }
            bankType.contains("兴业") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.xingye1)
            }
            bankType.contains("民生") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.minsheng1)
            }
            bankType.contains("中信") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.zhongxin1)
            }
            bankType.contains("中原") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.zhongyuan1)
            }
            bankType.contains("平安") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.pingan1)
            }
            bankType.contains("光大") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.guangda1)
            }
            bankType.contains("华夏") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.huaxia1)
            }
            bankType.contains("广发") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.guangfa1)
            }
            bankType.contains("邮政") -> {
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.youzheng1)
            }
            else -> {
                // Any name that matches no keyword, including an empty string, falls back to this
                // generic icon.
                helper?.getView<ImageView>(R.id.ivBankIcon)?.setImageResource(R.mipmap.other1)
            }
        }

        //银行名称
        helper?.setText(R.id.tvBankName,item.bankType+item.qpyAccno)

        // isCheck drives the check state directly and this adapter never toggles it, so a
        // selection change must update the bean and rebind the row.
        helper?.setChecked(R.id.isChooseBank,item.isCheck)

    }

}
