/*
 * Bundles floor and room lists into one object; both public fields keep the caller's references,
 * null included.
 */
package com.selvilio.networkmodule.event;

import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;

import java.util.List;

public class FloorAndRoomEvent {
    public List<Floor> floors;
    public List<Room> rooms;

    public FloorAndRoomEvent(List<Floor> floors, List<Room> rooms) {
        this.floors = floors;
        this.rooms = rooms;
    }
}
