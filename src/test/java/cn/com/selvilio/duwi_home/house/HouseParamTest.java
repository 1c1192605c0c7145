/*
 * Drives the home parameters screens end to end and checks each saved value twice: in the stored
 * house record that `price()` and `comfort()` read back, and on the page once it is reopened.
 * Every test first reaches the parameters page through `openParams()`, or by the same route for
 * the neighbour's house. It then opens the electricity or comfort range page and edits it through
 * its fields, wheels and picker dialogs. `save()` or `returnResult()` then hands the sub-page's
 * result back to the parameters page before the checks run. `pick()` and `tab()` locate the dialog
 * and the tab they press.
 */
package cn.com.selvilio.duwi_home.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.dialog.PickerDialog;
import com.selvilio.networkmodule.room.Injection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Home settings > Home parameters: the electricity price and the comfort ranges of the sensors. */
public class HouseParamTest extends HouseScreens {

    /**
     * Waits for "members" before tapping, so that the floor list holds its rows; index 4 is the
     * fifth row, whose parameter item opens the page. The final wait for the electricity price
     * label makes callers find that page already filled.
     */
    private HouseParamSettingActivity openParams() {
        loggedIn();
        HouseSettingActivity settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        settle(() -> shownTexts(settings).contains("members"));
        tap(row(settings.findViewById(R.id.rv_floor), 4).findViewById(R.id.is_param_setting));
        HouseParamSettingActivity params = next(settings, HouseParamSettingActivity.class);
        settle(() -> shownTexts(params).contains(app.getString(R.string.house_electric_price)));
        return params;
    }

    /**
     * Reads the first record whose houseNo matches, so `get(0)` throws if the house is absent;
     * each call reads afresh, so it sees what the last save wrote.
     */
    private JsonObject price() {
        return cloud.records("houses", "houseNo", HOUSE_NO).get(0).getAsJsonObject("electricPrice");
    }

    /**
     * Picks the entry with settingSubType 2 of the given settingType (type 1 holds the temperature
     * range checked below). The AssertionError names the missing type instead of returning null.
     */
    private JsonObject comfort(int type) {
        for (JsonElement e : cloud.records("houses", "houseNo", HOUSE_NO).get(0).getAsJsonArray("sensorSettings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("settingType").getAsInt() == type && o.get("settingSubType").getAsInt() == 2) {
                return o;
            }
        }
        throw new AssertionError("no comfort range of type " + type);
    }

    /**
     * The cast fails for a view that is not a TextView; EditText fields pass, since EditText
     * extends TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses `setText` rather than typed keys, so whatever the field does to text as it is set still
     * applies (see the four-digit step test).
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The electricity page as the parameters page opens it, after the price is loaded. */
    private ElectricitySettingActivity openPrice(HouseParamSettingActivity params) {
        // The price page shows the stored price, so calling this again after a save checks the
        // value read back.
        click(params.findViewById(R.id.isv_electricity));
        return next(params, ElectricitySettingActivity.class);
    }

    /** Saves the price page and brings its result back to the parameters page. */
    private void save(HouseParamSettingActivity params, ElectricitySettingActivity page) {
        // Checking that the button is clickable first makes a disabled save fail here instead of
        // in the wait below.
        assertTrue(page.findViewById(R.id.tv_right_text).isClickable());
        click(page.findViewById(R.id.tv_right_text));
        settle(page::isFinishing);
        returnResult(params, page);
        // The condition never holds, so this call only gives queued work time to run before the
        // caller reads the stored record.
        settle(() -> false, 50);
    }

    @Test
    public void aFlatPriceIsSavedAndShownAgain() {
        HouseParamSettingActivity params = openParams();
        ElectricitySettingActivity page = openPrice(params);
        assertEquals("0.6", text(page, R.id.et_price));
        type(page, R.id.et_price, "0.85");
        save(params, page);

        assertEquals(0.85, price().get("unitPrice").getAsDouble(), 1e-6);
        // elecType 1 is the flat price here; the time-of-use test expects 2.
        assertEquals(1, price().get("elecType").getAsInt());
        assertEquals("0.85", text(openPrice(params), R.id.et_price));
    }

    @Test
    public void aStepPriceIsSavedAndShownAgain() {
        HouseParamSettingActivity params = openParams();
        ElectricitySettingActivity page = openPrice(params);
        fillSteps(page, "0.6");
        save(params, page);

        assertTrue(price().get("isStepPrice").getAsBoolean());
        JsonArray steps = price().getAsJsonArray("stepPrices");
        // Three steps: up to 100 at 0.5, 100 to 200 at 0.6, above 200 at 0.8; the middle one is
        // matched by its limits, which are stored as strings.
        assertEquals(3, steps.size());
        assertTrue(steps.toString(), steps.toString().contains("\"startValue\":\"100\",\"endValue\":\"200\""));
        assertTrue(shownTexts(params), shownTexts(params).contains(app.getString(R.string.house_ladder_electricity_price)));

        ElectricitySettingActivity again = openPrice(params);
        // Reopening must refill both the outer steps' fields and the middle step's row.
        assertEquals("100", text(again, R.id.et_kwh_following));
        assertEquals("0.8", text(again, R.id.et_price_above));
        assertEquals("200", ((EditText) row(again.findViewById(R.id.rv_ladder_price), 0).findViewById(R.id.et_kwh_max)).getText().toString());
    }

    /**
     * Switches the price page to step prices and fills three: up to 100 at 0.5, 100 to 200 at
     * tierPrice, above 200 at 0.8. Gives the middle step's price field.
     */
    private static EditText fillSteps(ElectricitySettingActivity page, String tierPrice) {
        // The switch must come first: it is what brings up the step fields filled below. Row 0 of
        // the step list is the middle step, between the "following" and "above" fields.
        click(page.findViewById(R.id.sv_ladder_electricity_price));
        type(page, R.id.et_kwh_following, "100");
        type(page, R.id.et_price_following, "0.5");
        View tier = row(page.findViewById(R.id.rv_ladder_price), 0);
        ((EditText) tier.findViewById(R.id.et_kwh_min)).setText("100");
        ((EditText) tier.findViewById(R.id.et_kwh_max)).setText("200");
        EditText price = tier.findViewById(R.id.et_price);
        price.setText(tierPrice);
        type(page, R.id.et_kwh_above, "200");
        type(page, R.id.et_price_above, "0.8");
        return price;
    }

    /** Picks in the picker dialog that is showing: the first wheel moved by rows1, the second by rows2. */
    private static void pick(ElectricitySettingActivity page, String tag, int rows1, int rows2) {
        // The cast fails if the fragment under that tag is another kind of dialog. The short wait
        // lets the dialog build its view, since `np1` and `np2` stay null until then.
        PickerDialog picker = (PickerDialog) page.getSupportFragmentManager().findFragmentByTag(tag);
        settle(() -> false, 5);
        turnWheel(picker.np1, rows1);
        // A second wheel moved by 0 rows is left untouched.
        if (rows2 != 0) {
            turnWheel(picker.np2, rows2);
        }
        click(((DialogFragment) picker).getDialog().findViewById(R.id.tv_ok));
    }

    /**
     * Depth-first search for the TextView whose whole text equals the title, in child order; null
     * when none matches.
     */
    private static View tab(View tabs, String title) {
        if (tabs instanceof TextView && title.contentEquals(((TextView) tabs).getText())) {
            return tabs;
        }
        if (tabs instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) tabs).getChildCount(); i++) {
                View found = tab(((ViewGroup) tabs).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A turn of the screen while the time picker is open closes the picker, and the page stays. */
    @Test
    public void aTurnWithTheTimePickerOpenClosesIt() {
        HouseParamSettingActivity params = openParams();
        click(params.findViewById(R.id.isv_electricity));
        // Builds the page from the intent the parameters page fired, so the test owns a controller
        // it can recreate.
        ActivityController<ElectricitySettingActivity> controller =
                Robolectric.buildActivity(ElectricitySettingActivity.class, shadowOf(params).getNextStartedActivity()).setup();
        settle(() -> false, 300);
        ElectricitySettingActivity page = controller.get();
        click(tab(page.findViewById(R.id.ctl_price), app.getString(R.string.house_time_sharing_electricity)));
        click(row(page.findViewById(R.id.rv_time), 0).findViewById(R.id.tv_start_time));
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("pd2"));

        // `recreate()` rebuilds the page from saved state; the open time picker must be gone
        // afterwards, while the time-sharing tab is still shown.
        controller.recreate();
        settle(() -> false, 20);
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("pd2"));
        assertTrue(shownTexts(controller.get()).contains(app.getString(R.string.house_time_sharing_electricity)));
    }

    /** A step price of four digits without a point is cut to three in the field, and saved as the field shows it. */
    @Test
    public void aFourDigitStepPriceIsSavedAsTheThreeDigitsShown() {
        HouseParamSettingActivity params = openParams();
        ElectricitySettingActivity page = openPrice(params);
        // "1234" has no decimal point, so the field keeps only "123"; the stored step price must
        // be 123, not 1234.
        EditText tierPrice = fillSteps(page, "1234");
        assertEquals("123", tierPrice.getText().toString());
        save(params, page);

        // Finds the middle step by its start value, because the order of stepPrices is not checked
        // here.
        for (JsonElement step : price().getAsJsonArray("stepPrices")) {
            if ("100".equals(step.getAsJsonObject().get("startValue").getAsString())) {
                assertEquals(step.toString(), 123, step.getAsJsonObject().get("unitPrice").getAsDouble(), 1e-6);
                return;
            }
        }
        throw new AssertionError("no step from 100: " + price());
    }

    @Test
    public void aTimeOfUsePriceIsSavedAndShownAgain() {
        HouseParamSettingActivity params = openParams();
        ElectricitySettingActivity page = openPrice(params);
        click(tab(page.findViewById(R.id.ctl_price), app.getString(R.string.house_time_sharing_electricity)));
        RecyclerView times = page.findViewById(R.id.rv_time);
        // Both wheels start on their first row here, so 8 rows and 0 rows give 08:00, and 22 and
        // 30 give 22:30.
        click(row(times, 0).findViewById(R.id.tv_start_time));
        pick(page, "pd2", 8, 0);
        click(row(times, 0).findViewById(R.id.tv_end_time));
        pick(page, "pd2", 22, 30);
        // Adds a second period row; "pd1" is its type picker, moved one row so that this period
        // uses the second type.
        click(row(times, 1).findViewById(R.id.ll_add_ladder));
        click(row(times, 1).findViewById(R.id.tv_time));
        pick(page, "pd1", 1, 0);
        click(row(times, 1).findViewById(R.id.tv_start_time));
        // 22:30 to 08:00 wraps past midnight and joins the first period's range, so the two cover
        // the whole day.
        pick(page, "pd2", 22, 30);
        click(row(times, 1).findViewById(R.id.tv_end_time));
        pick(page, "pd2", 8, 0);
        type(page, R.id.et_peak, "1.2");
        type(page, R.id.et_low, "0.4");
        save(params, page);

        assertEquals(2, price().get("elecType").getAsInt());
        JsonArray periods = price().getAsJsonArray("timeOfUsePrices");
        assertEquals(2, periods.size());
        // The first period takes type 2 with the peak field's 1.2; the second takes type 3 with
        // the low field's 0.4.
        assertPeriod(periods.get(0).getAsJsonObject(), "08:00", "22:30", 2, 1.2);
        assertPeriod(periods.get(1).getAsJsonObject(), "22:30", "08:00", 3, 0.4);
        assertTrue(shownTexts(params), shownTexts(params).contains(app.getString(R.string.house_time_sharing_electricity)));

        ElectricitySettingActivity again = openPrice(params);
        assertEquals("1.2", text(again, R.id.et_peak));
        assertEquals("0.4", text(again, R.id.et_low));
        String shown = shownTexts(again);
        assertTrue(shown, shown.contains("08:00") && shown.contains("22:30"));
    }

    private static void assertPeriod(JsonObject period, String start, String end, int type, double price) {
        assertEquals(start, period.get("startTime").getAsString());
        assertEquals(end, period.get("endTime").getAsString());
        assertEquals(type, period.get("type").getAsInt());
        assertEquals(price, period.get("unitPrice").getAsDouble(), 1e-6);
    }

    @Test
    public void periodsThatLeaveTheDayIncompleteAreNotSaved() {
        HouseParamSettingActivity params = openParams();
        ElectricitySettingActivity page = openPrice(params);
        click(tab(page.findViewById(R.id.ctl_price), app.getString(R.string.house_time_sharing_electricity)));
        RecyclerView times = page.findViewById(R.id.rv_time);
        click(row(times, 0).findViewById(R.id.tv_end_time));
        // One period ending at 12:00 leaves part of the day uncovered.
        pick(page, "pd2", 12, 0);
        type(page, R.id.et_peak, "1.2");
        type(page, R.id.et_low, "0.4");
        // Pressed without `save()`, because that helper would wait for a finish that must not
        // happen.
        click(page.findViewById(R.id.tv_right_text));
        settle(() -> false, 20);

        assertEquals(app.getString(R.string.house_incomplete_usage_period), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The stored type is still the flat price's 1, so nothing was written.
        assertEquals(1, price().get("elecType").getAsInt());
    }

    @Test
    public void theComfortRangeIsSavedAndShownAgain() {
        HouseParamSettingActivity params = openParams();
        // Stored range is 18 to 26 before the edit; the left wheel moved +2 gives 20 and the right
        // one moved -2 gives 24.
        assertTrue(shownTexts(params), shownTexts(params).contains("18℃-26℃"));
        click(params.findViewById(R.id.isv_temp));
        HouseParamActivity range = next(params, HouseParamActivity.class);
        turnWheel(range.findViewById(R.id.wv_left), 2);
        turnWheel(range.findViewById(R.id.wv_right), -2);
        assertEquals("20℃", text(range, R.id.tv_state));
        assertEquals("24℃", text(range, R.id.tv_by));
        click(range.findViewById(R.id.tv_finished));

        // The cloud record is written after the tap, so the test waits for the minimum before
        // reading the maximum.
        settle(() -> comfort(1).get("minValue").getAsInt() == 20);
        assertEquals(24, comfort(1).get("maxValue").getAsInt());
        settle(range::isFinishing);
        // The cache is written off the main thread; the screen reads it back with the result.
        settle(() -> Injection.getHouse().getCurrentHouse(HOUSE_NO).getSensorSettings().stream()
                .anyMatch(s -> s.getSettingType() == 1 && s.getSettingSubType() == 2 && s.getMinValue() == 20));
        // The parameters page label must follow the result: 18℃-26℃ becomes 20℃-24℃.
        returnResult(params, range);
        assertTrue(shownTexts(params), shownTexts(params).contains("20℃-24℃"));

        click(params.findViewById(R.id.isv_temp));
        HouseParamActivity again = next(params, HouseParamActivity.class);
        assertEquals("20℃", text(again, R.id.tv_state));
        assertEquals("24℃", text(again, R.id.tv_by));
    }

    @Test
    public void theComfortRangeCannotCloseAndIsResetToTheDefault() {
        HouseParamSettingActivity params = openParams();
        click(params.findViewById(R.id.isv_humidity));
        HouseParamActivity range = next(params, HouseParamActivity.class);
        // Moving the humidity maximum 40 rows down leaves it at 41%.
        turnWheel(range.findViewById(R.id.wv_right), -40);
        assertEquals("41%", text(range, R.id.tv_by));

        // Reset restores the 40% and 60% bounds, and the wait covers the maximum being redrawn.
        click(range.findViewById(R.id.tv_reset));
        settle(() -> "60%".equals(text(range, R.id.tv_by)));
        assertEquals("40%", text(range, R.id.tv_state));
    }

    /**
     * The neighbour's house has no sensor settings; its comfort range page still saves and closes
     * (it read the wheel at position -1 before).
     */
    @Test
    public void theComfortRangeOfAHouseWithoutSensorSettingsIsSaved() {
        // This house has no sensor settings to read, so the comfort range page opens with nothing
        // stored for it.
        loggedInAs(CloudCalls.NEIGHBOUR_PHONE, CloudCalls.NEIGHBOUR_PASSWORD, CloudCalls.NEIGHBOUR_HOUSE);
        HouseSettingActivity settings = start(HouseSettingActivity.class, new Intent(app, HouseSettingActivity.class));
        settle(() -> shownTexts(settings).contains("members"));
        RecyclerView floors = settings.findViewById(R.id.rv_floor);
        // The last floor row's parameter item opens this house's parameters page.
        tap(row(floors, floors.getAdapter().getItemCount() - 1).findViewById(R.id.is_param_setting));
        HouseParamSettingActivity params = next(settings, HouseParamSettingActivity.class);
        click(params.findViewById(R.id.isv_temp));
        HouseParamActivity range = next(params, HouseParamActivity.class);
        click(range.findViewById(R.id.tv_finished));

        settle(range::isFinishing);
        // Finishing alone is not enough: a PUT to house/updateSensorSetting must be among the
        // calls the cloud received.
        assertTrue(cloud.received().toString(), cloud.received().stream().anyMatch(r -> r.startsWith("PUT house/updateSensorSetting")));
        returnResult(params, range);
    }
}
