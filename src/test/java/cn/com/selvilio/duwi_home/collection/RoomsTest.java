/*
 * Tests the rooms tab of a logged-in house: a room card's light button, opening a room and coming
 * back, filtering by floor, and card counts after device reports pushed by the cloud. roomsTab
 * opens the tab and waits for the first card's count. card reads a card by its index in the grid's
 * RecyclerView, so positions follow the order of the laid-out cards.
 */
package cn.com.selvilio.duwi_home.collection;

import static cn.com.selvilio.duwi_home.collection.Steps.call;
import static cn.com.selvilio.duwi_home.collection.Steps.tap;
import static cn.com.selvilio.duwi_home.collection.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonPrimitive;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;

import org.junit.Test;

/** The rooms tab, its room cards and a room's own page. */
public class RoomsTest extends InHouseTest {

    private MainActivity roomsTab() {
        // Waiting on the living room's count means the cards hold their device data before any
        // test looks at them.
        loggedIn();
        MainActivity activity = home();
        click(activity.findViewById(R.id.rb_room));
        settle(() -> withText(activity, "6 devices · 1 on") != null);
        return activity;
    }

    /** The card at position on the rooms grid (Living Room, Kitchen, Bedroom, Study). */
    private static View card(MainActivity activity, int position) {
        // getChildAt counts laid-out children, so an index matches the card order only while the
        // grid is not scrolled.
        return ((RecyclerView) activity.findViewById(R.id.rv_floor_list)).getChildAt(position);
    }

    @Test
    public void switchesARoomsLightsOffAndOpensTheRoom() {
        MainActivity activity = roomsTab();
        // The first wait reads D0001's value from the cloud until its switch is off. The second
        // waits until the card drops its on count.
        click(card(activity, 0).findViewById(R.id.iv_room_light));
        settle(() -> "off".equals(cloud.deviceValue("D0001").get("switch").getAsString()));
        settle(() -> withText(card(activity, 0), "6 devices") != null);
        // With no light on in the room, its light button hides.
        assertFalse(card(activity, 0).findViewById(R.id.iv_room_light).isShown());

        click(card(activity, 0).findViewById(R.id.cl_room));
        settle(() -> withText(activity, "1F Living Room") != null);
        String shown = shownTexts(activity);
        // The room page lists its scene and then its devices with their states, and Ceiling Light
        // now reads Off after the card switched it.
        assertTrue(shown, shown.contains("Scenes\nLeave Home\nDevices\nCeiling Light\nOff\nDimmer\nOff\nCurtain\nOpened"));

        click(activity.findViewById(R.id.iv_back));
        // Back must return to the grid, so the wait is on the grid showing again.
        settle(() -> activity.findViewById(R.id.rv_floor_list) != null && activity.findViewById(R.id.rv_floor_list).isShown());
    }

    @Test
    public void aFloorTabShowsOnlyItsRoomsWithoutTheirFloor() {
        MainActivity activity = roomsTab();
        // In the view of all floors, each card names its floor.
        assertEquals("1F", ((android.widget.TextView) card(activity, 0).findViewById(R.id.tv_room_floor)).getText().toString());
        tap(activity, "2F");
        // After 2F is tapped, the 1F rooms leave the grid, and the wait ends once Living Room no
        // longer shows.
        settle(() -> withText(activity, "Living Room") == null);
        String shown = shownTexts(activity);
        assertTrue(shown, shown.contains("2F\nBedroom\n4 devices\nStudy\n3 devices"));
    }

    @Test
    public void aLightSwitchedOnElsewhereShowsOnItsRoomsCard() {
        MainActivity activity = roomsTab();
        assertFalse(card(activity, 1).findViewById(R.id.iv_room_light).isShown());
        // report pushes a value as if D0013 had sent it, and switch_led true turns on the kitchen
        // card's only device.
        cloud.report("D0013", "switch_led", new JsonPrimitive(true));
        settle(() -> withText(card(activity, 1), "1 devices · 1 on") != null);
        assertTrue(card(activity, 1).findViewById(R.id.iv_room_light).isShown());
    }

    /**
     * A light that is on and reports on again (a lit dimmer's new brightness re-sends its switch)
     * is counted once on its room's card, also when the home tab switched it on first.
     */
    @Test
    public void aLitLightReportingOnAgainIsCountedOnceOnItsRoomsCard() {
        loggedIn();
        call(o -> DeviceRequestUtils.putDeviceIsFavorite("D0002", "1", o));
        MainActivity activity = home();
        // The icon beside the Dimmer name on the home tab switches it on, which brings the banner
        // to two lights on.
        click(((View) withText(activity, "Dimmer").getParent()).findViewById(R.id.iv_icon));
        settle(() -> withText(activity, "2 lights on") != null);
        click(activity.findViewById(R.id.rb_room));
        settle(() -> withText(activity, "6 devices · 2 on") != null);

        // Brightness 30 on the lit dimmer and switch on for the lit ceiling light each report a
        // light that is already on, so the count must not rise.
        cloud.report("D0002", "light", new JsonPrimitive(30));
        cloud.report("D0001", "switch", new JsonPrimitive("on"));
        // the kitchen's bulb reports last: once its card shows it, the reports before are in
        cloud.report("D0013", "switch_led", new JsonPrimitive(true));
        // The kitchen card's change shows that the earlier reports have been handled, so the
        // living room card is read only after it.
        settle(() -> withText(card(activity, 1), "1 devices · 1 on") != null);
        // The living room card must still count 2 on, and if it does not, the failure message
        // lists the screen's texts.
        assertNotNull(shownTexts(activity), withText(card(activity, 0), "6 devices · 2 on"));
    }
}
