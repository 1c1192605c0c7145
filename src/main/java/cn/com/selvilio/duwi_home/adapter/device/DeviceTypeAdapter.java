/*
 * Shows device sub-types as one grouped, rounded list of checkable rows and reports taps through
 * the handler given to the constructor. Rows come from the data set held by BaseAdapter.
 * onBindViewHolder picks each row's background and divider from its position and the list size. It
 * checks the row whose sub-type number equals the value passed to setDeviceTypeNo. A tap sends
 * message what 0 with the row position in arg1 and "typeNo&subTypeNo" in obj, so the receiver
 * splits on the ampersand to recover both numbers.
 */
package cn.com.selvilio.duwi_home.adapter.device;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.networkmodule.bean.DeviceTypeInfo;

/**
 * 设备型号
 */
public class DeviceTypeAdapter extends BaseAdapter<DeviceTypeInfo> {
    /**
     * Holds the sub-type number of the chosen entry and is compared with each row's
     * getDeviceSubTypeNo. It is dereferenced on every bind, so setDeviceTypeNo must be called
     * before rows are bound.
     */
    private String deviceTypeNo;

    public DeviceTypeAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int po) {
        DeviceTypeViewHolder holder = (DeviceTypeViewHolder) viewHolder;

        // Rows are recycled, so both visibility states are set on every bind; otherwise a reused
        // first row would keep fl_place visible at a later position.
        if (po == 0) {
            holder.getFlPlace().setVisibility(View.VISIBLE);
        } else {
            holder.getFlPlace().setVisibility(View.GONE);
        }
        // Background and divider together form one rounded card. A single row is rounded on all
        // corners with no divider. The first row gets the top-rounded half and a divider below it,
        // the last row gets the bottom-rounded half and no divider, and middle rows are square
        // with a divider. For example, 4 rows at positions 0 to 3 give top, plain, plain, bottom.
        if (getDataSetList().size() == 1) {
            holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff_r_10);
            holder.getFlLine().setVisibility(View.GONE);
        } else if (getDataSetList().size() == 2) {
            if (po == 0) {
                holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                holder.getFlLine().setVisibility(View.VISIBLE);
            } else {
                holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                holder.getFlLine().setVisibility(View.GONE);
            }
        } else {
            if (po == 0) {
                holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                holder.getFlLine().setVisibility(View.VISIBLE);
            } else if (po == getItemCount() - 1) {
                holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                holder.getFlLine().setVisibility(View.GONE);
            } else {
                holder.getLlDeviceIcon().setBackgroundResource(R.drawable.bg_ffffff);
                holder.getFlLine().setVisibility(View.VISIBLE);
            }
        }

        DeviceTypeInfo deviceType = getDataSetList().get(po);
        holder.getCtvDevice().setText(deviceType.getDeviceSubTypeName());
        // The checked state is recomputed on each bind, so changing the selection needs
        // setDeviceTypeNo followed by a notify call before rows redraw.
        holder.getCtvDevice().setChecked(deviceTypeNo.equals(deviceType.getDeviceSubTypeNo()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both numbers are joined with '&' into one string so a single Message carries
                // them, while the position travels separately in arg1.
                sendMessage(0, po, deviceType.getDeviceTypeNo() + "&" + deviceType.getDeviceSubTypeNo());
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_type, parent, false);
        return new DeviceTypeViewHolder(view);
    }

    public static class DeviceTypeViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flPlace;
        private LinearLayout llDeviceIcon;
        private FrameLayout flLine;
        private CheckedTextView ctvDevice;

        public DeviceTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            flPlace = itemView.findViewById(R.id.fl_place);
            llDeviceIcon = itemView.findViewById(R.id.ll_device_icon);
            ctvDevice = itemView.findViewById(R.id.ctv_device);
            flLine = itemView.findViewById(R.id.fl_line);
        }

        public FrameLayout getFlPlace() {
            return flPlace;
        }

        public LinearLayout getLlDeviceIcon() {
            return llDeviceIcon;
        }

        public FrameLayout getFlLine() {
            return flLine;
        }

        public CheckedTextView getCtvDevice() {
            return ctvDevice;
        }
    }

    public void setDeviceTypeNo(String deviceTypeNo) {
        this.deviceTypeNo = deviceTypeNo;
    }
}
