// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): picks one image, the newest in the app's external pictures dir.
package com.yanzhenjie.album;

import android.content.Context;

import java.util.ArrayList;

public final class ImageSingleWrapper {

    private final Context context;
    private boolean camera;
    private int columnCount;
    private Action<ArrayList<AlbumFile>> result;
    private Action<String> cancel;

    ImageSingleWrapper(Context context) {
        this.context = context;
    }

    public ImageSingleWrapper camera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public ImageSingleWrapper columnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public ImageSingleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        this.result = result;
        return this;
    }

    public ImageSingleWrapper onCancel(Action<String> cancel) {
        this.cancel = cancel;
        return this;
    }

    /** Hands back the newest image through onResult, or calls onCancel when there is none. */
    public void start() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        for (String path : Album.findImages(context, 1)) {
            files.add(new AlbumFile(path));
        }
        if (files.isEmpty()) {
            Album.answer(cancel, Album.noImageMessage(context));
        } else {
            Album.answer(result, files);
        }
    }
}
