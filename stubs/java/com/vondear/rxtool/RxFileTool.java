// Stand-in for RxTool (com.vondear.rxtool): file helpers.
package com.vondear.rxtool;

import java.io.File;
import java.io.IOException;

public class RxFileTool {

    public static File getFileByPath(String filePath) {
        return new File(filePath);
    }

    /** Deletes the file if it exists and creates it empty (and its folder if missing); false when that fails. */
    public static boolean createFileByDeleteOldFile(String filePath) {
        File file = getFileByPath(filePath);
        if (file.exists() && !file.delete()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
