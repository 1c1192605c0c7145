/*
 * Shows a list of strings as checkable rows separated by dividers, with the row at the index given
 * to setIndex checked, which is 0 until setIndex runs. Each adapter position maps directly to a
 * list index. A tap sends message what 0 with that position in arg1 through the constructor's
 * handler, leaving the receiver to update the index and refresh the list.
 */
package cn.com.selvilio.duwi_home.adapter.device;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> maxOnTimeValues;
    private Context context;
    private Handler handler;
    /**
     * Holds the position of the checked row, and the int default of 0 checks the first row until
     * setIndex runs. A change shows only after rows are rebound.
     */
    private int index;

    public TimeListAdapter(Context context, List<String> maxOnTimeValues, Handler handler) {
        this.context = context;
        this.maxOnTimeValues = maxOnTimeValues;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        if (maxOnTimeValues == null) {
            return 0;
        } else {
            return maxOnTimeValues.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int po) {
        TimeListViewHolder viewHolder = (TimeListViewHolder) holder;
        // The checked state is set on every bind because recycled rows keep whatever checked state
        // they had before.
        viewHolder.getCtvTime().setChecked(
                index == po ? true : false
        );
        viewHolder.getCtvTime().setText(maxOnTimeValues.get(po));
        viewHolder.getCtvTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(0, po, null);
            }
        });
        // The last row hides its divider so the list ends without a trailing line, and every other
        // row shows it again because holders are reused.
        if (po == getItemCount() - 1) {
            viewHolder.getFlLine().setVisibility(View.GONE);
        } else {
            viewHolder.getFlLine().setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_time_list, parent, false);
        return new TimeListViewHolder(view);
    }

    public static class TimeListViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView ctvTime;
        private FrameLayout flLine;

        public TimeListViewHolder(@NonNull View itemView) {
            super(itemView);

            ctvTime = (CheckedTextView) itemView.findViewById(R.id.ctv_time);
            flLine = (FrameLayout) itemView.findViewById(R.id.fl_line);
        }

        public CheckedTextView getCtvTime() {
            return ctvTime;
        }

        public FrameLayout getFlLine() {
            return flLine;
        }
    }

    public void sendMessage(int what, int index, Object object) {
        // Obtaining the message from the handler sets its target, so sendToTarget delivers it to
        // that handler; arg1 carries the tapped position.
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
