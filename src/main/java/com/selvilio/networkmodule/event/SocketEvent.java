/*
 * Carries one connected or disconnected flag, set at construction in a public field.
 */
package com.selvilio.networkmodule.event;

public class SocketEvent {
    public boolean isConnected;

    public SocketEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
