package com.lorvovo.driver.base

import android.content.Context
import com.hdgq.locationlib.entity.ShippingNoteInfo
import com.vondear.rxtool.RxSPTool

/**
 * SharedPreferences keys of the signed-in user, and the session state kept in memory.
 */
object AppConstant {
    const val IDCARDSTATUS = "idCardStatus"
    const val COMPANYSTATUS = "companyStatus"
    const val USERPHONE = "userPhone"
    const val USERNAME = "userName"
    const val USERID = "userId"
    const val auditStatus = "auditStatus"

    @JvmField
    var Token: String? = ""
    @JvmField
    var canOneLogin = true
    @JvmField
    var isChekVoice = true
    @JvmField
    val shippingNoteInfos = ArrayList<ShippingNoteInfo>()

    /** Forgets the token and the signed-in user's data. */
    @JvmStatic
    fun outLogin(context: Context?) {
        Token = ""
        for (key in arrayOf("Authorization", IDCARDSTATUS, COMPANYSTATUS, USERPHONE, USERNAME, USERID, auditStatus)) {
            RxSPTool.putString(context, key, "")
        }
    }
}
