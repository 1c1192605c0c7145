/*
 * Drives the service-centre screens the way a user reaches them and checks what they show against
 * the cloud's afterSales records. Requests are made directly through AfterSaleRequest with
 * Steps.call, which blocks until the answer comes. Each screen is then started from the intent the
 * previous one recorded, so the order is home, My tab, service centre, then apply or details.
 * Records are looked up by afterSaleNo, houseNo or qrCode. A shown QR code is checked by decoding
 * its bitmap with ZXing and parsing the JSON text it carries.
 */
package cn.com.selvilio.duwi_home.collection;

import static cn.com.selvilio.duwi_home.collection.Steps.call;
import static cn.com.selvilio.duwi_home.collection.Steps.started;
import static cn.com.selvilio.duwi_home.collection.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.service_center.AfterSalesDetailsActivity;
import cn.com.selvilio.duwi_home.service_center.ApplyAfterSalesActivity;
import cn.com.selvilio.duwi_home.service_center.ServiceCenterActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.network.request.AfterSaleRequest;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The service centre of the My tab, applying for service and a request's details. */
public class ServiceCenterTest extends InHouseTest {

    /** The service centre as the My tab opens it. */
    private ServiceCenterActivity serviceCenter() {
        MainActivity activity = home();
        click(activity.findViewById(R.id.rb_my));
        // The My tab's entry may not exist right after the tab is clicked, so the test waits for
        // it before clicking it.
        settle(() -> activity.findViewById(R.id.is_service_center) != null, 200);
        click(activity.findViewById(R.id.is_service_center));
        // Robolectric records started activities instead of launching them, so the service centre
        // is built here from the intent the home activity left.
        ServiceCenterActivity center = start(ServiceCenterActivity.class, started(activity));
        return center;
    }

    /** An application for the house made through the cloud; gives the cloud's record of it. */
    private JsonObject applied(int minutes) {
        // Steps.call leaves data null when the request fails, so this line then throws instead of
        // returning a record. The minutes go with the house number as the request's window.
        String no = call(o -> AfterSaleRequest.postAfterSaleApply(HOUSE_NO, minutes, o)).data.get("afterSaleNo").getAsString();
        // The lookup is by the afterSaleNo just returned, and get(0) takes its single record.
        return cloud.records("afterSales", "afterSaleNo", no).get(0);
    }

    /**
     * The drawable must already be a BitmapDrawable, which is why callers wait for that first. Its
     * ARGB pixels are copied row by row, with a stride equal to the width, into one array for
     * ZXing's luminance source. HybridBinarizer turns them into black and white, and QRCodeReader
     * decodes them. A bitmap with no readable code makes decode throw, which fails the test.
     */
    private static String qrContent(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel: a 300×300 code needs 90 000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void listsTheRequestsOngoingFirst() {
        loggedIn();
        JsonObject cancelled = applied(240);
        // Handle type 1 cancels the first request, so the list holds a cancelled request made
        // first and an open one made second.
        call(o -> AfterSaleRequest.putAfterSaleHandle(cancelled.get("afterSaleNo").getAsString(), 1, o));
        applied(1440);
        ServiceCenterActivity center = serviceCenter();
        // Waiting for the cancelled row means both rows have been loaded before the texts are
        // read.
        settle(() -> withText(center, "Cancelled") != null);
        String shown = shownTexts(center);
        // Both requests are made the same day, so one "Applied on" line built from the first ten
        // characters of createTime, its date part, fits both rows.
        String applied = "My Home\nApplied on " + cancelled.get("createTime").getAsString().substring(0, 10) + "\n";
        // The open request must be listed before the cancelled one, even though the cancelled one
        // was applied for first. The shown text becomes the failure message.
        assertTrue(shown, shown.contains(applied + "In progress\n" + applied + "Cancelled"));
    }

    @Test
    public void appliesForTheHouseWithATimeWindow() throws Exception {
        loggedIn();
        ServiceCenterActivity center = serviceCenter();
        // The title bar's right-hand text opens the apply screen.
        click(center.findViewById(R.id.tv_right_text));
        ApplyAfterSalesActivity apply = start(ApplyAfterSalesActivity.class, started(center));
        settle(() -> withText(apply, "My Home") != null);
        // two rows down the wheel from 24 hours: 48 hours
        NumberPickerView hours = apply.findViewById(R.id.np_hour);
        long time = SystemClock.uptimeMillis();
        // The tap lands 2/5 of the wheel's height below its centre. For a wheel 500 px tall that
        // is y = 250 + 200 = 450.
        float y = hours.getHeight() / 2f + 2 * hours.getHeight() / 5f;
        hours.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Time is let pass so the wheel has come to rest on the picked row before submit reads it.
        later(1000);
        click(apply.findViewById(R.id.tv_submit));
        // The test waits until the submit has reached the cloud, and the first record for the
        // house is then the new one.
        settle(() -> !cloud.records("afterSales", "houseNo", HOUSE_NO).isEmpty());
        JsonObject request = cloud.records("afterSales", "houseNo", HOUSE_NO).get(0);
        // 48 hours × 60 = 2880 minutes.
        assertEquals(48 * 60, request.get("validMinutes").getAsInt());

        // The apply screen finishes after asking for the details screen, which is started from the
        // intent it left.
        settle(() -> apply.isFinishing());
        AfterSalesDetailsActivity details = start(AfterSalesDetailsActivity.class, started(apply));
        // expireTime is in epoch milliseconds. It is formatted to the minute in the default time
        // zone, as the screen must show it.
        String until = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(request.get("expireTime").getAsLong());
        assertTrue(shownTexts(details), shownTexts(details).contains("My Home\nShow this code to the service provider\nCode valid until\n" + until));
        JsonObject code = JsonParser.parseString(qrContent(details.ivAuthorizationCode)).getAsJsonObject();
        // The code's JSON names the field qRCode, while the cloud record uses qrCode.
        assertEquals(request.get("qrCode").getAsString(), code.get("qRCode").getAsString());
    }

    @Test
    public void detailsShowTheCodeThenTheServiceUntilItIsEnded() throws Exception {
        loggedIn();
        JsonObject request = applied(1440);
        ServiceCenterActivity center = serviceCenter();
        settle(() -> withText(center, "In progress") != null);
        // The first row of the list is tapped, and it must be the only request made above.
        click(((RecyclerView) center.findViewById(R.id.rv_after_sales)).getChildAt(0));
        Intent intent = started(center);
        AfterSalesDetailsActivity details = start(AfterSalesDetailsActivity.class, intent);
        // The code image is set after the details load, so it is awaited before being decoded.
        settle(() -> details.ivAuthorizationCode.getDrawable() instanceof BitmapDrawable);
        String qr = request.get("qrCode").getAsString();
        JsonObject code = JsonParser.parseString(qrContent(details.ivAuthorizationCode)).getAsJsonObject();
        assertEquals(qr, code.get("qRCode").getAsString());
        long expiry = request.get("expireTime").getAsLong();
        // The code also carries its expiry, to the minute.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(expiry), code.get("expireTime").getAsString());

        // the service agent scans the code
        assertTrue(cloud.activateAfterSale(qr));
        // Once activated, the screen must show the provider the cloud assigned, without any user
        // action.
        settle(() -> withText(details, "Demo Installer Ltd.") != null);
        // The authorisation line shows seconds, unlike the minutes inside the code.
        String until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expiry);
        assertTrue(shownTexts(details), shownTexts(details).contains("Authorized until\n" + until + "\nService provider\nDemo Installer Ltd.\nService ended"));

        // The same button now reads Service ended, and confirming its dialog ends the service.
        click(details.findViewById(R.id.tv_after_sale));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        settle(details::isFinishing);
        JsonObject ended = cloud.records("afterSales", "qrCode", qr).get(0);
        // The cloud record's status must be 2 after ending.
        assertEquals(2, ended.get("status").getAsInt());
    }

    /** The details of the first request on the service centre's list. */
    private AfterSalesDetailsActivity firstDetails() {
        // Unlike serviceCenter, this opens the list from a plain intent rather than through the My
        // tab.
        ServiceCenterActivity center = start(ServiceCenterActivity.class, new Intent(app, ServiceCenterActivity.class));
        // Rows appear only after the list loads, so getChildAt(0) is not called on an empty list.
        settle(() -> ((RecyclerView) center.findViewById(R.id.rv_after_sales)).getChildCount() > 0);
        click(((RecyclerView) center.findViewById(R.id.rv_after_sales)).getChildAt(0));
        return start(AfterSalesDetailsActivity.class, started(center));
    }

    @Test
    public void aWaitingRequestIsCancelledAndThenShownAsCancelled() {
        loggedIn();
        // 240 minutes gives a four-hour window.
        JsonObject request = applied(240);
        home();
        AfterSalesDetailsActivity details = firstDetails();
        click(details.findViewById(R.id.tv_after_sale));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // While the request is still waiting, the button's dialog asks to cancel it.
        assertEquals("Cancel this service request?", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        click(dialog.findViewById(R.id.tv_ok));
        settle(details::isFinishing);
        // getAsString turns a numeric finishType into "4" as well, so a number or a string both
        // pass.
        assertEquals("4", cloud.records("afterSales", "afterSaleNo", request.get("afterSaleNo").getAsString()).get(0).get("finishType").getAsString());

        // The list is opened anew, so its details come from the cloud again. A cancelled request
        // must show its progress block and no provider.
        AfterSalesDetailsActivity again = firstDetails();
        assertTrue(again.findViewById(R.id.ll_after_sales_progress).isShown());
        assertFalse(again.findViewById(R.id.tv_service_provider).isShown());
    }

    @Test
    public void aRequestEndedElsewhereShowsAsFinished() {
        loggedIn();
        JsonObject request = applied(240);
        home();
        AfterSalesDetailsActivity details = firstDetails();
        // Waiting for the code means the screen has loaded the waiting state before the request is
        // cancelled behind its back.
        settle(() -> details.ivAuthorizationCode.getDrawable() instanceof BitmapDrawable);
        // another phone of the account cancels it meanwhile
        call(o -> AfterSaleRequest.putAfterSaleHandle(request.get("afterSaleNo").getAsString(), 1, o));
        click(details.findViewById(R.id.tv_after_sale));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // The app's cancel meets a request that has already ended. The screen must switch to its
        // progress view and stay open instead of finishing.
        settle(() -> details.findViewById(R.id.ll_after_sales_progress).isShown());
        assertFalse(details.isFinishing());
    }
}
