/*
 * Cancel-button listener for the scan dialog; a click only dismisses the EnsureDialog it was
 * constructed with.
 */
package com.lorvovo.driver.ui.fragment

import android.view.View
import com.siberiadante.customdialoglib.EnsureDialog

class ScanDialogCancelListener(val  ensureDialog: EnsureDialog):View.OnClickListener {

    override fun onClick(v: View?) {
        ensureDialog.dismiss()
    }
}
