package com.selvilio.basemodule.utils;

/**
 * Result callback for the input dialogs in DialogUtil; the name edit dialog passes the entered
 * text as a String.
 */
public interface OnClickCallBack {
    /**
     * The receiver must cast obj to the type its dialog passes; a wrong cast throws
     * ClassCastException.
     */
    void onCallBack(Object obj);
}
