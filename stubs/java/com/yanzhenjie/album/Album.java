// Stand-in for the Album library (drives the device camera and gallery, not rebuilt): hands back the image files found in the app's external pictures dir, Context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), newest first.
package com.yanzhenjie.album;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Album {

    private static AlbumConfig albumConfig;

    public static void initialize(AlbumConfig config) {
        albumConfig = config;
    }

    public static ImageChoice image(Context context) {
        return new ImageChoice(context);
    }

    public static CameraChoice camera(Context context) {
        return new CameraChoice(context);
    }

    /** The image files of the app's external pictures dir, newest first, at most limit of them. */
    static ArrayList<String> findImages(Context context, int limit) {
        ArrayList<String> paths = new ArrayList<>();
        File folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return paths;
        }
        List<File> images = new ArrayList<>();
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isFile() && type != null && type.startsWith("image/")) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (int i = 0; i < images.size() && i < limit; i++) {
            paths.add(images.get(i).getAbsolutePath());
        }
        return paths;
    }

    /** Answers later on the main thread, as the picking screen would after it closes. */
    static <T> void answer(final Action<T> action, final T result) {
        if (action == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.onAction(result);
            }
        });
    }

    static String noImageMessage(Context context) {
        return "No image in " + context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }
}
