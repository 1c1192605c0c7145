/*
 * Tests the Location row of the house settings. With location permissions granted, the map screen
 * opens, a searched place is picked, and its address and position are saved to the cloud house
 * record and the local house cache. Without the permissions no screen starts; a fragment tagged
 * "gps" is shown and the address keeps its seed value. The position and address the app receives
 * are set through the two LocationSetting system properties, which the @After method clears.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;

import com.amap.api.location.LocationSetting;
import com.google.gson.JsonObject;
import com.selvilio.networkmodule.room.Injection;

import org.junit.After;
import org.junit.Test;

/** Home settings > Location: the house's place, searched and picked on the map screen. */
public class HouseLocationTest extends HouseScreens {

    @After
    public void backToTheDefaultPosition() {
        // Cleared after each test so a later test does not inherit this test's position and
        // address.
        System.clearProperty(LocationSetting.PROPERTY);
        System.clearProperty(LocationSetting.PROPERTY_ADDRESS);
    }

    private HouseSettingActivity openSettings() {
        loggedIn();
        HouseSettingActivity settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        // The "members" text appears once the settings have loaded their data, so the rows can be
        // tapped.
        settle(() -> shownTexts(settings).contains("members"));
        return settings;
    }

    @Test
    public void aPlaceFoundOnTheMapBecomesTheHouseAddress() {
        // The same string is later expected in the house's location field, both in the cloud and
        // in the local cache.
        System.setProperty(LocationSetting.PROPERTY, "121.4737,31.2304");
        System.setProperty(LocationSetting.PROPERTY_ADDRESS, "8 Garden Street");
        // Every permission the map flow asks for is granted up front; the next test grants none
        // and so takes the refusal path.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, "android.permission.ACCESS_BACKGROUND_LOCATION");
        HouseSettingActivity settings = openSettings();
        tap(row(settings.findViewById(R.id.rv_floor), 0).findViewById(R.id.isv_location));
        HouseLocationActivity map = next(settings, HouseLocationActivity.class);

        ((EditText) map.findViewById(R.id.et_map)).setText("Garden Plaza");
        RecyclerView places = map.findViewById(R.id.rv_location);
        settle(() -> shownTexts(map).contains("Garden Plaza"));
        // Picks the first search result; tv_finished then saves it to the house.
        click(row(places, 0));
        click(map.findViewById(R.id.tv_finished));

        settle(() -> "Garden Plaza".equals(house().get("address").getAsString()));
        assertEquals("121.4737,31.2304", house().get("location").getAsString());
        settle(map::isFinishing);
        returnResult(settings, map);
        // The settings row shows the new address above its "Location" label.
        assertTrue(shownTexts(settings), shownTexts(settings).contains("Garden Plaza\nLocation"));
        assertEquals("121.4737,31.2304", Injection.getHouse().getCurrentHouse(HOUSE_NO).getLocation());
    }

    @Test
    public void withoutLocationPermissionTheMapIsNotOpened() {
        HouseSettingActivity settings = openSettings();
        tap(row(settings.findViewById(R.id.rv_floor), 0).findViewById(R.id.isv_location));
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("gps") != null);
        // The cloud address is still the seeded "1 Demo Road".
        assertEquals("1 Demo Road", house().get("address").getAsString());
    }

    private JsonObject house() {
        // The cloud's single record for HOUSE_NO; get(0) throws if the stub holds none.
        return cloud.records("houses", "houseNo", HOUSE_NO).get(0);
    }
}
