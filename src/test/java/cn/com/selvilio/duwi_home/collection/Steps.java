package cn.com.selvilio.duwi_home.collection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvilio.networkmodule.network.MyObserver;

import java.util.function.Consumer;

/** Small steps the screen tests of the collection, rooms, find and service jobs share. */
final class Steps {

    private Steps() {
    }

    /** What one request to the cloud came back with. */
    static final class Answer {
        JsonObject data;
        String code;
    }

    /** Sends one request through the app's request helper and waits for its answer. */
    static Answer call(Consumer<MyObserver> request) {
        final Answer answer = new Answer();
        // An array, because the anonymous observer cannot assign a local boolean.
        final boolean[] done = new boolean[1];
        request.accept(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                answer.data = data;
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                // On failure only the code is kept, and data stays null.
                answer.code = errorCode;
            }

            @Override
            public void onFinish() {
                // The wait ends only here. An observer that never finishes fails after 10 s.
                done[0] = true;
            }
        });
        // Wall-clock time, because the main looper's clock does not move by itself in these tests.
        long end = System.currentTimeMillis() + 10_000;
        while (!done[0]) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            // Runs what the request posted back to the main thread. The sleep gives other threads
            // time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail();
            }
        }
        return answer;
    }

    /** The next screen the activity started that no check took yet; it stays on the list. */
    static Intent started(Activity activity) {
        // Peeks rather than takes, so a later started or getNextStartedActivity sees the same
        // intent.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** The shown view under root whose text is text, or null. */
    static View withText(View root, String text) {
        // A hidden view and everything under it never match.
        if (!root.isShown()) {
            return null;
        }
        // Depth first in child order, so the first match wins. contentEquals compares the
        // characters of any CharSequence.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps text as a user does: the nearest view holding it that reacts to a tap gets the click. */
    static void tap(Activity activity, String text) {
        View view = withText(activity, text);
        assertNotNull("not shown: " + text, view);
        // Climbs to the nearest view with a click listener, or stops at the topmost view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the view's content down by 600 px and letting go. */
    static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // From y 10 to 610 in 30 px steps: 20 moves, each timed y ms after the touch down.
        for (int y = 40; y <= 610; y += 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // Runs what the release posted, such as a refresh it started.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
