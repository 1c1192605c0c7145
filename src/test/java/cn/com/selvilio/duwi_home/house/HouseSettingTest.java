/*
 * Tests the house settings screen and the floor and room screens it opens. Changes are checked in
 * the cloud stub's records and in the local caches behind Injection. openSettings logs in and
 * waits for "1 members", so each test starts with the owner as the only member. The rows of
 * rv_floor are used by position: 0 holds the house name and location, 1 the floors header with
 * sort, 2 and 3 the floors 1F and 2F, and 4 the members and picture. Reordering calls onMove of a
 * new touch-helper callback on the screen's adapter, and the order is saved when sort mode is
 * switched off.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.FloorItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.house.FloorSettingAdapter;
import cn.com.selvilio.duwi_home.adapter.house.RoomItemTouchHelpCallback;
import cn.com.selvilio.duwi_home.adapter.house.RoomSettingAdapter;
import cn.com.selvilio.duwi_home.base.crop.ImageCropActivity;
import cn.com.selvilio.duwi_home.house.floor.FloorSettingActivity;
import cn.com.selvilio.duwi_home.house.room.RoomSettingActivity;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.room.Injection;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The house settings as My > Home settings opens them: the house, its floors and their rooms. */
public class HouseSettingTest extends HouseScreens {

    private HouseSettingActivity openSettings() {
        loggedIn();
        HouseSettingActivity settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        // "1 members" shows that the member count has loaded, which the later rows depend on.
        settle(() -> shownTexts(settings).contains("1 members"));
        return settings;
    }

    private JsonObject house() {
        return cloud.records("houses", "houseNo", HOUSE_NO).get(0);
    }

    private int seq(String list, String key, String value) {
        // Order of a floor or room in the cloud; a lower seq sorts first.
        return cloud.records(list, key, value).get(0).get("seq").getAsInt();
    }

    @Test
    public void theSettingsShowTheHouseItsFloorsAndMembers() {
        HouseSettingActivity settings = openSettings();
        String shown = shownTexts(settings);
        // Pins the exact order of the texts, from the house name down to both floors.
        assertTrue(shown, shown.contains("My Home\nHome name\n1 Demo Road\nLocation\nFloors\nSort\n1F\n2F\n"));
        assertTrue(shown, shown.contains("1 members\nMembers"));
        assertTrue(shown, shown.contains("Transfer home"));
    }

    @Test
    public void renamingTheHouseReachesTheCloudAndTheScreen() {
        HouseSettingActivity settings = openSettings();
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        tap(row(floors, 0).findViewById(R.id.is_house));
        enterName("Lake House");

        settle(() -> "Lake House".equals(house().get("houseName").getAsString()));
        // The screen title "Home settings" comes first, then the new house name.
        settle(() -> shownTexts(settings).startsWith("Home settings\nLake House\n"));
        settle(() -> "Lake House".equals(Injection.getHouse().getCurrentHouse(HOUSE_NO).getHouseName()));
    }

    @Test
    public void anEmptyNameCannotBeConfirmed() {
        HouseSettingActivity settings = openSettings();
        tap(row(settings.findViewById(R.id.rv_floor), 0).findViewById(R.id.is_house));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("  ");
        // A name of only spaces keeps OK unclickable; a real name makes it clickable again.
        assertFalse(dialog.findViewById(R.id.tv_ok).isClickable());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Lake House");
        assertTrue(dialog.findViewById(R.id.tv_ok).isClickable());
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedAndSentToTheCloud() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        HouseSettingActivity settings = openSettings();
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        tap(row(floors, 4).findViewById(R.id.tv_album));
        // Peeks so the intent stays queued for next; it is also the request the crop result
        // answers later.
        Intent cropIntent = shadowOf(settings).peekNextStartedActivityForResult().intent;
        assertEquals("action_album", cropIntent.getStringExtra("ACTION"));
        ImageCropActivity crop = next(settings, ImageCropActivity.class);

        // A 320x180 green JPEG in the cache directory serves as the album pick.
        File picture = new File(app.getCacheDir(), "garden.jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The crop screen receives that file as its album result, as if the system picker had
        // returned it.
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle(() -> false, 20);
        click(crop.findViewById(R.id.tv_confirm));
        // The crop result is returned with the original crop intent as the request.
        shadowOf(settings).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // The upload lands under the cloud's images/house-H0001 path, and the local house cache
        // carries the same URL.
        settle(() -> house().get("houseImageUrl").getAsString().startsWith(cloud.url() + "images/house-H0001"));
        settle(() -> house().get("houseImageUrl").getAsString().equals(Injection.getHouse().getCurrentHouse(HOUSE_NO).getHouseImageUrl()));
    }

    @Test
    public void floorsDraggedIntoANewOrderAreSavedWhenSortingEnds() {
        HouseSettingActivity settings = openSettings();
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        View sort = row(floors, 1).findViewById(R.id.tv_floor_sort);
        // The first tap turns sort mode on; the second tap at 738 turns it off, which is when the
        // new order is saved.
        click(sort);
        FloorItemTouchHelpCallback drag = new FloorItemTouchHelpCallback((FloorSettingAdapter) floors.getAdapter());
        // Moves adapter position 3 (2F) to position 2, the place of 1F.
        drag.onMove(floors, floors.findViewHolderForAdapterPosition(3), floors.findViewHolderForAdapterPosition(2));
        click(row(floors, 1).findViewById(R.id.tv_floor_sort));

        settle(() -> seq("floors", "floorNo", "F0002") < seq("floors", "floorNo", "F0001"));
        assertTrue(shownTexts(settings), shownTexts(settings).contains("2F\n1F\n"));
        // In the local cache, the floor with the lowest seq is now F0002.
        settle(() -> "F0002".equals(Injection.getFloor().getAllFloors().stream()
                .min((a, b) -> a.getSeq() - b.getSeq()).get().getFloorNo()));
    }

    private FloorSettingActivity openFloor(HouseSettingActivity settings, int position) {
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        tap(row(floors, position));
        return next(settings, FloorSettingActivity.class);
    }

    @Test
    public void aFloorIsRenamedAndItsRoomsAddedDeletedAndReordered() {
        HouseSettingActivity settings = openSettings();
        FloorSettingActivity floor = openFloor(settings, 2);
        RecyclerView rooms = floor.findViewById(R.id.rv_room);
        // Rows of rv_room: 0 is the floor name, 1 Living Room, 2 Kitchen and 3 Add room. Adding
        // Pantry pushes Add room to 4.
        assertTrue(shownTexts(floor), shownTexts(floor).contains("1F\nFloor name\nRooms\nEdit\nLiving Room\nKitchen\nAdd room"));

        tap(row(rooms, 0).findViewById(R.id.is_floor));
        enterName("Ground");
        settle(() -> "Ground".equals(cloud.records("floors", "floorNo", "F0001").get(0).get("floorName").getAsString()));

        // Tapping Add room opens the name dialog; the room is created with that name.
        tap(row(rooms, 3).findViewById(R.id.cl_sort));
        enterName("Pantry");
        settle(() -> cloud.records("rooms", "roomName", "Pantry").size() == 1);
        settle(() -> shownTexts(floor).contains("Kitchen\nPantry\nAdd room"));
        String pantry = cloud.records("rooms", "roomName", "Pantry").get(0).get("roomNo").getAsString();

        tap(row(rooms, 0).findViewById(R.id.tv_sort));
        RoomItemTouchHelpCallback drag = new RoomItemTouchHelpCallback((RoomSettingAdapter) rooms.getAdapter());
        // Moves Pantry from position 3 to position 1, ahead of R0001, the first room.
        drag.onMove(rooms, rooms.findViewHolderForAdapterPosition(3), rooms.findViewHolderForAdapterPosition(1));
        tap(row(rooms, 0).findViewById(R.id.tv_sort));
        settle(() -> seq("rooms", "roomNo", pantry) < seq("rooms", "roomNo", "R0001"));
        // Renaming the floor also renamed the floor name on every cached room of F0001.
        assertTrue(Injection.getRoom().getRoomsByFloorNo("F0001").stream().allMatch(r -> "Ground".equals(r.getFloorName())));

        tap(row(rooms, 0).findViewById(R.id.tv_sort));
        // Sort mode shows the delete icons; after the move, Pantry is row 1.
        tap(row(rooms, 1).findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(() -> cloud.records("rooms", "roomNo", pantry).isEmpty());
        settle(() -> !shownTexts(floor).contains("Pantry"));

        floor.onBackPressed();
        returnResult(settings, floor);
        // Back on the settings, the renamed floor is shown as "Ground" above 2F.
        assertTrue(shownTexts(settings), shownTexts(settings).contains("Floors\nSort\nGround\n2F\n"));
    }

    @Test
    public void aRoomWithDevicesIsNotDeleted() {
        HouseSettingActivity settings = openSettings();
        FloorSettingActivity floor = openFloor(settings, 2);
        RecyclerView rooms = floor.findViewById(R.id.rv_room);
        tap(row(rooms, 0).findViewById(R.id.tv_sort));
        // Row 1 is R0001, which has devices, so the prompt is room_delete_info_one with only an OK
        // button.
        tap(row(rooms, 1).findViewById(R.id.iv_delete));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.room_delete_info_one), ((android.widget.TextView) prompt.findViewById(R.id.tv_msg)).getText().toString());
        assertFalse(prompt.findViewById(R.id.tv_cancel) != null && prompt.findViewById(R.id.tv_cancel).isShown());
        click(prompt.findViewById(R.id.tv_ok));
        settle(() -> false, 30);
        // R0001 is still in the cloud after OK.
        assertEquals(1, cloud.records("rooms", "roomNo", "R0001").size());
    }

    @Test
    public void aRoomIsRenamedFromItsFloor() {
        HouseSettingActivity settings = openSettings();
        // Row 3 is 2F; its row 1 is Bedroom, record R0003.
        FloorSettingActivity floor = openFloor(settings, 3);
        tap(row(floor.findViewById(R.id.rv_room), 1).findViewById(R.id.cl_sort));
        RoomSettingActivity room = next(floor, RoomSettingActivity.class);
        assertTrue(shownTexts(room), shownTexts(room).contains("Bedroom"));

        tap(room.findViewById(R.id.is_room));
        enterName("Guest Room");
        settle(() -> "Guest Room".equals(cloud.records("rooms", "roomNo", "R0003").get(0).get("roomName").getAsString()));
        settle(() -> shownTexts(room).contains("Guest Room"));
        room.onBackPressed();
        returnResult(floor, room);
        assertTrue(shownTexts(floor), shownTexts(floor).contains("Guest Room\nStudy"));
        // The device cache renames the room on that room's devices too.
        assertEquals("Guest Room", Injection.getDevice().getDevicesByRoomNo("R0003").get(0).getRoomName());
    }
}
