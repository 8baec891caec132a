// Stand-in for RxTool (com.vondear.rxtool): decodes an image file.
package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class RxImageTool {

    /** The decoded image, or null when the file cannot be decoded. */
    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
