/*
 * Shows the back camera's preview on a SurfaceView and writes one shutter press to a JPEG file,
 * then returns that file's path as the activity result. Opening the camera needs both a live
 * surface and a resumed screen. The hasSurface flag and the camera field link the surface
 * callbacks to the lifecycle callbacks, so whichever of surfaceCreated and onResume comes second
 * opens the camera, and onPause releases it. The taking flag lets only one picture be in flight at
 * a time. Any failure to find, open or set up the camera closes the screen.
 */
package com.lorvovo.driver.camera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvovo.driver.R;
import com.lorvovo.driver.global.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The card camera: a landscape preview with a shutter. The JPEG is saved under Constant.DIR_ROOT
 * and its path returned with IDCardCamera.RESULT_CODE. Without a usable camera the screen closes.
 */
public class CameraActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Kept so that openCamera can attach the preview to it, which can happen long after onCreate.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * True from surfaceCreated until surfaceDestroyed. openCamera relies on it, because
     * setPreviewDisplay needs a surface that exists.
     */
    private boolean hasSurface;
    /**
     * Null whenever the camera is closed. openCamera returns at once when it is set, so a second
     * call does not open the device twice.
     */
    private Camera camera;
    /** Set once the shutter is pressed, so a second press does not take another picture. */
    private boolean taking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cards are wider than tall, so the screen is turned to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_camera);
        SurfaceView surfaceView = findViewById(R.id.camera_preview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        findViewById(R.id.camera_take).setOnClickListener(this);
        findViewById(R.id.camera_close).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface survived the pause, the camera reopens here. Otherwise surfaceCreated
        // opens it once the new surface arrives.
        if (hasSurface) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // The camera is a shared device, so it is released each time the screen leaves the
        // foreground and reopened on resume.
        closeCamera();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_take) {
            takePicture();
        } else if (id == R.id.camera_close) {
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from counting twice; openCamera itself ignores
        // a call when a camera is already open.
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
        // This only clears the flag; releasing the camera is left to onPause.
        hasSurface = false;
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // Gives -1 when there is no back camera, which leaves camera null below and closes the
        // screen.
        int cameraId = backCameraId();
        try {
            camera = cameraId < 0 ? null : Camera.open(cameraId);
        } catch (RuntimeException e) {
            // Camera.open throws a RuntimeException when the device is busy or cannot be used;
            // that case is treated like having no camera.
            camera = null;
        }
        if (camera == null) {
            finish();
            return;
        }
        try {
            // One value serves both the preview and the saved picture, so the JPEG matches what
            // the user framed.
            int rotation = cameraRotation(cameraId);
            camera.setDisplayOrientation(rotation);
            Camera.Parameters parameters = camera.getParameters();
            // The saved JPEG is turned the same way as the preview.
            parameters.setRotation(rotation);
            List<String> focusModes = parameters.getSupportedFocusModes();
            // getSupportedFocusModes can return null. Continuous picture focus is set only when it
            // is listed; otherwise the camera keeps its default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // A failure at any setup step releases whatever was opened before the screen closes,
            // so the device is not left held.
            closeCamera();
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is cleared so that openCamera
            // can open the camera again later.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int backCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Asks about each camera in turn and returns the index of the first back-facing one.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return -1;
    }

    /** Degrees to turn the back camera's image so that it stands upright on the current screen. */
    private int cameraRotation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        // Adding 360 keeps the result from going negative. For example, a sensor orientation of 90
        // gives 90 on ROTATION_0, (90-90+360)%360 = 0 on ROTATION_90, and (90-270+360)%360 = 180
        // on ROTATION_270.
        return (info.orientation - degrees + 360) % 360;
    }

    private void takePicture() {
        // After a good save the flag stays set, because the screen is finishing anyway.
        if (camera == null || taking) {
            return;
        }
        taking = true;
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                String path = savePicture(data);
                if (path == null) {
                    // Saving failed: the preview starts again for another try.
                    taking = false;
                    // The camera stops its preview after takePicture, so the preview must be
                    // started again before the shutter can work a second time.
                    camera.startPreview();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(IDCardCamera.IMAGE_PATH, path);
                // The result code is IDCardCamera.RESULT_CODE, not RESULT_OK, so the caller must
                // compare against that value.
                setResult(IDCardCamera.RESULT_CODE, intent);
                finish();
            }
        });
    }

    /** Writes the JPEG under Constant.DIR_ROOT; returns its path, or null when it cannot be written. */
    private String savePicture(byte[] data) {
        File dir = new File(Constant.DIR_ROOT);
        // An existing folder is used as it is. A missing folder that mkdirs cannot create makes
        // the save fail.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // The file is named after the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream whether or not the write succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
