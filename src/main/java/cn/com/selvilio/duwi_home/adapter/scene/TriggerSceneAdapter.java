/*
 * Shows scene execution items from BaseAdapter's data list as cards with a device icon and a name,
 * and outlines the card whose bean is selected. The type given at construction only sets the
 * icon's left margin. A tap on an unselected card passes message type 0, its position and true to
 * the base class's sendMessage. Beans with a null name are hidden, and taps on the selected card
 * do nothing.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.networkmodule.bean.SceneExecuteBean;

public class TriggerSceneAdapter extends BaseAdapter<SceneExecuteBean> {

    /**
     * 0 gives the icon an 8 dp left margin; any other value gives 16 dp.
     */
    private int type;

    public TriggerSceneAdapter(Context context, Handler handler, int type) {
        super(context, handler);
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_execute_add_content, viewGroup, false);
        return new SceneContentViewHolder(itemView);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SceneContentViewHolder contentViewHolder = (SceneContentViewHolder) viewHolder;
        SceneExecuteBean bean = (SceneExecuteBean) getDataSetList().get(position);
        String name = bean.getExecuteName();
        // A bean with a null name hides the card layout instead of dropping the row, so positions
        // still match the data list.
        if (name != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentViewHolder.ivExecute.getLayoutParams();
            if (type == 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 8);
            } else {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 16);
            }
            // Setting the params back makes the view request a layout pass with the changed
            // margin.
            contentViewHolder.ivExecute.setLayoutParams(layoutParams);
            // Set to VISIBLE on every bind because a recycled holder may have been hidden earlier
            // for a nameless bean.
            contentViewHolder.llSceneExecute.setVisibility(View.VISIBLE);
            contentViewHolder.tvExecuteName.setText(name);
            contentViewHolder.ivExecute.setImageResource(DeviceUtils.getDeviceIcon(context, bean.getDeviceTypeNo(), bean.getIconType()));
            // The stroked background marks the selected bean; the plain one is set otherwise so a
            // recycled card loses an old outline.
            contentViewHolder.llSceneExecuteBg.setBackgroundResource(bean.isSelected() ? R.drawable.bg_ffffff_r_10_stroke_f39200 : R.drawable.bg_ffffff_r_10);
            contentViewHolder.llSceneExecute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The already selected card ignores taps, so the owner only receives message 0
                    // when the selection should move.
                    if (bean.isSelected()) {
                        return;
                    }
                    sendMessage(0, position, true);
                }
            });
        } else {
            contentViewHolder.llSceneExecute.setVisibility(View.GONE);
        }
    }

    public static class SceneContentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llSceneExecute;
        public LinearLayout llSceneExecuteBg;
        public ImageView ivExecute;
        public TextView tvExecuteName;

        public SceneContentViewHolder(@NonNull View view) {
            super(view);
            llSceneExecute = view.findViewById(R.id.ll_scene_execute);
            llSceneExecuteBg = view.findViewById(R.id.ll_scene_execute_bg);
            ivExecute = view.findViewById(R.id.iv_execute);
            tvExecuteName = view.findViewById(R.id.tv_execute_name);
        }
    }
}
