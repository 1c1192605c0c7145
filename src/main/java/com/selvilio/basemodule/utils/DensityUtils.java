package com.selvilio.basemodule.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Unit conversions between dp, sp and px, and a screen shape check.
 */
public class DensityUtils {

    /**
     * Height to width ratio from which a screen counts as a full (tall, notch-era) screen; 18:9 and
     * taller qualify, 16:9 does not.
     */
    private static final float ALL_SCREEN_RATIO = 1.97f;

    private DensityUtils() {
    }

    /**
     * dp to px, rounded to the nearest pixel, e.g. 16dp at density 3 gives 48. Negative values
     * keep their sign.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Math.round rounds halves up, e.g. 0.5dp at density 3 gives 2, but -0.5dp gives -1.
        return Math.round(dpValue * density);
    }

    /**
     * px to sp, the inverse of how the system scales text sizes, e.g. 48px at scaled density 3
     * gives 16. The result is not rounded, so it can be passed straight to TextView.setTextSize.
     */
    public static float px2sp(Context context, float pxValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity, which includes the user's font scale, so the same px gives a smaller
        // sp when large text is on.
        return pxValue / scaledDensity;
    }

    /**
     * True when the physical screen, system bars included, is at least 1.97 times as long as it
     * is wide, in either orientation.
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        float width;
        float height;
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            // getRealSize includes the system bars. The metrics fallback below reports the app's
            // display area, which can be shorter.
            display.getRealSize(point);
            width = point.x;
            height = point.y;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        // Taking min and max makes the result the same in portrait and landscape. For example,
        // 1080x2340 gives 2.17 (true) and 1080x1920 gives 1.78 (false).
        float shortSide = Math.min(width, height);
        float longSide = Math.max(width, height);
        // A size of zero, before the display is known, gives false instead of an infinite or NaN
        // ratio.
        if (shortSide <= 0) {
            return false;
        }
        return longSide / shortSide >= ALL_SCREEN_RATIO;
    }
}
