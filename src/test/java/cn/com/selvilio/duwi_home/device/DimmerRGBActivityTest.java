package cn.com.selvilio.duwi_home.device;

import static org.junit.Assert.assertEquals;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.dimmer.DimmerRGBActivity;
import cn.com.selvilio.duwi_home.device.dimmer.RGBModeActivity;

import org.junit.Test;

/** D4: an RGB light brightened from its page, a colour mode added in RGBModeActivity and applied. */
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
        click(mode.ivLightPlus);
        click(mode.tvFinished);
        settle(mode::isFinishing);

        pageController.pause().resume();
        settle(() -> shownText(page, "Party") != null);
        click(clickable(shownText(page, "Party")));
        settle(() -> "Brightness 20%".equals(tile("Colour Strip").tvState.getText().toString()));
        assertEquals("{\"h\":200,\"s\":80,\"v\":20}", stored("D0004", "color"));
        assertEquals("20%", page.tvLightValue.getText().toString());
    }
}
