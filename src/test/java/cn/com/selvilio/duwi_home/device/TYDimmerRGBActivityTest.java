/*
 * Switches the Kitchen Tuya bulb on from its page and drags its brightness to 50. Switching on
 * shows 100% and stores switch_led true. The drag stores colour_data_v2 with hue 30, s 500 and v
 * 500, so 50% comes out as v 500.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.device.ty.TYDimmerRGBActivity;

import org.junit.Test;

/** A Tuya RGB light switched on and dimmed from its page. */
public class TYDimmerRGBActivityTest extends DeviceTest {

    @Test
    public void switchesOnAndDims() {
        openRoom("Kitchen");
        TYDimmerRGBActivity page = openPage("Smart Bulb", TYDimmerRGBActivity.class);
        assertEquals("0%", page.tvLightValue.getText().toString());

        click(page.icvSwitch);
        settle(() -> "100%".equals(page.tvLightValue.getText().toString()));
        assertEquals("true", stored("D0013", "switch_led"));
        assertEquals("Brightness 100%", tile("Smart Bulb").tvState.getText().toString());

        drag(page.sbLight, 50);
        settle(() -> "Brightness 50%".equals(tile("Smart Bulb").tvState.getText().toString()));
        assertEquals("{\"h\":30,\"s\":500,\"v\":500}", stored("D0013", "colour_data_v2"));
        assertEquals("50%", page.tvLightValue.getText().toString());
    }
}
