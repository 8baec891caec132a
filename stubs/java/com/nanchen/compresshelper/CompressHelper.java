// Stand-in for CompressHelper: scales a picture down to fit 720x1280 and saves it as a JPEG in the app's cache folder.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;
    private static final int QUALITY = 80;

    private static CompressHelper instance;

    private final Context context;

    private CompressHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (instance == null) {
            instance = new CompressHelper(context);
        }
        return instance;
    }

    /** Returns the compressed copy, or file itself when it cannot be decoded or the copy cannot be written. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                || options.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(context.getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
