/*
 * Checks the editor's checks on Done, in order: no trigger, no action, a delay with nothing after
 * it, and a time condition beside a time trigger. Each refusal shows a prompt and leaves the
 * editor open with nothing saved. Also checks that tap to run is offered only while the scene
 * lacks it, and that leaving without Done keeps the cloud's scene.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.condition.SceneConditionTimeActivity;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTimeActivity;

import com.selvilio.networkmodule.network.request.SceneRequestUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The rules the scene editor keeps before it saves, and what it keeps when left unsaved. */
public class SceneRulesTest extends SceneScreens {

    /** The prompt Done brings up, closed again. */
    private static String prompt(SceneNewEditActivity editor) {
        // Each call taps Done and expects the dialog it raises to be showing now.
        tap(editor.tvFinished);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString();
        // OK closes the prompt, so the next call reads the dialog of the next tap.
        tap(dialog.findViewById(R.id.tv_ok));
        return text;
    }

    private static int cloudScenes() {
        // Counts the scenes the cloud holds for the house.
        return ask(o -> SceneRequestUtils.getSceneInfos(HOUSE_NO, o)).getAsJsonArray("scenes").size();
    }

    @Test
    public void anIncompleteOrClashingSceneIsNotSaved() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        // The checks come one at a time: each fix brings up the next prompt.
        assertEquals("Add at least one trigger.", prompt(editor));
        addTapToRun(editor);
        assertEquals("Add at least one action.", prompt(editor));
        AddExecuteActivity kinds = addAction(editor, R.id.isv_scene_delay);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        back(editor, kinds);
        assertEquals("A delay must be followed by an action.", prompt(editor));
        // A device action after the delay meets the delay rule.
        addDeviceAction(editor, "Ceiling Light");

        AddTriggerActivity triggers = addTrigger(editor, R.id.isv_scene_trigger_time);
        SceneTriggerTimeActivity time = next(triggers, SceneTriggerTimeActivity.class);
        tap(time.tvFinished);
        backThrough(editor, triggers, time);
        // With true, the condition goes into the "all of" list.
        AddAdditionalActivity conditions = addCondition(editor, true, R.id.isv_scene_condition_time);
        SceneConditionTimeActivity period = next(conditions, SceneConditionTimeActivity.class);
        tap(period.tvFinished);
        backThrough(editor, conditions, period);
        assertEquals("A time condition cannot be used together with a time or sunrise/sunset trigger.", prompt(editor));

        assertFalse(editor.isFinishing());
        // Only the seeded scene is held; nothing was saved.
        assertEquals(1, cloudScenes());
    }

    @Test
    public void tapToRunIsOfferedOnlyWhileTheSceneHasNone() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        addTapToRun(editor);
        // With tap to run at row 1, row 2 is the triggers' add row.
        add(editor, 2);
        AddTriggerActivity kinds = next(editor, AddTriggerActivity.class);
        assertFalse(kinds.findViewById(R.id.isv_scene_trigger_click).isShown());
        tap(kinds.tvCancel);
        back(editor, kinds);

        // Deleting tap to run empties the triggers, so row 1 is the add row again.
        tap(row(editor, 1).findViewById(R.id.iv_scene_condition_delete));
        assertFalse(shownTexts(editor).contains("Tap to run"));
        add(editor, 1);
        kinds = next(editor, AddTriggerActivity.class);
        assertTrue(kinds.findViewById(R.id.isv_scene_trigger_click).isShown());
    }

    @Test
    public void aSceneLeftUnsavedKeepsWhatTheCloudHolds() {
        loggedIn();
        SceneNewEditActivity editor = editScene("S0001");
        // Row 8 is S0001's first action, the ceiling light.
        tap(row(editor, 8).findViewById(R.id.iv_scene_condition_delete));
        assertFalse(shownTexts(editor).contains("Ceiling Light"));
        tap(editor.findViewById(R.id.tv_back));

        assertTrue(editor.isFinishing());
        // The cloud still holds all three device actions.
        assertEquals(3, cloudScene("S0001").getAsJsonObject("actions").getAsJsonArray("devices").size());
        assertTrue(shownTexts(editScene("S0001")).contains("Ceiling Light"));
    }
}
