/*
 * Lists saved RGB colour modes as selectable rows, each filled with its HSV colour and labelled
 * with its value percentage, and reports a tap to the owner's Handler. It reuses the
 * color-temperature row layout. A tap stores the position in selectedIndex, rebinds all rows so
 * only that row is checked, and sends message 0 with the position in arg1. The list given to
 * setCustomModes is used as it is, and the RecyclerView is not notified.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.ColorTempCustomMode;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteRGBModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts empty, so no rows appear until setCustomModes is called. The getter hands back this
     * same list.
     */
    private List<ColorTempCustomMode> customModes;

    private Handler handler;

    /**
     * Stays -1 until a row is tapped or setSelectedIndex is called, and no row is checked while it
     * is -1.
     */
    private int selectedIndex;

    public SceneExecuteRGBModeAdapter(Context context, Handler handler) {
        this.context = context;
        this.customModes = new ArrayList<>();
        this.handler = handler;
        selectedIndex = -1;
    }

    public List<ColorTempCustomMode> getCustomModes() {
        return customModes;
    }

    public void setCustomModes(List<ColorTempCustomMode> customModes) {
        this.customModes = customModes;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return customModes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SceneExecuteRGBModeAdapter.ExecuteColorTempViewHolder viewHolder = (SceneExecuteRGBModeAdapter.ExecuteColorTempViewHolder) holder;
        String name = customModes.get(position).getName();
        viewHolder.tvModeName.setText(name);
        // Hue is passed to Color.HSVToColor unchanged, which expects degrees from 0 to 360.
        int h = customModes.get(position).getColorMode().getColor().getH();
        // Saturation is stored as a percentage and scaled to 0–1 here, so 80 becomes 0.8.
        float s = customModes.get(position).getColorMode().getColor().getS() * 1.0f / 100;
        int v = customModes.get(position).getColorMode().getColor().getV();
        // The HSV value component is pinned at 1.0, and brightness v is shown through alpha
        // instead.
        float[] hsv = {h, s, 1.0f};
        // Alpha is v scaled from 0–100 to 0–255 and rounded, with a floor of 25. For example, v =
        // 50 gives round(127.5) = 128, while v = 5 gives 13, which is raised to 25.
        int color = Color.HSVToColor(Math.max(25, Math.round(v * 255f / 100)), hsv);
        // The label is built from v and a percent sign by AppUtils.concatIntString.
        String modeValue = AppUtils.concatIntString(v, "%");
        viewHolder.tvModeValue.setText(modeValue);
        viewHolder.llColorTemp.setBackgroundColor(color);
        viewHolder.ivMode.setBackgroundResource(selectedIndex == position ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselected);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was captured at bind time and is not re-read from the holder on tap.
                // Rebinding every row moves the check icon to this row.
                selectedIndex = position;
                notifyDataSetChanged();
                // what is 0 and obj is null, so the receiving Handler can identify the chosen mode
                // only by arg1.
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.arg1 = position;
                msg.obj = null;
                msg.sendToTarget();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_execute_color_temp, viewGroup, false);
        return new SceneExecuteRGBModeAdapter.ExecuteColorTempViewHolder(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class ExecuteColorTempViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_color_temp)
        public LinearLayout llColorTemp;

        @BindView(R.id.tv_mode_name)
        public TextView tvModeName;

        @BindView(R.id.tv_mode_value)
        public TextView tvModeValue;

        @BindView(R.id.iv_mode)
        public ImageView ivMode;

        public ExecuteColorTempViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
