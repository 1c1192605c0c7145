/*
 * Stand-in for Utils of MPAndroidChart (not served here): only the dp to pixel conversion, with
 * the display metrics of the system resources.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        // Works without Utils.init; the library returns dp unchanged until then.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }
}
