/*
 * Walks the launcher screen from logged out to logged in. It checks which bottom tabs show, opens
 * the My tab, switches to password login, logs in, and waits for the house name.
 */
package cn.com.selvilio.duwi_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app as it starts: logged out, then logged in with a password against the cloud stand-in. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsLoggedOutAndShowsTheHouseAfterLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a condition that never holds, all 50 rounds of about 10 ms run, giving the start
        // requests time to settle.
        settle(() -> false, 50);
        assertTrue(activity.findViewById(R.id.rb_find).isShown());
        assertTrue(activity.findViewById(R.id.rb_my).isShown());
        assertFalse(activity.findViewById(R.id.rb_collection).isShown());

        click(activity.findViewById(R.id.rb_my));
        // The password view exists only once the My tab's login page is built, so the wait ends
        // when it can be found.
        settle(() -> activity.findViewById(R.id.tv_password) != null, 200);
        assertTrue(activity.findViewById(R.id.fl_bg).isShown());

        click(activity.findViewById(R.id.tv_password));
        settle(() -> activity.findViewById(R.id.et_password) != null, 200);
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText(PHONE);
        ((EditText) activity.findViewById(R.id.et_password)).setText(PASSWORD);
        click(activity.findViewById(R.id.ll_login));

        // This wait has no round limit: it lasts until login and the house load reach the screen,
        // and fails after 30 s.
        settle(() -> activity.findViewById(R.id.tv_house) != null && activity.findViewById(R.id.tv_house).isShown());
        assertEquals("My Home", ((TextView) activity.findViewById(R.id.tv_house)).getText().toString());
        // The collection tab, hidden before login, must now show.
        assertTrue(activity.findViewById(R.id.rb_collection).isShown());
    }
}
