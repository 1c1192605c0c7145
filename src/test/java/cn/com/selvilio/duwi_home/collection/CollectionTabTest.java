/*
 * Tests the collection tab after login: the favourites, the summary banner, pull to refresh taking
 * in changes made through the cloud, a device going offline, and a page result arriving after its
 * favourite was removed. Favourites are set through DeviceRequestUtils before home(), so the first
 * load already holds them. Later changes reach the screen only through a pull down or the cloud's
 * own updates.
 */
package cn.com.selvilio.duwi_home.collection;

import static cn.com.selvilio.duwi_home.collection.Steps.call;
import static cn.com.selvilio.duwi_home.collection.Steps.pullDown;
import static cn.com.selvilio.duwi_home.collection.Steps.started;
import static cn.com.selvilio.duwi_home.collection.Steps.tap;
import static cn.com.selvilio.duwi_home.collection.Steps.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.network.request.DeviceRequestUtils;

import org.junit.Test;

/** The collection tab, the first thing a logged-in user sees. */
public class CollectionTabTest extends InHouseTest {

    @Test
    public void showsFavouritesAndSummaryAndPullToRefreshBringsTheCloudsChanges() {
        loggedIn();
        // Making D0001 a favourite before the screen opens puts Ceiling Light into the first load.
        call(o -> DeviceRequestUtils.putDeviceIsFavorite("D0001", "1", o));
        MainActivity activity = home();
        String shown = shownTexts(activity);
        assertTrue(shown, shown.contains("Favourite scenes\nLeave Home"));
        assertTrue(shown, shown.contains("Favourite devices\nCeiling Light"));
        assertTrue(shown, shown.contains("sunny 23°C\nIndoor 24.5°C \n1 lights on\n0 ACs on\n2 curtains open"));
        // D0008 is not a favourite yet, so its name must not show.
        assertFalse(shown, shown.contains("Air Conditioner"));

        // another phone of the house makes the air conditioner a favourite; no socket tells of it
        call(o -> DeviceRequestUtils.putDeviceIsFavorite("D0008", "1", o));
        // Only the pull down reloads here, and the wait ends when the new favourite's name shows.
        pullDown(activity.findViewById(R.id.jrl_refresh));
        settle(() -> withText(activity, "Air Conditioner") != null);
    }

    @Test
    public void aDeviceGoingOfflineCountsOnTheBanner() {
        loggedIn();
        MainActivity activity = home();
        assertTrue(shownTexts(activity).contains("All devices online"));
        // Taking D0005 offline drops the open-curtain count from 2 to 1. The wait is on that
        // count, and the offline line is checked after it.
        cloud.setOnline("D0005", false);
        settle(() -> withText(activity, "1 curtains open") != null);
        assertTrue(shownTexts(activity).contains("1 devices offline"));
    }

    /**
     * The only favourite's page returns after the device stopped being a favourite elsewhere and
     * the home tab reloaded its now empty list: the tab stays, with no favourite devices.
     */
    @Test
    public void theOnlyFavouritesPageReturningAfterItWasUnfavouritedElsewhere() {
        loggedIn();
        call(o -> DeviceRequestUtils.putDeviceIsFavorite("D0001", "1", o));
        MainActivity activity = home();
        tap(activity, "Ceiling Light");
        // The intent of the opened page is kept, so its result can be returned to the main screen
        // below.
        Intent page = started(activity);

        call(o -> DeviceRequestUtils.putDeviceIsFavorite("D0001", "0", o));
        pullDown(activity.findViewById(R.id.jrl_refresh));
        // Waiting for the name to go makes sure the reload has emptied the list before the page
        // returns.
        settle(() -> withText(activity, "Ceiling Light") == null);

        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null);
        // All 20 rounds run, giving the returned result time to act before the check.
        settle(() -> false, 20);
        assertNull(withText(activity, "Favourite devices"));
    }
}
