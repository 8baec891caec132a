/*
 * Renders one vehicle in the driver's car list. The row shows the type and plate, an icon for
 * carIsType, and a status tag that depends on both tranStatus and authStatus. Up to three trailer
 * slots are shown or hidden individually. The two buttons are registered as child clicks, and
 * which button is visible is decided by the status branches. A vehicle in transport shows
 * ll_isTran and hides both buttons, unless its authStatus reopens re-selection.
 */
package com.lorvovo.driver.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.CarListBean

class CarListApter(layoutResId: Int, data: List<CarListBean>) : BaseQuickAdapter<CarListBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CarListBean) {
        helper.addOnClickListener(R.id.btn_ToSelector)
        helper.addOnClickListener(R.id.btn_setTran)

        // Type and plate are always written, an empty one too, so a reused row keeps no earlier
        // vehicle's text.
        helper.setText(R.id.tvCarListType, item.carType)
        helper.setText(R.id.tvCarListNum, item.plateNum)
        if ("1" == item.carIsType) {
            helper.getView<ImageView>(R.id.ivCarType).setImageResource(R.mipmap.car_qianyin)
        } else {
            helper.getView<ImageView>(R.id.ivCarType).setImageResource(R.mipmap.not_car)
        }
        // In the tranStatus "1" branch, both buttons are hidden first. Status "3" then shows
        // btn_ToSelector again. For example, tranStatus "1" with authStatus "3" shows ll_isTran,
        // the abnormal icon and btn_ToSelector, while btn_setTran stays hidden. An authStatus
        // outside 1 to 3 leaves the tag image unchanged.
        if ("1" == item.tranStatus) {
            helper.setGone(R.id.ll_isTran, true)
            helper.setGone(R.id.btn_setTran, false)
            helper.setGone(R.id.btn_ToSelector, false)

            when (item.authStatus) {
                "1" -> helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.kongx_icon_022)
                "2" -> helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.feikx_icon_001)
                "3" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                    helper.setGone(R.id.btn_ToSelector, true)

                }
            }

        } else {
            // When tranStatus is anything other than "1", ll_isTran is always hidden for statuses
            // 1 to 3. btn_setTran appears only for approved vehicles (status "2"), and
            // re-selection appears for status "1" or "3".
            when (item.authStatus) {
                "1" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.renzhengzhong)
                    helper.setGone(R.id.btn_ToSelector, true)


                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, false)
                }
                "2" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.car_isright)
                    helper.setGone(R.id.btn_ToSelector, false)


                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, true)

                }
                "3" -> {
                    helper.getView<ImageView>(R.id.ivCarTag).setImageResource(R.mipmap.yichang_icon_033)
                    helper.setGone(R.id.btn_ToSelector, true)


                    helper.setGone(R.id.ll_isTran, false)
                    helper.setGone(R.id.btn_setTran, false)
                }
            }
        }

        // A trailer slot is shown only when its number is neither null nor empty. A hidden slot
        // keeps its old text, but that text is not visible.
        if (item.trailerNum1 != null && "" != item.trailerNum1) {
            //车挂1
            helper.setGone(R.id.rl_gua1, true)
            helper.setText(R.id.tv_gua1Num, item.trailerNum1)
            helper.setText(R.id.tv_gua1Type, item.trailerType1)
        } else {
            helper.setGone(R.id.rl_gua1, false)
        }
        if (item.trailerNum2 != null && "" != item.trailerNum2) {
            //车挂2
            helper.setGone(R.id.rl_gua2, true)
            helper.setText(R.id.tv_gua2Num, item.trailerNum2)
            helper.setText(R.id.tv_gua2Type, item.trailerType2)
        } else {
            helper.setGone(R.id.rl_gua2, false)
        }
        if (item.trailerNum3 != null && "" != item.trailerNum3) {
            //车挂3
            helper.setGone(R.id.rl_gua3, true)
            helper.setText(R.id.tv_gua3Num, item.trailerNum3)
            helper.setText(R.id.tv_gua3Type, item.trailerType3)
        } else {
            helper.setGone(R.id.rl_gua3, false)
        }

    }
}
