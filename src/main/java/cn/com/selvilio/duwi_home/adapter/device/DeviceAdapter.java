/*
 * Renders devices in a RecyclerView through DeviceItemView and gives each row only the commands
 * whose sub type matches its device. Callers supply the list, the full command list, the house and
 * the single-floor flag. Each bind pushes these into the item view. Row taps and icon taps are
 * forwarded to an OnPositionCallback, and relay devices get a short press animation on a middle
 * operate tap. Drag support comes from ItemTouchHelpInterface, whose onMove is driven by
 * DeviceItemTouchHelpCallback.
 */
package cn.com.selvilio.duwi_home.adapter.device;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.ItemTouchHelpInterface;
import cn.com.selvilio.duwi_home.adapter.OnDeviceClickListener;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceItemView;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.basemodule.view.ShadowLayout;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.House;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> implements ItemTouchHelpInterface {

    /**
     * The caller's list is kept by reference. setDeviceList only swaps that reference and triggers
     * no refresh, so the caller must notify the adapter afterwards.
     */
    private List<Device> deviceList;
    private Context context;
    private OnRecyclerCallback.OnPositionCallback<Device> listener;
    /**
     * Must be set through setDeviceCommands before the first full bind, because getDeviceCommands
     * iterates it with a for-each loop, which throws on null.
     */
    private List<DeviceCommand> allDeviceCommands;
    private boolean singleFloor;
    private House currentHouse;
    private boolean isShowRoom;

    public DeviceAdapter(Context context, House house, List<Device> deviceList, boolean isShowRoom) {
        this.context = context;
        this.deviceList = deviceList;
        this.isShowRoom = isShowRoom;
        this.currentHouse = house;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public void setItemClickListener(OnRecyclerCallback.OnPositionCallback<Device> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be attached before data arrives.
        if (deviceList != null) {
            return deviceList.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        return new DeviceViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument bind. So a payload update also runs
        // the full setup below, then calls setDevice once more with the same arguments.
        super.onBindViewHolder(holder, position, payloads);
        Device device = deviceList.get(position);
        holder.divDevice.setDevice(device, isShowRoom);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, final int position) {
        final Device device = deviceList.get(position);
        // Online devices get the white background and offline ones the grey one. It is reapplied
        // on every bind because holders are recycled.
        holder.llDeviceItem.setBackgroundResource(device.getIsOnline() ? R.drawable.bg_ffffff_r_10 : R.drawable.bg_e0e0e1_r_10);
        // The filtered command list is rebuilt from allDeviceCommands on each bind rather than
        // cached per device.
        holder.divDevice.setDeviceCommands(getDeviceCommands(device, allDeviceCommands));
        holder.divDevice.setSingleFloor(singleFloor);
        holder.divDevice.setHouse(currentHouse);
        holder.divDevice.setShowState(true);
        holder.divDevice.setDevice(device, isShowRoom);
        holder.divDevice.setListener(new OnDeviceClickListener() {
            @Override
            public void onClick(Device device, String type) {
                // Without a listener, icon taps do nothing at all, including the relay animation.
                if (listener != null) {
                    if (type.equals("operate_middle")) {
                        if (DeviceUtils.isRelay(device.getDeviceTypeNo())) {
                            // Only an "operate_middle" tap on a device that DeviceUtils reports as
                            // a relay animates the shadow layout. The callback below still runs
                            // for every type.
                            scaleAnim(holder.slDevice);
                        }
                    }
                    // Passes the position captured at bind time, which can be stale after an
                    // onMove. The row click below asks the holder for its current adapter position
                    // instead.
                    listener.onItemIconClickListener(holder.divDevice, device, position, type);
                }
            }
        });
        holder.divDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(holder.divDevice, device, holder.getAdapterPosition());
                }
            }
        });

        // Replace the attach listener kept in the item view's tag
        if (holder.itemView.getTag() != null) {
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        }
        View.OnAttachStateChangeListener attachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        holder.itemView.addOnAttachStateChangeListener(attachStateChangeListener);
        // Storing the listener in the tag lets the next bind of this recycled view find and remove
        // it, so each item view carries at most one such listener. The view's tag must not be used
        // for anything else.
        holder.itemView.setTag(attachStateChangeListener);
    }

    /**
     * A setter despite its name. The value reaches item views only on their next full bind.
     */
    public void isSingleFloor(boolean singleFloor) {
        this.singleFloor = singleFloor;
    }

    /**
     * Returns the view from 94% to full size over 125 ms. It is the second half of the press
     * effect started by scaleAnim.
     */
    private void defaultAnim(View view) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.94f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.94f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnim, scaleYAnim);
        set.setDuration(125).start();
    }

    /**
     * Shrinks the view to 94% over 125 ms, then starts defaultAnim when it ends. The whole press
     * effect therefore takes about 250 ms and ends at normal size.
     */
    private void scaleAnim(View view) {
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.94f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.94f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnim, scaleYAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                defaultAnim(view);
            }
        });
        set.setDuration(125).start();
    }

    @Override
    public void onSwipe(int position) {

    }

    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

    }

    @Override
    public void onMove(int oldPosition, int newPosition) {
        // Only tells RecyclerView to animate the move. deviceList itself is not reordered here.
        notifyItemMoved(oldPosition, newPosition);
    }

    /**
     * Returns a new list holding, in their original order, the commands whose sub type equals the
     * device's. For example, 10 commands of which 3 share the device's sub type give those 3. A
     * device with a null sub type gets an empty list.
     */
    private List<DeviceCommand> getDeviceCommands(Device device, List<DeviceCommand> allDeviceCommands) {
        List<DeviceCommand> deviceCommands = new ArrayList<>();
        String deviceSubTypeNo = device.getDeviceSubTypeNo();
        for (DeviceCommand deviceCommand : allDeviceCommands) {
            if (deviceSubTypeNo != null
                    && deviceSubTypeNo.equals(deviceCommand.getDeviceSubTypeNo())) {
                deviceCommands.add(deviceCommand);
            }
        }
        return deviceCommands;
    }

    public static class DeviceViewHolder extends RecyclerView.ViewHolder {

        private ShadowLayout slDevice;
        private LinearLayout llDeviceItem;
        private DeviceItemView divDevice;


        /**
         * item_device must contain all three ids. A missing one leaves the field null and fails on
         * first use in bind.
         */
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            slDevice = (ShadowLayout) itemView.findViewById(R.id.sl_device);
            llDeviceItem = (LinearLayout) itemView.findViewById(R.id.ll_device_item);
            divDevice = (DeviceItemView) itemView.findViewById(R.id.div_device);
        }
    }

    /**
     * Kept by reference and filtered again on each full bind, so changes take effect only for rows
     * bound afterwards.
     */
    public void setDeviceCommands(List<DeviceCommand> allDeviceCommands) {
        this.allDeviceCommands = allDeviceCommands;
    }
}
