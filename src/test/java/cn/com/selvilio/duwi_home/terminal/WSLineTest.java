/*
 * Follows a WS wall panel from the controller list to its channel list and into each channel's
 * settings, which are started for a result. Renaming and switching the indicator light save to the
 * cloud's device record. Returning the result updates the channel list, both its text and the
 * adapter's stored value. The second test shows that the thermostat channel has no light row, and
 * that an offline channel refuses the switch, leaving the switch and the cloud unchanged.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.terminal.WSLineListAdapter;
import cn.com.selvilio.duwi_home.terminal.setting.WSLineListActivity;
import cn.com.selvilio.duwi_home.terminal.setting.WSLineSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.WSTerminalSettingActivity;

import com.selvilio.networkmodule.bean.Device;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The lines of a WS wall panel: listed, renamed, indicator light switched. */
public class WSLineTest extends TerminalAppTest {

    /**
     * With only the panel installed, the expanded group holds Gateway, Light Module, Curtain
     * Module and Hall Panel, so the panel is child 3. The channel list is ready once both of its
     * channels, D0103 and D0104, are bound.
     */
    private WSLineListActivity openLines() {
        TerminalManagerActivity list = start(TerminalManagerActivity.class, new Intent(app, TerminalManagerActivity.class));
        click(list.elvTerminal.getChildAt(0).findViewById(R.id.iv_expanded));
        list.elvTerminal.performItemClick(list.elvTerminal.getChildAt(3), 3, 0);
        settle(() -> shadowOf(list).peekNextStartedActivity() != null);
        WSTerminalSettingActivity panel = next(list, WSTerminalSettingActivity.class);
        // Waits for the panel's terminal to load before opening its channels.
        settle(() -> panel.terminalSetting != null);
        tap(panel.findViewById(R.id.is_terminal_line_list));
        WSLineListActivity lines = next(panel, WSLineListActivity.class);
        settle(() -> lines.rvLineList.getChildCount() == 2);
        return lines;
    }

    @Test
    public void listsRenamesAndSwitchesTheIndicatorOfALine() {
        installPanel();
        loggedIn();
        WSLineListActivity lines = openLines();
        assertEquals("Channels\nHall Panel\nHall Keys\nButton panel\nHall Thermostat\nThermostat panel\n", shownTexts(lines));

        // Child 0 is Hall Keys, whose panel_backlight is on, so its light switch starts checked.
        click(lines.rvLineList.getChildAt(0));
        Intent request = nextForResult(lines);
        WSLineSettingActivity keys = start(WSLineSettingActivity.class, request);
        assertTrue(keys.svBackLight.isChecked());

        tap(keys.findViewById(R.id.ll_ws));
        EditText name = dialog().findViewById(R.id.et_name);
        name.setText("Hall Switches");
        click(dialog().findViewById(R.id.tv_ok));
        settle(() -> false, 30);
        assertEquals("Hall Switches", keys.tvWSName.getText().toString());

        click(keys.svBackLight);
        // Waits until the cloud no longer holds on. A further pause lets the screen handle the
        // reply before the switch is read.
        settle(() -> !"on".equals(cloudDeviceValue("D0103").get("panel_backlight").getAsString()));
        settle(() -> false, 50);
        assertFalse(keys.svBackLight.isChecked());

        // The back press sets the screen's result, and returnResult hands it to the list, which
        // must now show the new name and the light off.
        keys.onBackPressed();
        returnResult(lines, request, keys);
        assertEquals("Channels\nHall Panel\nHall Switches\nButton panel\nHall Thermostat\nThermostat panel\n", shownTexts(lines));
        Device line = ((WSLineListAdapter) lines.rvLineList.getAdapter()).getDataSetList().get(0);
        assertEquals("off", line.getWsLineListValue().getPanel_backlight());
        assertEquals("Hall Switches", cloudDevice("D0103").get("deviceName").getAsString());
    }

    /** Only a B-002 key line has an indicator light; an offline line refuses the switch, which goes back. */
    @Test
    public void theIndicatorIsForKeyLinesThatAreOnline() {
        installPanel();
        loggedIn();
        WSLineListActivity lines = openLines();
        // Child 1 is the thermostat channel. Its screen has no light row and shows only the title
        // and the channel name.
        click(lines.rvLineList.getChildAt(1));
        WSLineSettingActivity thermostat = start(WSLineSettingActivity.class, nextForResult(lines));
        assertFalse(thermostat.llBackLight.isShown());
        assertEquals("Channel settings\nHall Thermostat\n", shownTexts(thermostat));

        // Marks the key channel offline in the cloud before its settings open.
        cloud.setOnline("D0103", false);
        click(lines.rvLineList.getChildAt(0));
        WSLineSettingActivity keys = start(WSLineSettingActivity.class, nextForResult(lines));
        // The cloud refuses the switch with its offline message, so the switch goes back to
        // checked and the value stays on.
        click(keys.svBackLight);
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("设备离线", ShadowToast.getTextOfLatestToast());
        assertTrue(keys.svBackLight.isChecked());
        assertEquals("on", cloudDeviceValue("D0103").get("panel_backlight").getAsString());
    }
}
