/*
 * Checks the controller list a logged-in house sees. The gateway row comes first, and its modules
 * show only once the group is expanded. Each row opens the setting screen that fits the devices on
 * it. The right-hand text leads to the automatic update screen, whose switch saves isUse to the
 * cloud and shows or hides the time row. A last test starts the list without logging in to reach
 * the empty state.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.setting.EnvironmentSensorTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TYLightTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.WSTerminalSettingActivity;

import org.junit.Test;

/** The house's terminals from My > controllers, and automatic firmware updates on and off. */
public class TerminalManagerActivityTest extends TerminalAppTest {

    private TerminalManagerActivity openList() {
        return start(TerminalManagerActivity.class, new Intent(app, TerminalManagerActivity.class));
    }

    @Test
    public void listsTheTerminalsAndTurnsAutomaticUpdatesOnAndOff() {
        loggedIn();
        TerminalManagerActivity list = openList();
        // Collapsed, the gateway group shows only its own row, so no module name may appear.
        assertTrue(shownTexts(list).contains("Controllers\nSettings\nGateway\nCode GW01 · Gateway\n"));
        assertFalse(shownTexts(list).contains("Light Module"));

        // The expand arrow sits in the group row at child 0. After expanding, the modules follow
        // the gateway among the list's child views.
        click(list.elvTerminal.getChildAt(0).findViewById(R.id.iv_expanded));
        assertTrue(shownTexts(list).contains("Gateway\nCode GW01 · Gateway\nLight Module\nCode LM01 · Light module\n"
                + "Curtain Module\nCode CM01 · Curtain module\n"));

        tap(list.tvRightText);
        TerminalFirmwareUpdateTimeActivity auto = next(list, TerminalFirmwareUpdateTimeActivity.class);
        // Automatic updates start off for this house, so the time row is hidden.
        assertFalse(auto.svUpdate.isChecked());
        assertFalse(auto.llAutoTime.isShown());

        click(auto.svUpdate);
        settle(() -> false, 30);
        assertTrue(cloudAutoSetting().get("isUse").getAsBoolean());
        assertTrue(auto.llAutoTime.isShown());
        assertEquals("02:00-05:00", auto.tvAutoTime.getText().toString());

        // Switching off keeps the saved window: isUse becomes false while start and end stay 02:00
        // and 05:00.
        click(auto.svUpdate);
        settle(() -> false, 30);
        assertFalse(cloudAutoSetting().get("isUse").getAsBoolean());
        assertEquals("02:00-05:00", cloudAutoSetting().get("startTime").getAsString() + "-" + cloudAutoSetting().get("endTime").getAsString());
        assertFalse(auto.llAutoTime.isShown());
    }

    /** A row opens the setting screen that fits the devices on the terminal. */
    @Test
    public void aRowOpensTheSettingsThatFitTheTerminal() {
        installBulb();
        installSensor();
        installPanel();
        loggedIn();
        TerminalManagerActivity list = openList();
        click(list.elvTerminal.getChildAt(0).findViewById(R.id.iv_expanded));
        // Gateway, Light Module, Curtain Module, Air Box, Hall Panel, then the bulb's own module.
        assertTrue(shownTexts(list).contains("Gateway\nCode GW01 · Gateway\nLight Module\nCode LM01 · Light module\n"
                + "Curtain Module\nCode CM01 · Curtain module\nAir Box\nCode AB01 · Air box\nHall Panel\nCode WS01 · Wall panel\n"
                + "Bulb Module\nCode TY01 · Tuya bulb\n"));

        // Positions are child views after expanding: 0 Gateway, 1 Light Module, 3 Air Box, 4 Hall
        // Panel, 5 Bulb Module. Position 2, the curtain module, is not checked.
        assertOpens(list, 0, TerminalCommonSettingActivity.class);
        assertOpens(list, 1, TerminalCommonSettingActivity.class);
        assertOpens(list, 3, EnvironmentSensorTerminalSettingActivity.class);
        assertOpens(list, 4, WSTerminalSettingActivity.class);
        assertOpens(list, 5, TYLightTerminalSettingActivity.class);
    }

    /**
     * Clicks the row as the list view would, after pause clears the double-tap guard, and waits
     * until a screen has been started. getNextStartedActivity then takes that intent off the
     * queue, so the next call sees only its own.
     */
    private void assertOpens(TerminalManagerActivity list, int position, Class<?> screen) {
        View row = list.elvTerminal.getChildAt(position);
        pause();
        list.elvTerminal.performItemClick(row, position, 0);
        settle(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Without a house there is nothing to ask the cloud for: the empty state shows. */
    @Test
    public void withoutAHouseTheListIsEmpty() {
        // There is no loggedIn call, so there is no house and the list shows its empty state.
        TerminalManagerActivity list = openList();
        assertTrue(list.llNoTerminal.isShown());
        assertTrue(shownTexts(list).contains("No controllers yet"));
    }
}
