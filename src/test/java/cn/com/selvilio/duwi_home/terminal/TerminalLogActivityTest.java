/*
 * Checks a gateway's log screen against the cloud. Two commands are sent to T0001 through the
 * batch command request, and the cloud records them as log lines. The log is then opened from the
 * gateway's settings, shown newest first, and cleared through a confirm dialog. cloudLogCount asks
 * the cloud directly, so clearing is checked on both the screen and the cloud.
 */
package cn.com.selvilio.duwi_home.terminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;

import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** A terminal's log, shown and cleared. */
public class TerminalLogActivityTest extends TerminalAppTest {

    /** The gateway gets a command, which the cloud logs against it. */
    private void commandGateway(String code, String value) throws JSONException {
        JSONArray commands = new JSONArray().put(new JSONObject().put("code", code).put("value", value));
        fetch(o -> TerminalRequestUtils.postTerminalBatchCommandOperate("T0001", commands, o));
    }

    /**
     * Reads the gateway's messages through the app's message request and counts the returned
     * array.
     */
    private int cloudLogCount() {
        return fetch(o -> MessageRequestUtils.getMessageLogInfos(20, "", 2, "T0001", o)).getAsJsonArray("messages").size();
    }

    @Test
    public void showsAndClearsTheLog() throws JSONException {
        loggedIn();
        // Off and then on, so the log lists panel_backlight: on above off, each under an hh:mm
        // time, and ends with All loaded.
        commandGateway("panel_backlight", "off");
        commandGateway("panel_backlight", "on");
        TerminalCommonSettingActivity gateway = start(TerminalCommonSettingActivity.class,
                new Intent(app, TerminalCommonSettingActivity.class).putExtra("device_terminal_sequence", "T0001"));
        tap(gateway.isvLog);
        TerminalLogActivity log = next(gateway, TerminalLogActivity.class);
        settle(() -> log.rvLog.isShown());
        assertTrue(shownTexts(log).matches("(?s)Log\nClear\n.*\\d\\d:\\d\\d\npanel_backlight: on\n"
                + "\\d\\d:\\d\\d\npanel_backlight: off\nAll loaded\n"));

        tap(log.tvRightText);
        // Clearing asks for confirmation first. Once tv_ok in the dialog on top is clicked, the
        // list and the Clear text hide and the empty state shows.
        click(dialog().findViewById(R.id.tv_ok));
        settle(() -> log.llNoMessage.isShown());
        assertFalse(log.rvLog.isShown());
        assertFalse(log.tvRightText.isShown());
        assertEquals(0, cloudLogCount());
    }

    /** A terminal without log lines shows the empty state and offers nothing to clear. */
    @Test
    public void anEmptyLogOffersNothingToClear() {
        loggedIn();
        // Started directly with the terminal extra and with no command sent, so T0001 has no log
        // lines.
        TerminalLogActivity log = start(TerminalLogActivity.class, new Intent(app, TerminalLogActivity.class).putExtra("terminal", "T0001"));
        settle(() -> log.llNoMessage.isShown());
        assertFalse(log.tvRightText.isShown());
    }
}
