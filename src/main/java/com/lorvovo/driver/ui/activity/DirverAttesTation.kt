/*
 * Runs the driver certification screen, where a driver uploads and submits an ID card (front and
 * back), a driving licence (front and back) and a qualification certificate. The presenter fetches
 * the current record in init, and findSucess stores it in mData and redraws every status tag,
 * preview and text row from it. A tap on an image goes through onClick and the permission dialog
 * in showBottomDialog, then to a capture path: IDCardCamera with onActivityResult, seclectPhoto or
 * takePhoto. Each path ends in selecTorUpLoad, which calls the matching presenter upload. Each
 * upload callback fetches again, so mData, which the click guards and submit checks read, only
 * catches up after that fetch. The top-right text is the submit button; after a successful send
 * the screen posts ReFreAttesBean on RxBus and closes.
 */
package com.lorvovo.driver.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog

import com.blankj.rxbus.RxBus
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermission
import com.hjq.permissions.XXPermissions
import com.nanchen.compresshelper.CompressHelper
import com.siberiadante.customdialoglib.BottomPopupWindow
import com.siberiadante.customdialoglib.EnsureDialog
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.DirverAttesSeconcBean
import com.lorvovo.driver.bean.DirverAttesTationBean
import com.lorvovo.driver.bean.ReFreAttesBean
import com.lorvovo.driver.camera.IDCardCamera
import com.lorvovo.driver.ui.presenter.AttesTationPresenter
import com.lorvovo.driver.ui.view.AttesTatonView
import com.lorvovo.driver.widget.MediaLoader
import com.vondear.rxtool.view.RxToast
import com.yanzhenjie.album.Action
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import com.yanzhenjie.album.AlbumFile
import kotlinx.android.synthetic.main.activity_dirver_atter_tation.*

import java.io.File

/**
 * The view half of a presenter pair: AttesTationPresenter does the network work and calls back
 * into the AttesTatonView methods below, which only update widgets and trigger a re-fetch.
 */
class DirverAttesTation : BaseActivity<AttesTatonView, AttesTationPresenter>(), AttesTatonView, View.OnClickListener {

    /**
     * The last record returned by findSucess, replaced as a whole on every fetch. Until the first
     * fetch returns it is a freshly built bean, so the click guards, submit checks and auth ids in
     * selecTorUpLoad all read its defaults.
     */
    var mData = DirverAttesTationBean()
    override fun initPresenter(): AttesTationPresenter {
        return AttesTationPresenter();
    }

    override fun getLayout(): Int {
        return R.layout.activity_dirver_atter_tation
    }

    override fun initEventAndData() {

    }

    /**
     * Wires the image taps to onClick and turns the right title text into a blue "提交" (submit)
     * button, which later fetches may hide again.
     */
    override fun init(savedInstanceState: Bundle?) {
        idCardTop.setOnClickListener(this)
        idCardBottom.setOnClickListener(this)
        diverTop.setOnClickListener(this)
        idCardBottom.setOnClickListener(this)
        diverBottom.setOnClickListener(this)
        senioTop.setOnClickListener(this)
        right_tv.visibility = View.VISIBLE
        right_tv.text = "提交"
        right_tv.setTextColor(Color.parseColor("#008BFE"))
        // Loads the saved record so the screen shows the server state rather than the empty
        // default in mData.
        mPresenter.finDriverAuth()
    }

    /**
     * Checks mData in a fixed order and shows a toast for the first missing image, so only one
     * prompt appears per tap. The values are compared with "" exactly, and they are only as fresh
     * as the last fetch.
     */
    override fun onTopRightTvListener() {
        if (mData.card.cardProsImgUrl == "") {
            RxToast.info("请上传身份证正面照片");
        } else if (mData.card.cardConsImgUrl == "") {
            RxToast.info("请上传身份证反面照片");
        } else if (mData.licence.licenceProsImgUrl == "") {
            RxToast.info("请上传驾驶证证正面照片");
        } else if (mData.licence.licenceConsImgUrl == "") {
            RxToast.info("请上传驾驶证证反面照片");
        } else if (mData.licence.allowType.contains("A") || mData.licence.allowType.contains("B")) {
            if (!TextUtils.isEmpty(mData.tranAuth.tranAuthId)) {
                mPresenter.toSend(mData)
            } else {
                RxToast.info("请上传从业资格证");
            }
        } else {
            mPresenter.toSend(mData)
        }


    }

    override fun loadMore() {

    }

    override fun refreData() {

    }

    override fun getTitleStr(): String {
        return "司机认证";
    }


    /**
     * ID card upload succeeded. For the front side it fills the name and number rows from the
     * response. Either side gets the selector_ing tag. Any side value other than "front" is
     * treated as the back.
     */
    override fun upLoadSucess(t: DirverAttesSeconcBean.CardBean, side: String) {
        if (side.equals("front")) {
            tvNotCardId.visibility = View.GONE
            ll_id_name.visibility = View.VISIBLE
            tvIdName.text = t.cardName
            tvIdNum.text = t.cardNum
            Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
        } else {
            Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
        }
        // Re-fetches so mData gains the new image URL. Without it, tapping the back side would
        // still hit the "upload front first" guard, and submit would still report the image as
        // missing.
        mPresenter.finDriverAuth()
    }

    /**
     * ID card upload failed: marks the tag for that side with checked_fail, then re-fetches so
     * mData matches the server again.
     */
    override fun upLoadFail(t: DirverAttesSeconcBean.CardBean, side: String) {
        if (side.equals("front")) {
            Glide.with(context).load(R.mipmap.checked_fail).into(idCardTagTop)
        } else {
            Glide.with(context).load(R.mipmap.checked_fail).into(idCardTagBottom)
        }
        mPresenter.finDriverAuth()
    }

    /**
     * Driving licence upload failed; same pattern as the ID card, using the licence tags.
     */
    override fun upLoadLicenCePorFail(t: DirverAttesSeconcBean.LicenceBean, side: String) {
        if (side.equals("front")) {
            Glide.with(context).load(R.mipmap.checked_fail).into(idDiverTagTop)
        } else {
            Glide.with(context).load(R.mipmap.checked_fail).into(diverTagBottom)
        }
        mPresenter.finDriverAuth()
    }

    /**
     * Driving licence upload succeeded. The front side shows licenceName in the vehicle-type row,
     * and the licence error text is hidden for either side before the re-fetch.
     */
    override fun upLoadLicenCePorSucess(t: DirverAttesSeconcBean.LicenceBean, side: String) {
        if (side.equals("front")) {
            tvLinceNotSend.visibility = View.GONE
            llLinceId.visibility = View.VISIBLE
            tvCarWay.text = t.licenceName
            Glide.with(context).load(R.mipmap.selector_ing).into(idDiverTagTop)
        } else {
            Glide.with(context).load(R.mipmap.selector_ing).into(diverTagBottom)
        }
        tvLinceErrorMsg.visibility=View.GONE
        mPresenter.finDriverAuth()
    }

    /**
     * Qualification certificate upload failed. It shows the fail tag, makes the image tappable
     * again and shows the server errorMsg under it.
     */
    override fun tranOssUpLoadFail(t: DirverAttesSeconcBean.TranAuthBean) {
        Glide.with(context).load(R.mipmap.checked_fail).into(idSenioTagTop)
        senioTop.isEnabled = true
        tvTranErrorMsg.visibility = View.VISIBLE
        tvTranErrorMsg.text = t.errorMsg
        mPresenter.finDriverAuth()
    }

    /**
     * Qualification certificate upload succeeded: shows its number, marks it selector_ing, clears
     * any earlier error text and re-fetches.
     */
    override fun tranOssUpLoadSucess(t: DirverAttesSeconcBean.TranAuthBean) {
        tvTranAuthNotSend.visibility = View.GONE
        llTranAuth.visibility = View.VISIBLE
        tvTranAuthNum.text = t.wayTranNum
        Glide.with(context).load(R.mipmap.selector_ing).into(idSenioTagTop)
        tvTranErrorMsg.visibility = View.GONE
        mPresenter.finDriverAuth()
    }

    /**
     * The submit was accepted. The RxBus event lets subscribers elsewhere refresh their
     * certification state before this screen closes.
     */
    override fun sendSuccess() {
        RxToast.info("认证成功")
        RxBus.getDefault().post(ReFreAttesBean())
        finish()
    }

    /**
     * The submit failed. Nothing is shown here; the re-fetch brings the screen back in line with
     * the server.
     */
    override fun sendError() {
        mPresenter.finDriverAuth()
    }


    /**
     * Redraws the whole screen from a fresh record. Three status switches run first, then the
     * image and text fallbacks, then the submit-button rule. A dataStatus other than "1" to "4"
     * leaves that section's views as they were.
     */
    override fun findSucess(t: DirverAttesTationBean) {
        mData = t
        if (t.card.cardNum == "") {
            tvNotCardId.visibility = View.VISIBLE
            ll_id_name.visibility = View.GONE
        } else {
            tvNotCardId.visibility = View.GONE
            ll_id_name.visibility = View.VISIBLE
            tvIdName.text = t.card.cardName
            tvIdNum.text = t.card.cardNum
        }
        // Licence status: "1" shows selector_ing tags, "2" shows veri_sucess and swaps the upload
        // rows for the large-image rows, "3" shows selector_fail with the server errorMsg, and "4"
        // shows is_timed. Only "2" also makes onClick open a preview instead of an upload dialog.
        when (t.licence.dataStatus) {
            "1" -> {
                Glide.with(context).load(R.mipmap.selector_ing).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.selector_ing).into(diverTagBottom)
                ll_big_diver_bottom.visibility = View.GONE
                ll_big_diverTop.visibility = View.GONE
                ll_diver_send.visibility = View.VISIBLE
                ll_bottom_send.visibility = View.VISIBLE
                tvLinceErrorMsg.visibility=View.GONE
            }
            "2" -> {
                Glide.with(context).load(R.mipmap.veri_sucess).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(diverTagBottom)
                ll_big_diverTop.visibility = View.VISIBLE
                ll_big_diver_bottom.visibility = View.VISIBLE
                ll_diver_send.visibility = View.GONE
                tvLinceErrorMsg.visibility=View.GONE
                ll_bottom_send.visibility = View.GONE
            }
            "3" -> {
                Glide.with(context).load(R.mipmap.selector_fail).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(diverTagBottom)
                ll_big_diverTop.visibility = View.GONE
                ll_big_diver_bottom.visibility = View.GONE
                ll_diver_send.visibility = View.VISIBLE
                ll_bottom_send.visibility = View.VISIBLE
                tvLinceErrorMsg.visibility=View.VISIBLE
                tvLinceErrorMsg.text=t.licence.errorMsg
            }
            "4" -> {
                Glide.with(context).load(R.mipmap.is_timed).into(idDiverTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(diverTagBottom)
                ll_big_diverTop.visibility = View.GONE
                ll_big_diver_bottom.visibility = View.GONE
                tvLinceErrorMsg.visibility=View.GONE
                tvLinceErrorMsg.text=t.licence.errorMsg
                ll_diver_send.visibility = View.VISIBLE
                ll_bottom_send.visibility = View.VISIBLE
            }
        }

        // ID card status, with the same four-way mapping as the licence but applied to the ID card
        // tags, rows and error text.
        when (t.card.dataStatus) {
            "1" -> {
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_ing).into(idCardTagBottom)
                ll_big_idTop.visibility = View.GONE
                ll_big_id_bottom.visibility = View.GONE
                ll_to_send.visibility = View.VISIBLE
                llToSenBottom.visibility = View.VISIBLE
                tvCardErrorMsg.visibility=View.GONE
            }
            "2" -> {
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.veri_sucess).into(idCardTagBottom)
                ll_big_idTop.visibility = View.VISIBLE
                ll_big_id_bottom.visibility = View.VISIBLE
                ll_to_send.visibility = View.GONE
                llToSenBottom.visibility = View.GONE
                tvCardErrorMsg.visibility=View.GONE
            }
            "3" -> {
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.selector_fail).into(idCardTagBottom)
                ll_big_idTop.visibility = View.GONE
                ll_big_id_bottom.visibility = View.GONE
                ll_to_send.visibility = View.VISIBLE
                llToSenBottom.visibility = View.VISIBLE
                tvCardErrorMsg.visibility=View.VISIBLE
                tvCardErrorMsg.text=t.card.errorMsg
            }
            "4" -> {
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagTop)
                Glide.with(context).load(R.mipmap.is_timed).into(idCardTagBottom)
                ll_big_idTop.visibility = View.GONE
                ll_big_id_bottom.visibility = View.GONE
                tvCardErrorMsg.visibility=View.GONE
                tvCardErrorMsg.text=t.card.errorMsg
                ll_to_send.visibility = View.VISIBLE
                llToSenBottom.visibility = View.VISIBLE
            }
        }

        // Qualification certificate status. This section has only one image and no error text
        // here, so each branch just sets the tag and chooses between the large row and the upload
        // row.
        when (t.tranAuth.dataStatus) {
            "1" -> {
                Glide.with(context).load(R.mipmap.selector_ing).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.GONE
                ll_senio_send.visibility = View.VISIBLE
            }
            "2" -> {
                Glide.with(context).load(R.mipmap.veri_sucess).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.VISIBLE
                ll_senio_send.visibility = View.GONE
            }
            "3" -> {
                Glide.with(context).load(R.mipmap.selector_fail).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.GONE
                ll_senio_send.visibility = View.VISIBLE
            }
            "4" -> {
                Glide.with(context).load(R.mipmap.is_timed).into(idSenioTagTop)
                ll_big_senioTop.visibility = View.GONE
                ll_senio_send.visibility = View.VISIBLE
            }
        }

        // These fallbacks run after the status switches, so an empty URL replaces whatever status
        // tag was just set with not_send and puts back the placeholder picture. For example,
        // status "1" with no front URL ends up showing not_send.
        if ("" != t.card.cardProsImgUrl) {
            Glide.with(context).load(t.card.cardProsImgUrl).into(idCardTop)
        } else {
            Glide.with(context).load(R.mipmap.id_card_top).into(idCardTop)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagTop)
        }

        if ("" != t.card.cardConsImgUrl) {
            Glide.with(context).load(t.card.cardConsImgUrl).into(idCardBottom)
        } else {
            Glide.with(context).load(R.mipmap.id_card_bootm).into(idCardBottom)
            Glide.with(context).load(R.mipmap.not_send).into(idCardTagBottom)
        }

        // allowType doubles as the sign that licence data exists: an empty value shows the "not
        // sent" text, and otherwise the value itself is shown as the vehicle type.
        if (t.licence.allowType == "") {
            tvLinceNotSend.visibility = View.VISIBLE
            llLinceId.visibility = View.GONE
        } else {
            tvLinceNotSend.visibility = View.GONE
            llLinceId.visibility = View.VISIBLE
            tvCarWay.text = t.licence.allowType
        }

        if ("" != t.licence.licenceProsImgUrl) {
            Glide.with(context).load(t.licence.licenceProsImgUrl).into(diverTop)
        } else {
            Glide.with(context).load(R.mipmap.diver_top).into(diverTop)
            Glide.with(context).load(R.mipmap.not_send).into(idDiverTagTop)
        }

        if ("" != t.licence.licenceConsImgUrl) {
            Glide.with(context).load(t.licence.licenceConsImgUrl).into(diverBottom)
        } else {
            Glide.with(context).load(R.mipmap.diver_bottom).into(diverBottom)
            Glide.with(context).load(R.mipmap.not_send).into(diverTagBottom)
        }


        // The qualification certificate number decides between the "not sent" text and the number
        // row, the same way cardNum does for the ID card.
        if (t.tranAuth.wayTranNum == "") {
            tvTranAuthNotSend.visibility = View.VISIBLE
            llTranAuth.visibility = View.GONE
        } else {
            tvTranAuthNotSend.visibility = View.GONE
            llTranAuth.visibility = View.VISIBLE
            tvTranAuthNum.text = t.tranAuth.wayTranNum
        }

        if ("" != t.tranAuth.licenceImgUrl) {
            Glide.with(context).load(t.tranAuth.licenceImgUrl).into(senioTop)
        } else {
            Glide.with(context).load(R.mipmap.senio_notsend).into(senioTop)
            Glide.with(context).load(R.mipmap.not_send).into(idSenioTagTop)
        }

        // Licences whose allowType contains A or B also need the qualification section. The submit
        // button is hidden only when every required section has status "2": three sections for A/B
        // and two otherwise. Nothing here makes it visible again; only init does.
        if (t.licence.allowType.contains("A") || t.licence.allowType.contains("B")) {
            llTranSend.visibility = View.VISIBLE
            if (t.licence.dataStatus == "2") {
                if (t.card.dataStatus == "2") {
                    if (t.tranAuth.dataStatus == "2") {
                        right_tv.visibility = View.GONE
                    }
                }
            }
        } else {
            llTranSend.visibility = View.GONE
            if (t.licence.dataStatus == "2") {
                if (t.card.dataStatus == "2") {
                    right_tv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Maps each image to a way code: 1 is the ID front, 4 the ID back, 2 the licence front, 5 the
     * licence back and 3 the qualification certificate. The same codes are used in
     * showBottomDialog and selecTorUpLoad. A section with status "2" only opens a preview.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.idCardTop -> {
                if (mData.card.dataStatus == "2") {
                    lookPhoto(mData.card.cardProsImgUrl)
                } else {
                    showBottomDialog(1, idCardTop, "front")
                }

            }
            R.id.idCardBottom -> {
                // The back can only be uploaded once mData holds a front URL, which is set by the
                // re-fetch after a front upload.
                if (TextUtils.isEmpty(mData.card.cardProsImgUrl)) {
                    RxToast.info("请先上传正面照片")
                  return
                }
                if (mData.card.dataStatus == "2") {
                    lookPhoto(mData.card.cardConsImgUrl)
                } else {
                    showBottomDialog(4, idCardBottom, "back")
                }

            }
            R.id.diverTop -> {
                if (mData.licence.dataStatus == "2") {
                    lookPhoto(mData.licence.licenceProsImgUrl)
                } else {
                    showBottomDialog(2, diverTop, "front")
                }

            }
            R.id.diverBottom -> {
                // Same front-before-back rule for the driving licence, again read from mData.
                if (TextUtils.isEmpty(mData.licence.licenceProsImgUrl)) {
                    RxToast.info("请先上传正面照片")
                    return
                }
                if (mData.licence.dataStatus == "2") {
                    lookPhoto(mData.licence.licenceConsImgUrl)
                } else {
                    showBottomDialog(5, diverBottom, "back")
                }

            }
            R.id.senioTop -> {
                if (mData.tranAuth.dataStatus == "2") {
                    lookPhoto(mData.tranAuth.licenceImgUrl)
                } else {
                    // The qualification certificate has a single image, which is sent with side
                    // "back".
                    showBottomDialog(3, senioTop, "back")
                }

            }
        }
    }

    /**
     * Shows imgUrl full size in a dialog with a transparent window background. Tapping anywhere on
     * the inflated layout cancels it. The URL comes straight from mData, so an empty value loads
     * nothing.
     */
    fun lookPhoto(imgUrl: String) {
        val viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null);
        val builder = AlertDialog.Builder(this);
        val dialog = builder.create();
        val large_image = viewDialog.findViewById<View>(R.id.large_image) as ImageView
        Glide.with(this).load(imgUrl).into(large_image);
        dialog.setView(viewDialog);
        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        viewDialog.setOnClickListener {
            dialog.cancel();
        }

    }

    /**
     * Both branches request storage and camera permissions and then build the same two-item sheet.
     * The only difference is that, when the permissions are not yet all held, a confirmation
     * dialog comes first and the request runs only after "确定" (OK). "取消" (Cancel) just closes the
     * dialog.
     */
    private fun showBottomDialog(way: Int, view: ImageView, side: String) {
        val list = ArrayList<String>()
        list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        list.add(Manifest.permission.CAMERA)
        list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        if (!XXPermissions.hasPermission(context, list)) {
            val dialog = EnsureDialog(context).builder()
            dialog.setTitle("是否允许获取相机相册权限上传证件？").setPositiveButton("确定", View.OnClickListener {
                dialog.dismiss()
                XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .permission(Manifest.permission.CAMERA)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(object : OnPermission {
                            override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                                // A partial grant (isAll false) only shows a toast, and no sheet
                                // is opened.
                                if (!isAll) {
                                    RxToast.info("请打开文件读取权限及相机权限");
                                } else {
                                    // Album is initialized with MediaLoader before the sheet
                                    // appears, so both seclectPhoto and takePhoto find it set up
                                    // whichever item is tapped.
                                    Album.initialize(AlbumConfig.newBuilder(context)
                                            .setAlbumLoader(MediaLoader())
                                            .build());

                                    //打开select wayphoto
                                    val windows = BottomPopupWindow(context).builder();
                                    windows.setTitle("上传图片");
                                    windows.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                        override fun onClick(position: Int) {
                                            // The "拍一张照片" (take a photo) item sends ways 1, 2, 4
                                            // and 5 to IDCardCamera with the request codes 1, 3, 2
                                            // and 4, which onActivityResult maps back. For
                                            // example, way 4 (ID back) opens camera 2, which
                                            // returns as requestCode 2 and uploads as ("1",
                                            // "back"). Way 3 uses takePhoto instead.
                                            when (way) {
                                                1 -> {
                                                    IDCardCamera.create(this@DirverAttesTation).openCamera(1);
                                                }
                                                2 -> {
                                                    IDCardCamera.create(this@DirverAttesTation).openCamera(3);
                                                }
                                                4 -> {
                                                    IDCardCamera.create(this@DirverAttesTation).openCamera(2);
                                                }
                                                5 -> {
                                                    IDCardCamera.create(this@DirverAttesTation).openCamera(4);
                                                }
                                                else -> {
                                                    takePhoto(way, view, side);

                                                }
                                            }

                                        }

                                    }).addSheetItem("从相册选一张", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                        // The "从相册选一张" (choose from album) item uses the gallery
                                        // picker for every way.
                                        override fun onClick(position: Int) {
                                            seclectPhoto(way, view, side);
                                        }

                                    }).setCanceled(true).show();
                                }
                            }

                            // Only a permanent denial (quick true) leads to a toast and the system
                            // settings page. An ordinary denial returns silently.
                            override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                                if (quick) {
                                    RxToast.info("请打开文件读取权限及相机权限")
                                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        })
            }).setNegativeButton("取消", {
                dialog.dismiss()
            }).show()

        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .permission(Manifest.permission.CAMERA)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(object : OnPermission {
                        // When the permissions are already held, this branch returns early on a
                        // partial grant; otherwise it does the same work as the confirmation
                        // branch above.
                        override fun hasPermission(granted: MutableList<String>, isAll: Boolean) {
                            if (!isAll) {
                                RxToast.info("请打开文件读取权限及相机权限");
                                return;
                            }

                            Album.initialize(AlbumConfig.newBuilder(context)
                                    .setAlbumLoader(MediaLoader())
                                    .build());

                            //打开select wayphoto
                            val windows = BottomPopupWindow(context).builder();
                            windows.setTitle("上传图片");
                            windows.addSheetItem("拍一张照片", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                override fun onClick(position: Int) {
                                    // Same way-to-camera mapping as the sheet in the confirmation
                                    // branch.
                                    when (way) {
                                        1 -> {
                                            IDCardCamera.create(this@DirverAttesTation).openCamera(1);
                                        }
                                        2 -> {
                                            IDCardCamera.create(this@DirverAttesTation).openCamera(3);
                                        }
                                        4 -> {
                                            IDCardCamera.create(this@DirverAttesTation).openCamera(2);
                                        }
                                        5->{
                                            IDCardCamera.create(this@DirverAttesTation).openCamera(4);
                                        }
                                        else -> {
                                            takePhoto(way, view, side);
                                        }
                                    }

                                }

                            }).addSheetItem("从相册选一张", Color.parseColor("#037BFF"), object : BottomPopupWindow.OnSheetItemClickListener {
                                override fun onClick(position: Int) {
                                    seclectPhoto(way, view, side);
                                }

                            }).setCanceled(true).show();
                        }

                        // Same denial handling as above: only quick opens the settings page.
                        override fun noPermission(denied: MutableList<String>, quick: Boolean) {
                            if (quick) {
                                RxToast.info("请打开文件读取权限及相机权限")
                                //如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    })
        }

    }

    /**
     * Handles only results carrying IDCardCamera.RESULT_CODE with a non-empty image path. The
     * preview loads the original file, while the upload gets a copy compressed by CompressHelper.
     * The upload way is passed as 1 or 2 for both sides, which selecTorUpLoad treats the same as 4
     * or 5.
     */
    override protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 17 is the result code returned by the ID card camera
        if (resultCode == IDCardCamera.RESULT_CODE) {
            val path = IDCardCamera.getImagePath(data)
            if (!TextUtils.isEmpty(path)) {
                when (requestCode) {
                    1 -> {
                        Glide.with(this).load(path).into(idCardTop);
                        val file = CompressHelper.getDefault(context).compressToFile(File(path));
                        selecTorUpLoad(1, "front", file)
                    }
                    2 -> {
                        Glide.with(this).load(path).into(idCardBottom);
                        val file = CompressHelper.getDefault(context).compressToFile(File(path));
                        selecTorUpLoad(1, "back", file)
                    }
                    3 -> {
                        Glide.with(this).load(path).into(diverTop);
                        val file = CompressHelper.getDefault(context).compressToFile(File(path));
                        selecTorUpLoad(2, "front", file)
                    }
                    4 -> {
                        Glide.with(this).load(path).into(diverBottom);
                        val file = CompressHelper.getDefault(context).compressToFile(File(path));
                        selecTorUpLoad(2, "back", file)
                    }
                }

            }
        }

    }

    /**
     * Opens a single-choice gallery with no camera tile and four columns. The chosen image is
     * previewed in the tapped view and uploaded as is, without the CompressHelper step the camera
     * paths use. Cancelling does nothing.
     */
    fun seclectPhoto(way: Int, view: ImageView, side: String) {
        Album.image(this)
                .singleChoice()
                .camera(false)
                .columnCount(4)
                .onResult(object : Action<ArrayList<AlbumFile>> {
                    override fun onAction(it: ArrayList<AlbumFile>) {
                        Glide.with(this@DirverAttesTation).load(it[0].path).into(view)
                        selecTorUpLoad(way, side, File(it[0].path))
                    }
                })
                .onCancel(object : Action<String> {
                    override fun onAction(it: String) {

                    }
                }).start()


    }

    /**
     * In the code shown it is reached only for way 3. It captures with Album's camera, previews
     * the result in the tapped view and uploads a compressed copy. An exception while starting the
     * camera is only printed, so the user sees nothing happen.
     */
    fun takePhoto(way: Int, view: ImageView, side: String) {
        try {
            Album.camera(this)
                    .image()
                    .onResult(object : Action<String> {
                        override fun onAction(it: String) {
                            Glide.with(this@DirverAttesTation).load(it).into(view)
                            val file = CompressHelper.getDefault(context).compressToFile(File(it));
                            selecTorUpLoad(way, side, file)

                        }
                    })
                    .onCancel(object : Action<String> {
                        override fun onAction(it: String) {
                        }
                    }).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Routes a file to the presenter upload for its document, taking the auth id from mData. Both
     * ID card ways (1 and 4) and both licence ways (2 and 5) share one call, and side tells front
     * from back. For example, way 5 with "back" calls licenCePorUpLoad with licence.licenceAuthId.
     * Any other way is ignored.
     */
    fun selecTorUpLoad(way: Int, side: String, file: File) {
        when (way) {
            1 -> {
                mPresenter.carToSend(file, side, mData.card.cardAuthId)
            }
            4 -> {
                mPresenter.carToSend(file, side, mData.card.cardAuthId)
            }
            2 -> {
                mPresenter.licenCePorUpLoad(file, side, mData.licence.licenceAuthId)
            }
            5 -> {
                mPresenter.licenCePorUpLoad(file, side, mData.licence.licenceAuthId)
            }
            3 -> {
                mPresenter.tranOssUpLoad(file, side, mData.tranAuth.tranAuthId)
            }

        }
    }
}
