/*
 * Shows a carrier's verification record and lets the user upload its images: ID card front and
 * back, a company licence image, plus a registration number and legal-person details. init asks
 * the presenter for the record, and findSucess stores it in mData and sets tag images and panel
 * visibility from status codes 0–4 and from which image URLs are empty. Taps on the three image
 * views branch on the same codes. They either enlarge an uploaded image in a dialog or, once
 * storage and camera permissions are held, offer camera or album capture. The captured image is
 * previewed, encoded to Base64 and routed by selecTorUpLoad to one of three presenter calls;
 * sendSucess fetches the record again.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarrierAttestionBean
import com.lorvovo.driver.ui.presenter.CarrierAttesPresenter
import com.lorvovo.driver.ui.view.CarrierAttesView
import com.lorvovo.driver.utils.MyUtilJava
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.RxImageTool
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile

import kotlinx.android.synthetic.main.activity_carrier_attes.*

import java.io.File

class CarrierAttesActivity : BaseActivity<CarrierAttesView, CarrierAttesPresenter>(), CarrierAttesView,View.OnClickListener {
    /**
     * Shows a confirmation toast and closes the screen; no state in this class is read after this.
     */
    override fun upLoadEmailSucess() {
        RxToast.info("认证申请提交成功，请耐心等待")
        finish()
    }



    /**
     * Repeats the fetch made in init, so findSucess runs again and repaints every panel from the
     * fresh record.
     */
    override fun sendSucess() {
        mPresenter.findCarriersAuth()
    }

    /**
     * Starts as a default bean so that onClick has something to read before the first response
     * arrives; until then its fields hold whatever the bean's defaults are.
     */
    var mData : CarrierAttestionBean = CarrierAttestionBean()
    override fun findSucess(t: CarrierAttestionBean) {
        mData = t
        // The ID card status must be non-null because of !!, and it picks one tag image for both
        // sides. Codes 1 and 2 show the enlarged image panels and hide the upload prompts, 3 and 4
        // do the reverse, and 0 or any other value leaves the layout as it was.
        when(t.cardDataStatus!!){
            0->{}
            1->{
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
                ll_big_idTop.visibility =View.VISIBLE
                ll_big_id_bottom.visibility =View.VISIBLE
                ll_to_send.visibility =View.GONE
                llToSenBottom.visibility =View.GONE
            }
            2->{
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagBottom)
                ll_big_idTop.visibility =View.VISIBLE
                ll_big_id_bottom.visibility =View.VISIBLE
                ll_to_send.visibility =View.GONE
                llToSenBottom.visibility =View.GONE
            }
            3->{
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagBottom)
                ll_big_idTop.visibility =View.GONE
                ll_big_id_bottom.visibility =View.GONE
                ll_to_send.visibility =View.VISIBLE
                llToSenBottom.visibility =View.VISIBLE
            }
            4->{
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagBottom)
                ll_big_idTop.visibility =View.GONE
                ll_big_id_bottom.visibility =View.GONE
                ll_to_send.visibility =View.VISIBLE
                llToSenBottom.visibility =View.VISIBLE
            }
        }


        // Runs after the status switch and overrides its visibility for the front side, e.g.
        // status 3 with a non-empty front URL ends with the image panel shown and the prompt
        // hidden, while the fail tag stays. An empty URL also replaces the status tag with the
        // not-sent tag.
        if (""!=t.cardProsImgUrl){
            ll_to_send.visibility = View.GONE
            ll_big_idTop.visibility =View.VISIBLE
            Glide.with(context).load(t.cardProsImgUrl).into(idCardTop)
        }else{
            ll_to_send.visibility = View.VISIBLE
            ll_big_idTop.visibility =View.GONE
            Glide.with(context).load(R.mipmap.id_card_top).into(idCardTop)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagTop)
        }
        // Same override for the back side, checked on its own URL, so the two sides can end up in
        // different states under one shared status.
        if (""!=t.cardConsImgUrl){
            llToSenBottom.visibility = View.GONE
            ll_big_id_bottom.visibility =View.VISIBLE
            Glide.with(context).load(t.cardConsImgUrl).into(idCardBottom)
        }else{
            llToSenBottom.visibility = View.VISIBLE
            ll_big_id_bottom.visibility =View.GONE
            Glide.with(context).load(R.mipmap.id_card_bootm).into(idCardBottom)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagBottom)
        }

        //营业执照
        when(t.companyDataStatus!!){

            // Company licence status works like the ID card switch but drives a single tag and one
            // pair of panels; 0 and unknown values change nothing.
            0->{}
            1->{
                Glide.with(context).load(R.mipmap.selector_ing).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.VISIBLE
                ll_senio_send.visibility = View.GONE
            }
            2->{
                Glide.with(context).load(R.mipmap.veri_sucess).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.VISIBLE
                ll_senio_send.visibility = View.GONE
            }
            3->{
                Glide.with(context).load(R.mipmap.selector_fail).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.GONE
                ll_senio_send.visibility = View.VISIBLE
            }
            4->{
                Glide.with(context).load(R.mipmap.is_timed).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.GONE
                ll_senio_send.visibility = View.VISIBLE
            }
        }
        //交通运输许可证
        if(t.regNum==""){
            // A null regNum is not equal to "" in Kotlin, so it takes the else branch and null is
            // written into the number text.
            tvTranAuthNotSend.visibility = View.VISIBLE
            llTranAuth.visibility = View.GONE
        }else{
            tvTranAuthNotSend.visibility = View.GONE
            llTranAuth.visibility = View.VISIBLE
            tvTranAuthNum.text = t.regNum
        }

        // An empty licence URL shows the placeholder and replaces whatever tag the company status
        // switch chose with the not-sent tag. The same field gates both ID card taps in onClick.
        if (""!=t.permitImgUrl){
            Glide.with(context).load(t.permitImgUrl).into(senioTop)
        }else{
            Glide.with(context).load(R.mipmap.senio_notsend).into(senioTop)
            Glide.with(context).load(R.mipmap.not_send).into(idSenioTagTop)

        }

        //法人认证后
        if(t.carriersLegalCard==""){
            // Only the card number decides this branch; the name is shown alongside it without a
            // check of its own.
            tvNotCardId.visibility = View.VISIBLE
            ll_id_name.visibility = View.GONE
        }else{
            tvNotCardId.visibility = View.GONE
            ll_id_name.visibility = View.VISIBLE
            tvIdName.text = t.carriersLegalName
            tvIdNum.text = t.carriersLegalCard
        }

    }

    override fun initPresenter(): CarrierAttesPresenter = CarrierAttesPresenter()

    /**
     * Closes the screen after the base class handles the back icon.
     */
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int = R.layout.activity_carrier_attes

    override fun getTitleStr(): String = "认证承运商"

    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    override fun loadMore() {
    }
    /**
     * Routes all three image taps to onClick in this class and starts the first fetch; until it
     * returns, taps are judged against the default mData.
     */
    override fun init(savedInstanceState: Bundle?) {
        idCardTop.setOnClickListener(this)
        idCardBottom.setOnClickListener(this)
        senioTop.setOnClickListener(this)
        mPresenter.findCarriersAuth()
    }

    override fun onClick(v: View) {
        when(v.id){

            R.id.idCardTop->{
                // Both ID card sides are blocked until a licence image URL exists; the user then
                // gets only a toast.
                if (mData.permitImgUrl=="") {
                    RxToast.info("请先上传营业执照")
                    return
                }
                // Codes 0, 3 and 4 always open the upload sheet. Codes 1 and 2 open the viewer
                // when a front URL exists and the sheet otherwise, e.g. status 2 with an empty
                // cardProsImgUrl opens the sheet. Way 1 with side "front" is carried through to
                // the upload call.
                when(mData?.cardDataStatus!!){
                    0->{showBottomDialog(1,idCardTop,"front")}
                    1->{
                        if(""!=mData.cardProsImgUrl!!){
                            lookPhoto(mData.cardProsImgUrl!!)
                        }else{
                            showBottomDialog(1,idCardTop,"front")
                        }
                    }
                    2->{
                        if(""!=mData.cardProsImgUrl!!){
                            lookPhoto(mData.cardProsImgUrl!!)
                        }else{
                            showBottomDialog(1,idCardTop,"front")
                        }
                    }
                    3->{showBottomDialog(1,idCardTop,"front")}
                    4->{showBottomDialog(1,idCardTop,"front")}
                }
            }
            R.id.idCardBottom->{
                if (mData.permitImgUrl=="") {
                    RxToast.info("请先上传营业执照")
                    return
                }
                // Mirrors the front side using cardConsImgUrl, way 2 and side "back".
                when(mData?.cardDataStatus!!){
                    0->{showBottomDialog(2,idCardBottom,"back")}
                    1->{
                        if(""!=mData.cardConsImgUrl!!){
                            lookPhoto(mData.cardConsImgUrl!!)
                        }else{
                            showBottomDialog(2,idCardBottom,"back")
                        }
                    }
                    2->{
                        if(""!=mData.cardConsImgUrl!!){
                            lookPhoto(mData.cardConsImgUrl!!)
                        }else{
                            showBottomDialog(2,idCardBottom,"back")
                        }
                    }
                    3->{showBottomDialog(2,idCardBottom,"back")}
                    4->{showBottomDialog(2,idCardBottom,"back")}
                }
            }
            R.id.senioTop->{
                // The licence tap has no prerequisite. Codes 1 and 2 open the viewer without
                // checking the URL, so permitImgUrl must be non-null there. Way 3 with side "face"
                // selects sendCompany later.
                when(mData?.companyDataStatus!!){
                    0->{showBottomDialog(3,senioTop,"face")}
                    1->{
                        lookPhoto(mData.permitImgUrl!!)
                    }
                    2->{
                        lookPhoto(mData.permitImgUrl!!)
                    }
                    3->{showBottomDialog(3,senioTop,"face")}
                    4->{showBottomDialog(3,senioTop,"face")}
                }
            }

        }
    }

    /**
     * Inflates the photo layout, loads the URL into its large image and gives the window a
     * transparent background so only the layout's own content shows. A tap anywhere on the
     * inflated layout cancels the dialog.
     */
    fun lookPhoto(imgUrl: String) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        //Dialog弹窗
        val builder = AlertDialog.Builder(this)
        val alertDialog = builder.create()
        val photo = inflate.findViewById(R.id.large_image) as ImageView
        Glide.with(this).load(imgUrl).into(photo)
        alertDialog.setView(inflate)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()

        //点击事件
        inflate.setOnClickListener {
            alertDialog.cancel()
        }
    }
    /**
     * Needs all three of storage write, camera and storage read. If any is missing, a confirmation
     * dialog comes first: confirming sends the request, while cancelling only dismisses. If all
     * are held, the request is sent directly. Both paths share the same result handling.
     */
    private fun showBottomDialog(way:Int,view: ImageView,side:String) {
        var mlist = mutableListOf<String>()
        mlist.add(Permission.WRITE_EXTERNAL_STORAGE)
        mlist.add(Permission.CAMERA)
        mlist.add(Permission.READ_EXTERNAL_STORAGE)
        if(!XXPermissions.hasPermission(context,mlist)){
            val diaog =EnsureDialog(context).builder()
            diaog.setTitle("是否允许获取相机相册权限上传证件？")
                    .setPositiveButton("确定", View.OnClickListener {
                        diaog.dismiss()
                        XXPermissions.with(this)
                                .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Permission.CAMERA)
                                .permission(Permission.READ_EXTERNAL_STORAGE)
                                .request(object : OnPermission {
                                    // A partial grant only shows a toast. A full grant sets up
                                    // Album and shows a two-item sheet, camera or album, passing
                                    // way, view and side through unchanged.
                                    override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                                        if(!all){
                                            RxToast.info("请打开文件读取权限及相机权限")
                                        }else{
                                            val albumConfig = AlbumConfig.newBuilder(context)
                                                    .setAlbumLoader(MediaLoader())
                                                    .build()
                                            // Album is initialized with MediaLoader every time the
                                            // sheet is about to appear, before takePhoto or
                                            // seclectPhoto use it.
                                            Album.initialize(albumConfig)
                                            val builder = BottomPopupWindow(context).builder()
                                            builder.setTitle("上传图片")
                                            builder.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                                override fun onClick(which: Int) {
                                                    takePhoto(way,view,side)
                                                }
                                            }).addSheetItem("从相册选一张", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                                override fun onClick(which: Int) {
                                                    seclectPhoto(way,view,side)
                                                }
                                            }).setCanceled(true).show()

                                        }
                                    }
                                    // Only a permanent denial opens the system permission page,
                                    // keyed to the storage-write permission. An ordinary denial
                                    // does nothing.
                                    override fun noPermission(denied: MutableList<String>, never: Boolean) {
                                        if(never){
                                            RxToast.info("请打开文件读取权限及相机权限")
                                            XXPermissions.startPermissionActivity(context,Permission.WRITE_EXTERNAL_STORAGE)
                                        }
                                    }

                                })
                    })
                    .setNegativeButton("取消", View.OnClickListener {
                        diaog.dismiss()
                    }).show()


        }else{
            // Permissions are already held here, so this request goes straight to hasPermission,
            // where the sheet is built the same way as in the branch above.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        override fun hasPermission(granted: MutableList<String>, all: Boolean) {
                            if(!all){
                                RxToast.info("请打开文件读取权限及相机权限")
                            }else{
                                val albumConfig = AlbumConfig.newBuilder(context)
                                        .setAlbumLoader(MediaLoader())
                                        .build()
                                Album.initialize(albumConfig)
                                val builder = BottomPopupWindow(context).builder()
                                builder.setTitle("上传图片")
                                builder.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                    override fun onClick(which: Int) {
                                        takePhoto(way,view,side)
                                    }
                                }).addSheetItem("从相册选一张", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                    override fun onClick(which: Int) {
                                        seclectPhoto(way,view,side)
                                    }
                                }).setCanceled(true).show()

                            }
                        }
                        override fun noPermission(denied: MutableList<String>, never: Boolean) {
                            if(never){
                                RxToast.info("请打开文件读取权限及相机权限")
                                XXPermissions.startPermissionActivity(context,Permission.WRITE_EXTERNAL_STORAGE)
                            }
                        }

                    })

        }
    }

    /**
     * Opens a single-choice picker with four columns and no in-picker camera. The result arrives
     * as a list, and only its first entry is used.
     */
    fun seclectPhoto(way: Int, view: ImageView,side:String){
        Album.image(this) // Image selection.
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(object : Action<ArrayList<AlbumFile>> {
                    override fun onAction(it: ArrayList<AlbumFile>) {
                        // After the user selects pictures, call back here.
                        Glide.with(this@CarrierAttesActivity).load(it[0].path).into(view)
                        val file = CompressHelper.getDefault(context).compressToFile(File(it[0].path))
                        // For the licence (way 3) the original file is encoded. For the ID card
                        // sides the compressed copy is encoded instead.
                        if(way==3){
                            selecTorUpLoad(way,side, MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(File(it[0].path))))
                        }else{
                            selecTorUpLoad(way,side,MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                        }

                    }
                }).onCancel(SeclectPhotoCancel)
                .start()

    }


    /**
     * Does nothing on cancel, so backing out leaves the view and mData as they were.
     */
    private object SeclectPhotoCancel : Action<String> {
        override fun onAction(result: String) {
        }
    }

    /**
     * Camera capture always encodes the compressed file, whatever the way value, unlike the album
     * path. The try covers only building and starting the request; exceptions there are printed
     * and the user sees nothing.
     */
    fun takePhoto(way: Int, view: ImageView,side:String){
        try {
            Album.camera(this) // Camera function.
                    .image() // Take Picture.
                    .onResult(object : Action<String> {
                        override fun onAction(it: String) {
                            // After the picture is taken, call back here.
                            Glide.with(this@CarrierAttesActivity).load(it).into(view)
                            val file = CompressHelper.getDefault(context).compressToFile(File(it))
                            selecTorUpLoad(way,side,MyUtilJava.bitmapToBase64(RxImageTool.getBitmap(file)))
                        }
                    })
                    .onCancel(TakePhotoCancel)
                    .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private object TakePhotoCancel : Action<String> {
        override fun onAction(result: String) {
        }
    }
    /**
     * Way 1 goes to idCardConSend and way 2 to carToSend, both with the extra "1" argument. Way 3
     * goes to sendCompany without that argument, and any other value uploads nothing.
     */
    fun selecTorUpLoad(way: Int,side:String,base64:String){
        when(way){
            1->mPresenter.idCardConSend(base64,side,"1")
            2->mPresenter.carToSend(base64,side,"1")
            3->mPresenter.sendCompany(base64,side)
        }
    }

}
