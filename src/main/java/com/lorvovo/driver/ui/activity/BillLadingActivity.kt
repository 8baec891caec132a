/*
 * Shows the pick-up or receipt document of one waybill and lets the driver replace a rejected
 * receipt image. init reads the intent extras and asks the presenter for plan details, and
 * findSucess fills the amount field and image preview for the current tag. For tags 2 and 4 with a
 * rejection reason, tapping the image runs showBottomDialog, which gets storage and camera
 * permissions and then offers camera or album. Either path hands a file to billSend, and
 * sendSuccess posts two refresh events on RxBus and closes the screen.
 */
package com.lorvovo.driver.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.BillLadingBean
import com.lorvovo.driver.bean.ReFreMessageBean
import com.lorvovo.driver.bean.RefreWayBillBean
import com.lorvovo.driver.ui.presenter.BillLadiingPresenter
import com.lorvovo.driver.ui.view.BillLadingView
import com.lorvovo.driver.utils.PicUtils
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import kotlinx.android.synthetic.main.activity_bill_lading.*

import java.io.File

class BillLadingActivity : BaseActivity<BillLadingView, BillLadiingPresenter>(), BillLadingView {
    /**
     * Holds "1" to "4"; 1 and 3 select the pick-up document, 2 and 4 the receipt, and 3 and 4 also
     * set the titles. Both init and getTitleStr assign it.
     */
    var tag = ""
    var num = ""
    var waybillNum = ""
    var unit = ""
    /**
     * A non-empty value is what lets a tap on the receipt image start a replacement instead of
     * only opening the viewer.
     */
    var reasonRejection = ""

    /**
     * Fills the amount text and preview from the presenter result, showing only receipts1 of the
     * image set. Any tag outside "1" to "4" leaves the views untouched.
     */
    override fun findSucess(t: BillLadingBean) {
        // Tags 1 and 3 show the pick-up document, tags 2 and 4 the receipt
        when (tag) {
            "1", "3" -> {
                editHuoNum.text = t.pickGoodsNum.toString()
                Glide.with(context).load(t.pickImgs.receipts1).into(tvShowImg)
                tvShowImg.setOnClickListener {
                    PicUtils.lookPhoto(t.pickImgs.receipts1, context)
                }
            }

            "2", "4" -> {
                editHuoNum.text = t.receiptAmount.toString()

                // The click handler reads reasonRejection when tapped, so it uses the value set in
                // init rather than a copy taken here.
                Glide.with(context).load(t.receiptImgs.receipts1).into(tvShowImg)
                tvShowImg.setOnClickListener {

                    // With a rejection reason the image can be replaced, otherwise it is only viewed
                    if (reasonRejection.isNotEmpty()) {
                        showBottomDialog(tvShowImg)
                    } else {
                        PicUtils.lookPhoto(t.receiptImgs.receipts1, context)
                    }
                }
            }
        }
    }


    /**
     * Both refresh events are posted before finish so any subscribers can reload their waybill and
     * message data once this screen closes.
     */
    override fun sendSuccess() {
        RxBus.getDefault().post(RefreWayBillBean())
        RxBus.getDefault().post(ReFreMessageBean())
        finish()
    }

    override fun initPresenter(): BillLadiingPresenter {
        return BillLadiingPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // The string template turns an absent extra into the text "null". A missing tag then
        // matches no when branch, while reasonRejection uses ?: so that a missing extra becomes
        // empty.
        tag = "${intent.getStringExtra("tag")}"
        waybillNum = "${intent.getStringExtra("waybillNum")}"
        num = "${intent.getStringExtra("num")}"
        unit = "${intent.getStringExtra("unit")}"
        reasonRejection = intent.getStringExtra("reasonRejection") ?: ""
        // The details arrive later through findSucess, and the labels below are set without
        // waiting for them.
        mPresenter.planDetails(waybillNum)
        // Tags 1 and 2 keep whatever labels the layout already defines.
        when (tag) {
            "3" -> {
                tvShowText.text = "发货量(" + unit + ")"
                tvShowTitle.text = "发货单"
            }
            "4" -> {
                tvShowText.text = "收货量(" + unit + ")"
                tvShowTitle.text = "收货单"
            }

        }

    }

    override fun getTitleStr(): String {
        // The !! throws when the "tag" extra is missing, so this screen needs that extra to be
        // present.
        tag = intent.getStringExtra("tag")!!

        when (tag) {
            "3" -> {
                return "发货单"
            }
            "4" -> {
                return "收货单"
            }

        }
        // Tags other than 3 and 4 get an empty title.
        return ""
    }

    override fun onBackIv() {
        super.onBackIv()
        finish()
    }

    override fun getLayout(): Int {
        return R.layout.activity_bill_lading
    }

    /**
     * BaseActivity hooks that this screen leaves empty.
     */
    override fun initEventAndData() {

    }

    override fun loadMore() {

    }

    override fun refreData() {

    }

    /**
     * The two branches run the same permission request and picker sheet. The only difference is
     * that, when any of the three permissions is missing, a confirm dialog explains the request
     * first, and cancelling it ends the flow with no request made.
     */
    private fun showBottomDialog(view: ImageView) {
        val permissionlists = ArrayList<String>()
        permissionlists.add(Permission.WRITE_EXTERNAL_STORAGE)
        permissionlists.add(Permission.CAMERA)
        permissionlists.add(Permission.READ_EXTERNAL_STORAGE)
        if (!XXPermissions.hasPermission(context, permissionlists)) {
            val dialog = EnsureDialog(context).builder()
            dialog
                    .setTitle("是否允许获取相机相册权限上传图片？")
                    .setPositiveButton(
                            "确定",
                            View.OnClickListener {
                                dialog.dismiss()
                                XXPermissions.with(this)
                                        .permission(Permission.WRITE_EXTERNAL_STORAGE)
                                        .permission(Permission.CAMERA)
                                        .permission(Permission.READ_EXTERNAL_STORAGE)
                                        .request(object : OnPermission {
                                            override fun hasPermission(
                                                    granted: List<String>,
                                                    all: Boolean
                                            ) {
                                                // A partial grant only shows a toast, and no picker
                                                // opens until all three permissions are held.
                                                if (!all) {
                                                    RxToast.info("请打开文件读取权限及相机权限")
                                                } else {
                                                    // Album is initialised with MediaLoader on every
                                                    // successful grant, before either picker entry can
                                                    // call Album.
                                                    Album.initialize(
                                                            AlbumConfig.newBuilder(context).setAlbumLoader(
                                                                    MediaLoader()
                                                            ).build()
                                                    )
                                                    // Both sheet entries pass the same ImageView on, so
                                                    // the new picture replaces the preview that was
                                                    // tapped.
                                                    val builder = BottomPopupWindow(context).builder()
                                                    builder.setTitle("上传图片")
                                                    builder.addSheetItem(
                                                            "拍一张照片",
                                                            Color.parseColor("#037BFF")
                                                    ) {
                                                        takePhoto(view)
                                                    }
                                                            .addSheetItem(
                                                                    "从相册选一张",
                                                                    Color.parseColor("#037BFF")
                                                            ) {
                                                                seclectPhoto(view)
                                                            }
                                                            .setCanceled(true).show()
                                                }
                                            }

                                            // Only a permanent denial reacts: it shows a toast and
                                            // opens the system settings page for storage. A plain
                                            // denial does nothing.
                                            override fun noPermission(denied: List<String>, never: Boolean) {
                                                if (never) {
                                                    RxToast.info("请打开文件读取权限及相机权限")
                                                    XXPermissions.startPermissionActivity(
                                                            context,
                                                            Permission.WRITE_EXTERNAL_STORAGE
                                                    )

                                                }
                                            }
                                        })

                            })
                    .setNegativeButton(
                            "取消",
                            View.OnClickListener {
                                dialog.dismiss()
                            }).show()
        } else {
            // All permissions are already held here, so the request goes out without the
            // explanation dialog.
            XXPermissions.with(this)
                    .permission(Permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Permission.CAMERA)
                    .permission(Permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        override fun hasPermission(
                                granted: List<String>,
                                all: Boolean
                        ) {
                            if (!all) {
                                RxToast.info("请打开文件读取权限及相机权限")
                            } else {
                                Album.initialize(AlbumConfig.newBuilder(context).setAlbumLoader(MediaLoader()).build())
                                val builder = BottomPopupWindow(context).builder()
                                builder
                                        .setTitle("上传图片")
                                builder
                                        .addSheetItem(
                                                "拍一张照片",
                                                Color.parseColor("#037BFF")
                                        ) {
                                            takePhoto(view)
                                        }
                                        .addSheetItem(
                                                "从相册选一张",
                                                Color.parseColor("#037BFF")
                                        ) {
                                            seclectPhoto(view)
                                        }
                                        .setCanceled(true).show()
                            }
                        }

                        // Same handling as the dialog branch. A permanent denial opens the storage
                        // settings page, and anything else is ignored.
                        override fun noPermission(denied: List<String>, never: Boolean) {
                            if (never) {
                                RxToast.info("请打开文件读取权限及相机权限")
                                XXPermissions.startPermissionActivity(
                                        context,
                                        Permission.WRITE_EXTERNAL_STORAGE
                                )
                            }
                        }
                    })
        }
    }

    /**
     * Allows a single pick from a 4-column grid with the in-picker camera turned off. The chosen
     * file is shown in the preview right away and uploaded as it is, without the compression that
     * takePhoto applies.
     */
    fun seclectPhoto(imageView: ImageView) {
        Album.image(this).singleChoice().camera(false).columnCount(4).onResult(Action<ArrayList<AlbumFile>> { result ->
            Glide.with(this).load(result[0].path).into(imageView)
            // With single choice the result list holds the one picked file, so index 0 is the
            // selection.
            val path = result[0].path
            mPresenter.billSend(File(path), waybillNum)
        }).onCancel { }.start()
    }

    /**
     * The preview loads the raw capture, while the upload sends a copy compressed by
     * CompressHelper. Exceptions thrown while starting the camera are only printed, so nothing is
     * shown to the user.
     */
    fun takePhoto(imageView: ImageView) {
        try {
            Album.camera(this).image().onResult(Action<String> { result ->
                Glide.with(this).load(result).into(imageView)
                // Compression writes a separate file, and that new file is what billSend receives
                // together with the waybill number.
                val file = CompressHelper.getDefault(context).compressToFile(File(result))
                mPresenter.billSend(file, waybillNum)
            }).onCancel { }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
