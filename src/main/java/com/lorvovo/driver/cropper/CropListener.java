/*
 * Callback through which a finished crop is handed over as a Bitmap.
 */
package com.lorvovo.driver.cropper;

import android.graphics.Bitmap;

public interface CropListener {
    void onFinish(Bitmap bitmap);
}
