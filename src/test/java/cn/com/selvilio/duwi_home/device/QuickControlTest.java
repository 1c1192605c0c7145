/*
 * Covers switching lights off without opening a device page. The ways tried are tapping a tile's
 * icon in a room, the room card's light button on the main screen, and the right-hand button of
 * the lights-on summary. Each expects the ceiling light, the only light on, to be stored as off.
 * The counts or buttons that show lit lights then drop or hide.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.collection.summary.SummaryDeviceActivity;

import org.junit.Test;

/** Quick control on a device tile, and "all off" of a room and of a summary. */
public class QuickControlTest extends DeviceTest {

    @Test
    public void switchesALightOffOnItsTile() {
        openRoom("Living Room");
        assertEquals("On", tile("Ceiling Light").tvState.getText().toString());

        click(tile("Ceiling Light").ivIcon);
        settle(() -> "off".equals(stored("D0001", "switch")));
        settle(() -> "Off".equals(tile("Ceiling Light").tvState.getText().toString()));
    }

    @Test
    public void switchesTheLightsOfARoomOff() {
        View card = roomCard("Living Room");
        // The card counts six devices with one on; once none is on the suffix goes and the light
        // button is hidden.
        assertEquals("6 devices · 1 on", ((TextView) card.findViewById(R.id.tv_room_device)).getText().toString());

        click(card.findViewById(R.id.iv_room_light));
        settle(() -> "6 devices".equals(((TextView) livingRoom().findViewById(R.id.tv_room_device)).getText().toString()));
        assertEquals("off", stored("D0001", "switch"));
        assertEquals(View.GONE, livingRoom().findViewById(R.id.iv_room_light).getVisibility());
    }

    /** The Living Room card as shown now (a change may bind the room to another card view). */
    private View livingRoom() {
        return clickable(shownText(main, "Living Room"));
    }

    @Test
    public void switchesTheLightsOfASummaryOff() {
        openApp();
        // The summary is reached by the main screen's text for lit lights, and its title then
        // counts one light on.
        click(clickable(shownText(main, "1 lights on")));
        SummaryDeviceActivity summary = next(main, SummaryDeviceActivity.class);
        settle(() -> shownText(summary, "Ceiling Light") != null);
        assertEquals("Lights on (1)", summary.tvMiddleText.getText().toString());

        click(summary.tvRightText);
        settle(() -> "Lights on (0)".equals(summary.tvMiddleText.getText().toString()));
        assertEquals("off", stored("D0001", "switch"));
        assertEquals(View.GONE, summary.tvRightText.getVisibility());
    }
}
