/*
 * Feeds a RecyclerView that shows one floor. Row 0 is a header with the floor name and an
 * edit/finish toggle, rows 1..n are the rooms, and for users who are not ordinary members a last
 * row offers adding a room. Taps are not handled here: they become Handler messages whose what
 * code names the action and whose arg1 is usually a room index (adapter position minus one). The
 * shared isEdit flag switches rows between navigating and reordering or deleting, and drags arrive
 * through onMove, which swaps rooms and renumbers their seq.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelpInterface {
    private List<Room> rooms;
    private LayoutInflater inflater;
    /**
     * When true, room rows show the drag and delete icons, and row and header taps are ignored.
     */
    private boolean isEdit;
    private Context context;
    private OnClickListener listener;
    private Floor floor;
    private Handler handler;
    /**
     * Worked out once from the house in the constructor; a role change needs a new adapter.
     */
    private boolean homeOwners,ordinaryMembers,administrator;

    public RoomSettingAdapter(Context context, Handler handler, House house){
        this.context = context;
        this.handler = handler;
        rooms = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        isEdit = false;
        homeOwners = HouseUtils.isHomeOwners(house);
        administrator = HouseUtils.isAdministrator(house);
        ordinaryMembers = HouseUtils.isOrdinaryMembers(house);

    }

    @Override
    public int getItemViewType(int position) {
        // 16: floor header, 32: room row
        if (position == 0){
            return 16;
        }else{
            return 32;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 16){
            View view = inflater.inflate(R.layout.item_room_header,parent,false);
            return new FloorHeaderViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_edit_room,parent,false);
            return new FloorContentViewHolder(view);
        }

    }

    /**
     * Returns the live list, not a copy; onMove, clearData and getSortRooms change it in place.
     */
    public List<Room> getDataSetList(){
        return rooms;
    }


    public void setFloor(Floor floor){
        this.floor = floor;
    }

    /**
     * Keeps the caller's list by reference and does not notify, so the caller must refresh the
     * view.
     */
    public void setDataSetList(List<Room> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getItemCount() {
        // header row, plus an "add room" row for members allowed to edit
        if(ordinaryMembers){
            return getDataSetList().size()+1;
        }
        // With 3 rooms and a non-ordinary member this gives 5 rows: 0 header, 1 to 3 rooms, 4 add
        // row.
        return getDataSetList().size()+1+1;
    }

    private boolean isInValidPosition(int position){
        // Only rows strictly between the header and the last row may move; with 5 rows, positions
        // 1 to 3 qualify.
        return position <= 0 || position >= getItemCount() - 1;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (isInValidPosition(fromPosition) || isInValidPosition(toPosition)) {
            return;
        }

        // Subtracting one skips the header row to get list indexes.
        int from = fromPosition-1;
        int to = toPosition-1;
        Collections.swap(getDataSetList(), from, to);
        // The swap alone leaves the old seq values, so the moved range is renumbered to match the
        // new order.
        refreshRoomSort(from, to);
        // 更新数据，刷新列表
        notifyItemMoved(fromPosition, toPosition);

    }

    @Override
    public void onSwipe(int position) {

    }

    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (listener != null) {
            listener.onSelectedChange(actionState);
        }
    }

    public static boolean getIsEdit(RoomSettingAdapter adapter) {
        return adapter.isEdit;
    }

    /**
     * Assigns the flag and returns the new value.
     */
    public static boolean setIsEdit(RoomSettingAdapter adapter,boolean isEdit) {
        return adapter.isEdit = isEdit;
    }

    public static boolean getOrdinaryMembers(RoomSettingAdapter adapter) {
        return adapter.ordinaryMembers;
    }

    public static OnClickListener getListener(RoomSettingAdapter adapter) {
        return adapter.listener;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 16){
            onBindFloorHeaderViewHolder(holder,position);
        }else{
            onBindFloorContentViewHolder(holder,position);
        }
    }

    private void onBindFloorContentViewHolder(RecyclerView.ViewHolder baseHolder,int vh) {
        FloorContentViewHolder holder = (FloorContentViewHolder) baseHolder;
        List<Room> rooms = getDataSetList();
        // The current adapter position is used rather than the vh argument.
        int position = baseHolder.getAdapterPosition();
        // With no rooms, the only room-type row is the add row, so it gets a fully rounded card
        // and no divider.
        if (rooms.size() ==0){
            holder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10);
            holder.flLine.setVisibility(View.GONE);
        }else{
            if (position ==1){
                holder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                holder.flLine.setVisibility(View.GONE);
            }else if(position == getItemCount()-1){
                holder.clSort.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                holder.flLine.setVisibility(View.VISIBLE);
            }else{
                holder.clSort.setBackgroundResource(R.drawable.bg_ffffff);
                holder.flLine.setVisibility(View.VISIBLE);
            }
        }
        // Matches the add row, which exists only when getItemCount includes it.
        if(position==rooms.size()+1){
            holder.tvName.setText(R.string.room_add);
            holder.tvName.setTextColor(context.getColor(R.color.color_F39200));
            holder.clSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit){
                        return;
                    }
                    // Reads the position again at tap time because rows may have moved since
                    // binding; with 3 rooms the add row at 4 sends arg1 3, the room count.
                    int position = baseHolder.getAdapterPosition();
                    sendMessage(4,position-1,null);
                }
            });
            holder.ivSort.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.GONE);
            // Holders are recycled between room rows and the add row, so listeners left by a room
            // must be removed here.
            holder.ivSort.setOnLongClickListener(null);
            holder.ivDelete.setOnClickListener(null);
        }else{
            Room room = rooms.get(position-1);
            holder.tvName.setText(room.getRoomName());
            holder.tvName.setTextColor(context.getColor(R.color.color_1B1815));
            holder.clSort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEdit){
                        return;
                    }
                    int position = baseHolder.getAdapterPosition();
                    // Message 2 carries the tapped room's list index.
                    sendMessage(2,position-1,null);
                }
            });
            holder.ivSort.setVisibility((View.VISIBLE));
            holder.ivDelete.setVisibility(View.VISIBLE);
            // In edit mode the arrow becomes the drag handle icon.
            holder.ivSort.setImageResource(isEdit?R.mipmap.icon_rank:R.mipmap.icon_right_arrow);
            holder.ivDelete.setVisibility(isEdit? View.VISIBLE:View.GONE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = baseHolder.getAdapterPosition();
                    // Message 3 asks to delete the room at this list index; it is not gated on
                    // isEdit, but the icon is hidden outside edit mode.
                    sendMessage(3,position-1,null);
                }
            });
            holder.ivSort.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Hands the holder to the listener only in edit mode; returning false leaves
                    // the long press unconsumed.
                    if (listener != null && isEdit) {
                        int dragPos = holder.getAdapterPosition();
                        listener.onClick(dragPos, baseHolder);
                    }
                    return false;
                }
            });
        }
    }

    private void onBindFloorHeaderViewHolder(@NonNull RecyclerView.ViewHolder baseHolder, int position) {
        FloorHeaderViewHolder holder = (FloorHeaderViewHolder) baseHolder;
        // setFloor must be called before the header is bound, or floor is null here.
        holder.isFloor.setTitleValue(floor.getFloorName());
        holder.isFloor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEdit&&!ordinaryMembers){
                    // Message 0 carries the header position and the floor item's left value as
                    // obj.
                    sendMessage(0,position,holder.isFloor.getLeftValue());
                }
            }
        });
        // Hidden for ordinary members and when there are fewer than 3 rows; with no rooms a
        // non-ordinary member has 2 rows, so there is nothing to sort.
        holder.tvSort.setVisibility(getItemCount()<3||ordinaryMembers?View.GONE:View.VISIBLE);
        holder.tvSort.setText(isEdit?R.string.finished:R.string.edit);
        holder.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag and reports the new state as obj. Nothing here notifies
                // the adapter, so rows keep their look until they are rebound.
                isEdit=!isEdit;
                sendMessage(1,position,isEdit);
            }
        });

    }

    public static class FloorHeaderViewHolder extends RecyclerView.ViewHolder{
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.is_floor)
        public ItemSettingView isFloor;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_sort)
        public TextView tvSort;

        public FloorHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public static class FloorContentViewHolder extends RecyclerView.ViewHolder{
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.cl_sort)
        public ConstraintLayout clSort;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.fl_line)
        public FrameLayout flLine;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_name)
        public TextView tvName;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.iv_sort)
        public ImageView ivSort;

        public FloorContentViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Requires a non-null Handler from the constructor; every row action goes through here.
     */
    public void sendMessage(int what,int arg1,Object obj){
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.obj = obj;
        message.sendToTarget();
    }

    /**
     * Gives each room between from and to, inclusive, its list index as seq; from 2 to 0 sets
     * indexes 0, 1 and 2 to seq 0, 1 and 2.
     */
    private void refreshRoomSort(int from, int to) {
        List<Room> rooms = getDataSetList();
        if (from < to) {
            for (int i = from; i <= to; i++) {
                rooms.get(i).setSeq(i);
            }
        } else {
            for (int i = to; i <= from; i++) {
                rooms.get(i).setSeq(i);
            }
        }
    }

    /**
     * Clears the stored list in place, which also empties a list that was passed to
     * setDataSetList.
     */
    public void clearData() {
        rooms.clear();
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onClick(int position, RecyclerView.ViewHolder holder);

        void onSelectedChange(int viewType);
    }

    /**
     * @return k:roomNo  v:position
     */
    public Map<String,Integer> getSortRooms(){
        // Sorts the adapter's own list in place without notifying, so displayed rows can fall out
        // of step until the next refresh.
        List<Room> rooms = getDataSetList();
        rooms.sort(new Comparator<Room>() {
            @Override
            public int compare(Room o1, Room o2) {
                // A seq of 99 always sorts after any other seq; two rooms that both have 99 fall
                // through to the creation-time branch.
                if (o1.getSeq() == 99 && o2.getSeq() != 99) {
                    return 1;
                } else if (o1.getSeq() != 99 && o2.getSeq() == 99) {
                    return -1;
                } else if (o1.getSeq() == o2.getSeq()) {
                    // Equal seq values are ordered by createTime converted to milliseconds, oldest
                    // first.
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                } else {
                    return o1.getSeq() - o2.getSeq();
                }
            }
        });
        // Maps roomNo to its index after sorting; seq values 99, 2 and 0 end up at indexes 2, 1
        // and 0. A repeated roomNo keeps the later index.
        HashMap<String,Integer> result = new HashMap<>();
        int i=0;
        for (Room room:rooms){
            result.put(room.getRoomNo(),i);
            i++;
        }
        return result;
    }
}
