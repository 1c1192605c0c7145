/*
 * Drives the Living Room dimmer from its page. Dragging the light seek bar to 40 is expected to
 * switch the device on and store brightness 40. The page then shows 40% with the bar at 40, and
 * the room tile reads Brightness 40%.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerActivity;

import org.junit.Test;

/** A dimmer dimmed from its page. */
public class DimmerActivityTest extends DeviceTest {

    @Test
    public void dimsTheLightOn() {
        openRoom("Living Room");
        DimmerActivity page = openPage("Dimmer", DimmerActivity.class);
        assertEquals("Off", text(page, R.id.tv_state));

        drag(page.seekBarLight, 40);
        settle(() -> "Brightness 40%".equals(tile("Dimmer").tvState.getText().toString()));
        assertEquals("40", stored("D0002", "light"));
        assertEquals("on", stored("D0002", "switch"));
        assertEquals("40%", text(page, R.id.tv_state));
        assertEquals(40, page.seekBarLight.getProgress());
    }
}
