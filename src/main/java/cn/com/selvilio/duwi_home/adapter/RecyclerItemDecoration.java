/*
 * Item decoration that sets left and right insets for each child. It picks them from the screen
 * width modulo itemNum, not from the child's position, and sets them only while the RecyclerView
 * has at least one child.
 */
package cn.com.selvilio.duwi_home.adapter;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpaceLeft;
    private int itemSpaceCenter;
    private int itemNum;

    public RecyclerItemDecoration(int itemSpaceLeft,int itemSpaceCenter, int itemNum) {
        this.itemSpaceLeft = itemSpaceLeft;
        this.itemSpaceCenter = itemSpaceCenter;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        DisplayMetrics dm = parent.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int childCount = parent.getChildCount();
        if (childCount > 0) {
            // Screen width is the same for every child, so all children get the same insets. For
            // example, with itemNum 4, width 1080 leaves 0 and gives itemSpaceLeft on the left;
            // width 1083 leaves 3 and gives itemSpaceLeft on the right; any other remainder gives
            // itemSpaceCenter/5 on both sides. An itemNum of 0 throws ArithmeticException.
            if ((screenWidth % itemNum) == 0) {
                outRect.left = itemSpaceLeft;
                outRect.right = itemSpaceCenter / 5;

            } else if ((screenWidth % itemNum) == (itemNum - 1)) {
                outRect.left = itemSpaceCenter / 5;
                outRect.right = itemSpaceLeft;
            } else {
                outRect.left = itemSpaceCenter / 5;
                outRect.right = itemSpaceCenter / 5;
            }
        }

    }
}
