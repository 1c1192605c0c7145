/*
 * Opens the living room's air conditioner page from its tile. It checks that the switch and the
 * plus button change the page text, the room's tile and the values the cloud stores for D0008. The
 * second test first rewrites the stored ac_set_temp command under 5-001-001 to a Float range, then
 * drives the page the same way.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.device.ac.AirConditionerActivity;

import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.room.Injection;

import org.junit.Test;

/** An air conditioner switched on and set warmer from its page. */
public class AirConditionerActivityTest extends DeviceTest {

    @Test
    public void switchesOnAndSetsTheTemperature() {
        openRoom("Living Room");
        AirConditionerActivity page = openPage("Air Conditioner", AirConditionerActivity.class);
        // The page starts with the device off.
        assertEquals("Off", page.tvACState.getText().toString());

        click(page.icvSwitch);
        // The tile shows the new state only after the cloud's change comes back, so the tile is
        // awaited instead of the page.
        settle(() -> "Cool 26℃".equals(tile("Air Conditioner").tvState.getText().toString()));
        assertEquals("on", stored("D0008", "ac_switch"));
        assertEquals("Cool 26℃", page.tvACState.getText().toString());

        // One tap of plus takes 26 to 27, and the mode stays cold.
        click(page.ivPlus);
        settle(() -> "Cool 27℃".equals(tile("Air Conditioner").tvState.getText().toString()));
        assertEquals("27", stored("D0008", "ac_set_temp"));
        assertEquals("cold", stored("D0008", "ac_mode"));
        assertEquals("Cool 27℃", page.tvACState.getText().toString());
    }

    /**
     * An air conditioner whose set temperature has a range in halves of a degree (a Float command
     * in the app's store) opens its page, and plus raises the temperature.
     */
    @Test
    public void aHalfDegreeRangeOpensAndPlusRaisesTheTemperature() {
        openRoom("Living Room");
        // get() throws, failing the test, if no ac_set_temp command is stored.
        DeviceCommand command = Injection.getDeviceCommand().getDeviceCommandByNo("5-001-001").stream()
                .filter(c -> "ac_set_temp".equals(c.getCode())).findFirst().get();
        command.setDataType("Float");
        // A range of 16.5 to 30.5 in steps of 0.5 holds (30.5 − 16.5) / 0.5 + 1 = 29 values.
        command.setValue("{\"min\":16.5,\"max\":30.5,\"step\":0.5,\"unit\":\"℃\"}");
        Injection.getDeviceCommand().updateData(command);
        // The page reads the store when it opens, so the test waits until the Float type can be
        // read back.
        settle(() -> Injection.getDeviceCommand().getDeviceCommandByNo("5-001-001").stream()
                .anyMatch(c -> "Float".equals(c.getDataType())));

        AirConditionerActivity page = openPage("Air Conditioner", AirConditionerActivity.class);
        click(page.icvSwitch);
        settle(() -> "Cool 26℃".equals(tile("Air Conditioner").tvState.getText().toString()));

        click(page.ivPlus);
        // Even with a 0.5 step in the store, one tap must move 26 to 27.
        settle(() -> "Cool 27℃".equals(tile("Air Conditioner").tvState.getText().toString()), 300);
        assertEquals("27", stored("D0008", "ac_set_temp"));
        assertEquals("Cool 27℃", page.tvACState.getText().toString());
    }
}
