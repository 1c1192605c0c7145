/*
 * Lists sensor names as text rows and highlights the row at selectedIndex with a colour and
 * background. Taps are reported to the owner through a Handler, and the adapter never changes its
 * own selection. The owner receives message 0 with the position and name, then decides whether to
 * call setSelectedIndex and refresh the list.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;

import java.util.List;

public class SceneSensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Handler handler;
    private List<String> sensorList;
    private int selectedIndex;

    public SceneSensorAdapter(Context context,Handler handler, List<String> sensorList, int selectedIndex) {
        this.context = context;
        this.handler = handler;
        this.sensorList = sensorList;
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Only stores the index and makes no notify call, so the caller must refresh the adapter
     * before the new highlight shows.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return sensorList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SceneSensorViewHolder sensorViewHolder = (SceneSensorViewHolder) holder;
        String sensorName = sensorList.get(position);
        sensorViewHolder.tvSensor.setText(sensorName);
        // Colour and background are both set on every bind so that a recycled row drops the
        // highlight of the position it showed before.
        sensorViewHolder.tvSensor.setTextColor(selectedIndex == position ? context.getColor(R.color.color_F39200) : context.getColor(R.color.color_1B1815));
        sensorViewHolder.tvSensor.setBackgroundResource(selectedIndex == position ? R.drawable.bg_ebe2d6_r_13 : R.drawable.bg_transparent);
        sensorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message fields: what is 0, arg1 is the tapped position, obj is the sensor name
                // string.
                sendMessage(0,position,sensorName);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scene_sensor, parent, false);
        return new SceneSensorViewHolder(view);
    }

    public static class SceneSensorViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSensor;

        public SceneSensorViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSensor = itemView.findViewById(R.id.tv_sensor);
        }
    }

    public void sendMessage(int msgType, int arg1,Object obj){
        // obtainMessage takes a pooled Message already aimed at this handler, so sendToTarget
        // queues it on that handler's looper; the handler given to the constructor must not be
        // null.
        Message message = handler.obtainMessage();
        message.what = msgType;
        message.arg1 = arg1;
        message.obj = obj;
        message.sendToTarget();
    }
}
