/*
 * Robolectric tests of the logged-out My tab in MainActivity and of the RegisterActivity,
 * ForgetActivity and WebViewActivity screens reached from it. Each test types a phone number,
 * captcha or password into the views and taps the buttons. It then reads the outcome from toasts,
 * started intents, the cloud's account records and captchas, the access_token in the system_id
 * MMKV store and the local user from Injection.getUser(). Real captchas come from cloud.captchaFor
 * after askCaptcha, and wrong codes are built to differ from them. Registration and reset store
 * the MD5 of phone plus password in the cloud record.
 */
package cn.com.selvilio.duwi_home.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.selvilio.duwi_home.AppTest;
import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.find.WebViewActivity;
import cn.com.selvilio.duwi_home.my.ui.ForgetActivity;
import cn.com.selvilio.duwi_home.my.ui.RegisterActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.MD5EncryptUtil;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logging in from the My tab: captcha, password, registration, the legal texts, the forgotten password. */
public class LoginTest extends AppTest {

    /**
     * Has no cloud account, so a captcha login with it leads to registration, and one account
     * record exists afterwards.
     */
    private static final String NEW_PHONE = "13900000001";

    /** The My tab of a freshly started app, showing the captcha login. */
    private static MainActivity openLogin() {
        return openLogin(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** The same, for a screen whose lifecycle the test drives. */
    private static MainActivity openLogin(ActivityController<MainActivity> screen) {
        MainActivity activity = screen.get();
        // The condition is never true, so only the bound of 50 ends this settle, letting startup
        // work run before the My tab is clicked.
        settle(() -> false, 50);
        click(activity.findViewById(R.id.rb_my));
        // tv_captcha exists only once the captcha login layout is in place.
        settle(() -> activity.findViewById(R.id.tv_captcha) != null, 200);
        return activity;
    }

    private static void openPasswordLogin(MainActivity activity) {
        click(activity.findViewById(R.id.tv_password));
        settle(() -> activity.findViewById(R.id.et_password) != null, 200);
    }

    /** The captcha screen's log-in button: it has no id and sits just above "Log in with password". */
    private static View captchaLoginButton(MainActivity activity) {
        View password = activity.findViewById(R.id.tv_password);
        ViewGroup parent = (ViewGroup) password.getParent();
        // Depends on layout order: if tv_password were first, the index would be -1 and getChildAt
        // would return null.
        return parent.getChildAt(parent.indexOfChild(password) - 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Empty means no one is logged in.
     */
    private static String token() {
        return MMKV.mmkvWithID("system_id").decodeString("access_token", "");
    }

    private static User currentUser() {
        return Injection.getUser().getCurrentUser(token());
    }

    /** Asks for a captcha for phone on a screen's captcha button and waits until the cloud has sent it. */
    private String askCaptcha(Activity activity, String phone) {
        Screens.tap(activity.findViewById(R.id.tv_captcha));
        // The cloud records each captcha it sends, keyed by phone.
        settle(() -> cloud.captchaFor(phone) != null);
        return cloud.captchaFor(phone);
    }

    @Test
    public void captchaLoginLoadsTheHouse() {
        MainActivity activity = openLogin();
        type(activity, R.id.et_phone_num, PHONE);
        type(activity, R.id.et_captcha, askCaptcha(activity, PHONE));
        click(captchaLoginButton(activity));

        // Captcha login must lead to the house view, with the user, the current house and its four
        // rooms stored locally.
        settle(() -> activity.findViewById(R.id.tv_house) != null && activity.findViewById(R.id.tv_house).isShown());
        assertEquals("My Home", ((TextView) activity.findViewById(R.id.tv_house)).getText().toString());
        assertEquals(PHONE, currentUser().getPhone());
        assertEquals(HOUSE_NO, MMKV.mmkvWithID("system_id").decodeString("current_house_no"));
        assertEquals(4, Injection.getRoom().getAllRooms().size());
    }

    @Test
    public void captchaNeedsAMobileNumberAndTheRightCode() {
        MainActivity activity = openLogin();
        // This number is rejected before any request: a phone-error toast appears and the cloud
        // records no captcha for it.
        type(activity, R.id.et_phone_num, "12800000000");
        click(activity.findViewById(R.id.tv_captcha));
        settle(() -> false, 50);
        assertEquals(app.getString(R.string.login_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(cloud.captchaFor("12800000000"));

        type(activity, R.id.et_phone_num, PHONE);
        askCaptcha(activity, PHONE);
        // Picks a code that surely differs from the real one, for example 111111 when the real
        // code is 000000 and 000000 otherwise.
        type(activity, R.id.et_captcha, "000000".equals(cloud.captchaFor(PHONE)) ? "111111" : "000000");
        click(captchaLoginButton(activity));
        settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected captcha leaves the app logged out, with the login background still shown.
        assertEquals("", token());
        assertTrue(activity.findViewById(R.id.fl_bg).isShown());
    }

    /** The resend countdown that runs out after the captcha login screen has gone ends quietly. */
    @Test
    public void captchaCountdownEndsQuietlyAfterTheScreenIsGone() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = openLogin(screen);
        type(activity, R.id.et_phone_num, PHONE);
        askCaptcha(activity, PHONE);
        TextView button = activity.findViewById(R.id.tv_captcha);
        // The button label starts with "Resend in" once the resend countdown runs.
        settle(() -> button.getText().toString().startsWith("Resend in"));

        // The screen is destroyed while the countdown is still running, then 61 seconds of
        // main-looper time run its remaining ticks; the test passes if those ticks throw nothing.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void wrongPasswordShowsTheCloudsMessageAndStaysLoggedOut() {
        MainActivity activity = openLogin();
        openPasswordLogin(activity);
        type(activity, R.id.et_phone_num, PHONE);
        // shorter than 8 characters: not sent at all
        type(activity, R.id.et_password, "duwi123");
        click(activity.findViewById(R.id.ll_login));
        settle(() -> false, 50);
        // A too-short password produces neither a toast nor a login request.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(cloud.received().contains("POST account/login"));

        // Nine characters pass the length check, so this attempt reaches the cloud and is refused
        // there.
        type(activity, R.id.et_password, "duwi12345");
        click(activity.findViewById(R.id.ll_login));
        settle(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", token());
        assertTrue(activity.findViewById(R.id.fl_bg).isShown());
        // Still logged out, so the collection tab stays hidden.
        assertFalse(activity.findViewById(R.id.rb_collection).isShown());
    }

    @Test
    public void unknownPhoneRegistersAndLogsIn() {
        MainActivity main = openLogin();
        type(main, R.id.et_phone_num, NEW_PHONE);
        String captcha = askCaptcha(main, NEW_PHONE);
        type(main, R.id.et_captcha, captcha);
        click(captchaLoginButton(main));
        // For an unknown phone, the captcha login starts RegisterActivity, carrying the phone and
        // the captcha as extras.
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = Screens.started(main, RegisterActivity.class);
        assertEquals(NEW_PHONE, intent.getStringExtra("phone"));
        assertEquals(captcha, intent.getStringExtra("captcha"));

        RegisterActivity register = start(RegisterActivity.class, intent);
        type(register, R.id.et_password, "secret123");
        // the licence is not accepted yet
        assertFalse(register.btnSubmit.isClickable());
        click(register.ivPrivacy);
        // Accepting the licence with ivPrivacy is what makes submit clickable.
        assertTrue(register.btnSubmit.isClickable());
        click(register.btnSubmit);

        settle(register::isFinishing);
        List<JsonObject> accounts = cloud.records("accounts", "phone", NEW_PHONE);
        // Registration creates exactly one account for the new phone, with its password stored as
        // an MD5 hash.
        assertEquals(1, accounts.size());
        assertEquals(MD5EncryptUtil.getMD5ofStr(NEW_PHONE + "secret123"), accounts.get(0).get("password").getAsString());
        assertEquals(NEW_PHONE, currentUser().getPhone());
        // The local user is the new account, matched by its accountNo.
        assertEquals(accounts.get(0).get("accountNo").getAsString(), currentUser().getAccountNo());
    }

    @Test
    public void licenceAndPrivacyPolicyOpenInTheWebView() {
        // register_type 1 opens the screen for sign-up; the forgotten-password flow sends 2.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("phone", NEW_PHONE)
                .putExtra("captcha", "123456").putExtra("register_type", 1);
        RegisterActivity register = start(RegisterActivity.class, intent);
        Spanned text = (Spanned) register.tvPrivacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Two links in order: the licence agreement, then the privacy policy.
        assertEquals(2, links.length);

        String[][] expected = {
                {app.getString(R.string.end_user_license_agreement), "https://docs.homeapp.example/note/user.html"},
                {app.getString(R.string.privacy_policy), "https://docs.homeapp.example/note/privacy.html"}};
        // Each link click starts WebViewActivity, whose title and loaded URL are checked against
        // the matching pair in expected.
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(register.tvPrivacy);
            WebViewActivity web = start(WebViewActivity.class, Screens.started(register, WebViewActivity.class));
            assertEquals(expected[i][0], web.tvMiddleText.getText().toString());
            assertEquals(expected[i][1], shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void forgottenPasswordIsResetWithACaptchaAndLogsIn() {
        MainActivity main = openLogin();
        openPasswordLogin(main);
        // Typed before the link is clicked, so the number is carried into ForgetActivity.
        type(main, R.id.et_phone_num, PHONE);
        click(Screens.withText(main, "Forgot password?"));
        Intent intent = Screens.started(main, ForgetActivity.class);

        ForgetActivity forget = start(ForgetActivity.class, intent);
        assertEquals(PHONE, forget.etPhoneNum.getText().toString());
        String captcha = askCaptcha(forget, PHONE);
        // A wrong code is refused with a toast, and no next screen starts.
        type(forget, R.id.et_captcha, "000000".equals(captcha) ? "111111" : "000000");
        Screens.tap(forget.btnNext);
        settle(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(forget).peekNextStartedActivity());

        type(forget, R.id.et_captcha, captcha);
        Screens.tap(forget.btnNext);
        settle(() -> shadowOf(forget).peekNextStartedActivity() != null);
        Intent resetIntent = Screens.started(forget, RegisterActivity.class);
        // The reset reuses RegisterActivity with register_type 2.
        assertEquals(2, resetIntent.getIntExtra("register_type", 0));

        RegisterActivity reset = start(RegisterActivity.class, resetIntent);
        type(reset, R.id.et_password, "another99");
        click(reset.btnSubmit);
        settle(reset::isFinishing);
        assertEquals(MD5EncryptUtil.getMD5ofStr(PHONE + "another99"),
                cloud.records("accounts", "phone", PHONE).get(0).get("password").getAsString());
        assertEquals(PHONE, currentUser().getPhone());
        // After the reset the user is logged in, and their house is selected again.
        assertEquals(HOUSE_NO, MMKV.mmkvWithID("system_id").decodeString("current_house_no"));

        // Robolectric does not deliver results between activities by itself, so the reset's
        // RESULT_OK is handed to forget, which then finishes with the phone in its result.
        shadowOf(forget).receiveResult(resetIntent, Activity.RESULT_OK, null);
        assertTrue(forget.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forget).getResultCode());
        assertEquals(PHONE, shadowOf(forget).getResultIntent().getStringExtra("phoneNum"));
    }
}
