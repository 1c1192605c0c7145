package com.selvilio.basemodule.dialog.listener;

/**
 * Result of a selection dialog in DialogUtil: the single-select dialogs pass the chosen index
 * (an Integer), the multi-select dialog passes the chosen items (a List of String).
 */
public interface OnSelectedListener<T> {
    /**
     * With the raw adapter, the single-select index arrives as an Integer, so T must be Integer
     * there.
     */
    void onSelected(T selected);
}
