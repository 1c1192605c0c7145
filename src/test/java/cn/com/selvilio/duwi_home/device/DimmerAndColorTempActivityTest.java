/*
 * Adds a custom mode to the Bedroom colour temperature light through ColorTempModeActivity, then
 * applies it from the light's page. The mode page opens at 80% and 4000K. One minus step on
 * brightness and one plus step on colour temperature give 70% and 4100K. Applying the mode must
 * send those values to the device and show them on the page and tile.
 */
package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.dimmer.ColorTempModeActivity;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerAndColorTempActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A dimmer with colour temperature, a custom mode added in ColorTempModeActivity and applied. */
public class DimmerAndColorTempActivityTest extends DeviceTest {

    @Test
    public void addsAModeAndAppliesIt() {
        openRoom("Bedroom");
        DimmerAndColorTempActivity page = openPage("Colour Temperature Light", DimmerAndColorTempActivity.class);
        settle(() -> page.findViewById(R.id.icv_add) != null);
        click(page.findViewById(R.id.icv_add));
        ColorTempModeActivity mode = next(page, ColorTempModeActivity.class);
        assertEquals("80%", mode.tvLightValue.getText().toString());
        assertEquals("4000K", mode.tvColorTempValue.getText().toString());

        // Finishing while the name is still empty is refused with a toast, which is why the name
        // is set only after this check.
        click(mode.tvFinished);
        assertEquals("Enter a mode name", ShadowToast.getTextOfLatestToast());
        mode.etModeName.setText("Reading");
        click(mode.ivLightMinus);
        click(mode.ivColorTempPlus);
        click(mode.tvFinished);
        settle(mode::isFinishing);

        // The pause and resume give the light's page the chance to reload its modes, so the saved
        // mode can appear in its list.
        pageController.pause().resume();
        settle(() -> shownText(page, "Reading") != null);
        click(clickable(shownText(page, "Reading")));
        settle(() -> "Brightness 70% Colour temp 4100K".equals(tile("Colour Temperature Light").tvState.getText().toString()));
        assertEquals("70", stored("D0003", "light"));
        assertEquals("4100", stored("D0003", "color_temp"));
        assertEquals("on", stored("D0003", "switch"));
        // Applying the mode writes brightness, colour temperature and switch, but no custom_mode_1
        // value for the device.
        assertNull(cloud.deviceValue("D0003").get("custom_mode_1"));
        assertEquals("70%", page.tvLightState.getText().toString());
        assertEquals("4100K", page.tvColorTempState.getText().toString());
    }
}
