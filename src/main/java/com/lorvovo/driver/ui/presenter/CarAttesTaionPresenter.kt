/*
 * Handles vehicle certification for CarAttesTaionView. It loads the certification records for a
 * car, uploads permit and licence images as file requests, and asks the server to certify the car
 * automatically. Plain requests go through buildByJson and uploads through buildByFile. Every
 * method shows the loader in start and hides it in each other callback it overrides. The presenter
 * keeps no state of its own, and results reach the view only through its callbacks.
 */
package com.lorvovo.driver.ui.presenter

import com.lorvovo.driver.api.ServiceManager
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.bean.CarAttestTalonBean
import com.lorvovo.driver.bean.LicenSeUpLoadBean
import com.lorvovo.driver.bean.UpLoadIdCardBean
import com.lorvovo.driver.http.HttpCallBack
import com.lorvovo.driver.http.OkHttp
import com.lorvovo.driver.ui.view.CarAttesTaionView
import com.vondear.rxtool.view.RxToast
import java.io.File

/**
 * @ClassName:CarAttesTaionPresenter
 */
class CarAttesTaionPresenter : BasePresenterImpl<CarAttesTaionView>(){

    /**
     * Gets a list of CarAttestTalonBean for carId and forwards the whole list to findSucess
     * without filtering.
     */
    fun findCarAttes(carId:String){
        OkHttp.get(ServiceManager.FindCarDiscern)
                .add("carId",carId)
                .buildByJson(object : HttpCallBack<List<CarAttestTalonBean>>(){
                    override fun success(t: List<CarAttestTalonBean>) {
                        view?.hideLoading()
                        view!!.findSucess(t)
                    }

                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                      view?.hideLoading()
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                })
    }

    /**
     * Uploads one file together with wayTranAuthId and mainLicenseAuthId. The UpLoadIdCardBean
     * reply is never read, so any success just calls upLoadSuccess.
     */
    fun saveWayTran(file: File,wayTranAuthId:String,mainLicenseAuthId:String){
        OkHttp.post(ServiceManager.SaveWayTran)
                .add("file",file)
                .add("wayTranAuthId",wayTranAuthId)
                .add("mainLicenseAuthId",mainLicenseAuthId)
                .buildByFile(object : HttpCallBack<UpLoadIdCardBean>(){
                    override fun success(t: UpLoadIdCardBean) {
                        view?.hideLoading()
                        view!!.upLoadSuccess()
                    }

                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                })
    }


    /**
     * Follows the same upload pattern, with side, licenseAuthId and mainLicenseAuthId passed
     * through as given alongside the file.
     */
    fun saveLicenSeUpLoad(file: File,side:String,licenseAuthId:String,mainLicenseAuthId:String){
        OkHttp.post(ServiceManager.SaveLicenseUpLoad)
                .add("side",side)
                .add("licenseAuthId",licenseAuthId)
                .add("mainLicenseAuthId",mainLicenseAuthId)
                .add("file",file)
                .buildByFile(object : HttpCallBack<LicenSeUpLoadBean>(){
                    override fun success(t: LicenSeUpLoadBean) {
                        view?.hideLoading()
                        // A reply whose dataStatus equals "3" is treated as rejected: the view
                        // gets upLoadFail and a fixed toast asks for the correct document. Any
                        // other value, including null, counts as success.
                        if (t.dataStatus == "3") {
                            view!!.upLoadFail()
                            RxToast.info("请上传正确证件")
                        }else{
                            view!!.upLoadSuccess()
                        }

                    }

                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                      view?.hideLoading()
                    }

                    override fun error(err: String?) {
                        view?.hideLoading()
                        RxToast.info(err!!)
                    }

                    // The loader is hidden first, then the base class's carRepeat handling runs,
                    // and only then the view's carRepeat, so both the base handling and the view
                    // react to this outcome.
                    override fun carRepeat() {
                        view?.hideLoading()
                        super.carRepeat()
                        view!!.carRepeat()
                    }
                })
    }

    /**
     * Requests automatic certification for carId. The reply string is ignored, and success only
     * calls maticSuccess.
     */
    fun carAutomaticAuth(carId:String){
        OkHttp.get(ServiceManager.carAutomaticAuth)
                .add("carId",carId)
                .buildByJson(object : HttpCallBack<String>(){
                    override fun success(t: String) {
                      view?.hideLoading()
                        view!!.maticSuccess()
                    }

                    override fun start() {
                        view?.showLoading()
                    }

                    override fun end() {
                        view?.hideLoading()
                    }

                    // Unlike the other methods here, an error also calls the view's maticError
                    // before the toast is shown.
                    override fun error(err: String?) {
                        view?.hideLoading()
                       view!!.maticError()
                        RxToast.info(err!!)
                    }

                    // Uses the same order as the upload's carRepeat: hide the loader, run the base
                    // handling, then notify the view.
                    override fun carRepeat() {
                        view?.hideLoading()
                        super.carRepeat()
                        view!!.carRepeat()
                    }

                })
    }

}
