/*
 * System permission screen that shows, for four permissions, whether the app currently holds them
 * and lets the user open a detail screen for each one. init checks fine location, phone call,
 * camera and external storage write, then labels and colours each row as granted or not.
 * initEventAndData wires the four rows to onClick. Each row launches SystemPermissionSetActivity
 * with a "TAG" extra naming its permission group, and that screen uses the tag to pick its text
 * and its settings action.
 */
package com.lorvovo.driver.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_system_permission.*

/**
 * 系统权限
 */
class SystemPermissionActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(),
    View.OnClickListener {
    // Each row maps to one tag: rlRead to READ, rlPhoto to PHOTO, rlPhone to PHONE and rlAddress
    // to ADDRESS. These strings must match the ones SystemPermissionSetActivity switches on.
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.rlRead -> {
                val bundle = Bundle()
                bundle.putString("TAG", "READ")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlPhoto -> {
                val bundle = Bundle()
                bundle.putString("TAG", "PHOTO")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlPhone -> {
                val bundle = Bundle()
                bundle.putString("TAG", "PHONE")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
            R.id.rlAddress -> {
                val bundle = Bundle()
                bundle.putString("TAG", "ADDRESS")
                RxActivityTool.skipActivity(context, SystemPermissionSetActivity::class.java, bundle)
            }
        }
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun getLayout(): Int {
        return R.layout.activity_system_permission
    }

    override fun getTitleStr(): String {
        return "系统权限"
    }

    // Status is computed only here during setup, so it reflects the grants as they were when the
    // screen was built. A granted permission shows 已允许 in grey; otherwise the row shows 权限设置 in
    // blue.
    override fun init(savedInstanceState: Bundle?) {
        //显示位置信息状态
        if (hasPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            // The address row reflects only ACCESS_FINE_LOCATION, so holding coarse location alone
            // still shows the row as not granted.
            tvAddressAgree.text = "已允许"
            tvAddressAgree.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvAddressAgree.text = "权限设置"
            tvAddressAgree.setTextColor(Color.parseColor("#1482FF"))
        }

        //显示电话信息状态
        if (hasPermission(
                context,
                Manifest.permission.CALL_PHONE
            )
        ) {
            tvPhone.text = "已允许"
            tvPhone.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvPhone.text = "权限设置"
            tvPhone.setTextColor(Color.parseColor("#1482FF"))
        }
        //显示相机信息状态
        if (hasPermission(
                context,
                Manifest.permission.CAMERA
            )
        ) {
            // The photo row is driven by the CAMERA permission.
            tvPhoto.text = "已允许"
            tvPhoto.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvPhoto.text = "权限设置"
            tvPhoto.setTextColor(Color.parseColor("#1482FF"))
        }
        //显示读写信息状态
        if (hasPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            // The read row is driven by WRITE_EXTERNAL_STORAGE, not by a read permission.
            tvRead.text = "已允许"
            tvRead.setTextColor(Color.parseColor("#969CAC"))
        } else {
            tvRead.text = "权限设置"
            tvRead.setTextColor(Color.parseColor("#1482FF"))
        }
    }

    /**
     * *****────检查App对该权限的使用情况──────
     * PERMISSION_GRANTED：已授权  PERMISSION_DENIED：拒绝
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        // Called from the app's own UI rather than during an IPC call,
        // checkCallingOrSelfPermission reports the app's own grant. Any result other than
        // PERMISSION_GRANTED returns false.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun refreData() {

    }

    // Click listeners are attached here, separately from the status display in init.
    override fun initEventAndData() {
        rlAddress.setOnClickListener(this)
        rlPhone.setOnClickListener(this)
        rlPhoto.setOnClickListener(this)
        rlRead.setOnClickListener(this)
    }

    override fun loadMore() {

    }


    // Closes the screen after the base back handling runs.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
