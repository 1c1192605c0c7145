/*
 * Reports presence on the Study sensor and expects page and tile to change from No one to Someone,
 * with the value line shown.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.selvilio.duwi_home.device.sensor.SensorInductionActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

/** A presence sensor's page and tile follow what the sensor reports. */
public class SensorInductionActivityTest extends DeviceTest {

    @Test
    public void showsSomeoneWhenTheSensorSeesThem() {
        openRoom("Study");
        SensorInductionActivity page = openPage("Presence Sensor", SensorInductionActivity.class);
        assertEquals("No one", page.tvInduction.getText().toString());

        cloud.report("D0011", "human_state", new JsonPrimitive(true));
        settle(() -> "Someone".equals(page.tvInduction.getText().toString()));
        assertEquals("Someone", tile("Presence Sensor").tvSensorState.getText().toString());
        assertEquals(View.VISIBLE, page.tvValue.getVisibility());
        // state_time is expected in seconds since the epoch and within a minute of now, although
        // only human_state was reported.
        assertTrue(Math.abs(Long.parseLong(stored("D0011", "state_time")) - System.currentTimeMillis() / 1000) < 60);
    }
}
