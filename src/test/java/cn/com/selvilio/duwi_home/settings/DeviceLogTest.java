/*
 * Opens the log screen from a relay's settings and checks what it shows before and after clearing,
 * reading both the screen and the cloud's log records.
 */
package cn.com.selvilio.duwi_home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.selvilio.duwi_home.device.base.DeviceLogActivity;
import cn.com.selvilio.duwi_home.device.light.LightSettingActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

/** A device's log, viewed and cleared from its settings. */
public class DeviceLogTest extends SettingsScreens {

    @Test
    public void viewAndClearTheLog() {
        signedIn();
        // A reported switch change gives the log an entry, shown as switch: off.
        cloud.report("D0001", "switch", new JsonPrimitive("off"));
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.findViewById(cn.com.selvilio.duwi_home.R.id.isv_log));
        DeviceLogActivity log = next(settings);
        assertTrue(shownTexts(log), shownTexts(log).contains("switch: off"));

        // Clearing asks for confirmation. Afterwards no log records remain for D0001, and the
        // empty view replaces the list.
        click(log.tvRightText);
        confirm();
        assertEquals(0, cloud.records("logs", "typeNo", "D0001").size());
        assertEquals(View.VISIBLE, log.llNoMessage.getVisibility());
        assertEquals(View.GONE, log.rvLog.getVisibility());
    }

    /**
     * With nothing reported, the empty view shows and the clear button in the title bar is hidden.
     */
    @Test
    public void anEmptyLogOffersNoClearing() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.findViewById(cn.com.selvilio.duwi_home.R.id.isv_log));
        DeviceLogActivity log = next(settings);
        assertEquals(View.VISIBLE, log.llNoMessage.getVisibility());
        assertEquals(View.GONE, log.tvRightText.getVisibility());
    }
}
