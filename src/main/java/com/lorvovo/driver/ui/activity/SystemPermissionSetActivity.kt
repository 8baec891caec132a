/*
 * Detail screen for one permission group, chosen by the "TAG" extra that the caller puts in the
 * launch intent. init reads the tag and fills the title and content text from string resources for
 * ADDRESS, PHONE, PHOTO or READ. initEventAndData then wires three controls. One expands or
 * collapses an explanatory text, one opens the system app-details settings page for this package,
 * and one opens the privacy policy in WebActivity.
 */
package com.lorvovo.driver.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View

import com.lorvovo.driver.R
import com.lorvovo.driver.base.BaseActivity
import com.lorvovo.driver.base.BasePresenterImpl
import com.lorvovo.driver.base.BaseView
import com.vondear.rxtool.RxActivityTool
import kotlinx.android.synthetic.main.activity_system_permission_set.*

class SystemPermissionSetActivity : BaseActivity<BaseView, BasePresenterImpl<BaseView>>(),
    View.OnClickListener {

    // Set from the intent in init and read again by onClick to choose the settings action. It is
    // empty until init runs.
    var tag: String = ""


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivShow -> {
                // Toggles the explanatory text and swaps the arrow icon: permission_down when the
                // text is hidden, permission_top when it is shown.
                if (tvMessageSafe.visibility == View.VISIBLE) {
                    tvMessageSafe.visibility = View.GONE
                    ivShow.setImageResource(R.mipmap.permission_down)
                } else {
                    tvMessageSafe.visibility = View.VISIBLE
                    ivShow.setImageResource(R.mipmap.permission_top)
                }
            }
            R.id.tvToSet -> {
                //权限设置
                when (tag) {
                    "ADDRESS" -> {
                        goAppDetailSettingIntent(context)
                    }
                    "PHONE" -> {
                        goAppDetailSettingIntent(context)
                    }
                    "PHOTO" -> {
                        goAppDetailSettingIntent(context)
                    }
                    "READ" -> {
                        goAppDetailSettingIntent(context)
                    }
                }
            }
            R.id.tvReadPermission -> {
                //权限查看
                val bundle = Bundle()
                bundle.putString("url", "https://admin.logistics.example/driverprivacy")
                bundle.putString("title", "示例出行隐私政策")
                RxActivityTool.skipActivity(context, WebActivity::class.java, bundle)
            }
        }
    }

    // Builds and starts an intent to the system page for this app's details, where the user can
    // change its permissions.
    fun goAppDetailSettingIntent(context: Context) {
        val intent = Intent()
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the Context passed in is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // On API 9 and above the standard APPLICATION_DETAILS_SETTINGS action is used with a
        // package URI. The else branch covers every lower level and targets the settings app's
        // InstalledAppDetails component, passing the package name as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.action = Intent.ACTION_VIEW
            intent.setClassName(
                "com.android.settings",
                "com.android.settings.InstalledAppDetails"
            )
            intent.putExtra("com.android.settings.ApplicationPkgName", context.packageName)
        }
        context.startActivity(intent)
    }

    override fun initPresenter(): BasePresenterImpl<BaseView> {
        return BasePresenterImpl()
    }

    override fun getLayout(): Int {
        return R.layout.activity_system_permission_set
    }

    override fun getTitleStr(): String {
        return "系统权限"
    }

    override fun init(savedInstanceState: Bundle?) {
        // The !! throws if the launcher leaves out "TAG", so callers must always supply it. An
        // unrecognised value leaves the title and content as they are in the layout.
        tag = intent.getStringExtra("TAG")!!
        when (tag) {
            "ADDRESS" -> {
                tvPermissionTtile.text = getString(R.string.permission_address_title)
                tvPermissionContent.text = getString(R.string.permission_address_content)
            }
            "PHONE" -> {
                tvPermissionTtile.text = getString(R.string.permission_phone_title)
                tvPermissionContent.text = getString(R.string.permission_phone_content)
            }
            "PHOTO" -> {
                tvPermissionTtile.text = getString(R.string.permission_photo_title)
                tvPermissionContent.text = getString(R.string.permission_photo_content)
            }
            "READ" -> {
                tvPermissionTtile.text = getString(R.string.permission_read_title)
                tvPermissionContent.text = getString(R.string.permission_read_content)
            }
        }
    }


    // The three controls are wired here, after init has set tag, which onClick relies on.
    override fun initEventAndData() {
        ivShow.setOnClickListener(this)

        tvToSet.setOnClickListener(this)

        tvReadPermission.setOnClickListener(this)
    }

    override fun loadMore() {

    }

    override fun refreData() {

    }

    // Closes the screen after the base back handling runs.
    override fun onBackIv() {
        super.onBackIv()
        finish()
    }
}
