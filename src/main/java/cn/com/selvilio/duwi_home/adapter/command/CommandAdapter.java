/*
 * Shows device commands as a row of labels and highlights the one at selectedIndex. Taps are
 * reported through the inherited sendMessage along with the type set by setType. The adapter never
 * changes selectedIndex itself. The receiver of the message must call setSelectedIndex and rebind
 * for the highlight to move.
 */
package cn.com.selvilio.duwi_home.adapter.command;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;

import com.selvilio.networkmodule.bean.DeviceCommand;

public class CommandAdapter extends BaseAdapter<DeviceCommand> {
    /**
     * Passed unchanged as the first sendMessage argument on every tap, so set it before the list
     * can be tapped.
     */
    private int type;
    /**
     * Compared with the bound position in both the styling and the click handler, so it must be
     * refreshed with a rebind after it changes.
     */
    private int selectedIndex;

    public CommandAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommandViewHolder viewHolder = (CommandViewHolder) holder;
        // Only the first row shows the fl_place frame. Visibility is set in both branches because
        // recycled holders keep whatever was set last.
        if (position == 0) {
            viewHolder.flPlace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.flPlace.setVisibility(View.GONE);
        }
        DeviceCommand command = getDataSetList().get(position);
        viewHolder.tvCommand.setText(command.getDesc());
        // Both text colour and background are chosen from the same comparison, so exactly the row
        // at selectedIndex is styled as selected. If selectedIndex is out of range, no row is.
        viewHolder.tvCommand.setTextColor(context.getColor(selectedIndex == position ? R.color.color_FFFFFF : R.color.color_999999));
        viewHolder.tvCommand.setBackgroundResource(selectedIndex == position ? R.drawable.bg_f39200_r_20 : R.drawable.bg_1af39200_r_20);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected sends -1 instead of its position. The
                // position used here is the one captured when this row was bound.
                if (selectedIndex == position) {
                    sendMessage(type, -1, command);
                } else {
                    sendMessage(type, position, command);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_command, parent, false);
        return new CommandViewHolder(view);
    }

    public static class CommandViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout flPlace;
        private TextView tvCommand;

        public CommandViewHolder(@NonNull View itemView) {
            super(itemView);
            flPlace = (FrameLayout) itemView.findViewById(R.id.fl_place);
            tvCommand = (TextView) itemView.findViewById(R.id.tv_command);
        }
    }
}
