/*
 * Builds a scene with one action of each kind the action-kinds page offers: another scene, a
 * delay, a notification and an air conditioner. It checks the saved scene in the cloud, runs it
 * there, and sees each effect land. Two shorter tests cover the notification page's Done button
 * and a delay reopened from its row. Each picker's result is handed back through the kinds page to
 * the editor, in the order the screens were started.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteMessageActivity;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteSceneDeviceActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteACActivity;
import cn.com.selvilio.duwi_home.scene.execute.SceneExecuteActionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** What a scene does: switch another scene on, a device action, a notification, a delay. */
public class SceneExecuteTest extends SceneScreens {

    @Test
    public void anotherSceneADelayANotificationAndAnAirConditioner() {
        loggedIn();
        Reloads reloads = watchReloads();
        // The main screen is started and its first reload awaited before the editor opens.
        Robolectric.buildActivity(MainActivity.class).setup();
        settle(() -> reloads.count > 0);
        settle(() -> false, 200);
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);

        AddExecuteActivity kinds = addAction(editor, R.id.isv_scene_scene);
        ExecuteSceneDeviceActivity scenes = next(kinds, ExecuteSceneDeviceActivity.class);
        // Picks S0001, "Leave Home", as the scene this one switches on.
        tapText(scenes, "Leave Home");
        tap(scenes.tvFinished);
        backThrough(editor, kinds, scenes);

        kinds = addAction(editor, R.id.isv_scene_delay);
        // The delay page opens a dialog, and OK takes the picker's first value.
        Dialog delay = ShadowDialog.getLatestDialog();
        tap(delay.findViewById(R.id.tv_ok));
        back(editor, kinds);

        kinds = addAction(editor, R.id.isv_scene_notify);
        ExecuteMessageActivity message = next(kinds, ExecuteMessageActivity.class);
        // Choosing a custom message makes the text field the content.
        tap(message.findViewById(R.id.ll_message_custom));
        message.etMessage.setText("Lights on");
        tap(message.tvFinished);
        backThrough(editor, kinds, message);

        // The notification's text is changed from its row.
        touch(editor, 10);
        message = next(editor, ExecuteMessageActivity.class);
        message.etMessage.setText("Welcome home");
        tap(message.tvFinished);
        back(editor, message);

        addDeviceAction(editor, "Air Conditioner");
        // Rows: 0 header, 1 tap to run, 2 add, 3-6 conditions, 7 header, 8 scene, 9 delay,
        // 10 notification, 11 air conditioner.
        touch(editor, 11);
        SceneExecuteActionActivity action = next(editor, SceneExecuteActionActivity.class);
        // The action row leads from the action page to the air conditioner's settings.
        tap(action.findViewById(R.id.ll_scene_action));
        SceneExecuteACActivity ac = next(action, SceneExecuteACActivity.class);
        tapText(ac, "Heat");
        tap(ac.findViewById(R.id.iv_temp_plus));
        tap(ac.tvFinished);
        back(action, ac);
        back(editor, action);
        save(editor);

        // The scene number comes from the scene the finished editor put in its result intent.
        JsonObject saved = savedScene(editor);
        JsonObject actions = saved.getAsJsonObject("actions");
        JsonObject scene = actions.getAsJsonArray("scenes").get(0).getAsJsonObject();
        assertEquals("S0001", scene.get("actionSceneNo").getAsString());
        // The scene action switches S0001 on (value 1), and as the first action it has seq 0.
        assertEquals(1, scene.get("actionValue").getAsInt());
        assertEquals(0, scene.get("seq").getAsInt());
        JsonObject notification = actions.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals("Welcome home", notification.get("content").getAsString());
        // A custom text is stored with isDefault false.
        assertFalse(notification.get("isDefault").getAsBoolean());
        JsonObject heat = actions.getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("D0008", heat.get("deviceNo").getAsString());
        // The commands keep the order switch, mode, temperature, and the temperature is a number,
        // not a string.
        assertEquals("[{\"code\":\"ac_switch\",\"value\":\"on\"},{\"code\":\"ac_mode\",\"value\":\"hot\"},{\"code\":\"ac_set_temp\",\"value\":24}]",
                heat.getAsJsonArray("commands").toString());
        // The delay (1 s, the picker's first choice) holds back the actions after it.
        assertTrue(heat.get("isDelay").getAsBoolean());
        assertEquals(1, heat.get("delayValue").getAsInt());
        assertTrue(shownTexts(reopen(editor)).contains("1FLiving RoomAir Conditioner\nTurn on  Heat 24℃"));

        // Run in the cloud: the other scene is switched on at once, the rest a second later.
        ask(o -> SceneRequestUtils.putSceneIsUse("S0001", false, o));
        ask(o -> SceneRequestUtils.postSceneExecute("", saved.get("sceneNo").getAsString(), o));
        assertTrue(cloudScene("S0001").get("isUse").getAsBoolean());
        // The device is set only after the one-second delay, so the test waits for it.
        settle(() -> "on".equals(cloudDevice("D0008").get("ac_switch").getAsString()));
        assertEquals("hot", cloudDevice("D0008").get("ac_mode").getAsString());
        JsonArray messages = ask(o -> MessageRequestUtils.getMessageInfos(20, "", 1, o)).getAsJsonArray("messages");
        // The notification's sent text is the edited one, not the first "Lights on".
        assertEquals("Welcome home", messages.get(0).getAsJsonObject().get("content").getAsString());
    }

    /** An empty custom notification cannot be finished; going back to the default message can. */
    @Test
    public void theDefaultMessageCanBeFinishedAfterAnEmptyCustomOne() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        AddExecuteActivity kinds = addAction(editor, R.id.isv_scene_notify);
        ExecuteMessageActivity message = next(kinds, ExecuteMessageActivity.class);
        // With the custom message still empty, Done is not clickable.
        tap(message.findViewById(R.id.ll_message_custom));
        assertFalse(message.tvFinished.isClickable());
        tap(message.findViewById(R.id.ll_message_default));
        assertTrue(message.tvFinished.isClickable());
    }

    @Test
    public void aDelayReopenedFromItsRowKeepsItsSeconds() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        AddExecuteActivity kinds = addAction(editor, R.id.isv_scene_delay);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        back(editor, kinds);
        // The delay is the only action, so it is row 8; touching it reopens the dialog.
        touch(editor, 8);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // OK on the reopened dialog keeps the 1 s chosen before.
        assertTrue(shownTexts(editor), shownTexts(editor).contains("Delay 1 s"));
    }
}
