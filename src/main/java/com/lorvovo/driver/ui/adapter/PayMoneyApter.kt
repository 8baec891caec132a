/*
 * Binds a waybill card for the payment list: it registers every action button for the adapter's
 * child-click callback, then fills in the route, goods and mileage, time, consignor, carrier,
 * freight, number and a status label. A child-click listener receives the clicked view, and its id
 * is what tells the buttons apart.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.WayBillBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

@SuppressLint("CheckResult")
class PayMoneyApter(layoutResId:Int, data:List<WayBillBean.RecordsBean>):
    BaseQuickAdapter<WayBillBean.RecordsBean, BaseViewHolder>(layoutResId,data){


    override fun convert(helper: BaseViewHolder, item: WayBillBean.RecordsBean) {
        //回单前驳回
        helper?.addOnClickListener(R.id.tvPleaseBack)
        //回单后驳回
        helper?.addOnClickListener(R.id.tvPleaseBack2)
        //回单提现后驳回
        helper?.addOnClickListener(R.id.tvPleaseBack3)
        //查询签收
        helper?.addOnClickListener(R.id.tvQueryGet)
        //上传卸货视频
        helper?.addOnClickListener(R.id.tvXieHuo)
        //上传回单
        helper?.addOnClickListener(R.id.tvHuiDan)
        //审核失败查看详情
        helper?.addOnClickListener(R.id.tvShowDeails)
        //立即签收
        helper?.addOnClickListener(R.id.tvFastGet)
        //提现
        helper?.addOnClickListener(R.id.tvGivePiece)
        //关闭运单
        helper?.addOnClickListener(R.id.tvCloseWayBill1)
        // A second close button with its own id; both close buttons reach the same child-click
        // listener and are told apart only by id.
        helper?.addOnClickListener(R.id.tvCloseWayBill2)


        //起始地
        helper?.setText(R.id.tvStartAddress,item.deliveryProvince+item.deliveryCity+item.deliveryDistrictCode)
        //目的地
        helper?.setText(R.id.tvEndAddress,item.receiptProvince+item.receiptCity+item.receiptDistrictCode)
        //运送物品和公里
        helper?.setText(R.id.tvGoodsKm,item.goodsName+"/"+item.transportMileage+"公里")
        //提货时间
        helper?.setText(R.id.tvFindPieceTime, getTime(item.unloadDate))
        //对接货主
        helper?.setText(R.id.tvFindName,(item.consignorName?:"")+" "+item.consignorPhone)
        //联系承运方
        helper?.setText(R.id.tvChengYunName,(item.commonCarrierName)+"/"+(item.commonCarrierPhone))
        // setGone shows llChengYun only when a carrier name exists, which also hides the text
        // above that would otherwise read null joined with the phone.
        helper.setGone(R.id.llChengYun, item.commonCarrierName != null)
        //运费
        helper?.setText(R.id.tvFindYunNum,(item.freight/100.0).toString())
        //运单号
        helper?.setText(R.id.tvBillNum,item.waybillNum)
        //运单状态
        when(item.waybillStatus){
            // Only statuses 1 to 4 set the label; any other value leaves tvFindFinish unchanged.
            1-> helper?.setText(R.id.tvFindFinish,"待签收")   //1:待签收   2:待审核   3:待结算  4:待支付
            2-> helper?.setText(R.id.tvFindFinish,"待审核")
            3-> helper?.setText(R.id.tvFindFinish,"待结算")
            4-> helper?.setText(R.id.tvFindFinish,"待支付")
        }
    }

    //发布时间
    @SuppressLint("SimpleDateFormat")
    private fun getTime(date:Long): String {
        // Formats epoch milliseconds as year, month, day, hour and minute in the device's default
        // time zone.
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }

}
