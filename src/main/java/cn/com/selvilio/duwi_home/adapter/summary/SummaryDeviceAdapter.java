/*
 * Adapts a list of SummaryDevice entries into RecyclerView rows: entries of type 0 become section
 * titles and every other type becomes a device card. The constructor reads the current house
 * number from the "system_id" MMKV store and loads that house once for all cards. Callers must
 * supply the command list and the summary type before device rows are bound, because binding reads
 * both without null checks. Card and icon clicks go to the position callback with the holder's
 * current adapter position. Relay devices get a shrink-and-restore press animation on the
 * "operate_middle" action, and in a staggered grid the title rows span every column.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.OnDeviceClickListener;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceItemView;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.basemodule.view.ShadowLayout;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.SummaryDevice;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：设备Adapter
 */

public class SummaryDeviceAdapter extends BaseAdapter<SummaryDevice> {
    /**
     * Receives card and icon clicks; while null, both click handlers do nothing.
     */
    private OnRecyclerCallback.OnPositionCallback<Device> listener;
    /**
     * Full command list, filtered per device by sub-type at bind time; it must be non-null before
     * a device row is bound, since the filter iterates it directly.
     */
    private List<DeviceCommand> allDeviceCommands;
    /**
     * Looked up once in the constructor and handed to every bound device view.
     */
    private House currentHouse;
    private boolean singleFloor;


    /**
     * Summary type string; the value "6" turns on state display in each device view. It must be
     * set before device rows are bound, because binding calls equals on it.
     */
    private String type;

    public SummaryDeviceAdapter(Context context, Handler handler) {
        super(context, handler);

        // A missing key yields the default, which is passed unchanged to getCurrentHouse.
        MMKV kv = MMKV.mmkvWithID("system_id");
        String currentHouseNo = kv.decodeString("current_house_no", "");
        currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
    }

    /**
     * Returns the entry's own type; -1 for an empty list or an out-of-range position.
     * onCreateViewHolder treats -1 like any non-zero type and builds a device card.
     */
    @Override
    public int getItemViewType(int position) {
        List<SummaryDevice> dataSetList = getDataSetList();
        if (dataSetList.size() == 0 || position >= dataSetList.size()) return -1;

        return dataSetList.get(position).getType();
    }

    /**
     * Plain setter; the flag is read at bind time, so rows already bound keep the old value until
     * they are rebound.
     */
    public void isSingleFloor(boolean singleFloor) {
        this.singleFloor = singleFloor;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type chosen here decides the holder cast below, so it must match the type
        // onCreateViewHolder used for this position.
        int itemViewType = getItemViewType(position);

        List<SummaryDevice> dataSetList = getDataSetList();
        if (dataSetList.size() == 0) return;

        SummaryDevice summaryDevice = dataSetList.get(position);

        if (itemViewType == 0) {
            SummaryTitleViewHolder summaryTitleViewHolder = (SummaryTitleViewHolder) holder;

            summaryTitleViewHolder.getTvSummaryTitle().setText(summaryDevice.getTitle());
        } else {
            SummaryDeviceViewHolder summaryDeviceViewHolder = (SummaryDeviceViewHolder) holder;

            Device dataBean = summaryDevice.getDevice();
            // A device-type entry without a Device hides the whole shadow card rather than showing
            // an empty one.
            if (dataBean == null) {
                summaryDeviceViewHolder.getSlDevice().setVisibility(View.GONE);
            } else {
                summaryDeviceViewHolder.getSlDevice().setVisibility(View.VISIBLE);
                // Online and offline devices get different background drawables.
                summaryDeviceViewHolder.getLlDeviceItem().setBackgroundResource(dataBean.getIsOnline() ?
                        R.drawable.bg_ffffff_r_10 : R.drawable.bg_e0e0e1_r_10);
                // Only the commands whose sub-type equals this device's sub-type are passed to the
                // view.
                summaryDeviceViewHolder.getDivDevice().setDeviceCommands(getDeviceCommands(dataBean, allDeviceCommands));

//                加载为单楼层所需要的数据
                summaryDeviceViewHolder.getDivDevice().setSingleFloor(singleFloor);
                summaryDeviceViewHolder.getDivDevice().setHouse(currentHouse);

                summaryDeviceViewHolder.getDivDevice().setShowState(type.equals("6"));
                summaryDeviceViewHolder.getDivDevice().setDevice(dataBean, false);

                // A new listener is set on each bind, replacing the one from the holder's previous
                // item.
                summaryDeviceViewHolder.getDivDevice().setListener(new OnDeviceClickListener() {
                    @Override
                    public void onClick(Device device, String action) {
                        if (listener != null) {
                            if (action.equals("operate_middle")) {
                                if (DeviceUtils.isRelay(device.getDeviceTypeNo())) {
                                    scaleAnim(summaryDeviceViewHolder.getSlDevice());
                                }
                            }
                            // The position is read at click time, not bind time, so it reflects
                            // later inserts and removals; RecyclerView returns NO_POSITION (-1) if
                            // the holder is pending removal.
                            int adapterPosition = holder.getAdapterPosition();

                            listener.onItemIconClickListener(
                                    summaryDeviceViewHolder.getDivDevice(), device,
                                    adapterPosition, action);
                        }
                    }
                });

                // Forwards the Device captured at bind time together with the holder's current
                // position.
                summaryDeviceViewHolder.getDivDevice().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            int adapterPosition = holder.getAdapterPosition();

                            listener.onItemClickListener(summaryDeviceViewHolder.getDivDevice(),
                                    dataBean, adapterPosition);
                        }
                    }
                });

                // Both callbacks are empty; the listener is kept in the item view's tag so the
                // next bind of this recycled view can remove it before adding a new one, keeping
                // one listener per view.
                View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                };

                // The tag holds the listener added by the previous bind of this view, if any.
                if (holder.itemView.getTag() != null)
                    holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
                holder.itemView.addOnAttachStateChangeListener(onAttachStateChangeListener);

                holder.itemView.setTag(onAttachStateChangeListener);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 gets the title layout; every other value, including -1, gets the device
        // layout.
        if (viewType == 0) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_summary_title, parent, false);

            return new SummaryTitleViewHolder(inflate);
        }

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);

        return new SummaryDeviceViewHolder(inflate);
    }

    /**
     * Title rows in a StaggeredGridLayoutManager are set to full span so they take a whole row;
     * with other layout managers the instanceof check skips this.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        int position = holder.getLayoutPosition();
        int type = getItemViewType(position);
        if (type == 0) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams slp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;

                slp.setFullSpan(true);
            }
        }
    }

    /**
     * Linear scan that keeps every command whose sub-type equals the device's, in list order. With
     * commands of sub-types A, B, A and a device of sub-type A, the result holds two commands. A
     * device with a null sub-type gets an empty list.
     */
    private List<DeviceCommand> getDeviceCommands(Device deviceBean, List<DeviceCommand> allDeviceCommands) {
        ArrayList<DeviceCommand> list = new ArrayList<>();
        String deviceSubTypeNo = deviceBean.getDeviceSubTypeNo();

        for (DeviceCommand deviceCommand : allDeviceCommands) {
            String deviceSubTypeNo2 = deviceCommand.getDeviceSubTypeNo();

            if (deviceSubTypeNo != null && deviceSubTypeNo.equals(deviceSubTypeNo2))
                list.add(deviceCommand);
        }

        return list;
    }

    /**
     * Stores the reference as given; every later bind filters from it.
     */
    public void setDeviceCommands(List<DeviceCommand> allDeviceCommands) {
        this.allDeviceCommands = allDeviceCommands;
    }

    public static class SummaryTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSummaryTitle;

        public SummaryTitleViewHolder(@NonNull View itemView) {
            super(itemView);

            tvSummaryTitle = itemView.findViewById(R.id.tv_summary_title);
        }

        public TextView getTvSummaryTitle() {
            return tvSummaryTitle;
        }
    }

    /**
     * Holds the shadow container, the background layout and the DeviceItemView of one device card.
     */
    public static class SummaryDeviceViewHolder extends RecyclerView.ViewHolder {
        private ShadowLayout slDevice;
        private LinearLayout llDeviceItem;
        private DeviceItemView divDevice;

        public SummaryDeviceViewHolder(@NonNull View itemView) {
            super(itemView);

            slDevice = itemView.findViewById(R.id.sl_device);
            llDeviceItem = itemView.findViewById(R.id.ll_device_item);
            divDevice = itemView.findViewById(R.id.div_device);
        }

        public ShadowLayout getSlDevice() {
            return slDevice;
        }

        public LinearLayout getLlDeviceItem() {
            return llDeviceItem;
        }

        public DeviceItemView getDivDevice() {
            return divDevice;
        }
    }

    /**
     * Shrinks X and Y together from 1 to 0.94 over 125 ms, then defaultAnim grows them back over
     * another 125 ms, so one press lasts 250 ms.
     */
    private void scaleAnim(View view) {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.94f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.94f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                defaultAnim(view);
            }
        });
        animatorSet.setDuration(125).start();
    }

    /**
     * Restores scale from 0.94 to 1; it starts from 0.94 regardless of the view's current scale.
     */
    private void defaultAnim(View view) {
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.94f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.94f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator1).with(objectAnimator2);
        animatorSet.setDuration(125).start();
    }

    /**
     * While this stays null, clicks on cards and icons are not forwarded.
     */
    public void setItemClickListener(OnRecyclerCallback.OnPositionCallback<Device> listener) {
        this.listener = listener;
    }

    /**
     * Read on each device-row bind; compared with "6" to decide state display.
     */
    public void setSummaryType(String type) {
        this.type = type;
    }


}
