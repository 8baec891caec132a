// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): chooses what the camera takes.
package com.yanzhenjie.album;

import android.content.Context;

public final class CameraChoice {

    private final Context context;

    CameraChoice(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper image() {
        return new ImageCameraWrapper(context);
    }
}
