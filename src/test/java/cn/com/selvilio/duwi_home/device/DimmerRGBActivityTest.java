/*
 * Tests the Bedroom colour strip from its page. The colour is stored as a JSON object of h, s and
 * v: hue 200 and saturation 80 stay put while v follows brightness, so a plus tap from 0% stores v
 * 10. A mode saved in RGBModeActivity is applied from the page's list. A wheel touch sets a hue
 * that a reopened page keeps, and a minus tap at 10% switches the strip off.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerRGBActivity;
import cn.com.selvilio.duwi_home.device.dimmer.RGBModeActivity;

import org.junit.Test;

/**
 * An RGB light brightened from its page, a colour mode added in RGBModeActivity and applied;
 * a colour picked on the wheel, kept where it was picked when the page is reopened.
 */
public class DimmerRGBActivityTest extends DeviceTest {

    @Test
    public void brightensAndAppliesAMode() {
        openRoom("Bedroom");
        DimmerRGBActivity page = openPage("Colour Strip", DimmerRGBActivity.class);
        assertEquals("0%", page.tvLightValue.getText().toString());

        click(page.ivLightPlus);
        settle(() -> "Brightness 10%".equals(tile("Colour Strip").tvState.getText().toString()));
        assertEquals("{\"h\":200,\"s\":80,\"v\":10}", stored("D0004", "color"));
        assertEquals("on", stored("D0004", "switch"));
        assertEquals("10%", page.tvLightValue.getText().toString());

        settle(() -> page.findViewById(R.id.icv_add) != null);
        click(page.findViewById(R.id.icv_add));
        RGBModeActivity mode = next(page, RGBModeActivity.class);
        mode.etModeName.setText("Party");
        // One plus step in the mode page is expected, once the mode is applied, to leave the strip
        // at 20%, stored as v 20.
        click(mode.ivLightPlus);
        click(mode.tvFinished);
        settle(mode::isFinishing);

        // The pause and resume let the page pick up the mode just saved.
        pageController.pause().resume();
        settle(() -> shownText(page, "Party") != null);
        click(clickable(shownText(page, "Party")));
        settle(() -> "Brightness 20%".equals(tile("Colour Strip").tvState.getText().toString()));
        assertEquals("{\"h\":200,\"s\":80,\"v\":20}", stored("D0004", "color"));
        assertEquals("20%", page.tvLightValue.getText().toString());
    }

    @Test
    public void wheelPickSurvivesReopening() {
        openRoom("Bedroom");
        DimmerRGBActivity page = openPage("Colour Strip", DimmerRGBActivity.class);
        click(page.ivLightPlus);
        settle(() -> "Brightness 10%".equals(tile("Colour Strip").tvState.getText().toString()));

        // A touch half way out on the wheel, 120 degrees clockwise from 3 o'clock (hue 120 there).
        float half = page.cpvRGB.getWidth() / 2f;
        // Worked point for a 400-pixel wheel, where half is 200: x = 200 + 100·cos 120° = 150 and
        // y = 200 + 100·sin 120° ≈ 286.6. Screen y grows downward, so a positive sine lands below
        // the centre, which is clockwise.
        float x = half + half / 2 * (float) Math.cos(Math.toRadians(120));
        float y = half + half / 2 * (float) Math.sin(Math.toRadians(120));
        // Both events share one down time and the up follows 100 ms later at the same point, so
        // the view sees a single tap.
        long time = SystemClock.uptimeMillis();
        page.cpvRGB.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        page.cpvRGB.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y, 0));
        settle(() -> stored("D0004", "color").startsWith("{\"h\":120,"));

        DimmerRGBActivity reopened = openPage("Colour Strip", DimmerRGBActivity.class);
        // The colour array holds hue first; half a degree of slack absorbs rounding between the
        // touch and the stored hue.
        assertEquals(120f, reopened.cpvRGB.getColor()[0], 0.5f);
    }

    /** A step down from 10% switches the light off rather than sending it a colour of brightness 0. */
    @Test
    public void minusFromTenPercentSwitchesTheLightOff() {
        openRoom("Bedroom");
        DimmerRGBActivity page = openPage("Colour Strip", DimmerRGBActivity.class);
        click(page.ivLightPlus);
        settle(() -> "Brightness 10%".equals(tile("Colour Strip").tvState.getText().toString()));

        click(page.ivLightMinus);
        settle(() -> !"Brightness 10%".equals(tile("Colour Strip").tvState.getText().toString()));
        assertEquals("off", stored("D0004", "switch"));
        assertEquals("0%", page.tvLightValue.getText().toString());
    }
}
