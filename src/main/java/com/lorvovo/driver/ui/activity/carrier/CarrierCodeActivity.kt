/*
 * Shows a QR code for a carrier, taken from the "name" and "phone" extras, and lets the user save
 * it to the gallery. onCreate asks for storage permissions when write access is missing. init
 * fills in the name and phone, builds a CodeBean, turns it into JSON with Gson, and encodes that
 * JSON as the QR bitmap. The save button crops the llCodePg area out of the window's drawing cache
 * and passes it to MyUtilJava.saveImageToGallery. The permission request is asynchronous, and this
 * class does not override onRequestPermissionsResult, so saving does not wait for the user's
 * answer.
 */
package com.lorvovo.driver.ui.activity.carrier

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat

import com.google.gson.Gson
import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.bean.CodeBean
import com.lorvovo.driver.ui.presenter.CarrierCodePresenter
import com.lorvovo.driver.ui.view.CarrierCodeView
import com.lorvovo.driver.utils.MyUtilJava
import com.lorvovo.driver.utils.StatusBarUtils
import com.lorvovo.driver.zxing.encode.CodeCreator
import kotlinx.android.synthetic.main.activity_carrier_code.*

class CarrierCodeActivity : BaseActivity<CarrierCodeView,CarrierCodePresenter>() {
    override fun initPresenter(): CarrierCodePresenter = CarrierCodePresenter()
    override fun initEventAndData() {
    }

    override fun refreData() {
    }

    // This request code is passed to requestPermissions to identify the result callback.
    private val REQUEST_EXTERNAL_STORAGE = 1

    private val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            verifyStoragePermissions(this)
        }

        // Only write access is checked, but both read and write are requested together when it is
        // missing. Any exception is printed and not rethrown, so onCreate continues either way.
        fun verifyStoragePermissions(activity: Activity) {

            try {
                //检测是否有写的权限
                val permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 没有写的权限，去申请写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    override fun loadMore() {
    }
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtils.with(this).init()
        tvQrCodeName.text=intent.getStringExtra("name")
        tvQrCodePhone.text=intent.getStringExtra("phone")
        var bean = CodeBean()
        // The QR payload is the Gson JSON of this bean: type is fixed, code is the phone extra,
        // and planSerialNum is empty. A scanner must parse these field names.
        bean.type = "4"
        bean.code = intent.getStringExtra("phone")
        bean.planSerialNum = ""
        var gson = Gson()
        tvCarCookCode.setImageBitmap(CodeCreator.createQRCode(gson.toJson(bean)))
        rlSavePg.setOnClickListener {
            // The saved image is a crop of what is on screen, so it includes the name and phone
            // text inside llCodePg along with the code.
            MyUtilJava.saveImageToGallery(this, getBitmap(llCodePg), "suwansjcys")
        }
    }
    // Renders the whole decor view into its drawing cache, then crops a rectangle at the view's
    // on-screen location with the view's size. It returns null if no cache could be built.
    // Example: a view at (0, 300) measuring 1080×900 gives columns 0–1079 and rows 300–1199 of the
    // window bitmap.
    @Throws(Exception::class)
    private fun getBitmap(view: View): Bitmap? {
        //获取Window中的decorView
        val dView = window.decorView
        //允许当前窗口保存缓存信息，默认为false
        dView.isDrawingCacheEnabled = true
        //调用draw
        dView.buildDrawingCache()
        //获取缓存
        var bmp = dView.drawingCache
        //判断获取的缓存是否有效
        if (bmp != null) {
            //获取要截取的布局的宽高
            val width = view.width
            val height = view.height
            //从整个dView中裁剪出该布局所在的部分
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            bmp = Bitmap.createBitmap(bmp, location[0], location[1],
                    width, height)
        }
        //裁剪出的是副本，释放整个窗口的缓存
        dView.destroyDrawingCache()
        // Turning caching back off after each capture lets the next tap build a fresh cache.
        dView.isDrawingCacheEnabled = false
        return bmp
    }
    override fun getLayout(): Int=R.layout.activity_carrier_code
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
    override fun getTitleStr(): String =""

}
