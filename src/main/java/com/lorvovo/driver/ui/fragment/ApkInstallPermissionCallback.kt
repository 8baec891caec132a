/*
 * Reacts to the outcome of an install-permission check for a downloaded APK file, on behalf of a
 * HomeFragment. When permission is granted, it hands the file path to InstallUtils.installAPK and
 * reports success or failure with a toast. When permission is denied, it builds a dialog whose
 * positive button opens the unknown-sources settings page, passing a second, nested callback that
 * retries the install. The fragment's context and activity are read only when a callback fires, so
 * the fragment must still be attached at that point.
 */
package com.lorvovo.driver.ui.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.maning.updatelibrary.InstallUtils
import com.vondear.rxtool.RxActivityTool
import com.vondear.rxtool.RxAppTool
import com.vondear.rxtool.view.RxToast
import android.widget.Toast
import java.io.File

class ApkInstallPermissionCallback(val  fragment: HomeFragment,val apkFile:File) : InstallUtils.InstallPermissionCallBack {


    override fun onGranted() {
        // The install is started through the fragment's activity, which is read at this moment
        // rather than when the callback was created.
        InstallUtils.installAPK(fragment.activity, apkFile.path, object : InstallUtils.InstallCallBack {
            override fun onSuccess() {
                Toast.makeText(fragment.context, "正在安装程序", Toast.LENGTH_SHORT).show()

            }

            override fun onFail(e: Exception) {
                RxToast.info("安装出现异常，用浏览器下载安装")

            }
        })
    }

    override fun onDenied() {
        //未授权，这里让用户跳转到允许安装未知来源页面，让用户去设置开启
        val builder =AlertDialog. Builder(fragment.context ?:  throw NullPointerException())
        val dialog = builder.setTitle("温馨提示").setMessage("必须授权才能安装APK，请设置允许安装")
            .setNegativeButton("取消", null).setPositiveButton("设置",
                DialogInterface.OnClickListener { di, i ->
                    //开启设置安装未知来源
                    InstallUtils.openInstallPermissionSetting(
                         fragment.activity, object : InstallUtils.InstallPermissionCallBack {
                            override fun onGranted() {
                                InstallUtils.installAPK(
                                    fragment.activity, apkFile.path,
                                    object : InstallUtils.InstallCallBack {
                                        override fun onSuccess() {
                                            RxToast.info("正在安装程序")
                                            // After a successful install hand-off on this path,
                                            // every activity tracked by RxActivityTool is
                                            // finished; the granted path at the top of the class
                                            // does not do this.
                                            RxActivityTool.finishAllActivity()

                                        }

                                        override fun onFail(e: Exception) {
                                            RxToast.info("安装出现异常，建议用浏览器下载安装")

                                        }

                                    })
                            }

                            override fun onDenied() {
                                //授权失败
                                RxToast.info("失败")
                                // Denial after visiting settings also finishes all tracked
                                // activities, so both outcomes of the settings path end the same
                                // way.
                                RxActivityTool.finishAllActivity()

                            }
                        })

                }).create()
            // RxAppTool.installApp runs right after show(), whichever dialog button the user
            // presses, and it needs a non-null context as well.
            dialog.show()
            //可以直接在这里调用安装哦
            RxAppTool.installApp((fragment.context  ?:  throw NullPointerException()).applicationContext, apkFile)
        }
    }
