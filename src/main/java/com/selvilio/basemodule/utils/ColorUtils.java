package com.selvilio.basemodule.utils;

/**
 * Colour arithmetic.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * Blends each ARGB channel linearly from startColor (fraction 0) to endColor (fraction 1),
     * e.g. 0.5 between #FFA958 and #FFFFFF gives #FFD4AC. Fractions outside 0..1 are clamped, so
     * the result always lies between the two colours.
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        // NaN is treated as 0, so it never reaches Math.round.
        if (Float.isNaN(fraction) || fraction < 0f) {
            fraction = 0f;
        } else if (fraction > 1f) {
            fraction = 1f;
        }
        // After masking, each channel is in 0..255.
        int startA = (startColor >>> 24) & 0xFF;
        int startR = (startColor >> 16) & 0xFF;
        int startG = (startColor >> 8) & 0xFF;
        int startB = startColor & 0xFF;
        int endA = (endColor >>> 24) & 0xFF;
        int endR = (endColor >> 16) & 0xFF;
        int endG = (endColor >> 8) & 0xFF;
        int endB = endColor & 0xFF;
        int a = Math.round(startA + (endA - startA) * fraction);
        // Example for green: 0xA9 (169) towards 0xFF (255) at 0.5 gives 169 + 86 * 0.5 = 212 =
        // 0xD4.
        int r = Math.round(startR + (endR - startR) * fraction);
        int g = Math.round(startG + (endG - startG) * fraction);
        int b = Math.round(startB + (endB - startB) * fraction);
        // An alpha of 255 shifted left 24 makes the int negative, which is how opaque colours are
        // stored.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
