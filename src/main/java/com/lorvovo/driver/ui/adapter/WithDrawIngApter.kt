/*
 * Shows withdrawal records: for each row, convert parses the record's creation time, shifts it by
 * two hours to get the displayed arrival time, and divides the total, fee and credited amounts by
 * 100 before showing them. The raw creation string is shown unchanged next to the shifted time.
 */
package com.lorvovo.driver.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.WithDrawIngBean
import com.vondear.rxtool.RxTimeTool
import java.util.Date

class WithDrawIngApter : BaseQuickAdapter<WithDrawIngBean, BaseViewHolder> {
    constructor(layoutResId: Int, data: List<WithDrawIngBean>) : super(
        layoutResId,
        data
    )

    override fun convert(helper: BaseViewHolder, item: WithDrawIngBean) {

        // The parsed createTime is in milliseconds, so the two hours are added as 7200 * 1000.
        var startInstantTimesTamp = RxTimeTool.string2Timestamp("yyyy-MM-dd HH:mm:ss", item.createTime)
        // For example, a creation time that parses to 1,000,000 ms becomes 8,200,000 ms.
        startInstantTimesTamp += 7200 * 1000
        val date = Date(startInstantTimesTamp);   // 时间戳转换成时间
        helper.setText(R.id.tvWithDrawMoney, item.result)
        helper.setText(R.id.tvBankName, item.bkaccAccnm + ":" + item.bkaccAccno + "")
        helper.setText(R.id.tvTime, item.createTime)
        // Each amount is divided by 100, and the result is turned into text through string
        // concatenation.
        helper.setText(R.id.tvShowMoney, (item.amtTamt / 100).toString() + "")
        helper.setText(R.id.tvShouxu, (item.amtFeeamt / 100).toString() + "")
        // The arrival time comes from the shifted Date, turned back into its millisecond string
        // and parsed with the same pattern.
        helper.setText(R.id.tvGetMoneyTime, RxTimeTool.getDate(date.time.toString(),"yyyy-MM-dd HH:mm:ss").toString() + "")
        helper.setText(R.id.tvShowGetMoney, (item.amtAclamt / 100).toString() + "")
    }
}
