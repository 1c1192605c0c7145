package com.selvilio.basemodule.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Bitmap transforms and encoding.
 */
public class BitmapUtils {

    private static final int JPEG_QUALITY = 90;

    private BitmapUtils() {
    }

    /**
     * Encodes the bitmap as a JPEG at quality 90 and returns it as Base64 text on one line, with
     * no "data:" prefix. A null bitmap gives null.
     */
    public static String imgToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            out.flush();
            // NO_WRAP keeps the text on one line. The default flags would add a line break every
            // 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Closing a ByteArrayOutputStream has no effect, but the catch is still required
                // because close declares IOException.
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a rotated copy of the bitmap. The pivot is given as fractions of the bitmap's width
     * and height, so 0.5, 0.5 turns it about its centre; 180 degrees turns it upside down. A
     * rotation by a multiple of 360, or a null bitmap, returns the bitmap itself.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees, float px, float py) {
        // Java's % keeps the sign, so -360 and 720 also count as no rotation.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The pivot is in pixels, e.g. 0.5, 0.5 on a 200x100 bitmap gives (100, 50).
        matrix.setRotate(degrees, bitmap.getWidth() * px, bitmap.getHeight() * py);
        // The copy takes the bounding box of the rotated bitmap, so 90 degrees swaps width and
        // height and 45 degrees gives a larger canvas. Filtering smooths the edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
