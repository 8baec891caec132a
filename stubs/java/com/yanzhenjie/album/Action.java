// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): the callback of a result or a cancel.
package com.yanzhenjie.album;

public interface Action<T> {

    void onAction(T result);
}
