/*
 * Fills a RecyclerView with Device entries, one row each, showing the device name plus an icon and
 * a type label, both picked from the device sub-type number. The row's position sets its look. The
 * first row gets a top-rounded background and a 16 dp top margin. The last gets a bottom-rounded
 * one, a 16 dp bottom margin and no divider, so the rows read as one rounded block. Row taps go to
 * the base adapter's sendMessage with code 0. Rows are inflated from item_ws_line_list and their
 * views bound through ButterKnife in the holder.
 */
package cn.com.selvilio.duwi_home.adapter.terminal;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.networkmodule.bean.Device;

public class WSLineListAdapter extends BaseAdapter<Device> {

    public WSLineListAdapter(Context context, Handler handler) {
        super(context, handler);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Position indexes straight into the base adapter's list, so it must lie within
        // getItemCount().
        final Device device = getDataSetList().get(position);
        String deviceSubTypeNo = device.getDeviceSubTypeNo();
        final WSLineListViewHolder wsLineListViewHolder = (WSLineListViewHolder) holder;
        wsLineListViewHolder.tvWSName.setText(device.getDeviceName());
        wsLineListViewHolder.tvWSType.setText(getWSType(deviceSubTypeNo));
        // The divider separates a row from the next one, so the last row has none.
        if (position == getItemCount() - 1) {
            wsLineListViewHolder.flLine.setVisibility(View.GONE);
        } else {
            wsLineListViewHolder.flLine.setVisibility(View.VISIBLE);
        }
        wsLineListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and device captured at bind time; code 0 marks a row tap.
                sendMessage(0, position, device);
            }
        });
        wsLineListViewHolder.ivIcon.setImageResource(getWSIcon(deviceSubTypeNo));
        // A list of one row takes the first branch, so it gets the top-rounded background and only
        // the top margin.
        if (position == 0) {
            wsLineListViewHolder.clRoot.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
        } else if (position == getItemCount() - 1) {
            wsLineListViewHolder.clRoot.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
        } else {
            wsLineListViewHolder.clRoot.setBackgroundResource(R.drawable.bg_ffffff);
        }

        // 设置margin
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) wsLineListViewHolder.clRoot.getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = DensityUtils.dip2px(context, 16.0F);
            layoutParams.bottomMargin = 0;
        } else if (position == getItemCount() - 1) {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = DensityUtils.dip2px(context, 16.0F);
        } else {
            // Middle rows reset both margins because a recycled holder may still carry the margin
            // of an end row.
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        wsLineListViewHolder.clRoot.setLayoutParams(layoutParams);
    }

    /**
     * Four sub-type numbers map to their own icon; any other value, null included, falls back to
     * the key panel icon, since equals is called on the literal.
     */
    private int getWSIcon(String deviceSubTypeNo) {
        int icon;
        if ("6-002-001".equals(deviceSubTypeNo)) {
            icon = R.mipmap.icon_panel_temperaturecontrol2;
        } else if ("6-002-002".equals(deviceSubTypeNo)) {
            icon = R.mipmap.icon_panel_temperaturecontrol;
        } else if ("6-003-001".equals(deviceSubTypeNo)) {
            icon = R.mipmap.icon_panel_keytemperaturecontrol;
        } else if ("6-003-002".equals(deviceSubTypeNo)) {
            icon = R.mipmap.icon_panel_dimming;
        } else {
            icon = R.mipmap.icon_panel_key;
        }
        return icon;
    }

    /**
     * Same four sub-type numbers and fallback as getWSIcon, here giving the localized type label
     * from the context.
     */
    private String getWSType(String deviceSubTypeNo) {
        String wsType;
        if ("6-002-001".equals(deviceSubTypeNo)) {
            wsType = context.getString(R.string.terminal_temperature_control_panel);
        } else if ("6-002-002".equals(deviceSubTypeNo)) {
            wsType = context.getString(R.string.terminal_button_temperature_control_panel);
        } else if ("6-003-001".equals(deviceSubTypeNo)) {
            wsType = context.getString(R.string.terminal_knob_dimmer_panel);
        } else if ("6-003-002".equals(deviceSubTypeNo)) {
            wsType = context.getString(R.string.terminal_button_knob_dimmer_panel);
        } else {
            wsType = context.getString(R.string.terminal_button_panel);
        }
        return wsType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout parameters but the view is not attached; RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ws_line_list, parent, false);
        return new WSLineListAdapter.WSLineListViewHolder(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class WSLineListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cl_root)
        public ConstraintLayout clRoot;

        @BindView(R.id.iv_icon)
        public ImageView ivIcon;

        @BindView(R.id.tv_ws_name)
        public TextView tvWSName;

        @BindView(R.id.tv_ws_type)
        public TextView tvWSType;

        @BindView(R.id.fl_line)
        public FrameLayout flLine;


        public WSLineListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the @BindView fields from itemView, so they are set before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
