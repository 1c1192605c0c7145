/*
 * Drives the automatic firmware update screen for a logged-in house. The screen opens from the
 * controller list's right-hand text and is switched on, and its time row starts the hour picker
 * for a result. Each test checks both what the screen shows and what the cloud then holds, read
 * back through cloudAutoSetting. The picker gets the current hours as two-digit strings and hands
 * its choice back through returnResult, so the screen changes only once that result is delivered.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The time window of automatic firmware updates, saved and shown again. */
public class FirmwareUpdateTimeTest extends TerminalAppTest {

    /**
     * Waits until the screen shows the default window, 02:00-05:00, so callers start after the
     * setting has loaded.
     */
    private TerminalFirmwareUpdateTimeActivity openFromList() {
        TerminalManagerActivity list = start(TerminalManagerActivity.class, new Intent(app, TerminalManagerActivity.class));
        tap(list.tvRightText);
        TerminalFirmwareUpdateTimeActivity auto = next(list, TerminalFirmwareUpdateTimeActivity.class);
        settle(() -> auto.tvAutoTime.getText().toString().equals("02:00-05:00"));
        return auto;
    }

    @Test
    public void savesTheWindowAndShowsItAgain() {
        loggedIn();
        TerminalFirmwareUpdateTimeActivity auto = openFromList();
        // Automatic updates must be on before the time row can be used. The condition given to
        // settle never holds, so this call only gives the save request time to finish.
        click(auto.svUpdate);
        settle(() -> false, 30);

        tap(auto.llAutoTime);
        assertTrue(auto.itemShadow.isShown());
        // The picker is started for a result and carries the current hours without minutes: 02:00
        // becomes start "02" and 05:00 becomes end "05".
        Intent request = nextForResult(auto);
        assertEquals("02", request.getStringExtra("startTime"));
        assertEquals("05", request.getStringExtra("endTime"));
        TerminalUpdateTime picker = start(TerminalUpdateTime.class, request);
        assertEquals(2, picker.npStartTime.getValue());
        assertEquals(5, picker.npEndTime.getValue());
        // 23 to 3 is a window across midnight, and the picker accepts it because start and end
        // differ. The screen then shows 23:00-03:00, and the cloud stores each hour with :00
        // added.
        picker.npStartTime.setValue(23);
        picker.npEndTime.setValue(3);
        click(picker.findViewById(R.id.tv_confirm));
        // Confirming finishes the picker, so its result is set and ready for returnResult to hand
        // back.
        assertTrue(picker.isFinishing());
        returnResult(auto, request, picker);
        settle(() -> false, 30);
        assertEquals("23:00-03:00", auto.tvAutoTime.getText().toString());

        // Reading through the app's own request checks the saved value, not just the label.
        JsonObject saved = cloudAutoSetting();
        assertTrue(saved.get("isUse").getAsBoolean());
        assertEquals("23:00", saved.get("startTime").getAsString());
        assertEquals("03:00", saved.get("endTime").getAsString());

        // A fresh screen, started directly rather than from the list, must read the window back
        // from the cloud: the switch on and 23:00-03:00 shown.
        auto.finish();
        TerminalFirmwareUpdateTimeActivity again = start(TerminalFirmwareUpdateTimeActivity.class,
                new Intent(app, TerminalFirmwareUpdateTimeActivity.class));
        settle(() -> again.llAutoTime.isShown());
        assertTrue(again.svUpdate.isChecked());
        assertEquals("Settings\nAutomatic update\nUpdate time\n23:00-03:00\nNew firmware is installed within this time window.\n",
                shownTexts(again));
    }

    /** The same start and end hour is refused: nothing is returned and the picker stays open. */
    @Test
    public void aWindowMustNotStartWhereItEnds() {
        loggedIn();
        TerminalUpdateTime picker = start(TerminalUpdateTime.class,
                new Intent(app, TerminalUpdateTime.class).putExtra("startTime", "04").putExtra("endTime", "04"));
        click(picker.findViewById(R.id.tv_confirm));
        assertEquals("The start and end time cannot be the same.", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    /** A cancelled picker changes nothing, shown or saved. */
    @Test
    public void aCancelledPickerChangesNothing() {
        loggedIn();
        TerminalFirmwareUpdateTimeActivity auto = openFromList();
        click(auto.svUpdate);
        settle(() -> false, 30);
        tap(auto.llAutoTime);
        Intent request = nextForResult(auto);
        TerminalUpdateTime picker = start(TerminalUpdateTime.class, request);
        // A value changed and then cancelled must not leak out: the label and the cloud both keep
        // 02:00.
        picker.npStartTime.setValue(8);
        click(picker.findViewById(R.id.tv_cancel));
        returnResult(auto, request, picker);
        assertEquals("02:00-05:00", auto.tvAutoTime.getText().toString());
        assertEquals("02:00", cloudAutoSetting().get("startTime").getAsString());
    }
}
