/*
 * Stand-in for Entry of MPAndroidChart (not served here): one chart value at x; the marker view
 * reads its y.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float y;

    public Entry(float x, float y) {
        // x is dropped here; the library's Entry keeps it.
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
