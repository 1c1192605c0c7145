package cn.com.selvilio.duwi_home.adapter.log;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.networkmodule.bean.MessageDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * A device's log as day-grouped cards, each row led by the icon of the device's type, with one
 * extra footer row after the data that reports whether loading has finished. The entries'
 * createTime must already be "yyyy-MM-dd HH:mm:ss" and their title/year/bottom flags set, as
 * DeviceLogActivity's grouping does.
 */
public class LogAdapter extends BaseAdapter<MessageDetail> {

    /**
     * TYPE_FOOTER is public so outside code can test a row's type against it.
     */
    private static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;

    /**
     * The type is fixed for the adapter, so every row shows the same device icon.
     */
    private final String deviceTypeNo;
    //加载完毕
    private boolean loadOver = false;
    /**
     * Date part of createTime (before the space) to the number of entries on that day; set from
     * outside before the data is refreshed.
     */
    private Map<String, Integer> timeCount = new HashMap<>();

    public LogAdapter(Context context, Handler handler, String deviceTypeNo) {
        super(context, handler);
        this.deviceTypeNo = deviceTypeNo;
    }

    /**
     * dataSetList must not be null here; an empty list still gives one row, the footer.
     */
    @Override
    public int getItemCount() {
        // The footer row is always there, after the last entry.
        return dataSetList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the size is the footer, and every lower position is an entry.
        if (position == dataSetList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    /**
     * Rebinds every row so the footer text follows the new state.
     */
    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
        notifyDataSetChanged();
    }

    /**
     * Only stores the counts; they show on the next bind.
     */
    public void setTimeCount(HashMap<String, Integer> timeCount) {
        // A null map becomes an empty one so bind needs no null check. The map passed in is kept
        // as it is, so later changes to it show on the next bind.
        this.timeCount = timeCount == null ? new HashMap<>() : timeCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_device_log, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.tvMessageFooter.setText(loadOver ? context.getString(R.string.all_loaded) : context.getString(R.string.all_loading));
            return;
        }
        LogViewHolder logViewHolder = (LogViewHolder) holder;
        MessageDetail messageDetail = dataSetList.get(position);
        String createTime = messageDetail.getCreateTime();
        // createTime must hold a space with at least five characters after it; otherwise the [1]
        // below or the substring throws.
        String date = createTime.split(" ")[0];
        boolean showTitle = messageDetail.isShowTitle();

        // "2023-04-05 10:20:30" shows the year "2023-", the day "04-05" and the time "10:20".
        logViewHolder.tvMessageYear.setText(createTime.substring(0, 5));
        logViewHolder.tvMessageTitleTime.setText(date.substring(5));
        logViewHolder.tvMessageTime.setText(createTime.split(" ")[1].substring(0, 5));
        logViewHolder.tvMessageContent.setText(messageDetail.getContent());
        logViewHolder.ivDeviceIcon.setImageResource(DeviceUtils.getDeviceIcon(context, deviceTypeNo, null));
        logViewHolder.tvMessageTitleTime.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        logViewHolder.llMessageYear.setVisibility(messageDetail.isShowYear() ? View.VISIBLE : View.GONE);

        // A day missing from the map counts as 0 and gets the lone, fully rounded card.
        Integer count = timeCount.get(date);
        if (count == null) {
            count = 0;
        }
        // A day's entries form one card: a lone entry is fully rounded, otherwise the first is
        // rounded on top, the day's last (showBottom) at the bottom and those between are square.
        if (count <= 1) {
            logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10);
            logViewHolder.flLine.setVisibility(View.GONE);
        } else if (showTitle) {
            logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
            logViewHolder.flLine.setVisibility(View.VISIBLE);
        } else if (messageDetail.isShowBottom() || position == dataSetList.size() - 1) {
            logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
            logViewHolder.flLine.setVisibility(View.GONE);
        } else {
            logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff);
            logViewHolder.flLine.setVisibility(View.VISIBLE);
        }
        // A list shorter than a full page gets some room under its last entry.
        logViewHolder.flPlace.setVisibility(position == dataSetList.size() - 1 && dataSetList.size() < 20 ? View.VISIBLE : View.GONE);
    }

    public static class LogViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMessageYear;
        public TextView tvMessageYear;
        public TextView tvMessageTitleTime;
        public LinearLayout llLogBg;
        public ImageView ivDeviceIcon;
        public TextView tvMessageTime;
        public TextView tvMessageContent;
        public FrameLayout flLine;
        public FrameLayout flPlace;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            llMessageYear = itemView.findViewById(R.id.ll_message_year);
            tvMessageYear = itemView.findViewById(R.id.tv_message_year);
            tvMessageTitleTime = itemView.findViewById(R.id.tv_message_title_time);
            llLogBg = itemView.findViewById(R.id.ll_log_bg);
            ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
            tvMessageTime = itemView.findViewById(R.id.tv_message_time);
            tvMessageContent = itemView.findViewById(R.id.tv_message_content);
            flLine = itemView.findViewById(R.id.fl_line);
            flPlace = itemView.findViewById(R.id.fl_place);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvMessageFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageFooter = itemView.findViewById(R.id.tv_message_footer);
        }
    }
}
