/*
 * Lists after-sale requests, one row each with the apply date, house name and a coloured status,
 * after the base adapter's own binding has run. A row tap sends message 0 with the row position
 * and no payload, so whoever handles it must look the record up by position. A status of 1 shows
 * as ongoing in orange. Any other status shows as cancelled in red when finishType is "4", and as
 * completed in green otherwise. A spacer view is shown only below the last row.
 */
package cn.com.selvilio.duwi_home.adapter.service_center;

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

import com.selvilio.networkmodule.bean.AfterSale;

public class ServiceCenterAdapter extends BaseAdapter<AfterSale> {
    public ServiceCenterAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ServiceCenterViewHolder viewHolder = (ServiceCenterViewHolder) holder;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured here is the one from this bind.
                sendMessage(0, position, null);
            }
        });
        AfterSale afterSale = getDataSetList().get(position);
        String date = afterSale.getCreateTime();
        // Keeps the text before the first space, e.g. "day time" gives "day". createTime must
        // contain a space: indexOf returns -1 otherwise, and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        String applyDate = date.substring(0, date.indexOf(" "));
        ServiceCenterViewHolder.getTvApplyTime(viewHolder).setText(String.format(context.getString(R.string.to_apply_for_time), applyDate));
        ServiceCenterViewHolder.getTvApplyHouseName(viewHolder).setText(afterSale.getHouseName());
        // getFinishType() is called on directly, so it must not be null for any record.
        boolean isDelete = afterSale.getFinishType().equals("4");
        // Status is tested first, so a record with status 1 reads as ongoing even when its finish
        // type is "4".
        ServiceCenterViewHolder.getTvApplyState(viewHolder).setText(
                afterSale.getStatus() == 1 ? R.string.ongoing
                        : isDelete ? R.string.been_cancelled : R.string.been_completed);
        ServiceCenterViewHolder.getTvApplyState(viewHolder).setTextColor(
                afterSale.getStatus() == 1 ? context.getColor(cn.com.selvilio.duwi_home.R.color.color_F39200)
                        : isDelete ? context.getColor(cn.com.selvilio.duwi_home.R.color.color_FF6D6D) : context.getColor(R.color.color_01C000));
        // Unlike a divider, this spacer is visible only under the last row, leaving room after the
        // list ends.
        if (position == getDataSetList().size() - 1) {
            ServiceCenterViewHolder.getFlPlace(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ServiceCenterViewHolder.getFlPlace(viewHolder).setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate
                (R.layout.item_service_center, viewGroup, false);
        return new ServiceCenterViewHolder(view);
    }

    /**
     * Caches the four views found once per inflated row, so binding needs no lookups.
     */
    public static class ServiceCenterViewHolder extends RecyclerView.ViewHolder {

        private TextView tvApplyTime;
        private TextView tvApplyHouseName;
        private TextView tvApplyState;
        private FrameLayout flPlace;

        public ServiceCenterViewHolder(View view) {
            super(view);
            tvApplyTime = view.findViewById(R.id.tv_apply_time);
            tvApplyHouseName = view.findViewById(R.id.tv_apply_house_name);
            tvApplyState = view.findViewById(R.id.tv_apply_state);
            flPlace = view.findViewById(R.id.fl_place);
        }

        public static TextView getTvApplyTime(ServiceCenterViewHolder viewHolder) {
            return viewHolder.tvApplyTime;
        }

        public static TextView getTvApplyHouseName(ServiceCenterViewHolder viewHolder) {
            return viewHolder.tvApplyHouseName;
        }

        public static TextView getTvApplyState(ServiceCenterViewHolder viewHolder) {
            return viewHolder.tvApplyState;
        }

        public static FrameLayout getFlPlace(ServiceCenterViewHolder viewHolder) {
            return viewHolder.flPlace;
        }
    }
}
