/*
 * Handles the confirm button of the scan dialog. It dismisses the dialog and then asks
 * XXPermissions for write-storage, camera and read-storage access in a single request. Only when
 * all three are granted does it check the camera again with ContextCompat and start the fragment's
 * QR scan; if that check fails, it falls back to the platform permission request. When any of the
 * permissions is denied permanently, it points the user to the system settings page.
 */
package com.lorvovo.driver.ui.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.siberiadante.customdialoglib.EnsureDialog
import com.vondear.rxtool.view.RxToast

class ScanDialogConfirmListener(val  fragment: HomeFragment,val ensureDialog: EnsureDialog):View.OnClickListener {
    override fun onClick(v: View?) {
        // The dialog is dismissed before the permission request, so it is already closed whatever
        // the request's outcome is.
        ensureDialog.dismiss()
        XXPermissions.with(fragment.context)
            .permission(Permission.WRITE_EXTERNAL_STORAGE)
            .permission(Permission.CAMERA)
            .permission(Permission.READ_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                override fun hasPermission(granted: List<String>, all: Boolean) {
                    // all is false when only some of the three permissions were granted; the scan
                    // is not started in that case.
                    if (!all) {
                        RxToast.info("请打开文件读取权限及相机权限")
                        return
                    }
                    val context = fragment.context
                    if (context != null && ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {

                        // Both a non-null context and a granted camera permission are required
                        // before the scan starts.
                        fragment.startQrCode()
                    } else {
                        fragment.activity?.let {
                            // The answer to this request arrives in the activity's
                            // onRequestPermissionsResult with request code 1, not in this
                            // listener.
                            ActivityCompat.requestPermissions(
                                it, arrayOf(Manifest.permission.CAMERA),
                                1
                            )
                        }
                    }
                }

                override fun noPermission(denied: List<String>, never: Boolean) {

                    // never is true when at least one permission was denied permanently; only then
                    // is the write-storage settings page opened, and otherwise nothing is shown.
                    if (never) {
                        RxToast.info("请打开文件读取权限及相机权限")

                        XXPermissions.startPermissionActivity(fragment.context, Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
            })
    }
}
