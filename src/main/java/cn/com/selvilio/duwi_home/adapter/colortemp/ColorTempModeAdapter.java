/*
 * Lists color-temperature custom modes. A mode with a null name is drawn as an add footer, and
 * every other mode as a card with its name, brightness, color temperature and a tinted background.
 * Row actions go to the handler through sendMessage with the row position as arg1: what 0 for a
 * tap on a mode, 1 for a long press, 2 for a tap on the add control.
 */
package cn.com.selvilio.duwi_home.adapter.colortemp;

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

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.basemodule.utils.ColorUtils;
import com.selvilio.basemodule.view.ItemControlView;
import com.selvilio.networkmodule.bean.ColorTempCustomMode;

public class ColorTempModeAdapter extends BaseAdapter<ColorTempCustomMode> {
    private int rangeValue;
    private int colorTempMin;
    private boolean isOnline;

    public ColorTempModeAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int getItemViewType(int position) {
        // The null-name check alone decides which rows are footers; type 1 matches the type code
        // onCreateViewHolder and onBindViewHolder use for the footer.
        if (getDataSetList().get(position).getName() == null) {
            return 1;

        } else {
            return 0;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View mAddView = LayoutInflater.from(context).inflate(R.layout.item_color_temp_mode_footer, viewGroup, false);
            holder = new ColorTempModeFooterViewHolder(mAddView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_color_temp_mode, viewGroup, false);
            holder = new ColorTempModeViewHolder(view);
        }
        return holder;
    }

    public void setRangeValue(int rangeValue) {
        this.rangeValue = rangeValue;
    }

    public void setColorTempMin(int colorTempMin) {
        this.colorTempMin = colorTempMin;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is computed again from the item, so each holder is cast to the class
        // onCreateViewHolder made for that same type.
        if (getItemViewType(position) == 1) {
            ColorTempModeFooterViewHolder holder1 = (ColorTempModeFooterViewHolder) holder;
            // The footer always shows fixed content: the plus icon, a fixed text color and the
            // label 1000K.
            ColorTempModeFooterViewHolder.getIcvAdd(holder1).setControlImg(R.mipmap.button_icon_plus_selected);
            ColorTempModeFooterViewHolder.getIcvAdd(holder1).setControlTextColor(context.getColor(R.color.color_3B4664));
            ColorTempModeFooterViewHolder.getIcvAdd(holder1).setControlTextValue("1000K");
            ColorTempModeFooterViewHolder.getIcvAdd(holder1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add tap sends a new empty mode as obj, not the footer's own item.
                    sendMessage(2, position, new ColorTempCustomMode());
                }
            });

        } else {
            ColorTempModeViewHolder holder1 = (ColorTempModeViewHolder) holder;
            ColorTempCustomMode customMode = getDataSetList().get(position);
            ColorTempModeViewHolder.getTvMode(holder1).setText(customMode.getName());
            ColorTempModeViewHolder.getTvMode(holder1).setTextColor(context.getColor(R.color.color_3B4664));
            // A named mode must carry a non-null color-temperature mode, because its light and
            // color_temp are read here.
            int light = customMode.getColorTempMode().getLight();
            int colorTemp = customMode.getColorTempMode().getColor_temp();

            // For example, light 80 and colorTemp 4000 show as 80% 4000K.
            String value = light + "% " + colorTemp + "K";
            ColorTempModeViewHolder.getTvModeValue(holder1).setText(value);
            // 设置灯色温背景色
            float percentage = (colorTemp - 2000) * 1.0f / 6000.0f;
            ColorTempModeViewHolder.getLlColorTemp(holder1).setBackgroundColor(ColorUtils.getCurrentColor(percentage, Color.parseColor("#FFA958"), Color.parseColor("#FFFFFF")));
            // The mark layout is hidden on every bind.
            ColorTempModeViewHolder.getLlMarkColorTemp(holder1).setVisibility(View.GONE);

            // Listeners are set again on every bind and replace those left from the holder's
            // previous row. The position sent is the one captured at bind time.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessage(0, position, customMode);
                }
            });
            holder1.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    sendMessage(1, position, customMode);
                    // Returning true consumes the long press, so it is not also handled as a
                    // click.
                    return true;
                }
            });
        }
    }

    /**
     * Footer holder that looks up the add control once when created; the static getter reads it
     * from the holder passed in.
     */
    public static class ColorTempModeFooterViewHolder extends RecyclerView.ViewHolder {

        private ItemControlView icvAdd;


        public ColorTempModeFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            icvAdd = itemView.findViewById(R.id.icv_add);
        }



        public static ItemControlView getIcvAdd(ColorTempModeFooterViewHolder holder) {
            return holder.icvAdd;
        }
    }

    /**
     * Card holder that looks up its four views once, so binding does not search the layout again.
     */
    public static class ColorTempModeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMode, tvModeValue;
        private LinearLayout llColorTemp, llMarkColorTemp;


        public ColorTempModeViewHolder(@NonNull View itemView) {
            super(itemView);
            llColorTemp = itemView.findViewById(R.id.ll_color_temp);
            llMarkColorTemp = itemView.findViewById(R.id.ll_mark_color_temp);
            tvMode = itemView.findViewById(R.id.tv_mode);
            tvModeValue = itemView.findViewById(R.id.tv_mode_value);
        }

        public static TextView getTvMode(ColorTempModeViewHolder holder) {
            return holder.tvMode;
        }

        public static TextView getTvModeValue(ColorTempModeViewHolder holder) {
            return holder.tvModeValue;

        }

        public static LinearLayout getLlColorTemp(ColorTempModeViewHolder holder) {
            return holder.llColorTemp;
        }

        public static LinearLayout getLlMarkColorTemp(ColorTempModeViewHolder holder) {
            return holder.llMarkColorTemp;

        }

    }

}
