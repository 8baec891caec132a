// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): one picked file.
package com.yanzhenjie.album;

public class AlbumFile {

    private final String path;

    AlbumFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
