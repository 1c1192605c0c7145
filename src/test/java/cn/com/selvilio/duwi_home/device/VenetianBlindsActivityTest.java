/*
 * Drags the Study venetian blind's percentage bar from 50 to 80. It expects control_percent 80 in
 * the cloud, Open 80% on the tile, 80% on the page and the bar left at 80.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.curtain.VenetianBlindsActivity;

import org.junit.Test;

/** Venetian blinds set to an opening on their page. */
public class VenetianBlindsActivityTest extends DeviceTest {

    @Test
    public void setsTheOpening() {
        openRoom("Study");
        VenetianBlindsActivity page = openPage("Venetian Blind", VenetianBlindsActivity.class);
        assertEquals("50%", text(page, R.id.tv_state));

        drag(page.sbPercent, 80);
        settle(() -> "Open 80%".equals(tile("Venetian Blind").tvState.getText().toString()));
        assertEquals("80", stored("D0007", "control_percent"));
        assertEquals("80%", text(page, R.id.tv_state));
        assertEquals(80, page.sbPercent.getProgress());
    }
}
