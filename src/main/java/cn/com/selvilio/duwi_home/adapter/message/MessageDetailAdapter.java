/*
 * Feeds a message-record list into a RecyclerView as swipeable rows, followed by one footer row
 * that shows whether all pages are loaded. Tapping a row's delete icon closes any open rows, and
 * only once they close sends a handler message with what 0, the row's current adapter position and
 * its record. The first content bind attaches a scroll listener. When the user starts dragging
 * while a row is open, that listener turns list scrolling off until the rows close. setLoadOver
 * refreshes every row so the footer text follows the flag.
 */
package cn.com.selvilio.duwi_home.adapter.message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.util.ToggledScrollLayoutManager;

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;
import com.selvilio.basemodule.view.swipelayout.adapters.RecyclerSwipeAdapter;
import com.selvilio.basemodule.view.swipelayout.implments.SwipeItemMangerImpl;
import com.selvilio.networkmodule.bean.MessageDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 家居消息-记录详情Adapter
 */
public class MessageDetailAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    /**
     * Used only to attach the one scroll listener from onBindViewHolder.
     */
    private RecyclerView rvMessageDetail;

    /**
     * Scrolling is switched off and back on through this manager by the scroll listener.
     */
    private ToggledScrollLayoutManager layoutManager;

    /**
     * Public and replaceable via setDataSetList, which does not notify; callers must refresh the
     * list themselves after changing it.
     */
    public List<MessageDetail> dataSetList = null;
    /**
     * Footer view type (2); content rows use TYPE_CONTENT (1).
     */
    public static final int TYPE_FOOTER = 0x00000002;
    /**
     * 全部加载完成标记
     */

    private boolean loadOver = false;
    private Context mContext;
    /**
     * Receives the delete requests built by sendMessage.
     */
    private Handler handler;
    private static final int TYPE_CONTENT = 1;
    /**
     * onBindViewHolder runs for every row, so this flag keeps the scroll listener from being added
     * more than once.
     */
    private boolean scrollListenerAdded = false;


    public MessageDetailAdapter(RecyclerView rvMessageDetail, ToggledScrollLayoutManager layoutManager, Context mContext, Handler handler) {
        this.rvMessageDetail = rvMessageDetail;
        this.layoutManager = layoutManager;
        this.mContext = mContext;
        this.handler = handler;
        dataSetList = new ArrayList<>();
    }

    public List<MessageDetail> getDataSetList() {
        return dataSetList;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still yields one row.
        return dataSetList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits just past the last record: with 3 records, positions 0–2 are content and
        // 3 is the footer.
        if (position == dataSetList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    public boolean isLoadOver() {
        return loadOver;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            final FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            FooterViewHolder.getMessageFooter(footerViewHolder).setText(loadOver ? mContext.getString(R.string.all_loaded) : mContext.getString(R.string.all_loading));

        } else {
            final MessageDetailViewHolder messageDetailViewHolder = (MessageDetailViewHolder) holder;
            final MessageDetail detail = getDataSetList().get(position);

            String createTime = detail.getCreateTime();
            // createTime is expected as date, space, time. Dropping the first five characters of
            // the date part turns "YYYY-MM-DD" into "MM-DD". A date part shorter than five
            // characters makes substring throw.
            String[] strings = createTime.split(" ");
            String yearTime = strings[0].substring(5);
            messageDetailViewHolder.tvMessageTitleTime.setText(yearTime);

            String hostSn = detail.getShortCode();
            String messageContent = detail.getContent();
            // With a non-empty short code, the content is prefixed with house, floor, room and
            // type names, and the sub-line shows the code through the message_terminal format.
            if (hostSn != null && !hostSn.isEmpty()) {
                messageContent = detail.getHouseName() + detail.getFloorName() + detail.getRoomName() + detail.getTypeName() + messageContent;
                String subContent = String.format(mContext.getString(R.string.message_terminal), hostSn);
                messageDetailViewHolder.tvSubContent.setText(subContent);
                messageDetailViewHolder.tvSubContent.setVisibility(View.VISIBLE);
            } else {
                // Cleared and hidden explicitly because a recycled holder may still carry the
                // previous row's sub-line.
                messageDetailViewHolder.tvSubContent.setText("");
                messageDetailViewHolder.tvSubContent.setVisibility(View.GONE);
            }
            messageDetailViewHolder.tvMessageContent.setText(messageContent);
            messageDetailViewHolder.tvMessageTime.setText(createTime);
            // The first five characters of the full timestamp, e.g. "YYYY-" from "YYYY-MM-DD
            // hh:mm:ss".
            messageDetailViewHolder.tvMessageYear.setText(createTime.substring(0, 5));

            messageDetailViewHolder.tvMessageTitleTime.setVisibility(detail.isShowTitle() ? View.VISIBLE : View.GONE);
            messageDetailViewHolder.llMessageYear.setVisibility(detail.isShowYear() ? View.VISIBLE : View.GONE);

            // The spacer shows only under the last record, and only when there are fewer than 20
            // records. With 5 records, position 4 shows it; with 25, no row does.
            messageDetailViewHolder.flPlace.setVisibility(position == getDataSetList().size() - 1 && getDataSetList().size() < 20 ? View.VISIBLE : View.GONE);


            // The delete icon is the view revealed by dragging the row from its right edge.
            messageDetailViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, messageDetailViewHolder.ivDelete);

            // Closing all rows after binding keeps a recycled holder from appearing already swiped
            // open.
            mItemManger.bind(messageDetailViewHolder.itemView, position);
            //关闭其他子项
            mItemManger.closeAllItems();

            // Deletion waits for the close callback, so the message is sent only after the open
            // row has closed.
            messageDetailViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemManger.closeAllItems();
                    //设置关闭监听
                    mItemManger.setClosedListener(new SwipeItemMangerImpl.ClosedListener() {
                        @Override
                        public void closed() {
                            // Read at close time rather than captured at bind time, so it reflects
                            // the row's current position and is -1 if the row is no longer in the
                            // adapter.
                            int position = messageDetailViewHolder.getAdapterPosition();
                            sendMessage(0, position, detail);
                        }
                    });
                }
            });

            // The scroll listener is added only once, on the first content bind.
            if (!scrollListenerAdded) {
            scrollListenerAdded = true;
            rvMessageDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // Reacts only when a user drag begins while some row is open.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mItemManger.hasOpen()) {
                        // Scrolling stays off while rows close and is re-enabled in the closed
                        // callback.
                        getLayoutManager(MessageDetailAdapter.this).setScrollEnabled(false);
                        mItemManger.closeAllItems();
                        mItemManger.setClosedListener(new SwipeItemMangerImpl.ClosedListener() {
                            @Override
                            public void closed() {
                                getLayoutManager(MessageDetailAdapter.this).setScrollEnabled(true);
                            }
                        });
                    }
                }
            });
            }
        }


    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The item manager finds each row's SwipeLayout by this id.
        return R.id.swipe_layout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Footer rows inflate item_message_footer; every other type inflates item_message_detail.
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_footer, viewGroup, false);
            FooterViewHolder footerViewHolder = new FooterViewHolder(view);
            return footerViewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_message_detail, viewGroup, false);
            MessageDetailViewHolder messageDetailViewHolder = new MessageDetailViewHolder(view);
            return messageDetailViewHolder;
        }
    }

    /**
     * The message comes from and returns to the handler passed to the constructor: what is the
     * action, arg1 the position, obj the payload.
     */
    public void sendMessage(int what, int position, Object val) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = position;
        message.obj = val;
        message.sendToTarget();
    }

    public void setDataSetList(List<MessageDetail> dataSetList) {
        this.dataSetList = dataSetList;
    }

    public void setLoadOver(boolean loadOver) {
        this.loadOver = loadOver;
        // Rebinding every row is what updates the footer between "loading" and "all loaded".
        notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public static class MessageDetailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_layout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.tv_message_title_time)
        public TextView tvMessageTitleTime;
        @BindView(R.id.tv_message_content)
        public TextView tvMessageContent;
        @BindView(R.id.tv_sub_content)
        public TextView tvSubContent;
        @BindView(R.id.tv_message_time)
        public TextView tvMessageTime;
        @BindView(R.id.fl_place)
        public FrameLayout flPlace;
        @BindView(R.id.ll_message_year)
        public LinearLayout llMessageYear;
        @BindView(R.id.tv_message_year)
        public TextView tvMessageYear;

        public MessageDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView tvMessageFooter;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tvMessageFooter = itemView.findViewById(R.id.tv_message_footer);
        }

        /**
         * Static accessor used by onBindViewHolder to set the footer text.
         */
        public static TextView getMessageFooter(FooterViewHolder footerViewHolder) {
            return footerViewHolder.tvMessageFooter;
        }
    }

    /**
     * Static accessor the scroll listener uses to reach the layout manager.
     */
    public static ToggledScrollLayoutManager getLayoutManager(MessageDetailAdapter messageDetailAdapter) {
        return messageDetailAdapter.layoutManager;
    }

}
