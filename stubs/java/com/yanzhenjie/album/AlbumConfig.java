// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): the picture loader the app gives.
package com.yanzhenjie.album;

import android.content.Context;

public class AlbumConfig {

    private final AlbumLoader albumLoader;

    private AlbumConfig(Builder builder) {
        this.albumLoader = builder.albumLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {

        private AlbumLoader albumLoader;

        private Builder() {
        }

        public Builder setAlbumLoader(AlbumLoader albumLoader) {
            this.albumLoader = albumLoader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
