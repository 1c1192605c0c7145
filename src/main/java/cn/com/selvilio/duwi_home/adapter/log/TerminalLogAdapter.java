/*
 * Shows MessageDetail log entries grouped by day, followed by one footer row that says whether
 * every page has been loaded. getItemCount adds one to the data size so that position == size is
 * the footer, and getItemViewType, onCreateViewHolder and onBindViewHolder all pick the holder
 * type from that. Each content row cuts its date and time out of createTime, expected as
 * "YYYY-MM-DD hh:mm..." split at a space. The day's count in timeCount, together with the item's
 * showTitle and showBottom flags, picks a fully rounded, top-rounded, square or bottom-rounded
 * background. setTimeCount should be called before rows bind, or every count reads as zero;
 * setLoadOver redraws the whole list.
 */
package cn.com.selvilio.duwi_home.adapter.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.basemodule.utils.LogUtils;
import com.selvilio.networkmodule.bean.MessageDetail;

import java.util.HashMap;
import java.util.Map;

public class TerminalLogAdapter extends BaseAdapter<MessageDetail> {

    private static final int TYPE_CONTENT = 1;
    public static final int TYPE_FOOTER = 2;
    //加载完毕
    private boolean loadOver = false;
    /**
     * Keys are the date part of createTime, the text before the first space, and values are how
     * many messages fall on that day. It starts empty, so every day counts as 0 until setTimeCount
     * replaces it.
     */
    private Map<String, Integer> timeCount = new HashMap<>();

    public TerminalLogAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int getItemCount() {

        // One extra row for the footer, so an empty list still shows a single footer row.
        return dataSetList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index dataSetList.size(), just past the last message.
        if (position == dataSetList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // The footer text switches between the all-loaded and loading strings according to
            // loadOver.
            TextView tvMessageFooter = FooterViewHolder.getTvMessageFooter((FooterViewHolder) holder);
            tvMessageFooter.setText(loadOver ? context.getString(R.string.all_loaded) : context.getString(R.string.all_loading));
        } else {
            LogViewHolder logViewHolder = (LogViewHolder) holder;
            MessageDetail messageDetail = dataSetList.get(position);
            String createTime = messageDetail.getCreateTime();
            boolean showTitle = messageDetail.isShowTitle();
            // Part 0 of the split is the date and part 1 the time; substring(5) drops the first
            // five characters, so "YYYY-MM-DD" becomes "MM-DD". A createTime with no space or a
            // shorter date throws here.
            String time = createTime.split(" ")[0].substring(5);
            logViewHolder.tvMessageTitleTime.setText(time);
            String content = messageDetail.getContent();
            // The first five characters of the time part, so "hh:mm:ss" becomes "hh:mm".
            logViewHolder.tvMessageTime.setText(createTime.split(" ")[1].substring(0, 5));
            logViewHolder.tvMessageContent.setText(content);
            // A day missing from the map counts as 0. With a count of 0, or 1 without showTitle,
            // neither branch below sets the background or divider.
            Integer count = timeCount.get(createTime.split(" ")[0]);
            if (count == null) {
                count = 0;
            }
            //如果这一天只有一条消息的时候 背景为圆角
            if (showTitle && count == 1) {
                logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10);
                logViewHolder.flLine.setVisibility(View.GONE);
            } else if (count > 1) {
                //如果这一天有多条消息
                //第一条
                if (showTitle) {
                    logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                    logViewHolder.flLine.setVisibility(View.VISIBLE);
                } else if (position != getItemCount() - 2 && !messageDetail.isShowBottom()) {
                    logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff);
                    logViewHolder.flLine.setVisibility(View.VISIBLE);
                } else {
                    //最后一条
                    logViewHolder.llLogBg.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                    logViewHolder.flLine.setVisibility(View.GONE);
                }
            }
            // The first five characters of the full createTime, "YYYY-" for the pattern above; the
            // year row is shown only when isShowYear is true.
            logViewHolder.tvMessageYear.setText(createTime.substring(0, 5));
            logViewHolder.tvMessageTitleTime.setVisibility(showTitle ? View.VISIBLE : View.GONE);
            logViewHolder.llMessageYear.setVisibility(messageDetail.isShowYear() ? View.VISIBLE : View.GONE);
            // The spacer shows only under the last message, and only while fewer than 20 messages
            // are loaded: with 12 items it shows at position 11, and with 20 or more it never
            // shows.
            logViewHolder.flPlace.setVisibility(position != getDataSetList().size() - 1 || getDataSetList().size() >= 20 ? View.GONE : View.VISIBLE);
            // A new listener is set on each bind and captures this row's messageDetail, so a
            // recycled holder logs the content of the item it was last bound to.
            logViewHolder.llLogBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d(messageDetail.getContent());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_message_footer, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_terminal_log, parent, false);
        return new LogViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every row, which is what refreshes the footer text.
     */
    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's map reference and does not notify, so the new counts show only as rows
     * are next bound.
     */
    public void setTimeCount(Map<String, Integer> timeCount) {
        this.timeCount = timeCount;
    }

    @SuppressLint("NonConstantResourceId")
    public static class LogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_message_year)
        public LinearLayout llMessageYear;
        @BindView(R.id.tv_message_year)
        public TextView tvMessageYear;
        @BindView(R.id.tv_message_title_time)
        public TextView tvMessageTitleTime;
        @BindView(R.id.ll_log_bg)
        public LinearLayout llLogBg;
        @BindView(R.id.tv_message_time)
        public TextView tvMessageTime;
        @BindView(R.id.tv_message_content)
        public TextView tvMessageContent;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;
        @BindView(R.id.fl_place)
        public FrameLayout flPlace;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching
            // TerminalLogAdapter$LogViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMessageFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The footer holder looks up its single text view directly rather than through
            // ButterKnife.
            tvMessageFooter = itemView.findViewById(R.id.tv_message_footer);
        }

        public static TextView getTvMessageFooter(FooterViewHolder footerViewHolder) {
            return footerViewHolder.tvMessageFooter;
        }
    }
}
