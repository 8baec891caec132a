/*
 * Binds a freight ledger entry: the type code chooses a plus, minus or frozen style for the
 * amount, then the time, title and a second amount are filled in. Amounts arrive in hundredths and
 * are divided by 100.0 for display.
 */
package com.lorvovo.driver.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.FindPayDetailsBean
import com.vondear.rxtool.RxTimeTool
import java.text.SimpleDateFormat

@SuppressLint("CheckResult")
//车主运费明细
class PayDetailsApter(layoutResId:Int,data:List<FindPayDetailsBean>): BaseQuickAdapter<FindPayDetailsBean, BaseViewHolder>(layoutResId,data){

    override fun convert(helper: BaseViewHolder, item: FindPayDetailsBean?) {

        // Marks the holder as not recyclable, so each entry keeps its own row view instead of
        // reusing one that already holds another entry's colour and icon.
        helper?.setIsRecyclable(false)
        // Codes outside the three lists, and a null item, set no amount, colour or icon.
        when(item?.type){
            "0","1","9","11"-> {//加
                // For example, pymoney 1250 shows as +12.5 and 1200 shows as +12.0.
                helper.setText(R.id.tvSaveMoney,"+"+item!!.pymoney/100.0)
                helper.setTextColor(R.id.tvSaveMoney,Color.parseColor("#07D384"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.jia)
            }
            "2","7","10"-> {//减
                helper?.setText(R.id.tvSaveMoney,"-"+item!!.pymoney/100.0)
                helper?.setTextColor(R.id.tvSaveMoney,Color.parseColor("#EF8700"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.jian)
            }
            "3","4","5","6","8"->{//冻
                helper.setText(R.id.tvSaveMoney,(item!!.pymoney/100.0).toString())
                helper.setTextColor(R.id.tvSaveMoney,Color.parseColor("#27261F"))
                helper.setBackgroundRes(R.id.tvDetailsIcon,R.mipmap.dong)
            }
        }

        //时间
        helper.setText(R.id.tvDetailsTime, item?.let { getTime(it.createTime) })
        //标题
        helper.setText(R.id.tvDetailsTitle,item?.title)
        //金额
        helper.setText(R.id.tvPayMoney,item?.money?.div(100.0).toString())

    }

    //发布时间
    @SuppressLint("SimpleDateFormat")
    private fun getTime(date:Long): String {
        return RxTimeTool.milliseconds2String(date, SimpleDateFormat("yyyy年MM月dd日 HH:mm"))
    }

}
