/*
 * Runs a camera preview on a SurfaceView and hands preview frames to a background HandlerThread,
 * which tries to read a QR code from each one. The camera opens only when the activity is resumed
 * and the surface exists, whichever happens last: onResume and surfaceCreated both call
 * openCamera, which ignores a repeat call. onPreviewFrame lets through one frame at a time,
 * guarded by the decoding flag. A decoded text is posted back to the main thread, where
 * returnResult sets the result once and finishes. onPause releases the camera and stops the decode
 * thread, and onResume creates a fresh one.
 */
package com.lorvovo.driver.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvovo.driver.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the camera preview and reads QR codes from its frames. The first code read is returned
 * with RESULT_OK under "qr_scan_result"; without a usable camera the screen closes at once.
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder surfaceHolder;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume opens the camera only while
     * it is true, because setPreviewDisplay needs a live surface.
     */
    private boolean hasSurface;
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared across frames but used only on the decode thread, one frame at a time, and reset
     * after every attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    /** True while a frame is being decoded; frames that arrive meanwhile are dropped. */
    private volatile boolean decoding;
    private int previewWidth;
    private int previewHeight;
    /**
     * Set once a result is returned. It stops openCamera from reopening the camera after finish,
     * and stops a second result.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        // A frame still queued on the previous thread is dropped when that thread quits, which
        // would leave the flag set. Without this reset, no frame would ever be decoded again after
        // a pause.
        decoding = false;
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // The camera is closed first so no new frames arrive. quit then drops any queued frame,
        // and the null handler makes onPreviewFrame ignore stragglers.
        decodeThread.quit();
        decodeThread = null;
        decodeHandler = null;
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera() {
        // Returns when a camera is already open, since both onResume and surfaceCreated may call
        // this. Also returns after a result, so a late surface callback cannot restart the
        // preview.
        if (camera != null || finished) {
            return;
        }
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none.
            camera = Camera.getNumberOfCameras() > 0 ? Camera.open() : null;
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The screen is portrait and the sensor is mounted landscape. A QR code reads in any
            // orientation, so the frames themselves are not turned.
            camera.setDisplayOrientation(90);
            // The size is read back after setParameters, because the frames given to
            // onPreviewFrame come in this size and decode needs it.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure during setup closes the screen with no result, the same as having no
            // camera at all.
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping, so no frame reaches onPreviewFrame from a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Drops the frame while another is still being decoded, or while no decode thread is
        // running.
        if (decoding || decodeHandler == null) {
            return;
        }
        // The size is copied now, so the decode thread uses the size that belongs to this frame
        // even if openCamera runs again meanwhile.
        final int width = previewWidth;
        final int height = previewHeight;
        decoding = true;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final Result result = decode(data, width, height);
                if (result == null) {
                    // Only a failed decode clears the flag. After a success it stays set, so no
                    // further frame is decoded while the result travels to the main thread.
                    decoding = false;
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        returnResult(result.getText());
                    }
                });
            }
        });
    }

    /** Reads a QR code from one NV21 preview frame; null when there is none. */
    private Result decode(byte[] data, int width, int height) {
        // Reads only the first width × height bytes, which are the Y plane of the NV21 frame. It
        // covers the whole frame with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            return reader.decode(bitmap, hints);
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state between frames, whether or not a code was found.
            reader.reset();
        }
    }

    private void returnResult(String text) {
        // Ignores a second result that may already have been posted.
        if (finished) {
            return;
        }
        finished = true;
        closeCamera();
        Intent intent = new Intent();
        intent.putExtra("qr_scan_result", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
