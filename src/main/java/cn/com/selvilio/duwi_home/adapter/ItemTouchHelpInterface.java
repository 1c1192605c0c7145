/*
 * Callbacks for drag-moving a row between positions, swiping a row away, and changes of the
 * selected holder and action state.
 */
package cn.com.selvilio.duwi_home.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @description: 定义Item操作行为的接口 交换位置，移除
 */

public interface ItemTouchHelpInterface {
    void onMove(int fromPosition, int toPosition);
    void onSwipe(int position);

    /**
     * The holder may be null, as the annotation allows.
     */
    void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState);
}
