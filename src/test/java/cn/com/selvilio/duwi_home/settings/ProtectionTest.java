/*
 * Works a relay's protection and electricity screens and a roller curtain's switches from their
 * settings. It then reads the device's value object in the cloud, and sometimes the stored record
 * or local store, to see what was sent. The offline tests mark the device offline after its
 * settings open and check that the cloud value stays as it was. One test draws the voltage bar to
 * find its thumb before dragging it.
 */
package cn.com.selvilio.duwi_home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.curtain.RollerCurtainSettingActivity;
import cn.com.selvilio.duwi_home.device.light.ElectricityActivity;
import cn.com.selvilio.duwi_home.device.light.LightSettingActivity;
import cn.com.selvilio.duwi_home.device.light.MaximumActivity;
import cn.com.selvilio.duwi_home.device.light.OverAndUnderVoltageActivity;
import cn.com.selvilio.duwi_home.device.light.OverLoadActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.view.OverUnderVoltageView;
import com.selvilio.networkmodule.bean.ElectInfo;
import com.selvilio.networkmodule.room.Injection;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A relay's protections and electricity, a curtain's manual control and direction. */
public class ProtectionTest extends SettingsScreens {

    /**
     * The overload row starts at 16A. Picking 5A sends oa_v 5, and the row reads 5A on return.
     */
    @Test
    public void setTheOverloadLimit() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        assertEquals("16A", settings.isvOverload.getRightValue());
        click(settings.isvOverload);
        OverLoadActivity overload = next(settings);
        tap(overload, "5A");
        clickAndSettle(overload.tvRightText);

        assertEquals(5, cloud.deviceValue("D0001").get("oa_v").getAsInt());
        back(overload);
        assertEquals("5A", settings.isvOverload.getRightValue());
    }

    /**
     * The limits start at 197 and 236, as the next-but-one tests show. Two plus taps on
     * over-voltage give 238 and one minus tap on under-voltage gives 196, sent as ov_v and uv_v
     * and shown as 196-238V.
     */
    @Test
    public void setTheVoltageProtection() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        assertEquals("Disabled", settings.isvOverUnderVoltage.getRightValue());
        click(settings.isvOverUnderVoltage);
        OverAndUnderVoltageActivity voltage = next(settings);
        click(voltage.svDeviceEnable);
        click(voltage.findViewById(R.id.tv_over_voltage));
        click(voltage.findViewById(R.id.iv_plus));
        click(voltage.findViewById(R.id.iv_plus));
        click(voltage.tvUnderVoltage);
        click(voltage.findViewById(R.id.iv_min));
        clickAndSettle(voltage.tvRightText);

        JsonObject value = cloud.deviceValue("D0001");
        assertTrue(value.get("ouvp_use").getAsBoolean());
        assertEquals(196, value.get("uv_v").getAsInt());
        assertEquals(238, value.get("ov_v").getAsInt());
        back(voltage);
        assertEquals("196-238V", settings.isvOverUnderVoltage.getRightValue());
    }

    /** On a wide screen, the under-voltage thumb dropped just past its mark snaps to it and reads the standard 197 V. */
    @Test
    @Config(qualifiers = "w600dp-h2400dp")
    public void theUnderVoltageThumbSnappedToItsMarkOnAWideScreenReadsTheStandard() {
        // The protection is enabled and the main looper advanced 500 ms before the bar is drawn
        // and its thumb looked for.
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvOverUnderVoltage);
        OverAndUnderVoltageActivity voltage = next(settings);
        click(voltage.svDeviceEnable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        OverUnderVoltageView bar = voltage.ovView;
        float thumbRadius = DensityUtils.dip2px(app, 8f);
        float[] thumb = {-1, -1};
        // Drawing places the thumbs; the first circle of the thumb's size is the left one.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (radius == thumbRadius && thumb[0] < 0) {
                    thumb[0] = cx;
                    thumb[1] = cy;
                }
                super.drawCircle(cx, cy, radius, paint);
            }
        });
        // The marks span 38 pitches centred in the view, each pitch a 4 dp line plus a 3 dp gap.
        // At one pixel per dp, for example, the pitch is 7 px and the marks span 266 px, starting
        // at (width − 266) / 2.
        int lineWidth = DensityUtils.dip2px(app, 4f);
        int pitch = DensityUtils.dip2px(app, 3f) + lineWidth;
        int leftX = (bar.getWidth() - 38 * pitch) / 2;
        // snapZone lies one line width past the fourteenth pitch from the left end of the marks,
        // just past a mark. The thumb is dragged there and released, and the reading must snap to
        // 197.
        float snapZone = leftX + lineWidth + pitch * 14;
        long down = SystemClock.uptimeMillis();
        // The three events share one down time and are 100 ms apart, so the move and the release
        // belong to a single drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, thumb[0], thumb[1], 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, snapZone, thumb[1], 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, snapZone, thumb[1], 0));
        assertEquals("197", voltage.tvUnderVoltage.getText().toString());
        clickAndSettle(voltage.tvRightText);

        assertEquals(197, cloud.deviceValue("D0001").get("uv_v").getAsInt());
    }

    @Test
    public void setTheMaximumOnTime() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        assertEquals("Disabled", settings.isvMaximum.getRightValue());
        click(settings.isvMaximum);
        MaximumActivity maximum = next(settings);
        click(maximum.svDeviceEnable);
        // Picking 2 h sends long_open_time 120, the time in minutes, along with long_open_use
        // true.
        tap(maximum, "2 h");
        clickAndSettle(maximum.tvRightText);

        JsonObject value = cloud.deviceValue("D0001");
        assertTrue(value.get("long_open_use").getAsBoolean());
        assertEquals(120, value.get("long_open_time").getAsInt());
        back(maximum);
        assertEquals("2 h", settings.isvMaximum.getRightValue());
    }

    @Test
    public void leaveTheDeviceOutOfTheStatistics() {
        signedIn();
        // hour becomes the start of the previous hour, with minutes and seconds cleared. Going
        // back across midnight also changes the day, and the lookup uses hour's own day and hour,
        // so it still finds the right bar.
        Calendar hour = Calendar.getInstance();
        hour.set(Calendar.MINUTE, 0);
        hour.set(Calendar.SECOND, 0);
        hour.add(Calendar.HOUR_OF_DAY, -1);
        // One full hour of use is recorded for that hour, and the chart's bar for it must read
        // 0.06.
        cloud.addUse("D0001", hour.getTimeInMillis(), hour.getTimeInMillis() + 3600_000L);
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvElectricity);
        ElectricityActivity electricity = next(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        float used = 0;
        for (ElectInfo info : electricity.scvChart.getEnergyInfoList()) {
            if (info.getDay() == hour.get(Calendar.DAY_OF_MONTH) && info.getHour() == hour.get(Calendar.HOUR_OF_DAY)) {
                used = info.getValue();
            }
        }
        assertEquals(0.06f, used, 0.001f);
        assertTrue(electricity.svElectEnable.isChecked());
        // Turning statistics off and confirming stores isElecStatistics false and closes the
        // screen.
        click(electricity.svElectEnable);
        clickAndSettle(electricity.tvRightText);

        assertFalse(stored("D0001").get("isElecStatistics").getAsBoolean());
        assertTrue(electricity.isFinishing());
    }

    @Test
    public void curtainManualControlAndReversedDirection() {
        signedIn();
        RollerCurtainSettingActivity settings = settingsOf("D0006");
        // Manual control starts on. Each switch is toggled once and sends its new value,
        // manual_control false and opposite true.
        assertTrue(settings.svCurtain.isChecked());
        clickAndSettle(settings.svCurtain);
        clickAndSettle(settings.svCurtainOpposite);

        JsonObject value = cloud.deviceValue("D0006");
        assertFalse(value.get("manual_control").getAsBoolean());
        assertTrue(value.get("opposite").getAsBoolean());
    }

    @Test
    public void anOfflineRelayKeepsItsOverloadLimit() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        // The device goes offline only after its settings have opened, so the overload screen
        // still opens, but its save has no effect: oa_v stays 16 and the screen stays open.
        cloud.setOnline("D0001", false);
        click(settings.isvOverload);
        OverLoadActivity overload = next(settings);
        tap(overload, "5A");
        clickAndSettle(overload.tvRightText);

        assertEquals(16, cloud.deviceValue("D0001").get("oa_v").getAsInt());
        assertFalse(overload.isFinishing());
    }

    /**
     * The first plus on under-voltage leaves 197, and the first minus on over-voltage leaves 236.
     * Plus then moves over-voltage to 237, minus moves under-voltage to 196, and the default
     * button puts back 197-236.
     */
    @Test
    public void voltageLimitsStopAtTheStandardsAndGoBackToTheDefaults() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvOverUnderVoltage);
        OverAndUnderVoltageActivity voltage = next(settings);
        click(voltage.svDeviceEnable);
        click(voltage.findViewById(R.id.iv_plus));
        assertEquals("197", voltage.tvUnderVoltage.getText().toString());
        click(voltage.tvOverVoltage);
        click(voltage.findViewById(R.id.iv_min));
        assertEquals("236", voltage.tvOverVoltage.getText().toString());
        click(voltage.findViewById(R.id.iv_plus));
        click(voltage.tvUnderVoltage);
        click(voltage.findViewById(R.id.iv_min));
        assertEquals("196-237", voltage.tvUnderVoltage.getText() + "-" + voltage.tvOverVoltage.getText());
        click(voltage.findViewById(R.id.tv_default));
        assertEquals("197-236", voltage.tvUnderVoltage.getText() + "-" + voltage.tvOverVoltage.getText());
    }

    /**
     * Turning electricity off from settings sends elec_use false. Opening the screen again with
     * only a deviceNo extra, as from the energy summary, shows the switch off, matching the relay
     * value in the local store.
     */
    @Test
    public void electricityOpenedFromTheEnergySummaryShowsWhatTheDeviceReports() {
        signedIn();
        LightSettingActivity settings = settingsOf("D0001");
        click(settings.isvElectricity);
        ElectricityActivity electricity = next(settings);
        click(electricity.svElectEnable);
        clickAndSettle(electricity.tvRightText);
        assertFalse(cloud.deviceValue("D0001").get("elec_use").getAsBoolean());

        Bundle bundle = new Bundle();
        bundle.putString("deviceNo", "D0001");
        ElectricityActivity fromSummary = start(ElectricityActivity.class, new Intent(app, ElectricityActivity.class).putExtras(bundle));
        assertFalse(fromSummary.svElectEnable.isChecked());
        assertFalse(Injection.getDevice().getDeviceByNo("D0001").getRelayDeviceValue().isElec_use());
    }

    /**
     * With the curtain offline, the toggled switch goes back to unchecked, and opposite stays
     * false in the cloud.
     */
    @Test
    public void anOfflineCurtainTurnsItsSwitchBack() {
        signedIn();
        RollerCurtainSettingActivity settings = settingsOf("D0006");
        cloud.setOnline("D0006", false);
        clickAndSettle(settings.svCurtainOpposite);
        assertFalse(settings.svCurtainOpposite.isChecked());
        assertFalse(cloud.deviceValue("D0006").get("opposite").getAsBoolean());
    }
}
