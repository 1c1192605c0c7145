package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.device.ac.AirConditionerActivity;

import org.junit.Test;

/** D6: an air conditioner switched on and set warmer from its page. */
public class AirConditionerActivityTest extends DeviceTest {

    @Test
    public void switchesOnAndSetsTheTemperature() {
        openRoom("Living Room");
        AirConditionerActivity page = openPage("Air Conditioner", AirConditionerActivity.class);
        assertEquals("Off", page.tvACState.getText().toString());

        click(page.icvSwitch);
        settle(() -> "Cool 26℃".equals(tile("Air Conditioner").tvState.getText().toString()));
        assertEquals("on", stored("D0008", "ac_switch"));
        assertEquals("Cool 26℃", page.tvACState.getText().toString());

        click(page.ivPlus);
        settle(() -> "Cool 27℃".equals(tile("Air Conditioner").tvState.getText().toString()));
        assertEquals("27", stored("D0008", "ac_set_temp"));
        assertEquals("cold", stored("D0008", "ac_mode"));
        assertEquals("Cool 27℃", page.tvACState.getText().toString());
    }
}
