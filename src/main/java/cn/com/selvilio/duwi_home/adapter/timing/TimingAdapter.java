/*
 * Shows timer settings as rows with a name, a summary of the days each timer fires, an on/off
 * switch and, for colour light devices, a swatch of the stored colour. The device type set through
 * setDeviceTypeNo decides whether names are parsed for an HSV suffix, so it should be set before
 * rows are bound. Row taps send code 0 and switch changes send code 1 through the base adapter's
 * sendMessage, each with the position and the TimeSetting. A bind that carries payloads refreshes
 * only the switch state.
 */
package cn.com.selvilio.duwi_home.adapter.timing;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.basemodule.view.RoundCornerImageView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.TimeSetting;

import java.util.List;

public class TimingAdapter extends BaseAdapter<TimeSetting> {
    /**
     * Read on every full bind to decide whether the HSV suffix in a timer name is parsed and
     * shown.
     */
    private String deviceTypeNo;

    public TimingAdapter(Context context, Handler handler) {
        super(context, handler);

    }

    public void setDeviceTypeNo(String deviceTypeNo){
        this.deviceTypeNo = deviceTypeNo;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final TimingViewHolder timingViewHolder = (TimingViewHolder) holder;
        // Visibility is set both ways because holders are recycled between positions.
        if (position == 0) {
            timingViewHolder.getFlPlace(timingViewHolder).setVisibility(View.VISIBLE);
        } else {
            timingViewHolder.getFlPlace(timingViewHolder).setVisibility(View.GONE);
        }
        if (position == getItemCount() - 1) {
            timingViewHolder.getFlLine(timingViewHolder).setVisibility(View.GONE);
        } else {
            timingViewHolder.getFlLine(timingViewHolder).setVisibility(View.VISIBLE);
        }

        // One row is rounded on all corners. With two, the first takes the top half and the second
        // the bottom half. With three or more, the ends are rounded and middle rows use the plain
        // background.
        if (getItemCount() == 1) {
            timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff_r_10);
        } else if (getItemCount() == 2) {
            if (position == 0) {
                timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
            } else {
                timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
            }
        } else {
            if (position == 0) {
                timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
            } else if (position == getItemCount() - 1) {
                timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
            } else {
                timingViewHolder.getLlTiming(timingViewHolder).setBackgroundResource(R.drawable.bg_ffffff);
            }
        }
        final TimeSetting timeSetting = getDataSetList().get(position);
        TimingViewHolder.getSvTiming(timingViewHolder).setChecked(timeSetting.getIsUse(), false, false);
        String timeSettingName = timeSetting.getTimeSettingName();

        if(DeviceUtils.isDimmerRGB(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            // Such names have the form label, then "HSV:", then hue, saturation and value
            // separated by commas; for "Night HSV:120,50,80" the label becomes "Night " and the
            // three numbers are parsed below.
            if (timeSettingName.contains("HSV:")) {
                String[] hsvSplitList= timeSettingName.split("HSV:");
                timeSettingName =hsvSplitList[0];

                // At least three comma-separated numbers must follow the marker; fewer throw
                // ArrayIndexOutOfBoundsException and non-numeric parts throw
                // NumberFormatException.
                String[] dataListSplit = hsvSplitList[1].split(",");
                float realH = Float.parseFloat(dataListSplit[0]);
                // Hue is used as stored, while saturation and value are converted by DeviceUtils
                // for the device type before display.
                float realS = DeviceUtils.getRealShowRGBSValue(deviceTypeNo,Float.parseFloat(dataListSplit[1]));
                float realV = DeviceUtils.getRealShowRGBVValue(deviceTypeNo,Float.parseFloat(dataListSplit[2]));

                // Value is fixed at 1, so the swatch colour is hue and saturation at full
                // brightness.
                float[] hsvList = new float[]{realH, realS, 1};
                // brightness goes into the alpha channel, at least 25
                int showRGB= Color.HSVToColor(Math.max(25,Math.round((255*realV/100.0f))), hsvList);
                TimingViewHolder.getIvRGB(timingViewHolder).setVisibility(View.VISIBLE);
                TimingViewHolder.getIvRGB(timingViewHolder).setBackgroundColor(showRGB);
            }else TimingViewHolder.getIvRGB(timingViewHolder).setVisibility(View.GONE);
        }else TimingViewHolder.getIvRGB(timingViewHolder).setVisibility(View.GONE);

        // The label without its HSV suffix when one was found, otherwise the full name.
        TimingViewHolder.getTvTimingName(timingViewHolder).setText(timeSettingName);

        int startPeriod = timeSetting.getStartPeriod();
        String timePeriod = timeSetting.getTimePeriod();
        String triggerDate = getTriggerDate(startPeriod, timePeriod);
        TimingViewHolder.getTvTimingTime(timingViewHolder).setText(triggerDate);

        timingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0, with the position captured at bind time and the bound setting.
                sendMessage(0, position, timeSetting);
            }
        });

        // Code 1 marks a switch change; the new checked value is not passed, only the position and
        // the setting bound to the row.
        TimingViewHolder.getSvTiming(timingViewHolder).setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton switchButton) {
                sendMessage(1, position, timeSetting);
            }
        });
    }

    // timePeriod holds one '0'/'1' flag per weekday; startPeriod 0 means the week starts on Sunday
    private String getTriggerDate(int startPeriod, String timePeriod) {
        // An empty mask reads as once and all ones as every day. Fixed masks read as workdays or
        // weekends, and their pattern depends on which day comes first: workdays are "0111110"
        // when startPeriod is 0 and "1111100" otherwise. Any other mask lists the names of its set
        // days.
        StringBuilder sb = new StringBuilder();

        String timingType;
        if (timePeriod.isEmpty()) {
            timingType = sb.append(context.getString(R.string.once)).toString();
        } else if (timePeriod.equals("1111111")) {
            timingType = context.getString(R.string.everyday);
        } else if (timePeriod.equals(startPeriod == 0 ? "0111110" : "1111100")) {
            timingType = context.getString(R.string.workday);
        } else if (timePeriod.equals(startPeriod == 0 ? "1000001" : "0000011")) {
            timingType = context.getString(R.string.weekend);
        } else {
            // Index i picks the day name from the Monday-first or Sunday-first array, matching
            // startPeriod; a mask longer than the array throws ArrayIndexOutOfBoundsException.
            String[] weekSet = context.getResources().getStringArray(R.array.week_mon);
            String[] weekSet2 = context.getResources().getStringArray(R.array.week_sun);
            char[] weeks = timePeriod.toCharArray();
            // For startPeriod 1 and "1010000" this appends week_mon[0], "、", week_mon[2], "、".
            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i] == '1') {

                    if (startPeriod == 0) {
                        sb.append(weekSet2[i]).append("、");
                    } else {
                        sb.append(weekSet[i]).append("、");
                    }
                }
            }
            StringBuilder builder = sb;
            // Drops the trailing "、"; a mask with no '1' leaves the builder empty and substring
            // throws StringIndexOutOfBoundsException.
            timingType = builder.toString().substring(0, builder.toString().length() - 1);
        }
        return timingType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_timing, parent, false);
        TimingViewHolder viewHolder = new TimingViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // After the base call, only the switch is reset from getIsUse, leaving background, name
        // and day text as they were.
        super.onBindViewHolder(holder, position, payloads);
        final TimingViewHolder timingViewHolder = (TimingViewHolder) holder;
        final TimeSetting timeSetting = getDataSetList().get(position);
        TimingViewHolder.getSvTiming(timingViewHolder).setChecked(timeSetting.getIsUse(), false, false);
    }

    /**
     * Finds its seven views by id once in the constructor; the static getters take the holder as
     * an argument and return its fields.
     */
    public static class TimingViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flPlace;
        private LinearLayout llTiming;
        private TextView tvTimingName;
        private RoundCornerImageView ivRGB;
        private TextView tvTimingTime;
        private FSwitchButton svTiming;
        private FrameLayout flLine;

        public TimingViewHolder(@NonNull View itemView) {
            super(itemView);
            flPlace = itemView.findViewById(R.id.fl_place);
            llTiming = itemView.findViewById(R.id.ll_timing);
            tvTimingName = itemView.findViewById(R.id.tv_timing_name);
            ivRGB = itemView.findViewById(R.id.iv_rgb);
            tvTimingTime = itemView.findViewById(R.id.tv_timing_time);
            svTiming = itemView.findViewById(R.id.sv_timing);
            flLine = itemView.findViewById(R.id.fl_line);
        }

        public static FSwitchButton getSvTiming(TimingViewHolder timingViewHolder) {
            return timingViewHolder.svTiming;
        }

        public static FrameLayout getFlPlace(TimingViewHolder timingViewHolder) {
            return timingViewHolder.flPlace;
        }

        public static FrameLayout getFlLine(TimingViewHolder timingViewHolder) {
            return timingViewHolder.flLine;
        }

        public static LinearLayout getLlTiming(TimingViewHolder timingViewHolder) {
            return timingViewHolder.llTiming;
        }

        public static RoundCornerImageView getIvRGB(TimingViewHolder timingViewHolder) {
            return timingViewHolder.ivRGB;
        }

        public static TextView getTvTimingName(TimingViewHolder timingViewHolder) {
            return timingViewHolder.tvTimingName;
        }

        public static TextView getTvTimingTime(TimingViewHolder timingViewHolder) {
            return timingViewHolder.tvTimingTime;
        }
    }
}
