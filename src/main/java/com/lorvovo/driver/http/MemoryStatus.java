/*
 * Reports how many bytes are free on external storage and on internal storage, and whether
 * external storage is mounted. Both size methods share one StatFs calculation.
 */
package com.lorvovo.driver.http;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the external and internal storage, for the download's space check.
 */
public class MemoryStatus {

    public static boolean externalMemoryAvailable() {
        // This is true only for MEDIA_MOUNTED; storage mounted read-only reports a different state
        // and gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableExternalMemorySize() {
        return availableBytes(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory().getPath());
    }

    private static long availableBytes(String path) {
        StatFs stat = new StatFs(path);
        // The result is free blocks times block size, both long. For example, 1000 blocks of 4096
        // bytes give 4,096,000 bytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
