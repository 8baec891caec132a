package com.lorvovo.driver.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the card camera for a result. The request code is the card type the caller gives
 * (1 ID card front, 2 ID card back, 3 licence front, 4 licence back); a picture comes back with
 * result code 17 and its JPEG path, read with getImagePath.
 */
public class IDCardCamera {

    public static final int RESULT_CODE = 17;
    static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    public void openCamera(int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        activity.startActivityForResult(intent, type);
    }

    /** The path of the picture taken, or "" when the result holds none. */
    public static String getImagePath(Intent data) {
        if (data == null) {
            return "";
        }
        String path = data.getStringExtra(IMAGE_PATH);
        return path == null ? "" : path;
    }
}
