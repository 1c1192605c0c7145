package app.home.ui.house.location.search;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;

/**
 * Touch listener of the house location screen's search box. Touching the box shows its cursor
 * again (the screen hides it whenever the list or the map is touched) and opens the address list
 * to its expanded height, so the search results have room above the keyboard. The touch is not
 * consumed, so the box still takes focus and opens the keyboard.
 */
public class MapSearchTouchListener implements View.OnTouchListener {

    private final HouseLocationActivity activity;

    public MapSearchTouchListener(HouseLocationActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift of the finger acts, so one tap opens the list once and the press and every
        // move in between do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A view other than an EditText still opens the list; only the cursor step needs the
            // cast.
            if (v instanceof EditText) {
                ((EditText) v).setCursorVisible(true);
            }
            // expendAnim ignores the call while the list is already expanded.
            if (!HouseLocationActivity.isExpend(activity)) {
                HouseLocationActivity.startExpend(activity);
            }
        }
        return false;
    }
}
