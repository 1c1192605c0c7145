/*
 * Drives a terminal's firmware screens from its common settings, with update progress delivered
 * over the socket. The cloud steps each upgrade at a set pace, and the screens follow the reports
 * that come through the event bus. Tests check the texts shown at each stage, the version and
 * channel the cloud ends with, and how results pass back to the screen that opened the update. One
 * test posts failure events by hand to drive the retry path.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.event.FirmwareUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A terminal's firmware updated, or switched to the other channel, with progress from the socket. */
public class FirmwareUpdateTest extends TerminalAppTest {

    private TerminalCommonSettingActivity openSettings(String terminalSequence) {
        TerminalCommonSettingActivity settings = start(TerminalCommonSettingActivity.class,
                new Intent(app, TerminalCommonSettingActivity.class).putExtra("device_terminal_sequence", terminalSequence));
        // The terminal's settings arrive by request, so the screen is only usable once
        // terminalSetting is filled in.
        settle(() -> settings.terminalSetting != null);
        return settings;
    }

    private FirmwareUpdateOneActivity openFirmware(TerminalCommonSettingActivity settings) {
        tap(settings.isvVersion);
        // The firmware screen is started only after a reply, so the test waits until a start shows
        // up before taking it.
        settle(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return next(settings, FirmwareUpdateOneActivity.class);
    }

    @Test
    public void updatesTheFirmwareWithProgressFromTheSocket() {
        loggedIn();
        socketOn();
        cloud.setFirmwareStepMillis(100);
        // The controller is kept so the settings screen can be paused and resumed later, as when
        // it comes back to the front.
        ActivityController<TerminalCommonSettingActivity> shown = Robolectric.buildActivity(TerminalCommonSettingActivity.class,
                new Intent(app, TerminalCommonSettingActivity.class).putExtra("device_terminal_sequence", "T0001")).setup();
        TerminalCommonSettingActivity settings = shown.get();
        // Waiting for the version row ensures the terminal's data is loaded before the firmware
        // screen is opened.
        settle(() -> "1.0.0".equals(settings.isvVersion.getRightValue()));
        FirmwareUpdateOneActivity update = openFirmware(settings);
        assertEquals("Firmware update\nBeta\nNew version: 1.1.0\nCurrent version: 1.0.0\nWhat's new\nFaster device sync.\nUpdate\n",
                shownTexts(update));

        tap(update.tvUpdate);
        settle(() -> "Updating…".contentEquals(update.tvUpdate.getText()));
        // While updating, the button takes no taps and the channel switch is hidden.
        assertFalse(update.tvUpdate.isClickable());
        assertFalse(update.tvRightText.isShown());
        settle(() -> "Done".contentEquals(update.tvUpdate.getText()));
        assertEquals("Firmware update\nUpdate succeeded\nCurrent version: 1.1.0\nDone\n", shownTexts(update));
        assertEquals("1.1.0", cloudTerminal("T0001").get("currentVersion").getAsString());

        tap(update.tvUpdate);
        assertTrue(update.isFinishing());
        // The settings screen only picks up the new version after a pause and resume, which the
        // settle below then waits for.
        shown.pause().resume();
        settle(() -> "1.1.0".equals(settings.isvVersion.getRightValue()));
    }

    @Test
    public void switchesToTheBetaChannel() {
        loggedIn();
        socketOn();
        cloud.setFirmwareStepMillis(50);
        FirmwareUpdateOneActivity update = openFirmware(openSettings("T0001"));
        tap(update.tvRightText);
        // The channel switch is started for a result; the request is kept so the result can be
        // handed back to the screen that asked.
        Intent request = nextForResult(update);
        FirmwareUpdateTwoActivity beta = start(FirmwareUpdateTwoActivity.class, request);
        assertEquals("Firmware update\nNew version: 1.2.0-beta\nWhat's new\nScenes run on the gateway.\nUpdate\n", shownTexts(beta));

        tap(beta.tvUpdate);
        settle(() -> "Done".contentEquals(beta.tvUpdate.getText()));
        assertEquals("Firmware update\nUpdate succeeded\nDone\n", shownTexts(beta));
        JsonObject gateway = cloudTerminal("T0001");
        assertEquals("1.2.0-beta", gateway.get("currentVersion").getAsString());
        assertEquals("Beta", gateway.get("versionType").getAsString());

        tap(beta.tvUpdate);
        assertEquals(Activity.RESULT_OK, shadowOf(beta).getResultCode());
        // Handing RESULT_OK back to the first screen makes it close as well.
        returnResult(update, request, beta);
        assertTrue(update.isFinishing());
    }

    /** A terminal on its channel's latest version has nothing to install and nothing to switch to. */
    @Test
    public void anUpToDateTerminalOffersNoUpdate() {
        loggedIn();
        // No socket is needed here because nothing is installed; the screen shows no button at
        // all.
        FirmwareUpdateOneActivity update = openFirmware(openSettings("T0002"));
        assertEquals("Firmware update\nUp to date\nCurrent version: 2.1.0\n", shownTexts(update));
    }

    /**
     * A failure reported by the socket offers a retry of the version that failed; events of other
     * terminals change nothing, and the cloud refuses a second upgrade while one runs.
     */
    @Test
    public void aFailedUpdateIsRetried() {
        loggedIn();
        socketOn();
        // Steps this long keep the retried upgrade running, so the cloud is still busy when the
        // second tap comes.
        cloud.setFirmwareStepMillis(60_000);
        FirmwareUpdateOneActivity update = openFirmware(openSettings("T0001"));
        // An event for another terminal must leave this screen's button unchanged.
        EventBus.getDefault().post(event("T0002", 3));
        assertEquals("Update", update.tvUpdate.getText().toString());

        // Status 3 shows as a failure, as this assertion checks.
        EventBus.getDefault().post(event("T0001", 3));
        assertEquals("Firmware update\nUpdate failed\nCurrent version: 1.0.0\nRetry\n", shownTexts(update));
        tap(update.tvUpdate);
        settle(() -> "Updating…".contentEquals(update.tvUpdate.getText()));
        assertEquals("New version: 1.1.0", update.tvNewVersion.getText().toString());
        // The cloud now holds the retried upgrade as running, with status 1.
        assertEquals(1, cloudTerminal("T0001").get("updateStatus").getAsInt());

        EventBus.getDefault().post(event("T0001", 3));
        tap(update.tvUpdate);
        // The refusal arrives as a toast after the request's reply, and the button goes back to
        // Retry.
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("终端正在升级", ShadowToast.getTextOfLatestToast());
        assertEquals("Retry", update.tvUpdate.getText().toString());
    }

    private static FirmwareUpdateEvent event(String terminalSequence, int status) {
        FirmwareUpdateEvent event = new FirmwareUpdateEvent();
        event.setSequence(terminalSequence);
        event.setStatus(status);
        // The versions match terminal T0001, 1.0.0 updating to 1.1.0, so a retry targets 1.1.0.
        event.setProgress(40);
        event.setCurVersion("1.0.0");
        event.setCurVersionType("GA");
        event.setUpdateVersion("1.1.0");
        event.setUpdateVersionType("GA");
        return event;
    }
}
