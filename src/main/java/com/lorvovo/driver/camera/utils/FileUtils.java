package com.lorvovo.driver.camera.utils;

import android.content.Context;

import com.lorvovo.driver.base.MyApp;

import java.io.File;

public class FileUtils {

    /**
     * The app's own folder on external storage, or its internal files folder when external
     * storage is not available.
     */
    public static String getRootPath() {
        Context context = MyApp.getInstance();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }
}
