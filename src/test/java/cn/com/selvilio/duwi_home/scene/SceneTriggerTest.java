/*
 * Drives the scene editor through each kind of trigger screen the way a user would. For each
 * trigger it checks the condition written into the saved scene's triggerConditions, filed under
 * suns, environments, sensors or fences, and the label the editor lists for it. Most tests follow
 * one order: log in, open a new scene, pick a trigger kind, work that screen's controls, tap
 * Finished, step back to the editor, add the Ceiling Light action and save. The location tests
 * also reset the geofence manager's shared instance and set a system property, and two of them
 * drag the fence circle with raw touch events.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.map.MapGeoFenceManager;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerDeviceActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerLocationActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerSensorControlActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerHumidityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerQualityActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTempActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTimeActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWeatherActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerWindActivity;

import com.google.gson.JsonArray;
import com.selvilio.basemodule.view.LocationRadiusView;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;

/** The triggers of a scene, made on their screens, saved and shown again. */
public class SceneTriggerTest extends SceneScreens {

    /**
     * Clearing the Sunday and Saturday boxes leaves the first and last of the seven day flags at
     * 0, saved as 0111110 and labelled Weekdays.
     */
    @Test
    public void aSunsetTriggerOnWorkdays() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_time);
        SceneTriggerTimeActivity time = next(kinds, SceneTriggerTimeActivity.class);
        // Picking the sunset row fills tvTime with both of today's times, so only their pattern is
        // checked because the times change with the day the test runs.
        tap(time.findViewById(R.id.ll_scene_sunset));
        // Today's sunrise and sunset at the house.
        assertTrue(time.tvTime.getText().toString(), time.tvTime.getText().toString().matches("Today: sunrise \\d\\d:\\d\\d, sunset \\d\\d:\\d\\d"));
        // Two steps on the offset wheel read as 30 min after sunset. The same choice is saved as
        // type 2, compareType 3 and value 30, and is listed as Sunset +30 min.
        turn(time.flContentTwo.findViewById(R.id.wv_info), 2);
        assertEquals("30 min after sunset", time.tvTriggerSet.getText().toString());
        tap(time.cbSunday);
        tap(time.cbSaturday);
        assertEquals("Weekdays", time.tvWeek.getText().toString());
        tap(time.tvFinished);
        backThrough(editor, kinds, time);
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        // Only one sun trigger was added, so it is the first element of the suns array.
        JsonObject sun = savedScene(editor).getAsJsonObject("triggerConditions").getAsJsonArray("suns").get(0).getAsJsonObject();
        assertEquals(2, sun.get("type").getAsInt());
        assertEquals(3, sun.get("compareType").getAsInt());
        assertEquals(30, sun.get("value").getAsInt());
        assertEquals("0111110", sun.get("timePeriod").getAsString());
        // The label is read after reopening, which ties it to what was saved rather than to the
        // editor that built it.
        assertTrue(shownTexts(reopen(editor)).contains("Weekdays  Sunset +30 min"));
    }

    /**
     * Five outdoor conditions go into one scene, and each tap or wheel turn below decides a
     * type/compareType/value triple checked at the end.
     */
    @Test
    public void outdoorWeatherTemperatureHumidityWindAndAirQualityTriggers() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_weather);
        SceneTriggerWeatherActivity weather = next(kinds, SceneTriggerWeatherActivity.class);
        // Three steps on the weather wheel end up saved as 1/1/4 and listed as Becomes Rain.
        turn(weather.npWeather, 3);
        tap(weather.tvFinished);
        backThrough(editor, kinds, weather);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_temp);
        SceneTriggerTempActivity temp = next(kinds, SceneTriggerTempActivity.class);
        // Tapping the hot side gives compareType 2, saved as 3/2/26 and listed as Rises to 26°C.
        tap(temp.tvSceneHot);
        tap(temp.tvFinished);
        backThrough(editor, kinds, temp);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_humidity);
        SceneTriggerHumidityActivity humidity = next(kinds, SceneTriggerHumidityActivity.class);
        // Lowering the value once and then choosing the wet side saves 4/3/60, listed as Drops to
        // 60%.
        tap(humidity.ivSceneHumidityDown);
        tap(humidity.tvSceneWet);
        tap(humidity.tvFinished);
        backThrough(editor, kinds, humidity);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_wind);
        SceneTriggerWindActivity wind = next(kinds, SceneTriggerWindActivity.class);
        // Two wind steps save 2/2/4, listed as Strengthens to Level 4.
        turn(wind.npWind, 2);
        tap(wind.tvFinished);
        backThrough(editor, kinds, wind);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_quality);
        SceneTriggerQualityActivity quality = next(kinds, SceneTriggerQualityActivity.class);
        // Choosing the worse side before turning the wheel one step saves 5/2/2, listed as Worsens
        // to Good.
        tap(quality.ivSceneQualityBad);
        turn(quality.npQuality, 1);
        tap(quality.tvFinished);
        backThrough(editor, kinds, quality);
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        // type: 1 weather, 2 wind, 3 temperature, 4 humidity, 5 air quality.
        JsonArray held = savedScene(editor).getAsJsonObject("triggerConditions").getAsJsonArray("environments");
        // The array keeps the order in which the triggers were added, not the order of their type
        // numbers, so the wind entry, type 2, comes fourth.
        assertEquals("[1/1/4, 3/2/26, 4/3/60, 2/2/4, 5/2/2]", environments(held));
        String shown = shownTexts(reopen(editor));
        // The labels join the verb and the value with two spaces, so each expected string copies
        // that spacing.
        for (String trigger : new String[]{"Becomes  Rain", "Rises to  26°C", "Drops to  60%", "Strengthens to  Level 4", "Worsens to  Good"}) {
            assertTrue(shown, shown.contains(trigger));
        }
    }

    /**
     * No scene is saved here. The labels are read from the editor's list, so they show whatever
     * each picker held when Finished was tapped.
     */
    @Test
    public void whatATriggerSavesIsWhatItsPickerShows() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_temp);
        SceneTriggerTempActivity temp = next(kinds, SceneTriggerTempActivity.class);
        // Lowering and then picking the cold side lists the temperature trigger as Drops to 26°C.
        tap(temp.ivSceneTempDown);
        tap(temp.tvSceneCold);
        tap(temp.tvFinished);
        backThrough(editor, kinds, temp);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_wind);
        SceneTriggerWindActivity wind = next(kinds, SceneTriggerWindActivity.class);
        // Two wheel steps and one tap on the down arrow leave the picker described as Light air,
        // 1–5 km/h, and the trigger is listed as Weakens to Level 1.
        turn(wind.npWind, 2);
        tap(wind.ivSceneWindDown);
        assertEquals("Light air, 1–5 km/h", wind.tvSceneWind.getText().toString());
        tap(wind.tvFinished);
        backThrough(editor, kinds, wind);

        kinds = addTrigger(editor, R.id.isv_scene_trigger_quality);
        SceneTriggerQualityActivity quality = next(kinds, SceneTriggerQualityActivity.class);
        // Here the wheel is turned before the worse side is chosen, and the label reads Worsens to
        // Excellent, not the Good that the opposite order gave in the test above.
        turn(quality.npQuality, 2);
        tap(quality.ivSceneQualityBad);
        tap(quality.tvFinished);
        backThrough(editor, kinds, quality);
        String shown = shownTexts(editor);
        for (String trigger : new String[]{"Drops to  26°C", "Weakens to  Level 1", "Worsens to  Excellent"}) {
            assertTrue(shown, shown.contains(trigger));
        }
    }

    @Test
    public void aSensorTrigger() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_senor);
        SceneTriggerDeviceActivity sensors = next(kinds, SceneTriggerDeviceActivity.class);
        // The check waits until the sensor list shows the Environment Sensor. The missing Ceiling
        // Light that follows therefore means the list leaves it out, not that the list is still
        // empty.
        settle(() -> findText(sensors.getWindow().getDecorView(), "Environment Sensor") != null);
        assertNull(findText(sensors.getWindow().getDecorView(), "Ceiling Light"));
        tapText(sensors, "Environment Sensor");
        tap(sensors.tvFinished);
        SceneTriggerSensorControlActivity control = next(sensors, SceneTriggerSensorControlActivity.class);
        // Two wheel steps give the saved condition type 1, compareType 2 and value 28, listed as
        // Rises to 28°C.
        turn(control.wvInfo, 2);
        tap(control.tvFinished);
        back(sensors, control);
        backThrough(editor, kinds, sensors);
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        JsonObject sensor = savedScene(editor).getAsJsonObject("triggerConditions").getAsJsonArray("sensors").get(0).getAsJsonObject();
        assertEquals("D0010", sensor.get("deviceNo").getAsString());
        assertEquals(1, sensor.get("type").getAsInt());
        assertEquals(2, sensor.get("compareType").getAsInt());
        assertEquals("28", sensor.get("value").getAsString());
        String shown = shownTexts(reopen(editor));
        // The listed name runs a prefix, the room and the device name together with no separators.
        assertTrue(shown, shown.contains("1FLiving Room Environment Sensor"));
        assertTrue(shown, shown.contains("Rises to  28°C"));
    }

    @Test
    public void leavingAPlaceTriggersTheScene() throws Exception {
        // Clearing the manager's static instance field through reflection keeps a manager built by
        // an earlier test from carrying its fences into this one.
        Field manager = MapGeoFenceManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        // The property holds two comma-separated numbers, and the saved fence location gives the
        // same two numbers in reverse order.
        System.setProperty("duwi.location", "120.16,30.28");
        // Both location permissions are granted before any location screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_location);
        SceneTriggerLocationActivity place = next(kinds, SceneTriggerLocationActivity.class);
        tap(place.ivSceneLeave);
        tap(place.tvLocation);
        SceneLocationFenceActivity fence = next(place, SceneLocationFenceActivity.class);
        // Waits until the place list of the fence screen has at least one entry before dragging.
        settle(() -> fence.rvLocation.getAdapter().getItemCount() > 0);
        widen(fence.lrvCircle);
        // The radius must exceed 100 after the drag, and the saved fence must hold this same
        // number.
        int radius = fence.lrvCircle.getFenceRadius();
        assertTrue(String.valueOf(radius), radius > 100);
        tap(fence.findViewById(R.id.tv_finished));
        back(place, fence);
        tap(place.tvFinished);
        backThrough(editor, kinds, place);
        addDeviceAction(editor, "Ceiling Light");
        // D0001's switch is set off in the cloud before saving, so the on state awaited at the end
        // has to come from the scene running.
        ask(o -> DeviceRequestUtils.postDeviceOperate("D0001", "switch", "off", o));
        save(editor);

        JsonObject saved = savedScene(editor);
        JsonObject held = saved.getAsJsonObject("triggerConditions").getAsJsonArray("fences").get(0).getAsJsonObject();
        // Type 2 is the leaving choice tapped on the place screen.
        assertEquals(2, held.get("type").getAsInt());
        assertEquals("30.28,120.16", held.get("location").getAsString());
        assertEquals(radius, held.get("radius").getAsInt());
        assertTrue(shownTexts(reopen(editor)).contains(held.get("address").getAsString()));

        // The phone watches the fence once the scene is saved; leaving the place runs the scene.
        settle(() -> !MapGeoFenceManager.getInstance(app).sceneGeoFence.isEmpty());
        assertEquals("off", cloudDevice("D0001").get("switch").getAsString());
        // Clearing the fixed position and resuming the fence check is the step that ends with
        // D0001 switched on, and the off check just before fixes the state it starts from.
        System.clearProperty("duwi.location");
        MapGeoFenceManager.getInstance(app).resumeGeoFence();
        settle(() -> "on".equals(cloud.deviceValue("D0001").get("switch").getAsString()));
    }

    /** Holding the finger still after dragging the fence handle keeps the radius where it is. */
    @Test
    public void holdingTheFenceHandleStillKeepsTheRadius() {
        // Nothing is saved here; only the view's radius is read while the finger stays down.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loggedIn();
        SceneNewEditActivity editor = newScene();
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_location);
        SceneTriggerLocationActivity place = next(kinds, SceneTriggerLocationActivity.class);
        tap(place.ivSceneLeave);
        tap(place.tvLocation);
        SceneLocationFenceActivity fence = next(place, SceneLocationFenceActivity.class);
        settle(() -> fence.rvLocation.getAdapter().getItemCount() > 0);
        LocationRadiusView circle = fence.lrvCircle;
        // Drawing once into an off-screen bitmap gives the circle the radius that the touch
        // coordinates below are built from.
        circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
        // x lies 40 px beyond the circle's edge, on the horizontal line through its centre. The
        // press lands on the edge at x − 40, and the first move drags 40 px outwards.
        float x = circle.getWidth() / 2f + circle.getCircleRadius() + 40;
        float y = circle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x - 40, y, 0));
        circle.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        int radius = circle.getFenceRadius();
        assertTrue(String.valueOf(radius), radius > 100);
        // Three more moves, 50 ms apart, report the same point, and the radius measured after the
        // first move must not change.
        for (int i = 0; i < 3; i++) {
            later(50);
            circle.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        assertEquals(radius, circle.getFenceRadius());
    }

    /** Drags the handle of the fence circle outwards. */
    private static void widen(LocationRadiusView circle) {
        // As in the test above, drawing first gives getCircleRadius its value before the press is
        // placed on the circle's edge.
        circle.draw(new Canvas(Bitmap.createBitmap(circle.getWidth(), circle.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = circle.getWidth() / 2f + circle.getCircleRadius();
        float y = circle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        circle.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 50 ms apart, step 20, 40, 60, 80 and 100 px past the edge, and the finger
        // lifts at the last of them.
        for (int i = 1; i <= 5; i++) {
            later(50);
            circle.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + 20 * i, y, 0));
        }
        circle.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + 100, y, 0));
    }

    /** type/compareType/value of each environment trigger. */
    private static String environments(JsonArray held) {
        // Each entry becomes type/compareType/value, and entries are joined with a comma and a
        // space, for example [1/1/4, 3/2/26]. The opening bracket is written with the first entry,
        // so an empty array gives just ].
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < held.size(); i++) {
            JsonObject e = held.get(i).getAsJsonObject();
            sb.append(i == 0 ? "[" : ", ").append(e.get("type").getAsInt()).append('/')
                    .append(e.get("compareType").getAsInt()).append('/').append(e.get("value").getAsInt());
        }
        return sb.append(']').toString();
    }
}
