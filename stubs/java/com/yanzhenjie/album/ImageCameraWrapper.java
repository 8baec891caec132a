// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): "takes" a photo by handing back the newest image in the app's external pictures dir.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.List;

public final class ImageCameraWrapper {

    private final Context context;
    private Action<String> result;
    private Action<String> cancel;

    ImageCameraWrapper(Context context) {
        this.context = context;
    }

    public ImageCameraWrapper onResult(Action<String> result) {
        this.result = result;
        return this;
    }

    public ImageCameraWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    /** Hands back the newest image's path through onResult, or calls onCancel when there is none. */
    public void start() {
        List<String> paths = Album.findImages(context, 1);
        if (paths.isEmpty()) {
            Album.answer(cancel, Album.noImageMessage(context));
        } else {
            Album.answer(result, paths.get(0));
        }
    }
}
