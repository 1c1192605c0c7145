/*
 * Displays a selectable list of strings framed by a text row above and a text row below, and
 * reports taps on the strings to a Handler. getItemCount adds two to the list size.
 * getItemViewType marks positions 0 and size+1 as type 1, the text rows bound to
 * DefaultViewHolder, and every other position as type 2, the list rows bound to
 * OverLoadViewHolder, so adapter position p shows list element p-1. The checked row is the one
 * whose list index equals the value from setIndex, and taps report that list index rather than the
 * adapter position.
 */
package cn.com.selvilio.duwi_home.adapter.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.DensityUtils;

import java.util.List;

public class OverLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> overLoadList;
    private Context context;
    private Handler handler;
    /**
     * Holds the list index, not the adapter position, of the checked row. It defaults to 0, so the
     * first entry shows checked until setIndex is called.
     */
    private int index;

    public OverLoadAdapter(Context context, List<String> overLoadList, Handler handler) {
        this.context = context;
        this.overLoadList = overLoadList;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        if (overLoadList == null) {
            return 0;
        } else {
            // The two extra positions are the header at 0 and the footer at size+1; for example, 3
            // strings give 5 rows. A null list yields no rows at all, header included.
            return overLoadList.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int po) {
        if (po == 0) {
            return 1;
        } else {
            // This is the footer position, for example 4 when there are 3 strings; positions 1 to
            // size are list rows of type 2.
            if (po == overLoadList.size() + 1) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int po) {
        int viewType = getItemViewType(po);
        if (viewType == 1) {
            DefaultViewHolder viewHolder = (DefaultViewHolder) holder;
            // The cast requires tv_info to sit inside a LinearLayout. Header and footer share view
            // type 1 and therefore recycled holders, so each branch sets text, size and both
            // margins instead of relying on the previous state.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.getTvInfo().getLayoutParams();
            if (po == 0) {
                viewHolder.getTvInfo().setText(R.string.device_safe_current_carrying);
                // getDimensionPixelSize already returns pixels, so the unit must be
                // COMPLEX_UNIT_PX; the default SP unit would scale the value a second time.
                viewHolder.getTvInfo().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_13));

                layoutParams.topMargin = DensityUtils.dip2px(context, 10);
                layoutParams.bottomMargin = DensityUtils.dip2px(context, 10);
            } else {
                viewHolder.getTvInfo().setText(R.string.device_safe_current_carrying_one);
                viewHolder.getTvInfo().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.sp_12));

                layoutParams.topMargin = DensityUtils.dip2px(context, 10);
                layoutParams.bottomMargin = DensityUtils.dip2px(context, 17);
            }
            // Setting the params again makes the view request a layout pass with the changed
            // margins.
            viewHolder.getTvInfo().setLayoutParams(layoutParams);
        } else {
            OverLoadViewHolder viewHolder = (OverLoadViewHolder) holder;
            // Subtracting one skips the header, so adapter position 1 shows element 0.
            viewHolder.getCtvTime().setText(overLoadList.get(po - 1));
            if (po - 1 == 0) {
                viewHolder.getClRoot().setBackgroundResource(R.drawable.bg_ffffff_r_10_top_half);
                viewHolder.getFlLine().setVisibility(View.VISIBLE);
            } else if (po == overLoadList.size()) {
                viewHolder.getClRoot().setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
                viewHolder.getFlLine().setVisibility(View.GONE);
            } else {
                viewHolder.getClRoot().setBackgroundResource(R.drawable.bg_ffffff);
                viewHolder.getFlLine().setVisibility(View.VISIBLE);
            }
            // The comparison uses list-index terms, matching the value sent on click and stored by
            // setIndex.
            viewHolder.getCtvTime().setChecked(
                    po - 1 == index ? true : false
            );
            viewHolder.getCtvTime().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the list index po - 1 so the receiver can index the same list
                    // directly; obj is left null.
                    sendMessage(0, po - 1, null);
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_default, parent, false);
            return new DefaultViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_time_list, parent, false);
            return new OverLoadViewHolder(view);
        }
    }

    public static class OverLoadViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView ctvTime;
        private FrameLayout flLine;
        private ConstraintLayout clRoot;

        public OverLoadViewHolder(@NonNull View itemView) {
            super(itemView);

            clRoot = itemView.findViewById(R.id.cl_root);
            ctvTime = (CheckedTextView) itemView.findViewById(R.id.ctv_time);
            flLine = (FrameLayout) itemView.findViewById(R.id.fl_line);
        }

        public CheckedTextView getCtvTime() {
            return ctvTime;
        }

        public ConstraintLayout getClRoot() {
            return clRoot;
        }

        public FrameLayout getFlLine() {
            return flLine;
        }
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private TextView tvInfo;

        public DefaultViewHolder(@NonNull View itemView) {
            super(itemView);

            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
        }

        public TextView getTvInfo() {
            return tvInfo;
        }
    }

    /**
     * Obtaining the message from the handler sets its target, so sendToTarget delivers it to that
     * handler's thread. what, arg1 and obj are copied straight from the arguments, and the
     * constructor's handler must not be null.
     */
    public void sendMessage(int what, int index, Object object) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = index;
        message.obj = object;
        message.sendToTarget();
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
