/*
 * Shows floors (sortType 0) or rooms (sortType 1) as rows the user can reorder by dragging. It
 * then turns the new order into maps from floor or room number to sequence. The lists come from
 * setFloors or setRooms and are edited in place. onMove, called by StandardItemTouchHelpCallback,
 * swaps two entries and renumbers seq over the span between them. A touch down on a row's sort
 * handle calls the listener's onClick, and drag-state changes reach the listener through
 * onSelectedChange. After dragging, getSortFloors or getSortRooms reads back the seq values.
 */
package cn.com.selvilio.duwi_home.adapter.sort;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.ItemTouchHelpInterface;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.Room;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelpInterface {

    private OnClickListener listener;
    private Context context;
    private int sortType;
    private List<Floor> allFloors;
    private List<Room> allRooms;

    public SortAdapter(Context context, int sortType) {
        this.context = context;
        this.sortType = sortType;

    }

    /**
     * 重新刷新楼层排序（不用后台返回的数据）
     * @param startIndex 开始的楼层
     * @param clickIndex 结束的楼层
     */
    private void refreshFloorSort(int startIndex, int clickIndex) {
        // Sets seq to the list index for every entry between the two positions, inclusive,
        // whichever comes first. E.g. 3 and 1 set the seq of indices 1, 2 and 3 to 1, 2 and 3.
        // Entries outside the span keep their old seq.
        if (startIndex >= clickIndex) {
            for (int i = clickIndex; i <= startIndex; i++) {
                allFloors.get(i).setSeq(i);
            }
        } else {
            for (int i = startIndex; i <= clickIndex; i++) {
                allFloors.get(i).setSeq(i);
            }
        }
    }

    /**
     * Same renumbering as for floors, applied to allRooms.
     */
    private void refreshRoomSort(int startIndex, int clickIndex) {
        if (startIndex >= clickIndex) {
            for (int i = clickIndex; i <= startIndex; i++) {
                allRooms.get(i).setSeq(i);
            }
        } else {
            for (int i = startIndex; i <= clickIndex; i++) {
                allRooms.get(i).setSeq(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Any other sortType, or a list not yet set, gives 0 rows.
        if (sortType == 0 && allFloors != null) {
            return allFloors.size();
        }
        if (sortType == 1 && allRooms != null) {
            return allRooms.size();
        }
        return 0;
    }

    /**
     * Needs setFloors to have been called with a non-null list. If two floors share a number, the
     * later one's seq wins in the map.
     */
    public Map<String, Integer> getSortFloors() {
        Map<String, Integer> sortFloor = new HashMap<>();
        for (Floor floor : allFloors) {
            sortFloor.put(floor.getFloorNo(), floor.getSeq());
        }
        return sortFloor;
    }

    /**
     * Needs setRooms first; the map holds each room number's current seq, with the later entry
     * winning on a duplicate number.
     */
    public Map<String, Integer> getSortRooms() {
        Map<String, Integer> sortRooms = new HashMap<>();
        for (Room room : allRooms) {
            sortRooms.put(room.getRoomNo(), room.getSeq());
        }
        return sortRooms;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortViewHolder viewHolder = (SortViewHolder) holder;
        if (sortType == 0) {
            Floor floor = allFloors.get(position);
            viewHolder.tvTitle.setText(floor.getFloorName());
            viewHolder.tvAction.setVisibility(View.GONE);
        } else if (sortType == 1) {
            Room room = allRooms.get(position);
            viewHolder.tvTitle.setText(room.getRoomName());
            viewHolder.tvAction.setVisibility(View.GONE);
        } else {
            viewHolder.tvAction.setVisibility(View.VISIBLE);
        }
        // Margins and backgrounds make the rows look like one rounded card. A single row is
        // rounded all round, the first row gets the top half and a 28dp top margin, the last gets
        // the bottom half and a 20dp bottom margin, and middle rows are plain.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.clSort.getLayoutParams();
        if (position == getItemCount() - 1) {
            viewHolder.flLine.setVisibility(View.GONE);
            params.bottomMargin = DensityUtils.dip2px(context, 20);
        } else {
            viewHolder.flLine.setVisibility(View.VISIBLE);
            params.bottomMargin = 0;
        }
        if (getItemCount() == 1) {
            viewHolder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10);
        } else if (position == 0) {
            viewHolder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
        } else if (position == getItemCount() - 1) {
            viewHolder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
        } else {
            viewHolder.clSort.setBackgroundResource(R.drawable.bg_ffffff);
        }
        if (position == 0) {
            params.topMargin = DensityUtils.dip2px(context, 28f);
        } else {
            params.topMargin = 0;
        }

        // The params object is set back on the view so that the changed margins take effect.
        viewHolder.clSort.setLayoutParams(params);

        // A new listener replaces the old one on each bind and captures this bind's position and
        // holder. Returning false leaves the touch unconsumed, so the view's other handling still
        // runs.
        viewHolder.ivSort.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getListener(SortAdapter.this) != null) {
                        getListener(SortAdapter.this).onClick(position, holder);
                    }
                }
                return false;
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate
                (R.layout.item_sort, viewGroup, false);
        return new SortViewHolder(view);
    }

    /**
     * Swap, then renumber, then notifyItemMoved, so the data and seq values are right before the
     * RecyclerView animates the row. E.g. a drag from 2 to 1 swaps those two entries and sets
     * their seq to 1 and 2.
     */
    @Override
    public void onMove(int initialPosition, int targetPosition) {
        if (sortType == 0) {
            Collections.swap(allFloors, initialPosition, targetPosition);
            refreshFloorSort(initialPosition, targetPosition);
        } else if (sortType == 1) {
            Collections.swap(allRooms, initialPosition, targetPosition);
            refreshRoomSort(initialPosition, targetPosition);
        }

        notifyItemMoved(initialPosition, targetPosition);
    }

    /**
     * Swiping changes no data here.
     */
    @Override
    public void onSwipe(int position) {
    }

    /**
     * Only the ItemTouchHelper action state reaches the listener; the holder is dropped.
     */
    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder holder, int actionState) {
        if (listener != null) {
            listener.onSelectedChange(actionState);
        }
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_sort)
        public ConstraintLayout clSort;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_action)
        public TextView tvAction;
        @BindView(R.id.iv_sort)
        public ImageView ivSort;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public SortViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and does not notify. onMove later reorders that
     * same list.
     */
    public void setFloors(List<Floor> allFloor) {
        allFloors = allFloor;
    }

    public void setRooms(List<Room> allRoom) {
        allRooms = allRoom;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        listener = onClickListener;
    }

    /**
     * Static access to the listener, used by the touch handler bound in onBindViewHolder.
     */
    public static OnClickListener getListener(SortAdapter sortAdapter) {
        return sortAdapter.listener;
    }

    /**
     * onSelectedChange receives the ItemTouchHelper action state; onClick receives the handle's
     * bound position and holder.
     */
    public interface OnClickListener {
        void onSelectedChange(int status);

        void onClick(int position, RecyclerView.ViewHolder viewHolder);
    }
}
