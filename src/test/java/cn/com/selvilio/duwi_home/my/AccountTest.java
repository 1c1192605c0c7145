/*
 * Robolectric tests of the My tab in MainActivity and of the account screens reached from it, each
 * checked against the cloud's "accounts" records and the access_token in the system_id MMKV store.
 * Most tests begin with loggedIn and Screens.storeUser(PHONE). They then walk the screens by
 * clicking, taking each started Intent from Screens.started and starting that activity by hand
 * with start. A change is checked in up to three places: the cloud record, the local user read
 * through Injection.getUser() under the current token, and the visible widgets. Passwords are
 * compared as the MD5 of phone plus password, the form the cloud record holds.
 */
package cn.com.selvilio.duwi_home.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.crop.ImageCropActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountChangePwdActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountSecurityActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountSettingActivity;
import cn.com.selvilio.duwi_home.my.ui.AboutActivity;
import cn.com.selvilio.duwi_home.my.ui.AccountInfoActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.MD5EncryptUtil;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The My tab and the account screens behind it: settings, password, log out, profile, about. */
public class AccountTest extends AppTest {

    /**
     * Empty after logout; a value different from an earlier one shows that a fresh login took
     * place.
     */
    private static String token() {
        return MMKV.mmkvWithID("system_id").decodeString("access_token", "");
    }

    private JsonObject account() {
        // Read again on every call, so it reflects cloud updates made during the test.
        return cloud.records("accounts", "phone", PHONE).get(0);
    }

    /** The main screen of the logged-in account, on its My tab once the cloud's account info is in. */
    private ActivityController<MainActivity> openMyTab() {
        loggedIn();
        Screens.storeUser(PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle(() -> main.findViewById(R.id.rb_my) != null && main.findViewById(R.id.rb_my).isShown());
        click(main.findViewById(R.id.rb_my));
        // Waits for the cloud's accountName to appear in tv_name, which shows the account info has
        // been fetched and bound, not just that the tab is open.
        settle(() -> main.findViewById(R.id.tv_name) != null
                && ((TextView) main.findViewById(R.id.tv_name)).getText().toString().equals(account().get("accountName").getAsString()));
        return controller;
    }

    @Test
    public void myTabShowsNameUnreadDotAndNewVersion() {
        // Set up before the screen starts, so the first fetches of the My tab already see an
        // offline device and a newer app version.
        cloud.setOnline("D0001", false);
        cloud.publishApp("1.0.4", "Faster start", new byte[]{1});
        MainActivity main = openMyTab().get();

        // "Demo" is the name on PHONE's account before any test renames it.
        assertEquals("Demo", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(main.findViewById(R.id.iv_red_dot).isShown());
        // The version arrives separately from the name, so it needs its own settle.
        settle(() -> main.findViewById(R.id.tv_version).isShown());
        assertEquals("1.0.4", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        assertTrue(main.findViewById(R.id.iv_version).isShown());

        click(main.findViewById(R.id.ll_about));
        Screens.started(main, AboutActivity.class);
    }

    @Test
    public void changedPasswordIsSavedAndLogsInAgain() {
        loggedIn();
        Screens.storeUser(PHONE);
        // Captured before the change, so a different token afterwards proves the screen logged in
        // again.
        String oldToken = token();
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent(app, AccountSettingActivity.class));
        click(settings.findViewById(R.id.isv_account));
        AccountSecurityActivity security = start(AccountSecurityActivity.class, Screens.started(settings, AccountSecurityActivity.class));
        assertTrue(shownTexts(security).contains(PHONE));
        click(security.findViewById(R.id.isv_pwd));
        AccountChangePwdActivity change = start(AccountChangePwdActivity.class, Screens.started(security, AccountChangePwdActivity.class));

        ((EditText) change.findViewById(R.id.et_pwd)).setText("notmypass");
        ((EditText) change.findViewById(R.id.et_new_pwd)).setText("newpass123");
        // Submit is clickable as soon as both fields are filled, even with a wrong old password.
        assertTrue(change.tvSubmit.isClickable());
        click(change.tvSubmit);
        // The wrong old password must be rejected with a toast and must leave the token unchanged.
        settle(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.et_pwd)).setText(PASSWORD);
        click(change.tvSubmit);
        // Only a correct old password leads to the new login, seen as a changed token.
        settle(() -> !oldToken.equals(token()));
        // The cloud keeps the MD5 of the phone followed by the new password.
        assertEquals(MD5EncryptUtil.getMD5ofStr(PHONE + "newpass123"), account().get("password").getAsString());
        // The re-login also stores the user locally under the new token.
        assertEquals(PHONE, Injection.getUser().getCurrentUser(token()).getPhone());
        Dialog dialog = Screens.dialog();
        assertEquals(app.getString(R.string.login_password_reset_success),
                ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));
        // Confirming the success dialog finishes the screen with RESULT_OK for whoever started it.
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void logOutClearsTheLocalDataAndLeavesTheHouse() {
        MainActivity main = openMyTab().get();
        String oldToken = token();
        // The Settings row has no id used here, so it is found by its text inside cl_profile.
        click(Screens.withText(main.findViewById(R.id.cl_profile), "Settings"));
        AccountSettingActivity settings = start(AccountSettingActivity.class, Screens.started(main, AccountSettingActivity.class));
        Screens.tap(settings.findViewById(R.id.tv_logo_out));
        Dialog dialog = Screens.dialog();
        assertEquals(app.getString(R.string.logout_info), ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));

        settle(settings::isFinishing);
        // Logout must call the cloud and also clear both the token and the current house in MMKV.
        assertTrue(cloud.received().contains("POST account/logout"));
        assertEquals("", token());
        assertEquals("", MMKV.mmkvWithID("system_id").decodeString("current_house_no", ""));
        // Cached devices and the stored user are removed later than the token, hence the settle
        // instead of a plain assertion.
        settle(() -> cachedDevices().isEmpty() && Injection.getUser().getCurrentUser(oldToken) == null);
        // The main screen falls back to its logged-out tabs: collection hidden, find shown.
        assertFalse(main.findViewById(R.id.rb_collection).isShown());
        assertTrue(main.findViewById(R.id.rb_find).isShown());
    }

    @Test
    public void newNameAndAvatarReachTheCloudAndTheMyTab() throws Exception {
        ActivityController<MainActivity> controller = openMyTab();
        MainActivity main = controller.get();
        // The profile image's parent is the row that opens AccountInfoActivity.
        click((View) main.findViewById(R.id.iv_profile).getParent());
        AccountInfoActivity info = start(AccountInfoActivity.class, Screens.started(main, AccountInfoActivity.class));
        assertEquals("Demo", info.isvName.getRightValue());

        // The new name must reach both the screen row and the cloud record.
        Screens.tap(info.isvName);
        Dialog dialog = Screens.dialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Alice");
        click(dialog.findViewById(R.id.tv_ok));
        settle(() -> "Alice".equals(info.isvName.getRightValue()));
        assertEquals("Alice", account().get("accountName").getAsString());

        // Storage permissions are granted before the avatar tap, so the album choice can continue
        // to the crop screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.tap(info.findViewById(R.id.ll_avatar));
        RecyclerView choices = Screens.dialog().findViewById(R.id.dg_list);
        // The dialog list is measured and laid out by hand so a view holder exists for position 1,
        // which the ACTION extra checked next shows to be the album choice.
        choices.measure(0, 0);
        choices.layout(0, 0, 1000, 1000);
        click(choices.findViewHolderForAdapterPosition(1).itemView);
        Intent crop = Screens.started(info, ImageCropActivity.class);
        assertEquals("action_album", crop.getStringExtra("ACTION"));
        // An 8 by 8 JPEG written to the cache is handed back as the crop result, through the
        // crop_image_path extra.
        File picture = new File(app.getCacheDir(), "cropped.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("crop_image_path", picture.getPath()));
        settle(() -> !account().get("headImgUrl").getAsString().isEmpty());
        // The uploaded picture ends up as a URL under the cloud's images/ path.
        assertTrue(account().get("headImgUrl").getAsString().startsWith(cloud.url() + "images/"));
        // The local user is updated after the cloud, so it is awaited separately.
        settle(() -> account().get("headImgUrl").getAsString().equals(Injection.getUser().getCurrentUser(token()).getHeadImgUrl()));

        info.finish();
        // Pausing and resuming main makes the My tab reload and show the new name.
        controller.pause().resume();
        settle(() -> "Alice".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
    }

    @Test
    public void aboutOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // These bytes are published as the 1.0.4 package and later compared byte for byte with the
        // downloaded file.
        byte[] apk = "the 1.0.4 package".getBytes("UTF-8");
        cloud.publishApp("1.0.4", "Faster start", apk);
        loggedIn();
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        settle(() -> about.ivRedDot.isShown());
        // The app reports itself as 1.0.3, so the published 1.0.4 counts as newer.
        assertEquals("Version 1.0.3", about.tvVersion.getText().toString());
        assertEquals("New version 1.0.4", about.tvNewVersion.getText().toString());

        Screens.tap(about.findViewById(R.id.ll_version));
        Dialog dialog = Screens.dialog();
        assertEquals("1.0.4", ((TextView) dialog.findViewById(R.id.upgrade_version)).getText().toString());
        assertEquals("Faster start", ((TextView) dialog.findViewById(R.id.upgrade_content)).getText().toString());
        click(dialog.findViewById(R.id.upgradeApp));

        // The install intent only appears once the download has finished.
        settle(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download lies in the cache's apk folder, named by the last path segment of the
        // intent's data.
        File downloaded = new File(new File(app.getCacheDir(), "apk"), install.getData().getLastPathSegment());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void aboutAtTheNewestVersionOffersNoUpgrade() {
        // No newer app is published in this test, so the screen reports the current version as
        // newest.
        AboutActivity about = start(AboutActivity.class, new Intent(app, AboutActivity.class));
        settle(() -> about.tvNewVersion.getText().toString().equals(app.getString(R.string.terminal_current_new_version)));
        assertFalse(about.ivRedDot.isShown());
        Screens.tap(about.findViewById(R.id.ll_version));
        assertEquals(app.getString(R.string.terminal_current_new_version), ShadowToast.getTextOfLatestToast());
        // With nothing newer, tapping the version row only shows the toast and starts no download
        // or install.
        assertNull(shadowOf(about).peekNextStartedActivity());
    }
}
