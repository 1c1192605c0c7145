/*
 * Checks two ways the Living Room ceiling light comes to show as offline. In one, the cloud marks
 * it offline while its page is open. In the other, a command is refused after the socket has
 * closed. Either way the page and tile read Offline and the switch stops taking clicks.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.light.LightActivity;

import com.selvilio.networkmodule.event.SocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** A device that goes offline shows so on its page and its tile. */
public class OfflineTest extends DeviceTest {

    @Test
    public void showsADeviceThatWentOfflineOnItsPageAndTile() {
        openRoom("Living Room");
        LightActivity page = openPage("Ceiling Light", LightActivity.class);

        cloud.setOnline("D0001", false);
        settle(() -> "Offline".equals(text(page, R.id.tv_state)));
        assertEquals("Offline", tile("Ceiling Light").tvState.getText().toString());
        assertFalse(page.icvSwitch.isClickable());
    }

    /** The socket was closed when the device dropped; the refused command shows it offline. */
    @Test
    public void showsTheDeviceOfflineWhenTheCloudRefusesACommand() {
        openRoom("Living Room");
        LightActivity page = openPage("Ceiling Light", LightActivity.class);
        // With the socket closed before the device drops, no push announces the drop; the refused
        // switch command is what has to reveal it.
        EventBus.getDefault().post(new SocketEvent(false));
        settle(() -> cloud.openSockets() == 0);
        cloud.setOnline("D0001", false);

        click(page.icvSwitch);
        settle(() -> "Offline".equals(text(page, R.id.tv_state)));
        // The refused command leaves the stored switch value at on.
        assertEquals("on", stored("D0001", "switch"));
        assertFalse(page.icvSwitch.isClickable());
    }
}
