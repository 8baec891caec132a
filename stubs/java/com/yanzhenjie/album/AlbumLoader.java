// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): how the app loads a picture into a view.
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {

    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
