package com.selvilio.basemodule.view.switchButton;

/**
 * An on/off switch. Implemented by {@link FSwitchButton}.
 */
public interface SwitchButton {

    boolean isChecked();

    /**
     * Sets the state.
     *
     * @param checked        the new state
     * @param anim           whether the thumb slides over instead of jumping
     * @param notifyCallback whether the {@link OnCheckedChangeCallback} hears about the change
     * @return true when the state changed
     */
    boolean setChecked(boolean checked, boolean anim, boolean notifyCallback);

    void setOnCheckedChangeCallback(OnCheckedChangeCallback callback);

    interface OnCheckedChangeCallback {
        /**
         * switchButton is the instance whose state changed, so one callback can serve several
         * switches.
         */
        void onCheckedChanged(boolean checked, SwitchButton switchButton);
    }
}
