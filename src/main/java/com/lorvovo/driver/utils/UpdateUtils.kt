package com.lorvovo.driver.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorvovo.driver.R
import com.lorvovo.driver.bean.VersionBean
import com.lorvovo.driver.ui.fragment.HomeFragment
import com.lorvovo.driver.ui.presenter.HomeFragmentPresenter
import com.lorvovo.driver.ui.presenter.SeetingPresenter
import com.lorvovo.driver.ui.view.SeetingView
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.view.RxToast

/**
 * Check for update: asks queryVersionControl about this build's versionName through the calling screen's own
 * presenter kind, attached to that screen, so the screen's own version handling takes the answer.
 * - "home" (HomeFragment.init): the HomeFragment inside the activity gets QuerySuccess, which shows the update
 *   dialog, download and install when currentVersion != "1". The fragment keeps its presenter to itself, so a
 *   HomeFragmentPresenter of its own is attached to it for this request.
 * - "set" (the settings row): the SeetingActivity gets querySuccess (its new-version marker). That screen has no
 *   update dialog of its own, so the tap is answered here: "已是最新版本" when currentVersion == "1", else the
 *   version_update dialog, whose button hands latestVersionPath to the system to download.
 */
object UpdateUtils {

    fun checkUpdate(context: Context?, activity: Activity?, tag: String) {
        val versionName = RxAppTool.getAppVersionName(context)
        when (tag) {
            "home" -> {
                val homeFragment = (activity as FragmentActivity).supportFragmentManager.fragments
                    .filterIsInstance<HomeFragment>().first()
                val presenter = HomeFragmentPresenter()
                presenter.attachView(homeFragment)
                presenter.queryVersionControl(versionName)
            }
            "set" -> {
                val seetingView = activity as SeetingView
                val presenter = SeetingPresenter()
                presenter.attachView(object : SeetingView by seetingView {
                    override fun querySuccess(versionBean: VersionBean) {
                        seetingView.querySuccess(versionBean)
                        if (versionBean.currentVersion == "1") {
                            RxToast.info("已是最新版本")
                        } else {
                            showUpdateDialog(activity, versionBean)
                        }
                    }
                })
                presenter.queryVersionControl(versionName)
            }
        }
    }

    private fun showUpdateDialog(activity: Activity, versionBean: VersionBean) {
        val dialog = Dialog(activity, R.style.fullscreen_dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.version_update, null, false)
        view.findViewById<TextView>(R.id.tvVerSionCode).text = versionBean.versionNumber
        view.findViewById<TextView>(R.id.tvVersionContent).text = versionBean.updateContent
        view.findViewById<ImageView>(R.id.ivVersionClose).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<Button>(R.id.btnVersionUpdate).setOnClickListener {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.latestVersionPath)))
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.show()
    }
}
