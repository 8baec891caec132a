// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): chooses how many images may be picked.
package com.yanzhenjie.album;

import android.content.Context;

public final class ImageChoice {

    private final Context context;

    ImageChoice(Context context) {
        this.context = context;
    }

    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper(context);
    }
}
