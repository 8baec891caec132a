/*
 * Loads a DirverAttesTationBean, uploads three kinds of document image, and submits the collected
 * records for audit, reporting each step to an AttesTatonView. The three uploads go through
 * buildByFile with the image attached. Each upload reply carries a dataStatus, and the value "3"
 * goes to the view's fail method with a toast while any other value goes to its success method.
 * Every callback shows loading on start and hides it on error, end and success.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.DirverAttesSeconcBean
import com.lorvovo.driver.bean.DirverAttesTationBean
import com.lorvovo.driver.bean.DirverSendBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.AttesTatonView
import com.vondear.rxtool.view.RxToast
import java.io.File

class AttesTationPresenter : BasePresenterImpl<AttesTatonView>() {
    /**
     * The decoded DirverAttesTationBean goes straight to findSucess, and it is also the type
     * toSend accepts for submission.
     */
    fun finDriverAuth() {
        OkHttp.get(ServiceManager.FindDriverAuthInFo).buildByJson(object : HttpCallBack<DirverAttesTationBean>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: DirverAttesTationBean) {
                view?.hideLoading()
                view!!.findSucess(t)
            }

        })
    }

    /**
     * 身份证
     */
    fun carToSend(file: File, side: String, cardAuthId: String) {
        // side and cardAuthId are sent beside the file, and side is passed back to the view so it
        // can tell which upload the reply belongs to.
        OkHttp.post(ServiceManager.CardUpLoad).add("side", side).add("file", file).add("cardAuthId", cardAuthId).buildByFile(object : HttpCallBack<DirverAttesSeconcBean.CardBean>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: DirverAttesSeconcBean.CardBean) {
                view?.hideLoading()
                // A dataStatus of "3" counts as rejected, so the fail callback runs first and then
                // a toast asks for a correct ID card. Any other status takes the success branch.
                if (t.dataStatus == "3") {
                    view!!.upLoadFail(t, side)
                    RxToast.info("请上传正确身份证")
                } else {
                    view!!.upLoadSucess(t, side)
                }
            }

        })
    }

    fun licenCePorUpLoad(file: File, side: String, licenceId: String) {
        // Unlike the other two uploads, the image is added under the key "base64" rather than
        // "file". side and licenceId are sent with it, and side is echoed back to the view.
        OkHttp.post(ServiceManager.LicenCeUpLoad).add("side", side).add("base64", file).add("licenceId", licenceId).buildByFile(object : HttpCallBack<DirverAttesSeconcBean.LicenceBean>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: DirverAttesSeconcBean.LicenceBean) {
                view?.hideLoading()
                // This uses the same rule as the ID card upload: "3" triggers upLoadLicenCePorFail
                // and a toast asking for a correct document, and anything else triggers
                // upLoadLicenCePorSucess.
                if (t.dataStatus == "3") {
                    view!!.upLoadLicenCePorFail(t, side)
                    RxToast.info("请上传正确证件")
                } else {
                    view!!.upLoadLicenCePorSucess(t, side)
                }
            }

        })
    }

    /**
     * 许可证
     */
    fun tranOssUpLoad(file: File, side: String, tranAuthId: String) {
        // No side is sent here, so the view callbacks receive only the TranAuthBean.
        OkHttp.post(ServiceManager.TranOSSUpLoad).add("tranAuthId", tranAuthId).add("file", file).buildByFile(object : HttpCallBack<DirverAttesSeconcBean.TranAuthBean>() {
            override fun error(err: String?) {
                view?.hideLoading()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: DirverAttesSeconcBean.TranAuthBean) {
                view?.hideLoading()
                // Status "3" again means rejection and leads to tranOssUpLoadFail plus a toast.
                if (t.dataStatus == "3") {
                    view!!.tranOssUpLoadFail(t)
                    RxToast.info("请上传正确证件")
                } else {
                    view!!.tranOssUpLoadSucess(t)
                }
            }

        })
    }

    /**
     * 证件审核
     */
    fun toSend(sendBean: DirverAttesTationBean) {
        // Only the card, licence and tranAuth parts of the fetched record are copied into the
        // outgoing DirverSendBean, so the other fields of sendBean are not submitted.
        val bean = DirverSendBean()
        bean.card = sendBean.card
        bean.licence = sendBean.licence
        bean.tranAuth = sendBean.tranAuth
        // The whole bean is passed to add instead of named fields, and the success string is
        // ignored, so success only signals completion.
        OkHttp.post(ServiceManager.auditCard).add(bean).buildNull(object : HttpCallBack<String>() {
            override fun error(err: String?) {
                view?.hideLoading()
                // Besides hiding loading, the view is told of the failure through sendError before
                // the toast appears.
                view!!.sendError()
                RxToast.info(err!!)
            }

            override fun start() {
                view?.showLoading()
            }

            override fun end() {
                view?.hideLoading()
            }

            override fun success(t: String) {
                view?.hideLoading()
                view!!.sendSuccess()
            }

        })
    }
}
