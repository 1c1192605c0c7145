package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.map.MapGeoFenceManager;

import com.amap.api.fence.GeoFence;
import com.amap.api.location.LocationSetting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The account's fences: the house's and those of location scenes go into the geo-fence client at
 * start; crossing a scene fence (the client's broadcast, GeoFenceReceiver) asks the cloud to run
 * the scene.
 */
public class GeoFenceTest extends HouseScreens {

    /** Far from the house (the stand-in's default position). */
    private static final String AWAY = "116.397428,39.90923";
    /** At the house, "1 Demo Road" (house location "120.155,30.274"). */
    private static final String HOME = "120.155,30.274";

    /** The manager is one per process; each test starts with a new one on its own application. */
    @Before
    public void newFenceManager() throws Exception {
        // Clearing the private singleton by reflection makes getInstance build a new manager on
        // this test's application.
        Field instance = MapGeoFenceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // The static fence maps outlive the manager, so they are emptied as well.
        MapGeoFenceManager.geographicalSceneFence.clear();
        MapGeoFenceManager.homeFence.clear();
        MapGeoFenceManager.sceneFence.clear();
        // The location client reads its position from this property, so every test starts away
        // from the house.
        System.setProperty(LocationSetting.PROPERTY, AWAY);
    }

    @After
    public void backToTheDefaultPosition() {
        // Cleared so that later tests get the default position.
        System.clearProperty(LocationSetting.PROPERTY);
    }

    /** The scene "Leave Home" runs on arriving home (fence type 1) and on leaving it (type 2). */
    private void sceneWithFences() {
        // Fence locations are written latitude,longitude, while the position property is
        // longitude,latitude.
        JsonObject scene = JsonParser.parseString("{\"sceneNo\": \"S0001\", \"roomNo\": \"R0001\", \"triggerConditions\": {"
                + "\"manual\": {\"type\": 1, \"value\": null}, \"times\": [], \"suns\": [], \"environments\": [], \"sensors\": [],"
                + "\"fences\": [{\"type\": 1, \"location\": \"30.274,120.155\", \"address\": \"1 Demo Road\", \"radius\": 300},"
                + "{\"type\": 2, \"location\": \"30.274,120.155\", \"address\": \"1 Demo Road\", \"radius\": 300}]}}").getAsJsonObject();
        // Saved through REST as the app's account before MainActivity starts, so the fence sync at
        // start sees it.
        CloudCalls.asApp(cloud.url()).call("PUT", "scene/update", scene);
    }

    private List<String> fenceIds() {
        List<String> ids = new ArrayList<>();
        for (GeoFence fence : MapGeoFenceManager.getInstance(app).geoFenceClient.getAllGeoFence()) {
            ids.add(fence.getCustomId());
        }
        return ids;
    }

    private long fenceTriggers() {
        return cloud.received().stream().filter(r -> r.startsWith("POST scene/fenceTrigger")).count();
    }

    private String ceilingLight() {
        return cloud.deviceValue("D0001").get("switch").getAsString();
    }

    /** The phone is now at position; the client checks its fences there, as on a new fix. */
    private void moveTo(String position) {
        System.setProperty(LocationSetting.PROPERTY, position);
        // resumeGeoFence makes the client check its fences again at the new position.
        MapGeoFenceManager.getInstance(app).resumeGeoFence();
    }

    private void started() {
        loggedIn();
        sceneWithFences();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until the house fence and both scene fences are registered in the client.
        settle(() -> fenceIds().containsAll(List.of("H0001", "S0001_1_1", "S0001_1_2")));
    }

    @Test
    public void theHouseAndSceneFencesAreSyncedAtStart() {
        started();
        assertEquals("S0001", MapGeoFenceManager.geographicalSceneFence.get("S0001_1_1").getSceneNo());
        assertEquals(2, MapGeoFenceManager.geographicalSceneFence.get("S0001_1_2").getType());
        // Registering the fences at start must not trigger the scene.
        assertEquals(0, fenceTriggers());
    }

    @Test
    public void arrivingAndLeavingRunTheSceneOfTheFence() {
        started();
        moveTo(HOME);
        // Arriving runs the scene, which switches the ceiling light off.
        settle(() -> fenceTriggers() == 1 && "off".equals(ceilingLight()));

        // The light is switched back on, so the second off shows that leaving ran the scene again.
        cloud.report("D0001", "switch", new JsonPrimitive("on"));
        moveTo(AWAY);
        settle(() -> fenceTriggers() == 2 && "off".equals(ceilingLight()));
    }

    @Test
    public void anArrivalHeardTwiceRunsTheSceneOnce() {
        started();
        moveTo(HOME);
        settle(() -> fenceTriggers() == 1);
        // A repeat of the same arrival event for the same fence, sent straight to the receiver.
        Intent again = new Intent(MapGeoFenceManager.GEO_FENCE_BROADCAST_ACTION).setPackage(app.getPackageName());
        again.putExtra("event", 1);
        again.putExtra("customId", "S0001_1_1");
        again.putExtra("fenceid", "1");
        app.sendBroadcast(again);
        // An always-false condition only waits, giving a duplicate trigger time to reach the cloud
        // before the count is checked.
        settle(() -> false, 50);
        assertEquals(1, fenceTriggers());
    }
}
