/*
 * Carries one error message string in a public, reassignable field.
 */
package com.selvilio.networkmodule.event;

public class HouseErrorEvent {
    public String message;

    public HouseErrorEvent(String message) {
        this.message = message;
    }
}
