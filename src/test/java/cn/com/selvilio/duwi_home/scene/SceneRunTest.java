/*
 * Runs scene S0001, "Leave Home", by clicking its card's icon on the home tab and on the Living
 * Room page. It checks the devices in the cloud and the card's state and loading icons. Two tests
 * cover a scene switched off in the cloud behind the app's back, and a scene without tap to run,
 * whose icon does nothing. The card helper climbs from the scene's shown name up to the card view.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.trigger.SceneTriggerTimeActivity;

import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A scene runs from the icon of its card, on the home (collection) tab and on its room's page. */
public class SceneRunTest extends SceneScreens {

    private MainActivity home() {
        loggedIn();
        Reloads reloads = watchReloads();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the scene's name is on screen, and the reload has come, before any card is
        // looked up.
        settle(() -> findText(main.getWindow().getDecorView(), "Leave Home") != null);
        settle(() -> reloads.count > 0);
        settle(() -> false, 200);
        return main;
    }

    /** The card of a scene that the screen shows. */
    private static View card(MainActivity main, String sceneName) {
        View view = findText(main.getWindow().getDecorView(), sceneName);
        assertNotNull(view);
        // Climbs from the name's text view until it reaches the card's root view.
        while (view.getId() != R.id.cl_scene_item) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void runsFromItsCardOnTheHomeTab() {
        MainActivity main = home();
        click(card(main, "Leave Home").findViewById(R.id.iv_scene_icon));

        // Running Leave Home turns light D0001 off and closes curtain D0005, and the card then
        // shows its state icon.
        settle(() -> card(main, "Leave Home").findViewById(R.id.iv_scene_state).isShown());
        assertEquals("off", cloudDevice("D0001").get("switch").getAsString());
        assertEquals("close", cloudDevice("D0005").get("control").getAsString());
    }

    @Test
    public void runsFromItsCardOnItsRoomPage() {
        MainActivity main = home();
        click(main.findViewById(R.id.rb_room));
        settle(() -> findText(main.getWindow().getDecorView(), "Living Room") != null);
        tapText(main, "Living Room");
        settle(() -> findText(main.getWindow().getDecorView(), "Ceiling Light") != null);
        click(card(main, "Leave Home").findViewById(R.id.iv_scene_icon));

        settle(() -> "off".equals(cloudDevice("D0001").get("switch").getAsString()));
        assertEquals("close", cloudDevice("D0005").get("control").getAsString());
        // The page shows the result a second after the tap at the earliest.
        later(1000);
        assertTrue(card(main, "Leave Home").findViewById(R.id.iv_scene_state).isShown());
    }

    @Test
    public void aSceneSwitchedOffElsewhereFailsAndShowsSwitchedOff() {
        MainActivity main = home();
        // Switching S0001 off in the cloud, where the app cannot see it, makes the tap fail.
        ask(o -> SceneRequestUtils.putSceneIsUse("S0001", false, o));
        click(card(main, "Leave Home").findViewById(R.id.iv_scene_icon));

        // After the failure, the app's stored copy of the scene is marked off as well.
        settle(() -> !Injection.getScene().getSceneBySceneNo("S0001").isUse());
        // The card is dimmed and shows its state icon; the light keeps its "on".
        settle(() -> card(main, "Leave Home").getAlpha() < 1f && card(main, "Leave Home").findViewById(R.id.iv_scene_state).isShown());
        assertEquals("on", cloudDevice("D0001").get("switch").getAsString());
        assertFalse(card(main, "Leave Home").findViewById(R.id.pb_scene_loading).isShown());
    }

    @Test
    public void aSceneNotRunByHandIgnoresATapOnItsIcon() {
        loggedIn();
        // Tap to run replaced by a time trigger.
        SceneNewEditActivity editor = editScene("S0001");
        // Removing tap to run and adding a time trigger makes the saved scene one not run by hand.
        tap(row(editor, 1).findViewById(R.id.iv_scene_condition_delete));
        AddTriggerActivity kinds = addTrigger(editor, R.id.isv_scene_trigger_time);
        SceneTriggerTimeActivity time = next(kinds, SceneTriggerTimeActivity.class);
        tap(time.tvFinished);
        backThrough(editor, kinds, time);
        save(editor);
        assertFalse(cloudScene("S0001").get("isManualExecute").getAsBoolean());

        Reloads reloads = watchReloads();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> findText(main.getWindow().getDecorView(), "Leave Home") != null);
        settle(() -> reloads.count > 0);
        settle(() -> false, 200);
        View icon = card(main, "Leave Home").findViewById(R.id.iv_scene_icon);
        // The icon of such a scene is drawn dimmed.
        assertTrue(icon.getAlpha() < 1f);
        click(icon);
        // Gives any request the click might start time to show; none starts, so no loading and the
        // light stays on.
        settle(() -> false, 100);
        assertFalse(card(main, "Leave Home").findViewById(R.id.pb_scene_loading).isShown());
        assertEquals("on", cloudDevice("D0001").get("switch").getAsString());
    }
}
