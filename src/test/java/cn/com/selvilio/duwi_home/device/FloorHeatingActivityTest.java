/*
 * Switches the Bedroom floor heating on from its page and raises its set point once. Switching on
 * stores fh_switch on and shows 22℃ on both page and tile. One plus tap moves the set point by one
 * degree, to 23 stored as fh_set_temp and 23℃ shown.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.device.floor_heating.FloorHeatingActivity;

import org.junit.Test;

/** Floor heating switched on and set warmer from its page. */
public class FloorHeatingActivityTest extends DeviceTest {

    @Test
    public void switchesOnAndSetsTheTemperature() {
        openRoom("Bedroom");
        FloorHeatingActivity page = openPage("Floor Heating", FloorHeatingActivity.class);
        assertEquals("Off", page.tvHeatingState.getText().toString());

        click(page.icvSwitch);
        settle(() -> "22℃".equals(tile("Floor Heating").tvState.getText().toString()));
        assertEquals("on", stored("D0009", "fh_switch"));
        assertEquals("22℃", page.tvHeatingState.getText().toString());

        click(page.ivPlus);
        settle(() -> "23℃".equals(tile("Floor Heating").tvState.getText().toString()));
        assertEquals("23", stored("D0009", "fh_set_temp"));
        assertEquals("23℃", page.tvHeatingState.getText().toString());
    }
}
