package cn.com.selvilio.duwi_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;
import com.tencent.mmkv.MMKV;

import cloud.HouseCloud;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app as it starts: logged out, then logged in with a password against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainActivityTest {

    private HouseCloud cloud;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.mmkvWithID("system_id").remove("access_token");
        MMKV.mmkvWithID("system_id").remove("current_house_no");
        cloud = new HouseCloud();
        RetrofitUtil.setBaseUrl(cloud.start());
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
        RetrofitUtil.setBaseUrl(null);
    }

    @Test
    public void startsLoggedOutAndShowsTheHouseAfterLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> false, 50);
        assertTrue(activity.findViewById(R.id.rb_find).isShown());
        assertTrue(activity.findViewById(R.id.rb_my).isShown());
        assertFalse(activity.findViewById(R.id.rb_collection).isShown());

        activity.findViewById(R.id.rb_my).performClick();
        settle(() -> activity.findViewById(R.id.tv_password) != null, 200);
        assertTrue(activity.findViewById(R.id.fl_bg).isShown());

        activity.findViewById(R.id.tv_password).performClick();
        settle(() -> activity.findViewById(R.id.et_password) != null, 200);
        ((EditText) activity.findViewById(R.id.et_phone_num)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.et_password)).setText("duwi1234");
        activity.findViewById(R.id.ll_login).performClick();

        settle(() -> activity.findViewById(R.id.tv_house) != null && activity.findViewById(R.id.tv_house).isShown(), 1000);
        assertEquals("My Home", ((TextView) activity.findViewById(R.id.tv_house)).getText().toString());
        assertTrue(activity.findViewById(R.id.rb_collection).isShown());
    }

    /** Runs the main looper, where network results arrive, until done holds or the rounds run out. */
    private static void settle(BooleanSupplier done, int rounds) {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
