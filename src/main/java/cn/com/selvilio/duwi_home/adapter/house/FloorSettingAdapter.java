/*
 * Drives a settings list for one house: a header row, a title row with a sort toggle, one row per
 * floor and a footer row. Positions map to rows by fixed offsets, so a floor's list index is its
 * adapter position minus two and the item count is the floor count plus three. Taps become
 * sendMessage calls carrying a numeric code, the position and an optional value, and most are
 * ignored while sort mode is on. In sort mode, a long press on a row handle goes to the listener.
 * onMove swaps floors and renumbers their seq values, and getSortFloors orders the list and
 * reports each floor number's new index.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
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
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.ItemTouchHelpInterface;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.bumptech.glide.Glide;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Until setHouse is called all three role flags are false, which the bind methods treat as a
 * non-ordinary member, so the footer sections and location arrow are shown.
 */
public class FloorSettingAdapter extends BaseAdapter<Floor> implements ItemTouchHelpInterface {

    private LayoutInflater inflater;
    private boolean homeOwners;
    private boolean administrator;
    private boolean ordinaryMembers;
    private House currentHouse;
    private int memberCount;
    /**
     * Sort mode flag, flipped only by the title row's tap. It blocks most row taps and switches
     * each floor row's right icon to the handle.
     */
    private boolean isSort;

    /**
     * Derives the role flags through HouseUtils and keeps the house for the header and footer.
     * Nothing is rebound here, so a caller must notify the adapter for rows already on screen to
     * change.
     */
    public void setHouse(House currentHouse) {
        homeOwners = HouseUtils.isHomeOwners(currentHouse);
        administrator = HouseUtils.isAdministrator(currentHouse);
        ordinaryMembers = HouseUtils.isOrdinaryMembers(currentHouse);
        this.currentHouse = currentHouse;
    }

    /**
     * Used only in the footer's member row, formatted into the house_member_count string.
     */
    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public FloorSettingAdapter(Context context, Handler handler) {
        super(context, handler);
        // The constructor leaves sort mode off, so every row starts in normal tap mode.
        inflater = LayoutInflater.from(context);
        isSort = false;
    }

    /**
     * Optional; while null, long presses on the handle and selection changes are dropped.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Floors plus three fixed rows: header at 0, title at 1 and footer last. With three floors
        // the count is 6 and the footer sits at 5.
        return getDataSetList().size() + 1 + 1 + 1;
    }

    // 16: header, 17: title, 32: floor item, 48: footer
    @Override
    public int getItemViewType(int position) {
        // With three floors, position 0 gives 16, 1 gives 17, 2 to 4 give 32 and 5 gives 48. With
        // no floors, position 2 is already the footer.
        if (position == 0) return 16;
        if (position == 1) return 17;
        if (position < getDataSetList().size() + 1 + 1) return 32;
        return 48;
    }

    @SuppressLint("NonConstantResourceId")
    public static class FloorHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.is_house)
        public ItemSettingView isHouse;
        @BindView(R.id.isv_location)
        public ItemSettingView isvLocation;

        public FloorHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class FloorTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_floor_sort)
        public TextView tvFloorSort;

        public FloorTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class FloorContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_sort)
        public ImageView ivSort;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;
        @BindView(R.id.cl_sort)
        public ConstraintLayout clItem;

        public FloorContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public static class FloorFooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_house)
        public ConstraintLayout clHouse;
        @BindView(R.id.is_house_member)
        public ItemSettingView isHouseMember;
        @BindView(R.id.tv_camera)
        public TextView tvCamera;
        @BindView(R.id.tv_album)
        public TextView tvAlbum;
        @BindView(R.id.iv_house_bg)
        public ImageView ivHouseBg;
        @BindView(R.id.is_param_setting)
        public ItemSettingView isParamSetting;
        @BindView(R.id.tv_operate_house)
        public TextView tvOperateHouse;

        public FloorFooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch re-derives the type from the position, so it must use the same four codes as
        // onCreateViewHolder; any code other than 16, 17 and 48 binds as a floor row.
        int viewType = getItemViewType(position);
        if (viewType == 16) {
            onBindFloorHeaderViewHolder(holder, position);
        } else if (viewType == 17) {
            onBindFloorTitleViewHolder(holder, position);
        } else if (viewType == 48) {
            onBindFloorFooterViewHolder(holder, position);
        } else {
            onBindFloorContentViewHolder(holder, position);
        }
    }

    /**
     * Codes sent here are 3 and 4 for the camera and album texts, 5 for parameter settings, 7 for
     * the house action and 8 for members. Each listener keeps the position from bind time, not the
     * live adapter position.
     */
    private void onBindFloorFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        FloorFooterViewHolder footerViewHolder = (FloorFooterViewHolder) holder;
        footerViewHolder.tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSort) return;
                sendMessage(3, position, null);
            }
        });
        footerViewHolder.tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSort) return;
                sendMessage(4, position, null);
            }
        });
        // Ordinary members see neither the picture section, the member row nor the parameter row.
        footerViewHolder.clHouse.setVisibility(ordinaryMembers ? View.GONE : View.VISIBLE);
        footerViewHolder.isHouseMember.setVisibility(ordinaryMembers ? View.GONE : View.VISIBLE);
        footerViewHolder.isHouseMember.setRightValue(String.format(context.getString(R.string.house_member_count), memberCount));
        footerViewHolder.isParamSetting.setVisibility(ordinaryMembers ? View.GONE : View.VISIBLE);
        footerViewHolder.isParamSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSort) return;
                sendMessage(5, position, null);
            }
        });
        // Without a house, the picture and action text keep whatever the layout or an earlier bind
        // left in them.
        if (currentHouse != null) {
            Glide.with(context).load(currentHouse.getHouseImageUrl()).error(R.mipmap.bg_login).into(footerViewHolder.ivHouseBg);
            footerViewHolder.tvOperateHouse.setText(homeOwners ? R.string.house_transfer_of_house : R.string.house_leave);
        }
        footerViewHolder.tvOperateHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 for the owner and 1 otherwise. Unlike the camera, album and parameter
                // taps, this tap and the member row tap still fire in sort mode.
                sendMessage(7, position, homeOwners ? 0 : 1);
            }
        });
        footerViewHolder.isHouseMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(8, position, null);
            }
        });
    }

    /**
     * Code 0 carries the house row's left value and code 6 marks the location tap. Both are
     * ignored in sort mode and for ordinary members.
     */
    private void onBindFloorHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        FloorHeaderViewHolder headerViewHolder = (FloorHeaderViewHolder) holder;
        if (currentHouse != null) {
            headerViewHolder.isHouse.setTitleValue(currentHouse.getHouseName());
            headerViewHolder.isvLocation.setTitleValue(currentHouse.getAddress());
        }
        headerViewHolder.isHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSort && !ordinaryMembers) {
                    sendMessage(0, position, headerViewHolder.isHouse.getLeftValue());
                }
            }
        });
        // The location arrow is hidden for ordinary members, matching the tap that does nothing
        // for them.
        headerViewHolder.isvLocation.setRightImageVisibility(ordinaryMembers ? View.GONE : View.VISIBLE);
        headerViewHolder.isvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSort && !ordinaryMembers) {
                    sendMessage(6, position, null);
                }
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 32 and any unknown type fall through to the floor row layout, so the result is
        // never null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 16) {
            View view = inflater.inflate(R.layout.item_floor_header, parent, false);
            viewHolder = new FloorHeaderViewHolder(view);
        } else if (viewType == 17) {
            View view = inflater.inflate(R.layout.item_floor_title, parent, false);
            viewHolder = new FloorTitleViewHolder(view);
        } else if (viewType == 48) {
            View view = inflater.inflate(R.layout.item_floor_footer, parent, false);
            viewHolder = new FloorFooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_edit_floor, parent, false);
            viewHolder = new FloorContentViewHolder(view);
        }
        return viewHolder;
    }

    private void onBindFloorTitleViewHolder(RecyclerView.ViewHolder holder, int position) {
        FloorTitleViewHolder titleViewHolder = (FloorTitleViewHolder) holder;
        // The sort toggle shows only with at least two floors and an owner or administrator; a
        // single floor has nothing to reorder.
        titleViewHolder.tvFloorSort.setVisibility(getDataSetList().size() > 1 && (homeOwners || administrator) ? View.VISIBLE : View.GONE);
        titleViewHolder.tvFloorSort.setText(isSort ? R.string.finished : R.string.sort);
        titleViewHolder.tvFloorSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the shared flag and reports code 1 with the new value. No rows are rebound
                // here, so the receiver must refresh them for icons and labels to switch.
                isSort = !isSort;
                sendMessage(1, position, isSort);
            }
        });
    }

    /**
     * True for the header, the title and the footer, the rows a drag must not touch. With three
     * floors, positions 0, 1 and 5 are invalid.
     */
    private boolean isInValidPosition(int position) {
        return position <= 1 || position >= getItemCount() - 1;
    }

    private void onBindFloorContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        FloorContentViewHolder contentViewHolder = (FloorContentViewHolder) holder;
        List<Floor> floorList = getDataSetList();
        // Subtracts the header and title rows, so position 2 is floor 0.
        int dataPos = position - 1 - 1;
        Floor floor = floorList.get(dataPos);
        contentViewHolder.tvName.setText(floor.getFloorName());
        // Backgrounds round the group's ends: a lone floor is rounded at both ends, the first on
        // top, the last at the bottom and middle rows square. With three floors, positions 2, 3
        // and 4 get top-half, plain and bottom-half. The line is hidden only on the first row.
        if (floorList.size() == 1) {
            contentViewHolder.clItem.setBackgroundResource(R.drawable.bg_ffffff_r_10);
            contentViewHolder.flLine.setVisibility(View.GONE);
        } else if (position == 2) {
            contentViewHolder.clItem.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
            contentViewHolder.flLine.setVisibility(View.GONE);
        } else if (position == floorList.size() + 1) {
            contentViewHolder.flLine.setVisibility(View.VISIBLE);
            contentViewHolder.clItem.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
        } else {
            contentViewHolder.flLine.setVisibility(View.VISIBLE);
            contentViewHolder.clItem.setBackgroundResource(R.drawable.bg_ffffff);
        }
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSort) return;
                // Reads the live adapter position at tap time, so code 2 stays right after drags
                // move the row. It is an adapter position, not a floor index.
                int adapterPosition = contentViewHolder.getAdapterPosition();
                sendMessage(2, adapterPosition, null);
            }
        });
        contentViewHolder.ivSort.setImageResource(isSort ? R.mipmap.icon_rank : R.mipmap.icon_right_arrow);
        contentViewHolder.ivSort.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only in sort mode does a long press reach the listener, which receives the live
                // position and this holder. Returning false leaves the long press unconsumed.
                if (listener != null && isSort) {
                    int adapterPosition = contentViewHolder.getAdapterPosition();
                    listener.onClick(adapterPosition, holder);
                }
                return false;
            }
        });
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Moves that start or end on a fixed row are refused, so the header, title and footer
        // never shift.
        if (isInValidPosition(fromPosition) || isInValidPosition(toPosition)) {
            return;
        }
        int fromIndex = fromPosition - 1 - 1;
        int toIndex = toPosition - 1 - 1;
        List<Floor> floorList = getDataSetList();
        // Swaps the two list entries, then rewrites seq for every entry between them to its list
        // index; entries outside that range keep their old seq.
        Collections.swap(floorList, fromIndex, toIndex);
        refreshFloorSort(fromIndex, toIndex);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Walks from the smaller index to the larger in either direction. A move from index 3 to 1
     * sets seq 1, 2 and 3 on entries 1 to 3.
     */
    private void refreshFloorSort(int fromIndex, int toIndex) {
        List<Floor> floorList = getDataSetList();
        if (fromIndex >= toIndex) {
            for (int i = toIndex; i <= fromIndex; i++) {
                Floor floor = floorList.get(i);
                floor.setSeq(i);
            }
        } else {
            for (int i = fromIndex; i <= toIndex; i++) {
                Floor floor = floorList.get(i);
                floor.setSeq(i);
            }
        }
    }

    /**
     * Sorts the backing list in place, so the shown order can change without a notify here. It
     * then maps each floor number to its zero-based index, and a repeated floor number keeps only
     * its last index.
     */
    public Map<String, Integer> getSortFloors() {
        List<Floor> floorList = getDataSetList();
        floorList.sort(new Comparator<Floor>() {
            @Override
            public int compare(Floor o1, Floor o2) {
                // A seq of 99 sorts after every other value, and equal seq values order by earlier
                // creation time. For example, seq 2, 99 and 1 come out as 1, 2, 99.
                if (o1.getSeq() == 99 && o2.getSeq() != 99) {
                    return 1;
                }
                if (o1.getSeq() != 99 && o2.getSeq() == 99) {
                    return -1;
                }
                if (o1.getSeq() == o2.getSeq()) {
                    return Long.compare(TimeUtils.string2Millis(o1.getCreateTime()), TimeUtils.string2Millis(o2.getCreateTime()));
                }
                return o1.getSeq() - o2.getSeq();
            }
        });
        Map<String, Integer> floors = new HashMap<>();
        int index = 0;
        for (Floor floor : floorList) {
            floors.put(floor.getFloorNo(), index++);
        }
        return floors;
    }

    /**
     * Swipe events are ignored, so no row is ever removed from here.
     */
    @Override
    public void onSwipe(int adapterPosition) {

    }

    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Forwards the touch helper's action state to the listener, with no effect if none is set.
        if (listener != null) {
            listener.onSelectedChange(actionState);
        }
    }

    /**
     * onClick gets the live adapter position and holder from a long press in sort mode;
     * onSelectedChange gets the raw action state.
     */
    public interface OnClickListener {
        void onClick(int position, RecyclerView.ViewHolder holder);

        void onSelectedChange(int actionState);
    }
}
