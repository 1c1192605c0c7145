/*
 * Tests the screens that lead from the main screen to outside content. A Find article opens a web
 * page; the dealer page shows its details and articles and can place a call; the home banner
 * offers the dealer's phone and an article. load starts the web page with the intent the screen
 * sent, then reads the URL its WebView last loaded from Robolectric's shadow.
 */
package cn.com.selvilio.duwi_home.collection;

import static cn.com.selvilio.duwi_home.collection.Steps.started;
import static cn.com.selvilio.duwi_home.collection.Steps.tap;
import static cn.com.selvilio.duwi_home.collection.Steps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.selvilio.duwi_home.MainActivity;
import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.dealers.DealersActivity;
import cn.com.selvilio.duwi_home.find.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Find tab's articles, the house's dealer and its articles. */
public class FindAndDealerTest extends InHouseTest {

    /** Opens a web page as the screen that asked for it does, and gives the address it loads. */
    private static String load(Intent intent) {
        // start runs all 300 rounds of about 10 ms before the URL is read.
        WebViewActivity page = start(WebViewActivity.class, intent);
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void findTabArticleOpensItsPage() {
        // There is no login here: the Find tab shows its articles to a logged-out user.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(() -> withText(activity, "One tap for the whole house") != null);
        tap(activity, "Scenes");
        Intent intent = started(activity);
        // The title extra carries the article's name as tapped.
        assertEquals("Scenes", intent.getStringExtra("title"));
        assertEquals("https://www.example.com/find/scenes", load(intent));
    }

    @Test
    public void dealerPageShowsTheDealerAndItsArticles() {
        loggedIn();
        MainActivity activity = home();
        click(activity.findViewById(R.id.tv_dealers_name));
        // Robolectric only records the activities a screen starts, so the dealer screen is started
        // here by hand with the recorded intent.
        DealersActivity dealer = start(DealersActivity.class, started(activity));
        settle(() -> withText(dealer, "Keeping your curtains running") != null);
        String shown = shownTexts(dealer);
        assertTrue(shown, shown.contains("Demo Installer Ltd.\nInstalls and services the house."));
        assertTrue(shown, shown.contains("2 Service Street\nPhone\n4000000000"));
        assertTrue(shown, shown.contains("Saving power with scenes"));

        tap(dealer, "Keeping your curtains running");
        assertEquals("https://installer.example.com/articles/1", load(started(dealer)));

        // The phone row must start an intent whose data is a tel: URI with the dealer's number.
        click(dealer.findViewById(R.id.ll_phone));
        assertEquals("tel:4000000000", started(dealer).getDataString());
    }

    @Test
    public void callTheDealerAndReadItsArticleFromTheBanner() {
        loggedIn();
        MainActivity activity = home();
        click(activity.findViewById(R.id.ll_after_sale));
        // The after-sale button opens the dialer with ACTION_DIAL, not a web page.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // The banner's article opens the dealer's second article, while the dealer page's first
        // article opened article 1.
        tap(activity, "Saving power with scenes");
        assertEquals("https://installer.example.com/articles/2", load(started(activity)));
    }
}
