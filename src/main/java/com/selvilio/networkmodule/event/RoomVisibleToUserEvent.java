/*
 * Carries one visibility flag, set at construction, in a public field.
 */
package com.selvilio.networkmodule.event;

public class RoomVisibleToUserEvent {
    public boolean isVisibleToUser;

    public RoomVisibleToUserEvent(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }
}
