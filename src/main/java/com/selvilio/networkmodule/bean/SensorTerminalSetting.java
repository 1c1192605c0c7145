package com.selvilio.networkmodule.bean;

import android.os.Parcelable;

/**
 * Adds a SensorTerminalValue to TerminalSetting; this class writes none of its own parceling code.
 */
public class SensorTerminalSetting extends TerminalSetting implements Parcelable {
    private SensorTerminalValue value;

    public SensorTerminalValue getValue() {
        return value;
    }

    public void setValue(SensorTerminalValue value) {
        this.value = value;
    }
}
