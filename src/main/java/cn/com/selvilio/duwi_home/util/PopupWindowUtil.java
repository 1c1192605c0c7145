package cn.com.selvilio.duwi_home.util;

import android.util.DisplayMetrics;
import android.view.View;

/**
 * Places a popup next to the view it belongs to.
 */
public class PopupWindowUtil {

    /**
     * Computes where a popup holding contentView should be shown for anchorView, as screen
     * coordinates for showAtLocation with Gravity.TOP | Gravity.START.
     * The popup's end edge lines up with the anchor's end edge. It goes offsetY pixels below the
     * anchor when it fits between the anchor and the bottom of the screen, otherwise offsetY
     * pixels above it. Both coordinates are kept on the screen.
     *
     * @return {x, y} of the popup's top-left corner
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView, int offsetY) {
        int[] anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        DisplayMetrics metrics = anchorView.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // The popup is not attached yet, so its size comes from measuring the content unbounded.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();

        int anchorBottom = anchorLocation[1] + anchorHeight;
        boolean showBelow = screenHeight - anchorBottom - offsetY >= popupHeight;

        int x = anchorLocation[0] + anchorWidth - popupWidth;
        int y = showBelow ? anchorBottom + offsetY : anchorLocation[1] - popupHeight - offsetY;

        x = Math.max(0, Math.min(x, screenWidth - popupWidth));
        y = Math.max(0, Math.min(y, screenHeight - popupHeight));
        return new int[]{x, y};
    }
}
