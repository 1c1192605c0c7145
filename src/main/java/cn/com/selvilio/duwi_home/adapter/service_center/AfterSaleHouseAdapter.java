/*
 * Binds a list of House records into rows with a check mark and reports taps on selectable rows
 * through the base adapter's message handler. A house for which HouseUtils.isOrdinaryMembers
 * returns true is drawn grey with a disabled mark and ignores taps. Other houses use the selector
 * mark and are checked when their house number equals the number passed to setCurrentHouse. A tap
 * only sends a message, so the checked row changes only when rows are bound again after a new
 * number is set. The last row hides its divider.
 */
package cn.com.selvilio.duwi_home.adapter.service_center;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.BaseAdapter;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.networkmodule.bean.House;

/**
 * 售后申请的房产管理列表
 */

public class AfterSaleHouseAdapter extends BaseAdapter<House> {
    public AfterSaleHouseAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    /**
     * Number of the selected house; while it is null no row is checked, since equals with a null
     * argument returns false.
     */
    private String currentHouseNo;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AfterSaleHouseViewHolder viewHolder = (AfterSaleHouseViewHolder) holder;
        // Both branches set visibility because recycled holders keep the previous row's state;
        // only the final row loses its divider.
        if (position == getDataSetList().size() - 1) {
            AfterSaleHouseViewHolder.getFlLine(viewHolder).setVisibility(View.GONE);
        } else {
            AfterSaleHouseViewHolder.getFlLine(viewHolder).setVisibility(View.VISIBLE);
        }
        House house = getDataSetList().get(position);
        boolean isOrdinary = HouseUtils.isOrdinaryMembers(house);
        AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setText(house.getHouseName());
        // Colour and mark are set in both branches so a recycled holder never keeps the look of a
        // row of the other kind.
        if (isOrdinary) {
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setTextColor(context.getColor(R.color.color_BFBFBF));
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setCheckMarkDrawable(R.mipmap.icon_tableviewcell_disable);
        } else {
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setTextColor(context.getColor(R.color.color_1B1815));
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setCheckMarkDrawable(R.drawable.selector_check);
        }
        // getHouseNo() is called on directly, so each house needs a non-null number. A matching
        // house that fails the member check still shows unchecked.
        if (house.getHouseNo().equals(currentHouseNo) && !isOrdinary) {
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setChecked(true);
        } else {
            AfterSaleHouseViewHolder.getCtvHouseName(viewHolder).setChecked(false);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOrdinary) {
                    //不是管理员
                    return;
                }
                // Passes the tapped position and its House with code 0 through
                // BaseAdapter.sendMessage; the check mark is not touched here.
                sendMessage(0,
                        position, house);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate
                (R.layout.item_after_sale_house, viewGroup, false);
        return new AfterSaleHouseViewHolder(view);
    }

    public static class AfterSaleHouseViewHolder extends RecyclerView.ViewHolder {

        private CheckedTextView ctvHouseName;
        private FrameLayout flLine;

        public AfterSaleHouseViewHolder(@NonNull View itemView) {
            super(itemView);
            ctvHouseName = itemView.findViewById(R.id.ctv_house_name);
            flLine = itemView.findViewById(R.id.fl_line);
        }

        public static FrameLayout getFlLine(AfterSaleHouseViewHolder viewHolder) {
            return viewHolder.flLine;
        }

        public static CheckedTextView getCtvHouseName(AfterSaleHouseViewHolder viewHolder) {
            return viewHolder.ctvHouseName;
        }
    }

    /**
     * Only stores the number without notifying the adapter, so rows show it once they are rebound.
     */
    public void setCurrentHouse(String currentHouseNo) {
        this.currentHouseNo = currentHouseNo;
    }

}
