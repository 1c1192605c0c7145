/*
 * Lists saved color-temperature modes as selectable rows, each tinted by its temperature and
 * labelled with its brightness and kelvin value. A tap is reported to the owner's Handler. Binding
 * and the click listeners share customModes and selectedIndex: a tap sets selectedIndex, rebinds
 * every row so only that row shows the selected icon, and sends a message whose arg1 is the tapped
 * position. setCustomModes replaces the list without notifying the RecyclerView.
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

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.ColorUtils;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteColorTempAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Starts as an empty list, so getItemCount is zero until setCustomModes supplies data. The
     * getter returns this same list.
     */
    private List<ColorTempCustomMode> customModes;

    private Handler handler;

    /**
     * -1 matches no position, so every row shows the unchecked icon until a tap or
     * setSelectedIndex.
     */
    private int selectedIndex;

    public SceneExecuteColorTempAdapter(Context context, Handler handler) {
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
        SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder viewHolder = (SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder) holder;
        String name = customModes.get(position).getName();
        int brightness = customModes.get(position).getColorTempMode().getLight();
        int colorTemp = customModes.get(position).getColorTempMode().getColor_temp();
        // Maps kelvin onto a 0-to-1 fraction over a 2000–8000 K span and passes it, with two fixed
        // colours, to ColorUtils.getCurrentColor. For example, 3500 K gives 1500/6000 = 0.25.
        // Values outside that span give fractions below 0 or above 1.
        int color = ColorUtils.getCurrentColor((colorTemp - 2000) * 1.0f / (8000 - 2000), Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF"));
        viewHolder.llColorTemp.setBackgroundColor(color);
        viewHolder.tvModeName.setText(name);
        // For brightness 80 and 4000 K, the text reads "80% 4000K".
        String modeValue = brightness + "% " + colorTemp + "K";
        viewHolder.tvModeValue.setText(modeValue);
        viewHolder.ivMode.setBackgroundResource(selectedIndex == position ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselected);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was last bound.
                // notifyDataSetChanged redraws all rows so the old selection loses its check icon.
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
        return new SceneExecuteColorTempAdapter.ExecuteColorTempViewHolder(view);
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
