/*
 * Shows a light's custom colour modes as tiles, plus an "add" tile. A record whose name is null
 * becomes the add tile. Every other record shows its name, its brightness as a percentage and a
 * background colour built from its stored HSV values. Taps send handler messages through the
 * inherited sendMessage: what 0 for a tap on a mode, 1 for a long press, 2 for the add tile. The
 * data list, context and handler come from BaseAdapter.
 */
package cn.com.selvilio.duwi_home.adapter.rgb;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;

public class RGBModeAdapter extends BaseAdapter<ColorTempCustomMode> {

    /**
     * 色温范围的最小值
     */
    private int colorTempMin;
    /**
     * 色温范围
     */
    private int rangeValue;
    /**
     * 设备是否在线
     */
    private boolean isOnline;


    public RGBModeAdapter(Context context, Handler handler) {
        super(context, handler);
    }


    @Override
    public int getItemViewType(int position) {
        // A null name marks the add entry (view type 1); any named record is a mode tile (type 0).
        if (getDataSetList().get(position).getName() == null) {
            //新增
            return 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            ColorTempModeFooterViewHolder viewHolder = (ColorTempModeFooterViewHolder) holder;
            // The add tile always shows the plus icon and the fixed label "1000K".
            ColorTempModeFooterViewHolder.getIcvAdd(viewHolder).setControlImg(R.mipmap.button_icon_plus_selected);
            ColorTempModeFooterViewHolder.getIcvAdd(viewHolder).setControlTextColor(context.getColor(R.color.color_3B4664));
            ColorTempModeFooterViewHolder.getIcvAdd(viewHolder).setControlTextValue("1000K");
            ColorTempModeFooterViewHolder.getIcvAdd(viewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add request carries a fresh empty mode and the position captured at bind
                    // time.
                    sendMessage(2, position, new ColorTempCustomMode());
                }
            });
        } else {
            ColorTempModeViewHolder colorTempModeViewHolder = (ColorTempModeViewHolder) holder;
            final ColorTempCustomMode customMode = getDataSetList().get(position);

            // Each null check returns early and leaves the remaining views with whatever the
            // recycled holder last showed. A missing colour mode still has its name set above.
            if (customMode == null) {
                return;
            }

            ColorTempModeViewHolder.getTvMode(colorTempModeViewHolder).setText(customMode.getName());
            ColorTempModeViewHolder.getTvMode(colorTempModeViewHolder).setTextColor(context.getColor(R.color.color_3B4664));

            ColorTempCustomMode.ColorMode colorMode = customMode.getColorMode();
            if (colorMode == null) {
                return;
            }
            ColorTempCustomMode.ColorMode.RGBColor rgbColor = colorMode.getColor();
            if (rgbColor == null) {
                return;
            }
            int h = rgbColor.getH();
            // Saturation is stored as 0–100 and scaled to 0–1. HSV value is pinned at 1, so
            // brightness goes into alpha instead.
            float s = rgbColor.getS() * 1.0f / 100;
            int v = rgbColor.getV();
            float[] hsv = {h, s, 1};

            // Alpha is v scaled from 0–100 to 0–255 with a floor of 25. For example, v=50 gives
            // 128, v=100 gives 255, and v=0 is raised to 25.
            int color = Color.HSVToColor(Math.max(25, Math.round(v * 255.0f / 100f)), hsv);
            String value = AppUtils.concatIntString(v, "%");
            ColorTempModeViewHolder.getTvModeValue(colorTempModeViewHolder).setText(value);
            ColorTempModeViewHolder.getLlColorTemp(colorTempModeViewHolder).setBackgroundColor(color);
            // The mark layer is always hidden for mode tiles.
            ColorTempModeViewHolder.getLlMarkColorTemp(colorTempModeViewHolder).setVisibility(View.GONE);

            // position is the value at bind time; it can be stale if items move without a rebind.
            colorTempModeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendMessage(0, position, customMode);
                }
            });

            colorTempModeViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    sendMessage(1, position, customMode);
                    return true;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 1 (add entry) inflates the footer layout; all others inflate the mode tile layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_temp_mode_footer, viewGroup, false);
            ColorTempModeFooterViewHolder viewHolder = new ColorTempModeFooterViewHolder(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_temp_mode, viewGroup, false);
            ColorTempModeViewHolder colorTempModeViewHolder = new ColorTempModeViewHolder(view);
            return colorTempModeViewHolder;
        }
    }

    public void setColorTempMin(int colorTempMin) {
        this.colorTempMin = colorTempMin;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setRangeValue(int rangeValue) {
        this.rangeValue = rangeValue;
    }

    /**
     * Holder for the add tile; the ItemControlView is read once at creation.
     */
    public static class ColorTempModeFooterViewHolder extends RecyclerView.ViewHolder {

        private ItemControlView icvAdd;

        public ColorTempModeFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            icvAdd = itemView.findViewById(R.id.icv_add);
        }

        public static ItemControlView getIcvAdd(ColorTempModeFooterViewHolder viewHolder) {
            return viewHolder.icvAdd;
        }
    }

    /**
     * Holder for a mode tile; its views are looked up once and reached through the static
     * accessors below.
     */
    public static class ColorTempModeViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llColorTemp;
        private LinearLayout llMarkColorTemp;
        private TextView tvMode;
        private TextView tvModeValue;

        public ColorTempModeViewHolder(@NonNull View itemView) {
            super(itemView);
            llColorTemp = itemView.findViewById(R.id.ll_color_temp);
            llMarkColorTemp = itemView.findViewById(R.id.ll_mark_color_temp);
            tvMode = itemView.findViewById(R.id.tv_mode);
            tvModeValue = itemView.findViewById(R.id.tv_mode_value);
        }


        public static TextView getTvMode(ColorTempModeViewHolder viewHolder) {
            return viewHolder.tvMode;
        }

        public static TextView getTvModeValue(ColorTempModeViewHolder viewHolder) {
            return viewHolder.tvModeValue;
        }

        public static LinearLayout getLlColorTemp(ColorTempModeViewHolder viewHolder) {
            return viewHolder.llColorTemp;
        }

        public static LinearLayout getLlMarkColorTemp(ColorTempModeViewHolder viewHolder) {
            return viewHolder.llMarkColorTemp;
        }
    }
}
