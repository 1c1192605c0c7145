/*
 * Opens the Living Room environment sensor's page and checks which history requests it sends, then
 * pushes a new reading. The page first asks for record type 4, and tapping Month asks for type 3
 * without any toast. A reported temperature of 30.5 turns the tile's word from comfortable to hot.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.selvilio.duwi_home.device.sensor.SensorActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** An environment sensor's page asks for its history; a new reading reaches the tile. */
public class SensorActivityTest extends DeviceTest {

    @Test
    public void loadsTheHistoryAndFollowsTheReadings() {
        openRoom("Living Room");
        assertEquals("comfortable", tile("Environment Sensor").tvSensorState.getText().toString());
        SensorActivity page = openPage("Environment Sensor", SensorActivity.class);
        settle(() -> asked("recordType=4"));

        click(clickable(shownText(page, "Month")));
        settle(() -> asked("recordType=3"));
        assertNull(ShadowToast.getTextOfLatestToast());

        cloud.report("D0010", "temp_value", new JsonPrimitive(30.5));
        settle(() -> "hot".equals(tile("Environment Sensor").tvSensorState.getText().toString()));
        assertEquals("30.5", stored("D0010", "temp_value"));
    }

    /**
     * Scans every request the cloud has received for a statistics/sensorInfos GET about D0010
     * whose text contains the given record type; false when none matches.
     */
    private boolean asked(String recordType) {
        for (String request : cloud.received()) {
            if (request.startsWith("GET statistics/sensorInfos?") && request.contains("deviceNo=D0010")
                    && request.contains(recordType)) {
                return true;
            }
        }
        return false;
    }
}
