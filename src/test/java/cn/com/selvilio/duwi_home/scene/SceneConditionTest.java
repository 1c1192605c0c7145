/*
 * Builds manual scenes in the editor, adding conditions of several kinds. It checks the
 * extraConditions the cloud saves for them and the text the editor shows when the scene is
 * reopened. The boolean given to addCondition picks the group: true puts a condition under "all of
 * these conditions hold", false under "or any of these conditions holds", and the saved relation
 * is 1 or 0 to match. Conditions that pick a device go from the device list to a control screen
 * and back through each screen to the editor.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionDeviceActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionDeviceControlActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionInductionActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionLocationActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionQualityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionSensorQualityActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTempActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTimeActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWeatherActivity;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionWindActivity;

import com.google.gson.JsonObject;

import org.junit.Test;

/** The conditions of a scene ("all of" and "any of"), saved and shown again. */
public class SceneConditionTest extends SceneScreens {

    @Test
    public void timeWeatherAndTemperatureConditions() {
        loggedIn();
        // Each scene is started as manual with a tap-to-run trigger before conditions are added.
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        // Added to the "all of" group, as the reopened text confirms.
        AddAdditionalActivity kinds = addCondition(editor, true, R.id.isv_scene_condition_time);
        SceneConditionTimeActivity time = next(kinds, SceneConditionTimeActivity.class);
        // The day option is what shows as "Every day  Daytime" on reopening.
        tap(time.findViewById(R.id.ll_scene_day));
        tap(time.tvFinished);
        backThrough(editor, kinds, time);

        kinds = addCondition(editor, false, R.id.isv_scene_condition_weather);
        SceneConditionWeatherActivity weather = next(kinds, SceneConditionWeatherActivity.class);
        tapText(weather, "Rain");
        tapText(weather, "Snow");
        tap(weather.tvFinished);
        backThrough(editor, kinds, weather);

        kinds = addCondition(editor, false, R.id.isv_scene_condition_temp);
        SceneConditionTempActivity temp = next(kinds, SceneConditionTempActivity.class);
        tap(temp.findViewById(R.id.ll_scene_temp_range));
        tap(temp.tvFinished);
        backThrough(editor, kinds, temp);
        // A device action is added before saving, since a scene is saved here only with one.
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        // savedScene returns the cloud's record of the scene just saved; the conditions sit in
        // kind-specific arrays such as suns and environments.
        JsonObject held = savedScene(editor).getAsJsonObject("extraConditions");
        JsonObject day = held.getAsJsonArray("suns").get(0).getAsJsonObject();
        assertEquals(1, day.get("startType").getAsInt());
        assertEquals(2, day.get("endType").getAsInt());
        assertEquals(1, day.get("relation").getAsInt());
        // Rain and Snow picked together make a single environment entry, shown on reopening as
        // "Rain/Snow".
        JsonObject rainOrSnow = held.getAsJsonArray("environments").get(0).getAsJsonObject();
        assertEquals(1, rainOrSnow.get("type").getAsInt());
        assertEquals("45", rainOrSnow.get("startValue").getAsString());
        assertEquals(0, rainOrSnow.get("relation").getAsInt());
        // The temperature range is the second environment entry, shown as "Between  26°C-38°C".
        JsonObject range = held.getAsJsonArray("environments").get(1).getAsJsonObject();
        assertEquals(3, range.get("type").getAsInt());
        assertEquals(4, range.get("compareType").getAsInt());
        assertEquals(0, range.get("relation").getAsInt());
        String shown = shownTexts(reopen(editor));
        // (?s) lets .* cross line breaks, so the pattern checks the order of the two groups and
        // their rows in the reopened editor.
        assertTrue(shown, shown.matches("(?s).*all of these conditions hold\nTime period\nEvery day  Daytime\nAdd\n"
                + "or any of these conditions holds\nWeather\nIs  Rain/Snow\nOutdoor temperature\nBetween  26°C-38°C\n.*"));
    }

    @Test
    public void severalWindScalesAndAirQualities() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        // Both kinds go into the "any of" group.
        AddAdditionalActivity kinds = addCondition(editor, false, R.id.isv_scene_condition_wind);
        SceneConditionWindActivity wind = next(kinds, SceneConditionWindActivity.class);
        tapText(wind, "Level 2 · Light breeze");
        tapText(wind, "Level 3 · Gentle breeze");
        tap(wind.tvFinished);
        backThrough(editor, kinds, wind);

        kinds = addCondition(editor, false, R.id.isv_scene_condition_quality);
        SceneConditionQualityActivity quality = next(kinds, SceneConditionQualityActivity.class);
        tapText(quality, "Excellent (AQI 0–50)");
        tapText(quality, "Good (AQI 51–100)");
        tap(quality.tvFinished);
        backThrough(editor, kinds, quality);
        String shown = shownTexts(editor);
        // Several picks are joined with "/" and shown by short name only, without the text after
        // "·" or the AQI range.
        assertTrue(shown, shown.contains("Is  Level 2/Level 3\n") && shown.contains("Is  Excellent/Good\n"));
    }

    @Test
    public void presenceSensorAndDeviceConditions() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        // The sensor entry opens a device list limited to sensors.
        AddAdditionalActivity kinds = addCondition(editor, true, R.id.isv_scene_condition_senor);
        SceneConditionDeviceActivity sensors = next(kinds, SceneConditionDeviceActivity.class);
        // The list fills only after loading, so the floor "2F" is awaited before it is tapped.
        settle(() -> findText(sensors.getWindow().getDecorView(), "2F") != null);
        tapText(sensors, "2F");
        tapText(sensors, "Presence Sensor");
        tap(sensors.tvFinished);
        // Choosing a presence sensor leads on to its induction screen.
        SceneConditionInductionActivity presence = next(sensors, SceneConditionInductionActivity.class);
        // "No one" is saved with startValue "0" and type 8 for sensor D0011.
        tap(presence.ivSceneInductionNo);
        tap(presence.tvFinished);
        // Back goes one screen at a time: presence to the sensor list, then through the kinds
        // screen to the editor.
        back(sensors, presence);
        backThrough(editor, kinds, sensors);

        kinds = addCondition(editor, true, R.id.isv_scene_condition_device);
        SceneConditionDeviceActivity devices = next(kinds, SceneConditionDeviceActivity.class);
        settle(() -> findText(devices.getWindow().getDecorView(), "Curtain") != null);
        tapText(devices, "Curtain");
        tap(devices.tvFinished);
        // Picking the Curtain leads to its control screen, where closing it is saved as
        // control_percent with compareType 1.
        SceneConditionDeviceControlActivity curtain = next(devices, SceneConditionDeviceControlActivity.class);
        tap(curtain.ivSceneDeviceClose);
        tap(curtain.tvFinished);
        back(devices, curtain);
        backThrough(editor, kinds, devices);
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        JsonObject held = savedScene(editor).getAsJsonObject("extraConditions");
        JsonObject nobody = held.getAsJsonArray("sensors").get(0).getAsJsonObject();
        assertEquals("D0011", nobody.get("deviceNo").getAsString());
        assertEquals(8, nobody.get("type").getAsInt());
        assertEquals("0", nobody.get("startValue").getAsString());
        JsonObject closed = held.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("D0005", closed.get("deviceNo").getAsString());
        assertEquals("control_percent", closed.get("commandCode").getAsString());
        assertEquals(1, closed.get("compareType").getAsInt());
        String shown = shownTexts(reopen(editor));
        // Rows join floor, room and device name without spaces, followed by the condition text.
        assertTrue(shown, shown.contains("2FStudyPresence Sensor\nNo one \n1FLiving RoomCurtain\nWhen  Turned off \n"));
    }

    @Test
    public void anAirQualitySensorCondition() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        AddAdditionalActivity kinds = addCondition(editor, true, R.id.isv_scene_condition_senor);
        SceneConditionDeviceActivity sensors = next(kinds, SceneConditionDeviceActivity.class);
        settle(() -> findText(sensors.getWindow().getDecorView(), "2F") != null);
        tapText(sensors, "2F");
        tapText(sensors, "Air Quality Sensor");
        tap(sensors.tvFinished);
        // An air quality sensor opens a quality screen instead of the induction one.
        SceneConditionSensorQualityActivity quality = next(sensors, SceneConditionSensorQualityActivity.class);
        tapText(quality, "good (AQI 51-100)");
        tap(quality.tvFinished);
        back(sensors, quality);
        backThrough(editor, kinds, sensors);
        String shown = shownTexts(editor);
        // The pick "good (AQI 51-100)" is shown capitalised and without its range, as " Good".
        assertTrue(shown, shown.contains("2FStudyAir Quality Sensor\n Good\n"));
    }

    @Test
    public void aLocationCondition() {
        // The location property and the granted permissions let the location screen find the
        // device's place without a prompt.
        System.setProperty("duwi.location", "120.16,30.28");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        AddAdditionalActivity kinds = addCondition(editor, true, R.id.isv_scene_condition_location);
        SceneConditionLocationActivity place = next(kinds, SceneConditionLocationActivity.class);
        tap(place.tvLocation);
        SceneLocationFenceActivity fence = next(place, SceneLocationFenceActivity.class);
        // Waits until the fence list has at least one place before finishing.
        settle(() -> fence.rvLocation.getAdapter().getItemCount() > 0);
        tap(fence.findViewById(R.id.tv_finished));
        back(place, fence);
        tap(place.tvFinished);
        backThrough(editor, kinds, place);
        addDeviceAction(editor, "Ceiling Light");
        save(editor);

        JsonObject saved = savedScene(editor);
        JsonObject held = saved.getAsJsonObject("extraConditions").getAsJsonArray("fences").get(0).getAsJsonObject();
        // The saved location holds the two numbers of the property in reverse order, with a 100
        // radius and relation 1 for "all of".
        assertEquals("30.28,120.16", held.get("location").getAsString());
        assertEquals(100, held.get("radius").getAsInt());
        assertEquals(1, held.get("relation").getAsInt());
        String shown = shownTexts(reopen(editor));
        // The reopened editor shows the saved address after "At  ".
        assertTrue(shown, shown.contains("Location\nAt  " + held.get("address").getAsString()));
    }
}
