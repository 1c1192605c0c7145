/*
 * Robolectric tests for the Room-backed cache, driven through Injection's house, floor, room,
 * device and scene repositories. Each test writes beans, polls with await until a read shows the
 * write, and only then asserts on what the reads return. setUp gives every test an empty cache and
 * one MMKV store, "system_id". The tests pass that store to Injection's delete calls and check
 * which keys those calls clear and which they keep.
 */
package com.selvilio.networkmodule.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import app.ui.helpers.AppUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvilio.networkmodule.NetWorkModule;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.RelayDevice;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.data.DataManager;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Room cache as DataManager fills it: beans mapped from the cloud's JSON, stored and read back through Injection. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RoomCacheTest {

    /**
     * The store opened in setUp; tests write keys such as current_house_no and access_token to it
     * before a delete call.
     */
    private MMKV mmkv;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // MMKV has to be initialized before mmkvWithID can open a store.
        MMKV.initialize(app);
        NetWorkModule.getInstance().init(app);
        mmkv = MMKV.mmkvWithID("system_id");
        // Wipes rows left by an earlier test, then waits until houses and devices both read empty.
        Injection.deleteAllData(mmkv);
        await(() -> Injection.getHouse().getAllHouses().isEmpty() && Injection.getDevice().getAllDevices().isEmpty());
    }

    @Test
    public void houseWithFloorsRoomsDevicesAndScenesIsStoredAndReadBack() throws Exception {
        Injection.getHouse().addHouse(new Gson().fromJson("{\"houseNo\":\"H1\",\"houseName\":\"Home\",\"seq\":1}", House.class));
        // The floors are expected back as F2, F1, F3, which matches ascending seq (1, 2, 99);
        // createTime does not decide any place here.
        Injection.getFloor().addFloors(Arrays.asList(
                floor("F1", "Ground", 2, "2024-01-02 08:00:00"),
                floor("F2", "Upstairs", 1, "2024-01-01 08:00:00"),
                floor("F3", "Attic", 99, "2023-01-01 08:00:00")));
        // The rooms are expected back as R3, R2, R1. R3 comes first on seq 1. R1 and R2 tie on seq
        // 99, so R2 (08:00) ends up ahead of R1 (09:00) by earlier createTime.
        Injection.getRoom().addRooms(Arrays.asList(
                room("R1", "F1", "Kitchen", 99, "2024-01-01 09:00:00"),
                room("R2", "F1", "Hall", 99, "2024-01-01 08:00:00"),
                room("R3", "F2", "Bedroom", 1, "2024-02-01 08:00:00")));
        JsonObject json = JsonParser.parseString("{\"deviceNo\":\"D1\",\"deviceName\":\"Lamp\",\"deviceTypeNo\":\"1-001\","
                + "\"houseNo\":\"H1\",\"floorNo\":\"F1\",\"roomNo\":\"R1\",\"value\":{\"switch\":\"on\"}}").getAsJsonObject();
        DataManager.fillRelayDefaults(json);
        Device device = AppUtils.fromJson2(json, Device.class);
        // The relay value is parsed on its own as a RelayDevice and attached to the device,
        // because the test reads it back through getRelayDeviceValue.
        device.setRelayDeviceValue(new Gson().fromJson(json, RelayDevice.class).getValue());
        Injection.getDevice().addDevice(device);
        Injection.getScene().addScenes(Arrays.asList(new Gson().fromJson(
                "{\"sceneNo\":\"S1\",\"sceneName\":\"Evening\",\"houseNo\":\"H1\",\"roomNo\":\"R1\",\"icon\":\"icon_scene_sweet\"}", Scene.class)));
        // Waits only on the scenes, the last write; the assertions after it rely on the earlier
        // writes already being readable.
        await(() -> Injection.getScene().getAllScenes().size() == 1);

        assertEquals("Home", Injection.getHouse().getCurrentHouse("H1").getHouseName());
        List<Floor> floors = Injection.getFloor().getAllFloors();
        assertEquals(Arrays.asList("F2", "F1", "F3"), Arrays.asList(floors.get(0).getFloorNo(), floors.get(1).getFloorNo(), floors.get(2).getFloorNo()));
        List<Room> rooms = Injection.getRoom().getAllRooms();
        assertEquals(Arrays.asList("R3", "R2", "R1"), Arrays.asList(rooms.get(0).getRoomNo(), rooms.get(1).getRoomNo(), rooms.get(2).getRoomNo()));
        Device stored = Injection.getDevice().getDeviceByNo("D1");
        assertEquals("Lamp", stored.getDeviceName());
        assertEquals("on", stored.getRelayDeviceValue().getSwitchV());
        assertEquals(15, stored.getRelayDeviceValue().getLong_open_time());
        assertEquals(1, Injection.getDevice().getDevicesByRoomNo("R1").size());
        assertEquals("Evening", Injection.getScene().getSceneBySceneNo("S1").getSceneName());
    }

    @Test
    public void switchingHouseDropsItsDataButKeepsTheHouseList() throws Exception {
        Injection.getHouse().addHouse(new Gson().fromJson("{\"houseNo\":\"H1\",\"houseName\":\"Home\"}", House.class));
        Injection.getFloor().addFloors(Arrays.asList(floor("F1", "Ground", 1, "2024-01-01 08:00:00")));
        Injection.getRoom().addRooms(Arrays.asList(room("R1", "F1", "Kitchen", 1, "2024-01-01 08:00:00")));
        await(() -> Injection.getRoom().getAllRooms().size() == 1);
        // Set after the rows are visible, so the test can check that deleteHouseData also clears
        // this key.
        mmkv.encode("current_house_no", "H1");

        Injection.deleteHouseData(mmkv);
        await(() -> Injection.getRoom().getAllRooms().isEmpty() && Injection.getFloor().getAllFloors().isEmpty());

        assertEquals(1, Injection.getHouse().getAllHouses().size());
        assertNull(mmkv.decodeString("current_house_no"));
    }

    /**
     * Expects deleteAllData to drop the cached houses and access_token but to keep client_id.
     */
    @Test
    public void logoutEmptiesTheCacheAndForgetsTheToken() throws Exception {
        Injection.getHouse().addHouse(new Gson().fromJson("{\"houseNo\":\"H1\",\"houseName\":\"Home\"}", House.class));
        await(() -> !Injection.getHouse().getAllHouses().isEmpty());
        mmkv.encode("access_token", "t1");
        mmkv.encode("client_id", "c1");

        Injection.deleteAllData(mmkv);
        await(() -> Injection.getHouse().getAllHouses().isEmpty());

        // The "" default makes a missing key and an empty token both pass.
        assertFalse(mmkv.decodeString("access_token", "").length() > 0);
        assertEquals("c1", mmkv.decodeString("client_id"));
    }

    /**
     * Builds a floor of house H1 through setters.
     */
    private static Floor floor(String no, String name, int seq, String createTime) {
        Floor floor = new Floor();
        floor.setFloorNo(no);
        floor.setFloorName(name);
        floor.setHouseNo("H1");
        floor.setSeq(seq);
        floor.setCreateTime(createTime);
        return floor;
    }

    /**
     * Builds a room of house H1 from JSON. The seq is spliced in without quotes, so Gson reads it
     * as a number.
     */
    private static Room room(String no, String floorNo, String name, int seq, String createTime) {
        return new Gson().fromJson("{\"roomNo\":\"" + no + "\",\"floorNo\":\"" + floorNo + "\",\"houseNo\":\"H1\",\"roomName\":\"" + name
                + "\",\"seq\":" + seq + ",\"createTime\":\"" + createTime + "\"}", Room.class);
    }

    /**
     * Polls the condition every 20 ms for up to about 5000 ms. fail throws, which ends the loop on
     * timeout, and an exception from the condition propagates. The final assertTrue evaluates the
     * condition one more time.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
