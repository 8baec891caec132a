/*
 * Screen contract for one DirverAttesTationBean, plus success and failure callbacks for three bean
 * types nested in DirverAttesSeconcBean, and two no-argument send signals.
 */
package com.lorvovo.driver.ui.view

import com.lorvovo.driver.base.BaseView
import com.lorvovo.driver.bean.DirverAttesSeconcBean
import com.lorvovo.driver.bean.DirverAttesTationBean

interface AttesTatonView : BaseView {
    fun findSucess(dirverAttesTationBean: DirverAttesTationBean)
    fun upLoadSucess( cardBean: DirverAttesSeconcBean.CardBean, side:String)
    fun  upLoadFail( cardBean: DirverAttesSeconcBean.CardBean , side:String)
    fun  sendSuccess()
    fun  sendError()
    fun  upLoadLicenCePorSucess( licenceBean: DirverAttesSeconcBean.LicenceBean,side:String)
    fun  upLoadLicenCePorFail( licenceBean: DirverAttesSeconcBean.LicenceBean,side:String)
    /**
     * Unlike the card and licence pairs, the TranAuthBean success and failure callbacks carry no
     * side string.
     */
    fun  tranOssUpLoadSucess( tranAuthBean: DirverAttesSeconcBean.TranAuthBean)
    fun  tranOssUpLoadFail( tranAuthBean: DirverAttesSeconcBean.TranAuthBean)
}
