/*
 * Binds waybill records to list rows: for each row, convert registers the action buttons for child
 * clicks, fills in the route, goods, time and contact text, and then shows or hides sections by
 * waybillStatus. The two private helpers turn millisecond timestamps into short or full date
 * strings. Every registered button reports through the adapter's child-click listener, so the host
 * screen tells the buttons apart by view id and row position. The status checks are the only thing
 * deciding which action block a driver sees.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.base.AppConstant
import com.lorvovo.driver.bean.WayBillBean
import com.vondear.rxtool.RxSPTool
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

class WayBillApter : BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<WayBillBean.RecordsBean>) : super(
        layoutResId,
        data
    )

    /**
     * Runs each time a row is bound or recycled, so every view whose content or visibility depends
     * on the item is set here on every call.
     */
    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        // All buttons are registered whatever the status; hidden ones simply cannot be tapped.
        helper.addOnClickListener(R.id.tvPleaseBack)
        helper.addOnClickListener(R.id.tvPleaseBack2)
        helper.addOnClickListener(R.id.tvPleaseBack3)
        helper.addOnClickListener(R.id.tvQueryGet)
        helper.addOnClickListener(R.id.tvXieHuo)
        helper.addOnClickListener(R.id.tvHuiDan)
        helper.addOnClickListener(R.id.tvShowDeails)
        helper.addOnClickListener(R.id.tvFastGet)
        helper.addOnClickListener(R.id.tvGivePiece)
        helper.addOnClickListener(R.id.tvCloseWayBill1)
        helper.addOnClickListener(R.id.tvCloseWayBill2)
        helper.addOnClickListener(R.id.tvCloseMessage)
        helper.addOnClickListener(R.id.tvCallPhone)
        helper.addOnClickListener(R.id.tvSeeLine)
        helper.addOnClickListener(R.id.tvMessageUpdateAdds)
        helper.addOnClickListener(R.id.tvLocationSend)
        helper.addOnClickListener(R.id.tvLocationAcquires)
        helper.addOnClickListener(R.id.tvMapDetial1)
        helper.addOnClickListener(R.id.tvMapDetial2)

        // Province, city and district are joined with no separator, and Kotlin string
        // concatenation prints any null part as "null".
        helper.setText(
            R.id.tvSendPiece,
            item.deliveryProvince + item.deliveryCity + item.deliveryDistrictCode
        )
        helper.setText(
            R.id.tvGetPiece,
            item.receiptProvince + item.receiptCity + item.receiptDistrictCode
        )
        helper.setText(R.id.tvPiece, item.goodsName + "/" + item.transportMileage + "公里")
        helper.setText(
            R.id.tvFindPieceTime,
            getTime(item.deliveryStartDate) + "——" + getTime(item.deliveryEndDate)
        )
        // Only the name is guarded against null; a null phone still shows as "null".
        helper.setText(R.id.tvFindName, (if (item.consignorName != null) item.consignorName else "") + "/" + item.consignorPhone)
        helper.setText(R.id.tvChengYunName, item.commonCarrierName + "/" + item.commonCarrierPhone)
        // The fallback applies only to an empty carrier name, not a null one, and it overwrites
        // the text set just above with the logged-in user's name and phone from shared
        // preferences.
        if (item.commonCarrierName == "") {
            helper.setText(
                R.id.tvChengYunName,
                RxSPTool.getString(mContext, AppConstant.USERNAME) + "/" + RxSPTool.getString(
                    mContext, AppConstant.USERPHONE
                )
            )
        }
        // The carrier block stays visible for an empty name, which is the case the fallback above
        // fills in.
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)
        // Freight is divided by 100.0, so a stored 12345 shows as "123.45元/" followed by the unit.
        helper.setText(R.id.tvFindYunNum, (item.freight / 100.0).toString() + "元/" + item.unit)
        helper.setText(R.id.tvBillNum, item.waybillNum)
        helper.setText(R.id.tvGetPieceTime, getTimeAll(item.pickGoodsDate))
        helper.setText(R.id.tvXieHuoTimeOne, getTimeAll(item.unloadDate))
        helper.setText(R.id.tvXieHuoTime, getTimeAll(item.unloadDate))
        helper.setText(R.id.tvRectTime, getTimeAll(item.signInDate))
        helper.setText(R.id.tvCloseTime, getTimeAll(item.updateTime))
        // The call button's label follows the same status pairs (3/4 and 5/6) that decide whether
        // the button is shown at all.
        when (item.waybillStatus) {
            4, 3 -> {
                helper.setText(R.id.tvCallPhone, "提货方联系方式")
            }
            6, 5 -> {
                helper.setText(R.id.tvCallPhone, "卸货方联系方式")
            }
        }
        // In this library, setGone shows the view when the condition is true and sets it to GONE
        // otherwise, so each block below appears only for the statuses listed.
        helper.setGone(
            R.id.llSendTime,
            item.waybillStatus == 3 || item.waybillStatus == 4 || item.waybillStatus == 2 || item.waybillStatus == 1
        )
        helper.setGone(
            R.id.llGetPiece,
            item.waybillStatus == 5 || item.waybillStatus == 6
        )
        helper.setGone(R.id.llHuiDan, item.waybillStatus == 8)
        helper.setGone(R.id.llXieHuoTime, item.waybillStatus == 7)
        helper.setGone(R.id.LLRec, item.waybillStatus == 9)
        helper.setGone(R.id.llCloseTime, item.waybillStatus == 0)
        helper.setGone(R.id.llGicePiece, item.waybillStatus == 1)
        helper.setGone(R.id.llMoney, item.waybillStatus == 2)
        helper.setGone(R.id.rlCloseMessage, item.waybillStatus == 0)
        helper.setGone(R.id.llToGet, item.waybillStatus == 2)
        helper.setGone(
            R.id.llQueryGet, item.waybillStatus == 3 || item.waybillStatus == 4
        )
        helper.setGone(
            R.id.llXieHuo, item.waybillStatus == 5 || item.waybillStatus == 6
        )
        helper.setGone(R.id.llWaitBack, item.waybillStatus == 7)
        // setVisible hides with INVISIBLE, so the finish text keeps its space in the layout,
        // unlike the GONE blocks.
        helper.setVisible(
            R.id.tvFindFinish,
            item.waybillStatus == 8 || item.waybillStatus == 9
        )
        helper.setGone(
            R.id.rlShowDetails,
            item.waybillStatus == 8 || item.waybillStatus == 9
        )

        helper.setGone(
            R.id.tvCallPhone,
            item.waybillStatus == 4 || item.waybillStatus == 6 || item.waybillStatus == 3 || item.waybillStatus == 5
        )

        when (item.waybillStatus) {
            8 -> {
                helper.setText(R.id.tvFindFinish, "货主签收确认中，请耐心等待!")
            }
            9 -> {
                helper.setText(R.id.tvFindFinish, "请后续在我的钱包中关注资金动态信息!")
            }
        }
        // The rejection block appears only when a non-empty reason exists.
        helper.setGone(R.id.llBackMessage, !(item.reasonRejection == null || item.reasonRejection.isEmpty()))
        helper.setText(R.id.tvMessageBacj, item.reasonRejection)
    }

    /**
     * Formats as month and day only, for the delivery window; a new SimpleDateFormat with the
     * default locale is built on every call.
     */
    private fun getTime(date: Long): String {
        val sdf = SimpleDateFormat("MM月dd日")
        return RxTimeTool.milliseconds2String(date, sdf)
    }

    private fun getTimeAll(date: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return RxTimeTool.milliseconds2String(date, sdf)
    }
}
