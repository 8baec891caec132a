/*
 * Shows an image URL enlarged in a dialog with no frame, closed by a tap.
 */
package com.lorvovo.driver.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.lorvovo.driver.R

object PicUtils {

    /**
     * 查看大图
     */
    fun lookPhoto(imgUrl: String, context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        val alertDialog = AlertDialog.Builder(context).create()
        val imageView = view.findViewById<ImageView>(R.id.large_image)
        // Glide loads asynchronously, so the dialog can appear before the image does.
        Glide.with(context).load(imgUrl).into(imageView)
        alertDialog.setView(view)
        // create() has already made the window, so the !! holds here.
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()
        // A tap anywhere on the inflated layout cancels the dialog.
        view.setOnClickListener { alertDialog.cancel() }
    }
}
