/*
 * Closes the Living Room curtain, which opens as Opened, from its page. The wait covers page and
 * tile together so neither is checked before it updates. The cloud must then hold control close
 * and control_percent 0.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.curtain.OCCurtainActivity;

import org.junit.Test;

/** An open-close curtain closed from its page. */
public class OCCurtainActivityTest extends DeviceTest {

    @Test
    public void closesTheCurtain() {
        openRoom("Living Room");
        OCCurtainActivity page = openPage("Curtain", OCCurtainActivity.class);
        assertEquals("Opened", text(page, R.id.tv_state));

        click(page.icvClose);
        settle(() -> "Closed".equals(tile("Curtain").tvState.getText().toString())
                && "Closed".equals(text(page, R.id.tv_state)));
        assertEquals("close", stored("D0005", "control"));
        assertEquals("0", stored("D0005", "control_percent"));
    }
}
