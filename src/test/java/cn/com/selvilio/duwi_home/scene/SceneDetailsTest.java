/*
 * Works a scene's details page, opened from the more button of the editor's first row, and checks
 * each change in the cloud, the local scene store and the screens it returns to. details() opens
 * the home tab, waits for the "Leave Home" card (scene S0001) and its reloads, then goes through
 * its editor to the details page; it hands the editor back through a one-element array and keeps
 * the main screen in a field. The rename helper and spin drive the name dialog and the room
 * wheels. The last test shows a new scene's default name skipping one already in use.
 */
package cn.com.selvilio.duwi_home.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A scene's details page: name, switches, delete, icon and room. */
public class SceneDetailsTest extends SceneScreens {

    /**
     * Set by details() and used afterwards to step back to the home tab and check its cards.
     */
    private MainActivity main;

    /** The home tab with the scene's editor opened from its card, and the details page from it. */
    private EditSceneMoreActivity details(SceneNewEditActivity[] editor) {
        loggedIn();
        // Reloads are watched before the main screen starts, so the first one is not missed.
        Reloads reloads = watchReloads();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> findText(main.getWindow().getDecorView(), "Leave Home") != null);
        settle(() -> reloads.count > 0);
        // A wait whose condition never holds, letting further loads finish before the card is
        // tapped.
        settle(() -> false, 200);
        tapText(main, "Leave Home");
        editor[0] = next(main, SceneNewEditActivity.class);
        // More than 8 rows means the editor has loaded the scene.
        settle(() -> editor[0].rvEditScene.getAdapter().getItemCount() > 8);
        tap(row(editor[0], 0).findViewById(R.id.fl_scene_more));
        return next(editor[0], EditSceneMoreActivity.class);
    }

    /** Types name into the name dialog the details page opens, and confirms if it can be confirmed. */
    private static void rename(EditSceneMoreActivity more, String name) {
        tap(more.findViewById(R.id.tv_scene_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // OK stays unclickable for a blank name, so the dialog is left open then for the caller to
        // check.
        if (dialog.findViewById(R.id.tv_ok).isClickable()) {
            tap(dialog.findViewById(R.id.tv_ok));
        }
    }

    @Test
    public void aSceneIsRenamedSwitchedOffAndUnfavourited() {
        SceneNewEditActivity[] editor = new SceneNewEditActivity[1];
        EditSceneMoreActivity more = details(editor);
        rename(more, "Away");
        // The enable switch clears isUse and the scene switch clears isFavorite, as the settle
        // below confirms.
        tap(more.findViewById(R.id.sv_enable));
        tap(more.findViewById(R.id.sv_scene));

        settle(() -> !cloudScene("S0001").get("isUse").getAsBoolean() && !cloudScene("S0001").get("isFavorite").getAsBoolean());
        assertEquals("Away", cloudScene("S0001").get("sceneName").getAsString());
        tap(more.ivBack);
        back(editor[0], more);
        assertTrue(shownTexts(editor[0]).contains("Away"));
        tap(editor[0].findViewById(R.id.tv_back));
        back(main, editor[0]);

        // No longer a favourite, the scene has left the home tab, here and in the local store.
        assertNull(findText(main.getWindow().getDecorView(), "Away"));
        // The local store keeps the new name and both cleared flags.
        Scene stored = Injection.getScene().getSceneBySceneNo("S0001");
        assertEquals("Away", stored.getSceneName());
        assertFalse(stored.isUse());
        assertFalse(stored.getIsFavorite());
    }

    @Test
    public void aSceneIsDeleted() {
        SceneNewEditActivity[] editor = new SceneNewEditActivity[1];
        EditSceneMoreActivity more = details(editor);
        tap(more.findViewById(R.id.tv_delete));
        // Confirms the delete dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(more::isFinishing);
        back(editor[0], more);
        // Deleting finishes the editor as well as the details page.
        assertTrue(editor[0].isFinishing());
        back(main, editor[0]);

        assertNull(findText(main.getWindow().getDecorView(), "Leave Home"));
        assertNull(Injection.getScene().getSceneBySceneNo("S0001"));
        final String[] gone = new String[1];
        // Asks the cloud for S0001 directly; it answers with error code 20001 for the deleted
        // scene.
        SceneRequestUtils.getSceneInfo(HOUSE_NO, "S0001", new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                gone[0] = errorCode;
            }

            @Override
            public void onFinish() {
            }
        });
        settle(() -> gone[0] != null);
        assertEquals("20001", gone[0]);
    }

    @Test
    public void aSceneGetsAnotherIconAndRoom() {
        SceneNewEditActivity[] editor = new SceneNewEditActivity[1];
        EditSceneMoreActivity more = details(editor);
        tap(more.findViewById(R.id.iv_scene));
        SceneIconActivity icons = next(more, SceneIconActivity.class);
        // The icon at position 1 is saved as "CINEMA".
        tap(((androidx.recyclerview.widget.RecyclerView) icons.findViewById(R.id.rv_scene_icon))
                .findViewHolderForAdapterPosition(1).itemView);
        tap(icons.tvFinished);
        settle(icons::isFinishing);
        back(more, icons);

        tap(more.findViewById(R.id.isv_scene_location));
        SceneLocationActivity rooms = next(more, SceneLocationActivity.class);
        // Position 1 on both wheels picks room R0004, shown as "Study".
        spin(rooms.wvLeft, 1);
        spin(rooms.wvRight, 1);
        tap(rooms.tvFinished);
        settle(rooms::isFinishing);
        back(more, rooms);
        assertTrue(shownTexts(more).contains("Study"));

        JsonObject held = cloudScene("S0001");
        assertEquals("CINEMA", held.get("icon").getAsString());
        assertEquals("R0004", held.get("roomNo").getAsString());
        tap(more.ivBack);
        back(editor[0], more);
        tap(editor[0].findViewById(R.id.tv_back));
        back(main, editor[0]);
        // The home tab's card shows the new room as well.
        assertTrue(shownTexts(main).contains("Study"));
    }

    @Test
    public void aNameMustBeGivenAndFree() {
        loggedIn();
        SceneNewEditActivity editor = newScene();
        tap(row(editor, 0).findViewById(R.id.fl_scene_more));
        EditSceneMoreActivity more = next(editor, EditSceneMoreActivity.class);

        // A name of only a space leaves OK unclickable, so the dialog is dismissed by hand.
        rename(more, " ");
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).isClickable());
        ShadowDialog.getLatestDialog().dismiss();
        // A name that differs from "Leave Home" only in its inner spaces is still refused, and the
        // page keeps "New scene".
        rename(more, "Leave  Home");
        assertEquals("A scene named Leave  Home already exists.", ShadowToast.getTextOfLatestToast());
        assertTrue(shownTexts(more).contains("New scene"));

        rename(more, "Evening");
        tap(more.ivBack);
        back(editor, more);
        assertTrue(shownTexts(editor).contains("Evening"));
    }

    @Test
    public void aNewSceneIsNotOfferedTheNameOfAnExistingNewScene() {
        SceneNewEditActivity[] editor = new SceneNewEditActivity[1];
        EditSceneMoreActivity more = details(editor);
        rename(more, "New scene");
        // S0001 takes the default name "New scene" in the cloud and then in the local store.
        settle(() -> "New scene".equals(cloudScene("S0001").get("sceneName").getAsString()));
        tap(more.ivBack);
        back(editor[0], more);
        tap(editor[0].findViewById(R.id.tv_back));
        back(main, editor[0]);
        assertEquals("New scene", Injection.getScene().getSceneBySceneNo("S0001").getSceneName());

        SceneNewEditActivity fresh = newScene();
        // With "New scene" taken, a fresh scene is offered "New scene2".
        assertEquals("New scene2", ((TextView) row(fresh, 0).findViewById(R.id.tv_scene_name)).getText().toString());
    }

    /** Turns a wheel to position as a finger does, and lets it come to rest. */
    private static void spin(WheelView<String> wheel, int position) {
        // Scrolls to the position over 100 ms, as a swipe would.
        wheel.setSelectedItemPosition(position, true, 100);
        // Leaves 500 ms for the wheel to stop and report its choice before anything is tapped.
        later(500);
    }
}
