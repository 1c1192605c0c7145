/*
 * Lists electricity price time periods as swipe-to-delete rows, followed by one footer row for
 * adding a period. Each period row shows a title plus start and end times from its
 * ElectricPriceTime and highlights the selected times. Taps are posted to the owner's Handler as
 * what 0 (title), 1 (start time), 2 (end time), 3 (delete) or 4 (the footer's add control), with
 * arg1 the adapter position and obj the period, or null for the footer. The adapter never changes
 * the list itself.
 */
package cn.com.selvilio.duwi_home.adapter.electric_price;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.selvilio.basemodule.view.swipelayout.SwipeLayout;
import com.selvilio.basemodule.view.swipelayout.adapters.RecyclerSwipeAdapter;
import com.selvilio.basemodule.view.swipelayout.implments.SwipeItemMangerImpl;
import com.selvilio.networkmodule.bean.ElectricPriceTime;

import java.util.List;

public class ElectricPriceTimeAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private Handler handler;
    private List<ElectricPriceTime> electricPriceTimes;

    public ElectricPriceTimeAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    public List<ElectricPriceTime> getDataSetList(){
        return electricPriceTimes;
    }

    public static Handler getHandler(ElectricPriceTimeAdapter adapter){
        return adapter.handler;
    }
    private void closeItems(){
        mItemManger.closeAllItems();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    public int getItemCount() {
        if(electricPriceTimes != null){
            // One extra position holds the footer, so three periods give 4 positions. A null list
            // gives 0 positions, with no footer at all.
            return electricPriceTimes.size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 0). With 3 periods, position 3 is the footer and
        // positions 0 to 2 are period rows (type 1).
        if(position == getItemCount() - 1){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type 0 inflates the footer layout, and every other type inflates a period row.
        if(viewType == 0){
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_electric_price_time_footer,parent,false);
            return new ElectricPriceTimeFooterViewHolder(footerView);
        }else{
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_electric_price_time,parent,false);
            return new ElectricPriceTimeViewHolder(itemView);
        }
    }

    /**
     * Keeps the caller's list reference and calls no notify method.
     */
    public void setDataSetList(List<ElectricPriceTime> electricPriceTimes) {
        this.electricPriceTimes = electricPriceTimes;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Footer positions only bind the add click. Period positions index the list directly,
        // which works because the footer sits after every period.
        if(getItemViewType(position) == 0){
            ElectricPriceTimeFooterViewHolder footerViewHolder = (ElectricPriceTimeFooterViewHolder) holder;
            ElectricPriceTimeFooterViewHolder.getAddLadder(footerViewHolder).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeAllItems();
                    // 使用handler传递事件
                    Message message = getHandler(ElectricPriceTimeAdapter.this).obtainMessage(4);
                    // The footer posts what 4 with its own position, which equals the period
                    // count, and no object.
                    message.arg1 = position;
                    message.obj = null;
                    message.sendToTarget();

                }
            });
        }else{

            ElectricPriceTimeViewHolder timeViewHolder = (ElectricPriceTimeViewHolder) holder;
            ElectricPriceTime electricPriceTime = getDataSetList().get(position);

            // Selected times use one color resource and unselected times another. Both cases are
            // set on every bind, so a recycled row does not keep the previous row's highlight.
            timeViewHolder.tvStartTime.setTextColor(electricPriceTime.isStartTimeSelected() ? context.getColor(R.color.color_F39200) : context.getColor(R.color.color_9B9B9B));
            timeViewHolder.tvEndTime.setTextColor(electricPriceTime.isEndTimeSelected() ? context.getColor(R.color.color_F39200):context.getColor(R.color.color_9B9B9B));
            timeViewHolder.tvTime.setText(electricPriceTime.getTimeTitle());
            timeViewHolder.tvStartTime.setText(electricPriceTime.getStartTime());
            timeViewHolder.tvEndTime.setText(electricPriceTime.getEndTime());


            // A count of 2 means one period plus the footer. Swiping is then disabled, so the only
            // period cannot be swiped to its delete icon.
            if(getItemCount() == 2){//如果只有一个元素，而且自己元素也不是footer，则不允许滑动
                timeViewHolder.swipeLayout.setSwipeEnabled(false);
            }else{
                timeViewHolder.swipeLayout.setSwipeEnabled(true);
            }
            timeViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, timeViewHolder.ivDelete);
            // Row 0 gets the rounded-top drawable behind its delete icon, and other rows get a
            // plain red color resource. Both cases are set because holders are reused across
            // positions.
            if(position == 0){//第一个元素的删除按钮圆角问题处理
                timeViewHolder.ivDelete.setBackgroundResource(R.drawable.bg_ff0000_r_10_top_quarter);
            }else{
                timeViewHolder.ivDelete.setBackgroundColor(context.getColor(R.color.color_FF0000));
            }

            // The row is handed to the inherited item manager for this position, and every open
            // row is closed on each bind.
            mItemManger.bind(timeViewHolder.itemView, position);
            mItemManger.closeAllItems();


            // Title, start time and end time taps each close open rows first, then post what 0, 1
            // or 2 with this period.
            timeViewHolder.tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemManger.closeAllItems();

                    // 使用handler传递事件
                    Message message = getHandler(ElectricPriceTimeAdapter.this).obtainMessage(0);
                    message.arg1 = position;
                    message.obj = electricPriceTime;
                    message.sendToTarget();
                }
            });

            timeViewHolder.tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemManger.closeAllItems();

                    // 使用handler传递事件
                    Message message = getHandler(ElectricPriceTimeAdapter.this).obtainMessage(1);
                    message.arg1 = position;
                    message.obj = electricPriceTime;
                    message.sendToTarget();
                }
            });


            timeViewHolder.tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemManger.closeAllItems();

                    // 使用handler传递事件
                    Message message = getHandler(ElectricPriceTimeAdapter.this).obtainMessage(2);
                    message.arg1 = position;
                    message.obj = electricPriceTime;
                    message.sendToTarget();
                }
            });



            // Delete does not post at once. It closes all rows and installs a closed listener on
            // the item manager, replacing any earlier one, and the what-3 message is sent only
            // when that listener's closed() is called.
            timeViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeAllItems();

                    mItemManger.setClosedListener(new SwipeItemMangerImpl.ClosedListener() {
                        @Override
                        public void closed() {
                            // 使用handler传递事件
                            Message message = getHandler(ElectricPriceTimeAdapter.this).obtainMessage(3);
                            message.arg1 = position;
                            message.obj = electricPriceTime;
                            message.sendToTarget();
                        }
                    });


                }
            });
        }










    }


    @SuppressLint("NonConstantResourceId")
    public static class ElectricPriceTimeViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.swipe_layout)
        public SwipeLayout swipeLayout;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_start_time)
        public TextView tvStartTime;
        @BindView(R.id.tv_end_time)
        public TextView tvEndTime;



        public ElectricPriceTimeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * The footer holder finds its add control with findViewById instead of ButterKnife. The static
     * getter exposes that private field to the adapter.
     */
    public static class ElectricPriceTimeFooterViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout llAddLadder;
        public ElectricPriceTimeFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            llAddLadder = itemView.findViewById(R.id.ll_add_ladder);
        }
        public static LinearLayout getAddLadder(ElectricPriceTimeFooterViewHolder holder){
            return holder.llAddLadder;
        }
    }


}
