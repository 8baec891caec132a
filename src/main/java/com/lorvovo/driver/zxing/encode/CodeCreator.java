/*
 * Encodes a string as a QR code with zxing's QRCodeWriter and paints the resulting bit matrix into
 * an ARGB bitmap, one pixel per matrix cell.
 */
package com.lorvovo.driver.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws text as a QR code bitmap.
 */
public class CodeCreator {

    /** Side of the bitmap in pixels. */
    private static final int QR_SIZE = 500;

    /**
     * Returns a black-on-white QR code of the content (UTF-8), or null when zxing cannot encode it.
     */
    public static Bitmap createQRCode(String content) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module keeps the code close to the bitmap's edges.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The bitmap size is taken from the matrix rather than assumed to be QR_SIZE.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: the cell at column x, row y goes to index y*width + x,
                // matching the stride of width given to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
