/*
 * Lets a driver attach photos of one car's licence front and back pages and of its road-transport
 * document, upload each one through the presenter, and then submit the car for automatic
 * verification. The `carId` from the intent drives `findCarAttes`, whose result `findSucess`
 * copies into `myData`. `notifyApter` then binds `myData` to the list. Tapping an image in a row
 * stores that row's beans in `licenseBean` and `wayBean`, then either previews an existing photo
 * or goes through a permission check, a bottom sheet and the camera or album. The chosen file
 * reaches `selecTorUpLoad`, and the presenter's success and failure callbacks both reload the
 * list. `licenseBean` must be set by a row click before `onActivityResult` runs, because that
 * method reads it without a null check.
 */
package com.lorvovo.driver.ui.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CarAttestTalonBean
import com.lorvovo.driver.bean.LicenSeUpLoadBean
import com.lorvovo.driver.bean.ReFreCarBean
import com.lorvovo.driver.bean.UpLoadIdCardBean
import com.lorvovo.driver.camera.IDCardCamera
import com.lorvovo.driver.ui.adapter.CarAttesTaionApter
import com.lorvovo.driver.ui.presenter.CarAttesTaionPresenter
import com.lorvovo.driver.ui.view.CarAttesTaionView
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile

import kotlinx.android.synthetic.main.activity_car_attes_taion.*

import java.io.File

/**
 * Acts as both the screen and the view interface its presenter reports back to, so presenter
 * results arrive as the override methods below.
 */
class CarAttesTaion : BaseActivity<CarAttesTaionView, CarAttesTaionPresenter>(), CarAttesTaionView {
    /**
     * 车辆id
     */
    var carId = ""
    /**
     * 主线ID
     */
    var mainWayTranAuthId = ""
    /**
     * Taken from the first row on every child click and sent with every upload, so uploads from
     * any row carry the first row's licence id.
     */
    var mainLicenseAuthId = ""
    /**
     * Stays null until the first `notifyApter` call builds it; later calls only refresh it.
     */
    private var mAdapter: CarAttesTaionApter? = null
    /**
     * The adapter is given this same list, so it is cleared and refilled in place rather than
     * replaced, which keeps the adapter and the data in step.
     */
    private var myData = ArrayList<CarAttestTalonBean>()
    private var page = 1

    override fun carRepeat() {
        // Shows a full-screen notice instead of a toast; the screen stays open.
        showAlertAdDialg()
    }

    override fun maticSuccess() {
        RxToast.info("认证成功")
        // Posts a refresh event on the app-wide bus so any subscriber can reload its car data
        // before this screen closes.
        RxBus.getDefault().post(ReFreCarBean())
        finish()
    }

    override fun maticError() {
        // Reloads the rows so they show the server's current state, and still posts the refresh
        // event; unlike success, the screen is not closed.
        mPresenter.findCarAttes(carId)
        RxBus.getDefault().post(ReFreCarBean())
    }

    override fun upLoadFail() {
        // A failed upload reloads the list just as a successful one does, so the row always shows
        // the server's copy rather than the local preview.
        mPresenter.findCarAttes(carId)
    }

    override fun upLoadSuccess() {
        mPresenter.findCarAttes(carId)
    }

    override fun findSucess(t: List<CarAttestTalonBean>) {
        // An empty result still leaves one row to upload into. For example, t of size 0 gives
        // myData one placeholder whose fields are blank, except the transport bean's seventh
        // field, which is "0".
        myData.clear()
        myData.addAll(t)
        if (t.size == 0) {
            val custLicenseAuth = LicenSeUpLoadBean("", "", "", "", "", "", "", "")
            val custCarWayTranAuth = UpLoadIdCardBean("", "", "", "", "", "", "0", "")
            val carBean = CarAttestTalonBean(custLicenseAuth, custCarWayTranAuth)
            myData.add(carBean)
        } else {
            myData.clear()
            myData.addAll(t)
        }
        // `myData` always has at least one entry at this point, because of the placeholder above.
        if (myData.size > 0) {
            // Only a first row with `carIsType` "1" changes the extra-row controls, and its
            // `headTail` value chooses between showing and hiding them. With any other
            // `carIsType`, their visibility is left as it was.
            if (myData[0].custLicenseAuth.carIsType == "1") {
                if (myData[0].custLicenseAuth.headTail == "1") {
                    tvQianYinMsg.visibility = View.VISIBLE
                    btnAddGua.visibility = View.VISIBLE
                } else {
                    tvQianYinMsg.visibility = View.GONE
                    btnAddGua.visibility = View.GONE
                }
            }
        }
        notifyApter()
    }

    override fun initPresenter(): CarAttesTaionPresenter = CarAttesTaionPresenter()

    override fun init(savedInstanceState: Bundle?) {

        // If the extra is missing, `carId` stays "" and the presenter is queried and submitted
        // with that empty id.
        if (intent.getStringExtra("carId") != null) {
            carId = intent.getStringExtra("carId")!!
        }
        right_tv.text = "提交"
        right_tv.visibility = View.VISIBLE
        right_tv.setTextColor(Color.parseColor("#008BFE"))
        // Submission sends only the car id; the presenter answers through the callbacks above.
        right_tv.setOnClickListener {
            mPresenter.carAutomaticAuth(carId)
        }
        btnAddGua.setOnClickListener {
            // Appends a blank row that exists only locally until photos are uploaded against it;
            // every field here is "", including the one the placeholder sets to "0".
            val carBean = CarAttestTalonBean(
                LicenSeUpLoadBean("", "", "", "", "", "", "", ""),
                UpLoadIdCardBean("", "", "", "", "", "", "", "")
            )
            myData.add(carBean)
            notifyApter()
            // The adapter is guaranteed to exist here, because `notifyApter` on the line above
            // creates it on first use.
            rclView.smoothScrollToPosition(mAdapter!!.itemCount - 1)
        }
        // Initial load; the list is built only once `findSucess` returns.
        mPresenter.findCarAttes(carId)


    }

    override fun getLayout(): Int = R.layout.activity_car_attes_taion

    override fun getTitleStr(): String = "车辆认证"

    override fun initEventAndData() {


    }

    fun notifyApter() {
        // Every call ends any loading indicator, including the ones shown by `loadMore` and
        // `refreData`.
        hideLoading()
        if (mAdapter == null) {
            mAdapter = CarAttesTaionApter(R.layout.item_car_attes_taion_, myData)
            val linearLayoutManager = LinearLayoutManager(context)
            rclView.layoutManager = linearLayoutManager
            rclView.adapter = mAdapter
            rclView.setHasFixedSize(true)
            rclView.isNestedScrollingEnabled = false
            // The empty view only appears while `myData` is empty, which `findSucess` never leaves
            // it.
            mAdapter!!.setEmptyView(R.layout.layout_loading, rclView)
            mAdapter!!.setOnItemClickListener { adapter, view, position ->

            }
            mAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                mainWayTranAuthId = myData[0].custCarWayTranAuth.wayTranAuthId
                mainLicenseAuthId = myData[0].custLicenseAuth.licenseAuthId
                // These fields outlive the click; `onActivityResult` reads `licenseBean` after the
                // camera returns, so they must be set here first.
                licenseBean = myData[position].custLicenseAuth
                wayBean = myData[position].custCarWayTranAuth
                when (view.id) {
                    R.id.ivCarHomePage -> {
                        // A row whose `dataStatus` is "2" only shows the stored image; any other
                        // status opens the upload sheet as way 1 (front).
                        if (licenseBean!!.dataStatus == "2") {
                            lookPhoto(licenseBean!!.cardProsImgUrl)
                        } else {
                            showBottomDialog(1, view as ImageView, "front", licenseBean!!.licenseAuthId)
                        }

                    }
                    R.id.ivDriverSidePage -> {//副页
                        // The back page can't be uploaded until a front image URL exists for this
                        // row.
                        if (TextUtils.isEmpty(licenseBean!!.cardProsImgUrl)) {
                            RxToast.info("请先上传行驶证正面照片")
                            return@setOnItemChildClickListener
                        }
                        if (licenseBean!!.dataStatus == "2") {
                            lookPhoto(licenseBean!!.cardConsImgUrl)
                        } else {
                            showBottomDialog(2, view as ImageView, "back", licenseBean!!.licenseAuthId)
                        }
                    }
                    R.id.ivRoadTranSport -> {
                        // The road-transport photo requires both licence sides first; it uploads
                        // as way 3 against this row's `wayTranAuthId`.
                        if (TextUtils.isEmpty(licenseBean!!.cardProsImgUrl)) {
                            RxToast.info("请先上传行驶证正面照片")
                            return@setOnItemChildClickListener
                        }
                        if (TextUtils.isEmpty(licenseBean!!.cardConsImgUrl)) {
                            RxToast.info("请先上传行驶证反面照片")
                            return@setOnItemChildClickListener
                        }
                        if (wayBean!!.dataStatus == "2") {
                            lookPhoto(wayBean!!.warTranImgUrl)
                        } else {
                            showBottomDialog(3, view as ImageView, "back", wayBean!!.wayTranAuthId)
                        }
                    }
                }
            }
        } else {
            // Later calls only redraw, since the list object itself is shared with the adapter.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * 查看大图
     */
    fun lookPhoto(imgUrl: String) {
        // Shows the image in a dialog with a transparent background; tapping the image closes it.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        var dialog = AlertDialog.Builder(this).create()
        val ivPic = inflate.findViewById<ImageView>(R.id.large_image)
        Glide.with(this).load(imgUrl).into(ivPic)
        dialog.setView(inflate)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        inflate.setOnClickListener {
            dialog.cancel()
        }
    }

    override fun loadMore() {
        // Bumps the page and shows loading, but `notifyApter` hides it right away and no new data
        // is fetched here.
        page++
        showLoading()
        notifyApter()
    }

    override fun refreData() {
        // Resets to the first page and redraws the current `myData` without a server request.
        page = 1
        showLoading()
        notifyApter()
    }

    /**
     * Set by the row child-click handler and read by the upload paths; null until the first image
     * tap.
     */
    var licenseBean: LicenSeUpLoadBean? = null
    var wayBean: UpLoadIdCardBean? = null

    /**
     * 上传图片 下拉列表
     */
    private fun showBottomDialog(way: Int, imageView: ImageView, side: String, authId: String) {
        // If any of the three permissions is missing, a confirmation dialog is shown before the
        // system request. Otherwise the request is made directly, and both branches build the same
        // sheet.
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissionList.add(Manifest.permission.CAMERA)
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!XXPermissions.hasPermission(context, permissionList)) {
            val dialog = EnsureDialog(context).builder()
            dialog.setTitle("是否允许获取相机相册权限上传证件？")
                .setPositiveButton("确定"
                ) {
                    dialog.dismiss()
                    XXPermissions.with(this@CarAttesTaion)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(object : OnPermission {
                            override fun hasPermission(
                                granted: List<String>,
                                all: Boolean
                            ) {
                                if (all) {
                                    // Album is initialised with the app's loader every time,
                                    // before the sheet can open an album or camera.
                                    Album.initialize(
                                        AlbumConfig.newBuilder(context)
                                            .setAlbumLoader(MediaLoader())
                                            .build()
                                    )
                                    val window = BottomPopupWindow(context).builder()
                                    window.setTitle("上传图片")
                                    window.addSheetItem("拍一张照片",
                                            Color.parseColor("#037BFF"),
                                            BottomPopupWindow.OnSheetItemClickListener {
                                                // Ways 1 and 2 use the ID-card camera, with request
                                                // codes 3 and 4, and finish in `onActivityResult`.
                                                // Way 3 uses the Album camera through `takePhoto`.
                                                when (way) {
                                                    1->{
                                                        IDCardCamera.create(this@CarAttesTaion).openCamera(3)
                                                    }
                                                    2->{
                                                        IDCardCamera.create(this@CarAttesTaion).openCamera(4)
                                                    }
                                                    else -> takePhoto(way, imageView, side, authId)
                                                }
                                            })
                                        .addSheetItem("从相册选一张", Color.parseColor("#037BFF"),
                                            BottomPopupWindow.OnSheetItemClickListener {
                                                seclectPhoto(way, imageView, side, authId)

                                            }).setCanceled(true).show()

                                } else {
                                    RxToast.info("请打开文件读取权限及相机权限")
                                }
                            }

                            override fun noPermission(
                                denied: List<String>,
                                never: Boolean
                            ) {
                                // A denial without `never` is silent; with `never`, the app's
                                // permission settings page is opened.
                                if (never) {
                                    RxToast.info("请打开文件读取权限及相机权限")
                                    XXPermissions.startPermissionActivity(
                                        context,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    )
                                }
                            }
                        })
                }.setNegativeButton("取消"
                ) {
                    dialog.dismiss()
                }.show()
        } else {
            XXPermissions.with(this@CarAttesTaion)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(object : OnPermission {
                    // Runs when the permissions are already held, so normally `all` is true and
                    // the sheet opens at once.
                    override fun hasPermission(granted: List<String>, all: Boolean) {
                        if (all) {
                            Album.initialize(
                                AlbumConfig.newBuilder(context)
                                    .setAlbumLoader(MediaLoader())
                                    .build()
                            )

                            val window = BottomPopupWindow(context).builder()
                            window.setTitle("上传图片")
                            window.addSheetItem("拍一张照片",
                                    Color.parseColor("#037BFF"),
                                    BottomPopupWindow.OnSheetItemClickListener {
                                        when (way) {
                                            1 -> {
                                                IDCardCamera.create(this@CarAttesTaion).openCamera(3)
                                            }
                                            2 -> {
                                                IDCardCamera.create(this@CarAttesTaion).openCamera(4)
                                            }
                                            else -> takePhoto(way, imageView, side, authId)
                                        }

                                    })
                                .addSheetItem("从相册选一张", Color.parseColor("#037BFF"),
                                    BottomPopupWindow.OnSheetItemClickListener {
                                        seclectPhoto(way, imageView, side, authId)

                                    }).setCanceled(true).show()
                        } else {
                            RxToast.info("请打开文件读取权限及相机权限")
                        }
                    }
                    // Same handling as the other branch: only a permanent denial gives a toast and
                    // opens the settings page.
                    override fun noPermission(denied: List<String>, never: Boolean) {
                        if (never) {
                            RxToast.info("请打开文件读取权限及相机权限")
                            XXPermissions.startPermissionActivity(
                                context,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                })
        }
    }

    /**
     * 选择相片
     */
    fun seclectPhoto(way: Int, imageView: ImageView, side: String, authId: String) {
        // Single choice with no camera tile, so `result` holds one file. That file is uploaded at
        // full size, unlike camera shots, which are compressed first.
        Album.image(this@CarAttesTaion)
            .singleChoice()
            .camera(false)
            .columnCount(4)
            .onResult(object : Action<ArrayList<AlbumFile>> {
                override fun onAction(result: ArrayList<AlbumFile>) {
                    // The tapped image shows the picture before the upload finishes; the reload
                    // after the upload then redraws the row from server data.
                    Glide.with(this@CarAttesTaion).load(result[0].path).into(imageView)
                    selecTorUpLoad(way, side, File(result[0].path), authId)
                }
            })
            .onCancel(object : Action<String> {
                override fun onAction(result: String) {
                }
            })
            .start()
    }


    /**
     * 拍照
     * @param way
     */
    fun takePhoto(way: Int, imageView: ImageView, side: String, authId: String) {
        try {
            // Any exception while opening the camera is printed and ignored, so the user just sees
            // nothing happen.
            Album.camera(this@CarAttesTaion)
                .image()
                .onResult(object : Action<String> {
                    override fun onAction(result: String) {
                        Glide.with(this@CarAttesTaion).load(result).into(imageView)
                        // Compressed before upload; the preview still uses the uncompressed file.
                        var img = CompressHelper.getDefault(context).compressToFile(File(result))
                        selecTorUpLoad(way, side, img, authId)
                    }
                })
                .onCancel(object : Action<String> {
                    override fun onAction(result: String) {
                    }
                })
                .start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 调用相机返回值
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Only results from the ID-card camera are handled; other request paths finish through
        // their own Album callbacks.
        if (resultCode == IDCardCamera.RESULT_CODE) {
            val imagePath = IDCardCamera.getImagePath(data)
            if (!TextUtils.isEmpty(imagePath)) {
                // Request codes 3 and 4 match those passed to `openCamera` for the front and back
                // pages. Both upload as way 1 with their side, against the `licenseAuthId` of the
                // row tapped last.
                when (requestCode) {
                    //行驶证
                    3 -> {
                        var img = CompressHelper.getDefault(context).compressToFile(File(imagePath))
                        selecTorUpLoad(1, "front", img, licenseBean!!.licenseAuthId)

                    }
                    //副页
                    4 -> {
                        var img = CompressHelper.getDefault(context).compressToFile(File(imagePath))
                        selecTorUpLoad(1, "back", img, licenseBean!!.licenseAuthId)
                    }
                }
            }
        }
    }

    /**
     * 选择上传
     * @param way
     * @param side
     * @param file
     */
    fun selecTorUpLoad(way: Int, side: String, file: File, authId: String) {
        // Ways 1 and 2 go to the licence upload with their side; any value other than 1, 2 or 3
        // uploads nothing. For example, a road-transport tap gives way 3, so `saveWayTran` gets
        // the file, that row's `wayTranAuthId` and the row-0 licence id.
        when (way) {
            1, 2 -> {
                mPresenter.saveLicenSeUpLoad(file, side, authId, mainLicenseAuthId)
            }
            3 -> {
                mPresenter.saveWayTran(file, authId, mainLicenseAuthId)
            }
        }
    }


    private fun showAlertAdDialg() {
        // Builds a full-screen dialog for the repeat-car notice, sized to the whole window.
        val adDialog = Dialog(context, R.style.fullscreen_dialog)
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.dialog_car_repeat, null, false)
        val btnIsBack = inflate.findViewById<Button>(R.id.btnIsBack)
        adDialog.setContentView(inflate)
        adDialog.window!!.setGravity(Gravity.CENTER)
        adDialog.setCanceledOnTouchOutside(true)
        // The dialog can be closed by the back key, by a touch outside it, or by its button.
        adDialog.setCancelable(true)
        val params = adDialog.window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        adDialog.window!!.attributes = params
        btnIsBack.setOnClickListener {
            adDialog.dismiss()

        }
        adDialog.show()
    }

}
