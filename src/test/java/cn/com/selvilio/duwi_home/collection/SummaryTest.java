/*
 * Checks the summary cards of the collection tab, and the screens they open, against the cloud's
 * devices, use and house data. Each test logs in, opens home and taps a card, a room or the
 * weather entry. It reads the extras of the intent Robolectric recorded, then starts that screen
 * from it. Screen state is found through Steps.withText and shownTexts, and the effects of taps
 * are read back with cloud.deviceValue. Loads and commands answer later, so each check waits
 * through settle.
 */
package cn.com.selvilio.duwi_home.collection;

import static cn.com.selvilio.duwi_home.collection.Steps.call;
import static cn.com.selvilio.duwi_home.collection.Steps.started;
import static cn.com.selvilio.duwi_home.collection.Steps.tap;
import static cn.com.selvilio.duwi_home.collection.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceItemView;
import cn.com.selvilio.duwi_home.collection.summary.SummaryDeviceActivity;
import cn.com.selvilio.duwi_home.collection.summary.SummaryEnergyActivity;
import cn.com.selvilio.duwi_home.collection.summary.SummaryWeatherActivity;
import cn.com.selvilio.duwi_home.device.light.ElectricityActivity;
import cn.com.selvilio.duwi_home.device.light.LightActivity;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;

import com.selvilio.networkmodule.bean.ElectInfo;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The summary cards of the collection tab and the screens they open. */
public class SummaryTest extends InHouseTest {

    /** The card of the banner's device row at slot (lights, ACs, curtains, energy, offline). */
    private static void tapCard(MainActivity activity, int slot) {
        // The slot is a child index in ll_device, so 0 is the lights card and 3 the energy card.
        // For a slot past the row's children, getChildAt gives null.
        click(((ViewGroup) activity.findViewById(R.id.ll_device)).getChildAt(slot));
    }

    @Test
    public void energyRankingLeadsToADevicesElectricity() {
        loggedIn();
        // the ceiling light was on for up to an hour earlier today
        Calendar today = Calendar.getInstance();
        long now = today.getTimeInMillis();
        // The use starts at the later of midnight and an hour ago. At 00:20 that is 20 minutes
        // from midnight, and at 15:00 it is a full hour from 14:00, so it always falls within
        // today.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        cloud.addUse("D0001", Math.max(today.getTimeInMillis(), now - 3600_000L), now);
        MainActivity activity = home();
        tapCard(activity, 3);
        Intent intent = started(activity);
        // The energy card marks its screen with type "5".
        assertEquals("5", intent.getStringExtra("type"));
        SummaryEnergyActivity energy = start(SummaryEnergyActivity.class, intent);
        // The ranking row and the chart may arrive separately, so both are awaited. The row's text
        // joins floor, room and device names with no separator.
        settle(() -> withText(energy, "1FLiving RoomCeiling Light") != null && total(energy.scvChart.getEnergyInfoList()) > 0);

        tap(energy, "1FLiving RoomCeiling Light");
        Intent next = started(energy);
        assertEquals("D0001", next.getStringExtra("deviceNo"));
        ElectricityActivity electricity = start(ElectricityActivity.class, next);
        // Each check first lets 500 of time pass, so the electricity chart's load can land before
        // it is summed.
        settle(() -> {
            later(500);
            return total(electricity.scvChart.getEnergyInfoList()) > 0;
        });
    }

    @Test
    public void theMonthAndYearTabsRankTheirPeriods() {
        loggedIn();
        long now = System.currentTimeMillis();
        // One minute of use ending now falls within the current month and year.
        cloud.addUse("D0001", now - 60_000L, now);
        MainActivity activity = home();
        tapCard(activity, 3);
        SummaryEnergyActivity energy = start(SummaryEnergyActivity.class, started(activity));
        settle(() -> withText(energy, "1FLiving RoomCeiling Light") != null);
        for (String tab : new String[]{"Month", "Year"}) {
            // The row is kept before the tab is tapped. The wait then needs a different view with
            // the same text, which proves the ranking was rebuilt for that period.
            View row = withText(energy, "1FLiving RoomCeiling Light");
            tap(energy, tab);
            // the ranking is drawn again from the period's answer
            settle(() -> withText(energy, "1FLiving RoomCeiling Light") != null && withText(energy, "1FLiving RoomCeiling Light") != row);
        }
        settle(() -> total(energy.scvChart.getEnergyInfoList()) > 0);
    }

    /** The energy a chart holds; none before its data came. */
    private static double total(List<ElectInfo> infos) {
        // Adds up getValue over the entries. A null list, meaning no data yet, counts as 0, which
        // the waits read as not loaded.
        double sum = 0;
        if (infos == null) {
            return 0;
        }
        for (ElectInfo info : infos) {
            sum += info.getValue();
        }
        return sum;
    }

    @Test
    public void lightsOnListTurnsThemAllOff() {
        loggedIn();
        MainActivity activity = home();
        tapCard(activity, 0);
        Intent intent = started(activity);
        SummaryDeviceActivity lights = start(SummaryDeviceActivity.class, intent);
        settle(() -> withText(lights, "Ceiling Light") != null);
        // Exactly one light, the ceiling light, is on at the start.
        assertTrue(shownTexts(lights).contains("Lights on (1)"));

        // The title's right-hand text turns every light on the list off.
        click(lights.findViewById(R.id.tv_right_text));
        settle(() -> "off".equals(cloud.deviceValue("D0001").get("switch").getAsString()));
        settle(() -> withText(lights, "Lights on (0)") != null);
        // The button hides once no light is on.
        assertFalse(lights.tvRightText.isShown());
    }

    @Test
    public void aRoomsCardListsAndClosesOnlyThatRoomsCurtains() {
        loggedIn();
        MainActivity activity = home();
        click(activity.findViewById(R.id.rb_room));
        settle(() -> withText(activity, "Living Room") != null);
        tap(activity, "Living Room");
        // The room's card counts only its own open curtains, and tapping that count opens the
        // list.
        settle(() -> withText(activity, "1 curtains open") != null);
        tap(activity, "1 curtains open");
        Intent intent = started(activity);
        // roomNo R0001 restricts the list to that room.
        assertEquals("R0001", intent.getStringExtra("roomNo"));
        SummaryDeviceActivity curtains = start(SummaryDeviceActivity.class, intent);
        settle(() -> withText(curtains, "Curtain") != null);
        // A curtain outside the room must not be listed, and D0007 below must stay open.
        assertNull(withText(curtains, "Venetian Blind"));

        click(curtains.tvRightText);
        settle(() -> "close".equals(cloud.deviceValue("D0005").get("control").getAsString()));
        assertEquals("open", cloud.deviceValue("D0007").get("control").getAsString());
    }

    @Test
    public void weatherShowsTheHousesWeather() {
        loggedIn();
        MainActivity activity = home();
        click(activity.findViewById(R.id.ll_weather));
        Intent intent = started(activity);
        SummaryWeatherActivity weather = start(SummaryWeatherActivity.class, intent);
        // The texts are read with no wait, so the house's weather must be shown as soon as the
        // screen is set up.
        String shown = shownTexts(weather);
        assertTrue(shown, shown.contains("Outdoor weather\nHangzhou\n23°C\nsunny\nFeels like\n22°C\nHumidity\n55%"));
        assertTrue(shown, shown.contains("Sunrise\n06:10\nSunset\n18:20"));
    }

    /** The tile of the device named name on a device list. */
    private static DeviceItemView tile(android.app.Activity activity, String name) {
        // Climbs from the text to its DeviceItemView. A name that is not shown leaves view null,
        // and the climb then fails the test.
        View view = withText(activity, name);
        while (!(view instanceof DeviceItemView)) {
            view = (View) view.getParent();
        }
        return (DeviceItemView) view;
    }

    @Test
    public void aTileOnTheCurtainsListClosesItsCurtain() {
        loggedIn();
        MainActivity activity = home();
        tapCard(activity, 2);
        SummaryDeviceActivity curtains = start(SummaryDeviceActivity.class, started(activity));
        settle(() -> withText(curtains, "Venetian Blind") != null);
        // Two curtains are open, so the list shows both.
        assertTrue(shownTexts(curtains).contains("Curtains open (2)"));
        later(1000);
        // The tile's left icon closes the curtain without opening its page.
        click(tile(curtains, "Curtain").findViewById(R.id.iv_left));
        settle(() -> "close".equals(cloud.deviceValue("D0005").get("control").getAsString()));
        // The count drops from 2 to 1 once the cloud reports the close.
        settle(() -> withText(curtains, "Curtains open (1)") != null);
    }

    @Test
    public void aTileOnTheListOpensTheDevicesPage() {
        loggedIn();
        MainActivity activity = home();
        tapCard(activity, 0);
        SummaryDeviceActivity lights = start(SummaryDeviceActivity.class, started(activity));
        settle(() -> withText(lights, "Ceiling Light") != null);
        later(1000);
        // Tapping the tile's body, not its icon, starts the light's own page.
        click(tile(lights, "Ceiling Light"));
        Intent page = started(lights);
        assertEquals(LightActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void weatherWithoutAHouseLocationAsksForOneFirst() {
        loggedIn();
        // Empty address fields clear the house's location.
        call(o -> HouseRequestUtils.putHouseAddress(HOUSE_NO, "", "", "", o));
        MainActivity activity = home();
        click(activity.findViewById(R.id.ll_weather));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.location_setting), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // without the location permission the app asks for it first
        click(dialog.findViewById(R.id.tv_ok));
        // No screen is started yet. Instead a fragment tagged "gps" is added to ask for
        // permission.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("gps"));

        // With both location permissions granted, the same confirm goes straight to the location
        // screen and passes the house along.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        click(activity.findViewById(R.id.ll_weather));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        Intent location = started(activity);
        assertEquals(HouseLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(HOUSE_NO, ((House) location.getParcelableExtra("house")).getHouseNo());
    }
}
