/*
 * Stand-in for Highlight of MPAndroidChart (not served here): which value of which data set is
 * highlighted. The marker view only receives it, so nothing is read from it.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {

    /**
     * The arguments are dropped; the library keeps them.
     */
    public Highlight(float x, float y, int dataSetIndex) {
    }
}
