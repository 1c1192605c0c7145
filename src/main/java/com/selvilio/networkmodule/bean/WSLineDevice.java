/*
 * A Device subclass that adds one WSLineListValue payload, read and replaced through its getter
 * and setter.
 */
package com.selvilio.networkmodule.bean;

public class WSLineDevice extends Device{
    private WSLineListValue value;

    public  WSLineListValue getValue() {
        return value;
    }

    public void setValue(WSLineListValue value) {
        this.value = value;
    }
}
