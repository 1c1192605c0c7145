/*
 * Drags the Bedroom roller blind, which starts Closed, partly open and expects page, tile and
 * cloud to agree.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.curtain.RollerCurtainActivity;

import org.junit.Test;

/** A roller blind pulled partly open on its page. */
public class RollerCurtainActivityTest extends DeviceTest {

    @Test
    public void opensTheBlindPartly() {
        openRoom("Bedroom");
        RollerCurtainActivity page = openPage("Roller Blind", RollerCurtainActivity.class);
        assertEquals("Closed", text(page, R.id.tv_state));

        // A drag value of 11000 - 60 × 100 = 5000 is expected to come out as 60% open with control
        // open.
        drag(page.vsRoller, 11000 - 60 * 100);
        settle(() -> "Open 60%".equals(tile("Roller Blind").tvState.getText().toString()));
        assertEquals("60", stored("D0006", "control_percent"));
        assertEquals("open", stored("D0006", "control"));
        assertEquals("60%", text(page, R.id.tv_state));
    }
}
