/*
 * Switches the Living Room ceiling light off from its page, then reports two flags for it from the
 * cloud. Page and tile both follow the switch to Off. After ouvp_use and ovp_s are reported true,
 * the page reads Over-voltage protection and the tile shows the shorter Over-voltage.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.light.LightActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

/** A relay light switched from its page; its voltage alarm. */
public class LightActivityTest extends DeviceTest {

    @Test
    public void switchesTheLightOffAndShowsTheVoltageAlarm() {
        openRoom("Living Room");
        LightActivity page = openPage("Ceiling Light", LightActivity.class);
        assertEquals("On", text(page, R.id.tv_state));

        click(page.icvSwitch);
        settle(() -> "Off".equals(tile("Ceiling Light").tvState.getText().toString()));
        assertEquals("off", stored("D0001", "switch"));
        assertEquals("Off", text(page, R.id.tv_state));

        cloud.report("D0001", "ouvp_use", new JsonPrimitive(true));
        cloud.report("D0001", "ovp_s", new JsonPrimitive(true));
        settle(() -> "Over-voltage protection".equals(text(page, R.id.tv_state)));
        assertEquals("Over-voltage", tile("Ceiling Light").tvState.getText().toString());
    }
}
