/*
 * Walks the scene editor screen by screen under Robolectric, saves, and checks both the cloud's
 * copy and what a fresh editor shows. One test builds a new scene from a room page, with the
 * tap-to-run trigger and the ceiling light switched on. The other edits scene S0001 with copy,
 * paste and a drag, then checks the saved order. Screens are reached with next and handed their
 * results with back, so each step must follow the one that started it.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.execute.ExecuteSceneDeviceActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.room.Injection;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A scene made and changed in the editor, saved to the cloud and shown again. */
public class SceneEditorTest extends SceneScreens {

    @Test
    public void aNewSceneIsSavedAndShownAgain() {
        loggedIn();
        Reloads reloads = watchReloads();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's first reload must finish before the room tab is used.
        settle(() -> reloads.count > 0);
        settle(() -> false, 200);
        tap(main.findViewById(R.id.rb_room));
        settle(() -> findText(main.getWindow().getDecorView(), "Living Room") != null);
        tapText(main, "Living Room");
        settle(() -> findText(main.getWindow().getDecorView(), "Ceiling Light") != null);
        // The add icon on the room page opens the editor in new-scene mode.
        tap(main.findViewById(R.id.iv_scene_add));
        SceneNewEditActivity editor = next(main, SceneNewEditActivity.class);

        // When: tap to run.
        add(editor, 1);
        AddTriggerActivity trigger = next(editor, AddTriggerActivity.class);
        tap(trigger.findViewById(R.id.isv_scene_trigger_click));
        back(editor, trigger);
        // Then: the ceiling light on.
        add(editor, 8);
        AddExecuteActivity execute = next(editor, AddExecuteActivity.class);
        tap(execute.findViewById(R.id.isv_scene_device));
        ExecuteSceneDeviceActivity devices = next(execute, ExecuteSceneDeviceActivity.class);
        tapText(devices, "Ceiling Light");
        // Done on the device picker ends it, and its result is handed back through the
        // action-kinds page to the editor.
        tap(devices.tvFinished);
        back(execute, devices);
        back(editor, execute);
        assertTrue(shownTexts(editor).contains("Tap to run"));
        tap(editor.tvFinished);
        settle(editor::isFinishing);
        back(main, editor);
        // Beside the seeded scene S0001, the saved one makes two stored scenes.
        settle(() -> Injection.getScene().getAllScenes().size() == 2);

        // The name "New scene" is the one the editor gives a scene that was never renamed.
        Scene made = Injection.getScene().getAllScenes().stream()
                .filter(s -> s.getSceneName().equals("New scene")).findFirst().get();
        JsonObject held = cloudScene(made.getSceneNo());
        // Tap to run is stored as a manual trigger of type 1.
        assertEquals(1, held.getAsJsonObject("triggerConditions").getAsJsonObject("manual").get("type").getAsInt());
        JsonArray actions = held.getAsJsonObject("actions").getAsJsonArray("devices");
        assertEquals("D0001", actions.get(0).getAsJsonObject().get("deviceNo").getAsString());
        assertEquals("on", actions.get(0).getAsJsonObject().getAsJsonArray("commands").get(0).getAsJsonObject().get("value").getAsString());

        tapText(main, "New scene");
        SceneNewEditActivity again = next(main, SceneNewEditActivity.class);
        settle(() -> shownTexts(again).contains("Ceiling Light"));
        String shown = shownTexts(again);
        assertTrue(shown, shown.contains("Tap to run"));
        // The device row shows floor 1F, room and device name as one run of text.
        assertTrue(shown, shown.contains("1FLiving RoomCeiling Light"));
    }

    @Test
    public void anEditedSceneIsSavedReorderedWithItsPastedCopy() {
        loggedIn();
        SceneNewEditActivity editor = editScene("S0001");
        // Rows: 0 header, 1 tap to run, 2 add, 3-6 the empty condition sections, 7 header,
        // 8-10 light off, curtain closed, AC off, 11 add.
        tap(press(editor, 8, 0).getContentView().findViewById(R.id.isv_copy));
        tap(press(editor, 10, 0).getContentView().findViewById(R.id.isv_paste));
        // Dragging the curtain row up 1.3 row heights carries it past the light above it, giving
        // curtain, light, AC, light.
        press(editor, 9, -1.3f);
        String shown = shownTexts(editor);
        assertTrue(shown, shown.indexOf("Curtain") < shown.indexOf("Ceiling Light"));
        tap(editor.tvFinished);
        settle(editor::isFinishing);

        JsonArray held = cloudScene("S0001").getAsJsonObject("actions").getAsJsonArray("devices");
        assertEquals(4, held.size());
        // The cloud's array need not be in run order, so each action is placed by its seq; seq
        // must lie in 0-3 or the write fails.
        String[] order = new String[4];
        for (int i = 0; i < 4; i++) {
            JsonObject action = held.get(i).getAsJsonObject();
            order[action.get("seq").getAsInt()] = action.get("deviceNo").getAsString();
        }
        assertEquals("[D0005, D0001, D0008, D0001]", java.util.Arrays.toString(order));

        SceneNewEditActivity again = editScene("S0001");
        shown = shownTexts(again);
        // (?s) lets the dots cross the line breaks between rows.
        assertTrue(shown, shown.matches("(?s).*Curtain.*Ceiling Light.*Air Conditioner.*Ceiling Light.*"));
    }
}
