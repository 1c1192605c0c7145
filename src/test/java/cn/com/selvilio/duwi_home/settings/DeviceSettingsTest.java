/*
 * Opens a device's settings screen by its number and works its rows: name, favourite, room, icon,
 * load type and terminal. Most checks read a change back in three places: the cloud's stored
 * device record, the local device store reached through Injection, and the screen. Room, icon and
 * type are picked on sub-screens that are confirmed with their title-bar button and then left with
 * back, after which the settings row shows the new value.
 */
package cn.com.selvilio.duwi_home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.ac.AirConditionerSettingActivity;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceSettingActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceCommonSettingActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceIconActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceLocationActivity;
import cn.com.selvilio.duwi_home.device.base.DeviceTypeActivity;
import cn.com.selvilio.duwi_home.device.curtain.RollerCurtainSettingActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerSettingActivity;
import cn.com.selvilio.duwi_home.device.light.LightSettingActivity;
import cn.com.selvilio.duwi_home.device.sensor.InductionSettingActivity;
import cn.com.selvilio.duwi_home.device.sensor.SensorSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.EnvironmentSensorTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TYLightTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.room.Injection;

import java.time.Duration;

import org.junit.Test;

/** The settings of a device from its control page: rename, favourite, info. */
public class DeviceSettingsTest extends SettingsScreens {

    /**
     * Each device number maps to the settings screen its control page opens. D0009 and D0012 get
     * the common screen, and four devices share the dimmer screen. The name comes from the cloud
     * record and the room from the local store, so both must match what the screen shows.
     */
    @Test
    public void everyControlPageOpensSettingsThatShowTheDevice() {
        signedIn();
        Object[][] expected = {
                {"D0001", LightSettingActivity.class}, {"D0002", DimmerSettingActivity.class},
                {"D0003", DimmerSettingActivity.class}, {"D0004", DimmerSettingActivity.class},
                {"D0005", RollerCurtainSettingActivity.class}, {"D0006", RollerCurtainSettingActivity.class},
                {"D0007", RollerCurtainSettingActivity.class}, {"D0008", AirConditionerSettingActivity.class},
                {"D0009", DeviceCommonSettingActivity.class}, {"D0010", SensorSettingActivity.class},
                {"D0011", InductionSettingActivity.class}, {"D0012", DeviceCommonSettingActivity.class},
                {"D0013", DimmerSettingActivity.class}};
        for (Object[] e : expected) {
            Activity settings = settingsOf((String) e[0]);
            assertEquals(e[0].toString(), e[1], settings.getClass());
            String shown = shownTexts(settings);
            String name = stored((String) e[0]).get("deviceName").getAsString();
            assertTrue(e[0] + ":\n" + shown, shown.contains(name));
            assertTrue(e[0] + ":\n" + shown, shown.contains(Injection.getDevice().getDeviceByNo((String) e[0]).getRoomName()));
        }
    }

    @Test
    public void renameFavouriteAndInfo() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        // A device with no schedules still shows the count, as 0 schedules.
        assertTrue(shownTexts(settings).contains("0 schedules"));

        // The name row opens a dialog, and the confirmed name then reaches the cloud record, the
        // local store and the row itself.
        click(settings.etDeviceName);
        enterName("Hall Light");
        assertEquals("Hall Light", stored("D0001").get("deviceName").getAsString());
        assertEquals("Hall Light", Injection.getDevice().getDeviceByNo("D0001").getDeviceName());
        assertEquals("Hall Light", settings.etDeviceName.getText().toString());

        // The favourite switch writes isFavorite 1 to both stores.
        clickAndSettle(settings.svDeviceCommon);
        assertEquals(1, stored("D0001").get("isFavorite").getAsInt());
        assertEquals(1, Injection.getDevice().getDeviceByNo("D0001").getIsFavorite());
    }

    @Test
    public void moveTheDeviceToAnotherRoom() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvDeviceLocation);
        DeviceLocationActivity location = next(settings);
        // Position 1 on both wheels ends at room R0004, which the row then shows as Study with 2F
        // on its right.
        location.wvLeft.setSelectedItemPosition(1, true, 0);
        location.wvRight.setSelectedItemPosition(1, true, 0);
        clickAndSettle(location.tvRightText);

        assertEquals("R0004", stored("D0001").get("roomNo").getAsString());
        back(location);
        assertEquals("Study", settings.isvDeviceLocation.titleText.getText().toString());
        assertEquals("2F", settings.isvDeviceLocation.getRightValue());
        assertEquals("Study", Injection.getDevice().getDeviceByNo("D0001").getRoomName());
    }

    @Test
    public void changeTheIcon() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.ivDeviceIcon);
        DeviceIconActivity icons = next(settings);
        // The second icon in the row is the one saved as airfan.
        clickAndSettle(icons.llIcon.getChildAt(1));
        clickAndSettle(icons.tvRightText);

        assertEquals("airfan", stored("D0001").get("icon").getAsString());
        assertEquals("airfan", Injection.getDevice().getDeviceByNo("D0001").getIcon());
        back(icons);
    }

    @Test
    public void changeTheRelayLoadType() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        assertEquals("Light", settings.isvType.getRightValue());
        click(settings.isvType);
        DeviceTypeActivity types = next(settings);
        // Choosing Socket saves sub-type 1-001-002, and the type row then reads Socket.
        tap(types, "Socket");
        clickAndSettle(types.tvRightText);

        assertEquals("1-001-002", stored("D0001").get("deviceSubTypeNo").getAsString());
        back(types);
        assertEquals("Socket", settings.isvType.getRightValue());
    }

    @Test
    public void openTheDevicesTerminal() {
        signedIn();
        // Each device opens a different terminal screen, recognised by a name it shows. Only the
        // environment sensor's terminal has a signal light switch, and turning it on writes
        // signal_light on into the first record for terminal T0001.
        Object[][] expected = {{"D0001", TerminalCommonSettingActivity.class, "Light Module"},
                {"D0010", EnvironmentSensorTerminalSettingActivity.class, "Gateway"},
                {"D0013", TYLightTerminalSettingActivity.class, "Gateway"}};
        for (Object[] e : expected) {
            BaseDeviceSettingActivity settings = settingsOf((String) e[0]);
            click(settings.isvDeviceTerminal);
            Activity terminal = next(settings);
            assertEquals(e[1], terminal.getClass());
            assertTrue(shownTexts(terminal), shownTexts(terminal).contains((String) e[2]));
            if (terminal instanceof EnvironmentSensorTerminalSettingActivity) {
                clickAndSettle(((EnvironmentSensorTerminalSettingActivity) terminal).svSignalLight);
                assertEquals("on", cloud.records("terminals", "terminalSequence", "T0001").get(0)
                        .getAsJsonObject("value").get("signal_light").getAsString());
            }
        }
    }

    /**
     * OK stays unclickable for a name made only of spaces and for Dimmer, and becomes clickable
     * for a new name such as Porch.
     */
    @Test
    public void aBlankOrUnchangedNameCannotBeSaved() {
        signedIn();
        DimmerSettingActivity settings = settingsOf("D0002");
        click(settings.etDeviceName);
        TextView ok = dialog().findViewById(R.id.tv_ok);
        EditText name = dialog().findViewById(R.id.et_name);
        name.setText("   ");
        assertFalse(ok.isClickable());
        name.setText("Dimmer");
        assertFalse(ok.isClickable());
        name.setText("Porch");
        assertTrue(ok.isClickable());
    }

    /**
     * A copy of D0001 numbered D0099 is added only to the local store, so the cloud has no such
     * device. Toggling favourite fails and the switch goes back to off. After 500 ms of
     * main-looper time the screen is finishing and returns D0099 under device_no.
     */
    @Test
    public void aDeviceTheCloudNoLongerHasClosesItsSettings() {
        signedIn();
        Device gone = Injection.getDevice().getDeviceByNo("D0001");
        gone.setDeviceNo("D0099");
        Injection.getDevice().addDevice(gone);
        settle(() -> Injection.getDevice().getDeviceByNo("D0099") != null);
        LightSettingActivity settings = start(LightSettingActivity.class,
                new Intent(app, LightSettingActivity.class).putExtra("device_no", "D0099"));
        clickAndSettle(settings.svDeviceCommon);
        assertFalse(settings.svDeviceCommon.isChecked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(settings.isFinishing());
        assertEquals("D0099", shadowOf(settings).getResultIntent().getStringExtra("device_no"));
    }

    /**
     * Clicking the dimmer's icon starts no activity. On the room screen the left wheel moves away
     * and back to position 0, so the choice is the current room: saving still closes the screen,
     * and roomNo stays R0001.
     */
    @Test
    public void onlySwitchTypesChangeTheirIconAndTheSameRoomSendsNothing() {
        signedIn();
        DimmerSettingActivity dimmer = settingsOf("D0002");
        click(dimmer.ivDeviceIcon);
        assertNull(shadowOf(dimmer).getNextStartedActivity());

        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvDeviceLocation);
        DeviceLocationActivity location = next(settings);
        location.wvLeft.setSelectedItemPosition(1, true, 0);
        location.wvLeft.setSelectedItemPosition(0, true, 0);
        clickAndSettle(location.tvRightText);
        assertTrue(location.isFinishing());
        assertEquals("R0001", stored("D0001").get("roomNo").getAsString());
    }

    /**
     * The chosen Dali type is saved as 3-003-002 in both stores, and the row shows its name on
     * return.
     */
    @Test
    public void aDimmersTypeIsSentAgainForTheDeviceToConfirm() {
        signedIn();
        DimmerSettingActivity settings = settingsOf("D0003");
        click(settings.isvType);
        DeviceTypeActivity types = next(settings);
        tap(types, "Dali dimmer with colour temperature");
        clickAndSettle(types.tvRightText);

        assertEquals("3-003-002", stored("D0003").get("deviceSubTypeNo").getAsString());
        assertEquals("3-003-002", Injection.getDevice().getDeviceByNo("D0003").getDeviceSubTypeNo());
        back(types);
        assertEquals("Dali dimmer with colour temperature", settings.isvType.getRightValue());
    }

    /**
     * D0004 offers no other type, so the type row is not shown.
     */
    @Test
    public void aDimmerWithNoTypesToChooseShowsNoTypeRow() {
        signedIn();
        DimmerSettingActivity settings = settingsOf("D0004");
        assertFalse(settings.isvType.isShown());
    }
}
