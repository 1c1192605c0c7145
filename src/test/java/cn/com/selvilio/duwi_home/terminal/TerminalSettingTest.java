/*
 * Checks the setting screens of single terminals against the cloud's records: what they show,
 * renaming through a dialog, which rows a model gets, and a sensor's switches. Screens are opened
 * either from the controller list or directly with the device_terminal_sequence extra, as the
 * device settings do. Tests wait for terminalSetting to become non-null before reading a screen,
 * and for an unknown terminal it stays null.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.setting.EnvironmentSensorTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TYLightTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A terminal's settings: name, sequence, short address and versions. */
public class TerminalSettingTest extends TerminalAppTest {

    /** The intent the device settings build for a device's terminal. */
    private <T extends BaseTerminalSettingActivity> T openFromDevice(Class<T> screen, String terminalSequence) {
        // Only the sequence is passed; the screen loads the rest by that sequence.
        return start(screen, new Intent(app, screen).putExtra("device_terminal_sequence", terminalSequence));
    }

    @Test
    public void showsTheTerminalAndRenamesIt() {
        loggedIn();
        // Built with a controller rather than start, so the list can be paused and resumed later
        // to reload after the rename.
        ActivityController<TerminalManagerActivity> shown = Robolectric.buildActivity(TerminalManagerActivity.class,
                new Intent(app, TerminalManagerActivity.class)).setup();
        TerminalManagerActivity list = shown.get();
        // Rows appear only once the terminal list has loaded.
        settle(() -> list.elvTerminal.getChildCount() > 0);
        list.elvTerminal.performItemClick(list.elvTerminal.getChildAt(0), 0, 0);
        TerminalCommonSettingActivity gateway = next(list, TerminalCommonSettingActivity.class);
        // Compares everything from the first Gateway, the title, onward. Each value comes before
        // its label, and the log row sits between Sequence and the short address.
        assertEquals("Gateway\nGateway\nTerminal name\nT0001\nSequence\nTerminal log\nGW01\nShort address\n"
                + "1.0.0\nFirmware version\n", shownTexts(gateway).substring(shownTexts(gateway).indexOf("Gateway")));

        tap(gateway.isvName);
        EditText name = dialog().findViewById(R.id.et_name);
        assertEquals("Gateway", name.getText().toString());
        name.setText("Main Gateway");
        click(dialog().findViewById(R.id.tv_ok));
        // The rename is done once the name row shows the new value. The title and the cloud's
        // terminalName must then match it.
        settle(() -> "Main Gateway".equals(gateway.isvName.getRightValue()));
        assertEquals("Main Gateway", gateway.tvMiddleText.getText().toString());
        assertEquals("Main Gateway", cloudTerminal("T0001").get("terminalName").getAsString());

        gateway.finish();
        // Pausing and resuming the list makes it reload, so the renamed gateway appears there too.
        shown.pause().resume();
        settle(() -> shownTexts(list).contains("Main Gateway\nCode GW01 · Gateway"));
    }

    /** A name left empty (or only spaces) cannot be confirmed. */
    @Test
    public void anEmptyNameCannotBeConfirmed() {
        loggedIn();
        TerminalCommonSettingActivity gateway = openFromDevice(TerminalCommonSettingActivity.class, "T0001");
        tap(gateway.isvName);
        EditText name = dialog().findViewById(R.id.et_name);
        // Spaces alone count as empty. The confirm button stays unclickable until some other text
        // is entered.
        name.setText("  ");
        assertFalse(dialog().findViewById(R.id.tv_ok).isClickable());
        name.setText("Hub");
        assertTrue(dialog().findViewById(R.id.tv_ok).isClickable());
    }

    /** The log row is for gateways and the DXB / DXL-4 models only. */
    @Test
    public void onlyGatewaysAndSomeModelsHaveALog() {
        loggedIn();
        TerminalManagerActivity list = start(TerminalManagerActivity.class, new Intent(app, TerminalManagerActivity.class));
        click(list.elvTerminal.getChildAt(0).findViewById(R.id.iv_expanded));
        // After expanding, child 1 is the Light Module. The settle waits until the click has
        // started its screen.
        list.elvTerminal.performItemClick(list.elvTerminal.getChildAt(1), 1, 0);
        settle(() -> shadowOf(list).peekNextStartedActivity() != null);
        TerminalCommonSettingActivity module = next(list, TerminalCommonSettingActivity.class);
        assertTrue(shownTexts(module).contains("Light Module\nTerminal name\nT0002\nSequence\nLM01\nShort address\n2.1.0\n"));
        // A plain module is neither a gateway nor one of the models with a log, so the log row is
        // hidden.
        assertFalse(module.isvLog.isShown());
    }

    /** A Tuya light's module shows its main and MCU firmware instead of an address and version. */
    @Test
    public void aTuyaLightShowsItsModuleVersions() {
        installBulb();
        loggedIn();
        // Opened for the bulb's own terminal, T0101, whose firmware list holds module types 0, 9
        // and 1.
        TYLightTerminalSettingActivity bulb = openFromDevice(TYLightTerminalSettingActivity.class, "T0101");
        settle(() -> bulb.terminalSetting != null);
        // Module 0 shows as Main firmware 1.2.3 and module 9 as MCU firmware 4.5.6. Module 1's
        // 7.7.7 and the terminal's own 1.0.0 do not appear.
        assertEquals("Bulb Module\nBulb Module\nTerminal name\nT0101\nSequence\n1.2.3\nMain firmware\n4.5.6\nMCU firmware\n",
                shownTexts(bulb).substring(shownTexts(bulb).indexOf("Bulb Module")));
        assertFalse(bulb.isvAddress.isShown());
        assertFalse(bulb.isvVersion.isShown());
    }

    /** An environment sensor shows and switches its indicator light and what counts in its air quality. */
    @Test
    public void anEnvironmentSensorSwitchesItsLightAndFactors() {
        installSensor();
        loggedIn();
        EnvironmentSensorTerminalSettingActivity sensor = openFromDevice(EnvironmentSensorTerminalSettingActivity.class, "T0102");
        settle(() -> sensor.terminalSetting != null);
        // The switches start from the terminal's value: signal_light on, and in statFactor pm2_5
        // and co2 true and iaq false.
        assertTrue(sensor.svSignalLight.isChecked());
        assertTrue(sensor.svPm25.isChecked());
        assertFalse(sensor.svIaq.isChecked());
        assertTrue(sensor.svCo2.isChecked());

        // Each click sends its own save, and the pause lets it finish before the next.
        click(sensor.svSignalLight);
        settle(() -> false, 30);
        click(sensor.svCo2);
        settle(() -> false, 30);
        JsonObject value = cloudTerminal("T0102").getAsJsonObject("value");
        assertEquals("off", value.get("signal_light").getAsString());
        // Only co2 changed. The whole statFactor object goes back with the other factors
        // unchanged, in the same order.
        assertEquals("{\"pm2_5\":true,\"iaq\":false,\"co2\":false}", value.get("statFactor").toString());
        assertFalse(sensor.svSignalLight.isChecked());
    }

    /** A terminal the cloud does not know: its message is shown and nothing else loads. */
    @Test
    public void anUnknownTerminalShowsTheCloudsMessage() {
        loggedIn();
        // T9999 is not installed, so the terminal info request fails and terminalSetting is never
        // set.
        TerminalCommonSettingActivity unknown = openFromDevice(TerminalCommonSettingActivity.class, "T9999");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the cloud's error message exactly as the cloud sent it.
        assertEquals("终端不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(null, unknown.terminalSetting);
    }
}
