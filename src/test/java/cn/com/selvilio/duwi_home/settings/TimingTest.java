/*
 * Drives a device's schedule screens from end to end. Each test signs in, walks from the device's
 * settings to its schedule list, opens the editor for a new or an existing schedule, and then
 * checks both what the cloud stores and what the list shows. Every editor is closed through
 * back(), which hands the list its result and resumes it before the list is read again. Stored
 * schedules are found by device number in timeTypeValue, and command values are compared as JSON
 * text.
 */
package cn.com.selvilio.duwi_home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.timing.TimingActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** A device's schedules: listed and switched on and off, added, edited and deleted. */
public class TimingTest extends SettingsScreens {

    /** The schedule list of a device, opened from its settings. */
    private TimingActivity schedules(String deviceNo) {
        // The settings screen comes from the device's control page, so the schedule list is
        // started with the intent the settings screen itself builds.
        Activity settings = settingsOf(deviceNo);
        click(settings.findViewById(R.id.isv_timing));
        return next(settings);
    }

    /** The editor of a new schedule. */
    private Activity add(TimingActivity list) {
        // The list's right-hand title text opens an empty editor; next() builds the screen the
        // list started and records the list as its caller.
        click(list.tvRightText);
        return next(list);
    }

    /** The editor of the schedule that shows name. */
    private Activity edit(TimingActivity list, String name) {
        // The text must match a shown TextView exactly; tap() then climbs to the nearest parent
        // with a click listener, so the whole row is pressed.
        tap(list, name);
        return next(list);
    }

    /** Presses the editor's "Done" and comes back to the list. */
    private void done(Activity editor) {
        // Waiting for the save request first matters: back() asserts the editor is already
        // finishing, which only holds once the reply has closed it.
        clickAndSettle(editor.findViewById(R.id.tv_right_text));
        back(editor);
    }

    /** Deletes the schedule open in the editor and comes back to the list. */
    private void delete(Activity editor) {
        // The plain click only opens the two-button prompt; confirm() presses its ok and waits for
        // the delete request before the editor is expected to have closed.
        click(editor.findViewById(R.id.tv_delete_timing));
        confirm();
        back(editor);
    }

    /** The device's only schedule as the stand-in holds it. */
    private JsonObject only(String deviceNo) {
        // Asserting exactly one record also proves that an edit replaced the schedule rather than
        // adding a second one.
        List<JsonObject> schedules = cloud.records("timeSettings", "timeTypeValue", deviceNo);
        assertEquals(1, schedules.size());
        return schedules.get(0);
    }

    /** The value of one command of a schedule, as JSON text ("on" is "\"on\""); null without it. */
    private static String command(JsonObject schedule, String code) {
        // Only the first command with a matching code is returned. Its value goes through
        // JsonElement.toString(), so strings keep their quotes and numbers don't, as in "\"on\""
        // against "90".
        for (JsonElement c : schedule.getAsJsonArray("commands")) {
            if (code.equals(c.getAsJsonObject().get("code").getAsString())) {
                return c.getAsJsonObject().get("value").toString();
            }
        }
        return null;
    }

    /** "HH:mm" of the editor's wheels. */
    private static String time(Activity editor) {
        // Both wheels are zero-padded to two digits, so 7 and 5 give "07:05", the form compared
        // with settingTime.
        return String.format("%02d:%02d", ((NumberPickerView) editor.findViewById(R.id.np_hour)).getValue(),
                ((NumberPickerView) editor.findViewById(R.id.np_min)).getValue());
    }

    @Test
    public void relayScheduleAddedEditedAndDeleted() {
        // A relay schedule set to on for Monday only, then changed to off with no day, and then
        // deleted.
        signedIn();
        TimingActivity list = schedules("D0001");
        assertTrue(shownTexts(list).contains("No schedule yet"));

        Activity editor = add(list);
        click(editor.findViewById(R.id.ctv_open));
        click(editor.findViewById(R.id.cb_monday));
        // The time is read from the wheels rather than set, so the test holds whatever time the
        // editor starts with.
        String time = time(editor);
        done(editor);
        JsonObject schedule = only("D0001");
        assertEquals(time, schedule.get("settingTime").getAsString());
        assertEquals("\"on\"", command(schedule, "switch"));
        // Seven day flags with Monday second: ticking only Monday gives "0100000". The next test
        // shows that "1000001" is listed as Weekends.
        assertEquals("0100000", schedule.get("timePeriod").getAsString());
        String name = schedule.get("timeSettingName").getAsString();
        assertTrue(name, name.endsWith(" On"));
        // Each list row shows the name, then the repeat days, each on its own line of shownTexts.
        assertTrue(shownTexts(list), shownTexts(list).contains(name + "\nMon\n"));

        editor = edit(list, name);
        assertTrue(shownTexts(editor).contains("Edit schedule"));
        click(editor.findViewById(R.id.ctv_close));
        // Clicking Monday again clears it, so no day is left; timePeriod is stored empty and the
        // row shows Once.
        click(editor.findViewById(R.id.cb_monday));
        done(editor);
        schedule = only("D0001");
        assertEquals("\"off\"", command(schedule, "switch"));
        assertEquals("", schedule.get("timePeriod").getAsString());
        name = schedule.get("timeSettingName").getAsString();
        assertTrue(shownTexts(list), shownTexts(list).contains(name + "\nOnce\n"));

        delete(edit(list, name));
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", "D0001").size());
        assertTrue(shownTexts(list).contains("No schedule yet"));
    }

    @Test
    public void schedulesListedAndSwitchedOff() {
        signedIn();
        Map<String, Object> on = new HashMap<>();
        on.put("switch", "on");
        final boolean[] added = new boolean[1];
        // The schedule is added straight through the request helper, so the list has one to show
        // before any screen is opened.
        TimeRequestUtils.postTimeSettingAdd("D", "D0001", "PM 7:30 On", "19:30", on, true, 0, "1000001", "+08:00", new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                added[0] = true;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
        settle(() -> added[0]);
        Activity settings = settingsOf("D0001");
        // The settings screen reads the schedule count when it opens, so it must be opened after
        // the add has settled.
        assertTrue(shownTexts(settings).contains("1 schedules"));
        click(settings.findViewById(R.id.isv_timing));
        TimingActivity list = next(settings);
        assertTrue(shownTexts(list), shownTexts(list).contains("PM 7:30 On\nWeekends\n"));
        FSwitchButton use = list.findViewById(R.id.sv_timing);
        assertTrue(use.isChecked());

        // Each switch press sends a request; settling lets its reply come back before the stored
        // isUse flag is read.
        clickAndSettle(use);
        assertFalse(only("D0001").get("isUse").getAsBoolean());
        // The switch is looked up again, so the check reads whichever view the list holds after
        // the reply.
        assertFalse(((FSwitchButton) list.findViewById(R.id.sv_timing)).isChecked());
        clickAndSettle(list.findViewById(R.id.sv_timing));
        assertTrue(only("D0001").get("isUse").getAsBoolean());
    }

    @Test
    public void dimmerScheduleAddedEditedAndDeleted() {
        // A dimmer's custom level: one press of minus gives brightness 90, stored as the light
        // command with no switch command.
        signedIn();
        TimingActivity list = schedules("D0002");
        Activity editor = add(list);
        click(editor.findViewById(R.id.ctv_open_custom));
        click(editor.findViewById(R.id.iv_light_minus));
        done(editor);
        JsonObject schedule = only("D0002");
        assertEquals("90", command(schedule, "light"));
        assertEquals(null, command(schedule, "switch"));
        String name = schedule.get("timeSettingName").getAsString();
        assertTrue(name, name.endsWith(" 90%"));

        editor = edit(list, name);
        // Reopening the schedule must restore the custom choice before it is changed to off.
        assertTrue(((CheckedTextView) editor.findViewById(R.id.ctv_open_custom)).isChecked());
        click(editor.findViewById(R.id.ctv_close));
        done(editor);
        assertEquals("\"off\"", command(only("D0002"), "switch"));

        delete(edit(list, only("D0002").get("timeSettingName").getAsString()));
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", "D0002").size());
    }

    @Test
    public void colourLightScheduleAddedEditedAndDeleted() {
        // A colour light stores its custom level as an HSV colour object, and the schedule name
        // holds the colour after "HSV:".
        signedIn();
        TimingActivity list = schedules("D0004");
        Activity editor = add(list);
        click(editor.findViewById(R.id.ctv_open_custom));
        click(editor.findViewById(R.id.iv_light_minus));
        done(editor);
        JsonObject schedule = only("D0004");
        assertTrue(schedule.toString(), command(schedule, "color").contains("\"v\""));
        String name = schedule.get("timeSettingName").getAsString();
        assertTrue(name, name.contains("HSV:"));
        // Only the part of the name before "HSV:" is shown in the list, so that part is the text
        // the row is found and tapped by.
        String shown = name.split("HSV:")[0];
        assertTrue(shownTexts(list), shownTexts(list).contains(shown));

        editor = edit(list, shown);
        assertTrue(((CheckedTextView) editor.findViewById(R.id.ctv_open_custom)).isChecked());
        click(editor.findViewById(R.id.ctv_open));
        done(editor);
        assertEquals("\"on\"", command(only("D0004"), "switch"));

        delete(edit(list, only("D0004").get("timeSettingName").getAsString()));
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", "D0004").size());
    }

    @Test
    public void airConditionerScheduleAddedEditedAndDeleted() {
        // An air conditioner's commands are chosen on a screen of their own, started from the
        // editor and closed back into it before the editor saves.
        signedIn();
        TimingActivity list = schedules("D0008");
        Activity editor = add(list);
        click(editor.findViewById(R.id.ll_ac));
        Activity commands = next(editor);
        click(commands.findViewById(R.id.ctv_open));
        tap(commands, "Heat");
        click(commands.findViewById(R.id.tv_temp_plus));
        click(commands.findViewById(R.id.tv_right_text));
        // back() hands the editor the command screen's result, which is what done() then saves.
        back(commands);
        done(editor);
        JsonObject schedule = only("D0008");
        assertEquals("\"on\"", command(schedule, "ac_switch"));
        assertEquals("\"hot\"", command(schedule, "ac_mode"));
        String name = schedule.get("timeSettingName").getAsString();
        assertTrue(shownTexts(list), shownTexts(list).contains(name));

        editor = edit(list, name);
        click(editor.findViewById(R.id.ll_ac));
        commands = next(editor);
        click(commands.findViewById(R.id.ctv_close));
        click(commands.findViewById(R.id.tv_right_text));
        back(commands);
        done(editor);
        schedule = only("D0008");
        assertEquals("\"off\"", command(schedule, "ac_switch"));
        // After a change to off, no mode command is kept.
        assertEquals(null, command(schedule, "ac_mode"));

        delete(edit(list, schedule.get("timeSettingName").getAsString()));
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", "D0008").size());
    }

    /**
     * Adds a schedule of deviceNo with the choice first, whose command code holds value; reopens
     * it with first checked and changes it to then, whose command thenCode holds thenValue; and
     * deletes it.
     */
    private void addedEditedAndDeleted(String deviceNo, int first, String code, String value, int then, String thenCode, String thenValue) {
        // The same walk as the relay test for a device whose choice is a single checked option.
        signedIn();
        TimingActivity list = schedules(deviceNo);
        Activity editor = add(list);
        click(editor.findViewById(first));
        done(editor);
        JsonObject schedule = only(deviceNo);
        assertEquals(value, command(schedule, code));

        editor = edit(list, schedule.get("timeSettingName").getAsString());
        // The editor must reopen with the saved choice checked before it is changed.
        assertTrue(((CheckedTextView) editor.findViewById(first)).isChecked());
        click(editor.findViewById(then));
        done(editor);
        assertEquals(thenValue, command(only(deviceNo), thenCode));

        delete(edit(list, only(deviceNo).get("timeSettingName").getAsString()));
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", deviceNo).size());
    }

    @Test
    public void curtainScheduleAddedEditedAndDeleted() {
        // The half-open choice is stored as the number 50 under control_percent, and the change to
        // close is stored under control.
        addedEditedAndDeleted("D0005", R.id.ctv_open_percent_half, "control_percent", "50", R.id.ctv_close, "control", "\"close\"");
    }

    @Test
    public void musicScheduleAddedEditedAndDeleted() {
        addedEditedAndDeleted("D0012", R.id.ctv_open, "play", "\"off\"", R.id.ctv_close, "play", "\"on\"");
    }

    @Test
    public void anAirConditionerTemperatureNeedsAMode() {
        // Choosing on and a temperature without a mode must not save anything.
        signedIn();
        TimingActivity list = schedules("D0008");
        Activity editor = add(list);
        click(editor.findViewById(R.id.ll_ac));
        Activity commands = next(editor);
        click(commands.findViewById(R.id.ctv_open));
        click(commands.findViewById(R.id.tv_temp_plus));
        click(commands.findViewById(R.id.tv_right_text));

        // The command screen stays open and shows a dialog, so the editor never gets a result and
        // nothing reaches the cloud.
        assertFalse(commands.isFinishing());
        assertTrue(dialog().isShowing());
        assertEquals(0, cloud.records("timeSettings", "timeTypeValue", "D0008").size());
    }
}
