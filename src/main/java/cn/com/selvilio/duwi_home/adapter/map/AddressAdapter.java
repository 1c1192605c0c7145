/*
 * Lists Address items and hands taps to the Handler given at construction instead of acting on
 * them itself. onBindViewHolder tags each row with its position, fills the title and an optional
 * detail line, hides the divider under the last row, shows a check icon on selected items and
 * remembers the selected one. A click sends a message with what 0, arg1 the row's position and obj
 * the Address. setAddressList swaps in the caller's list and redraws every row.
 */
package cn.com.selvilio.duwi_home.adapter.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.Address;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Address> addressList;
    private Context context;
    private Handler handler;
    /**
     * Set only while binding, so it holds the most recently bound row whose isSelected is true; it
     * stays null until such a row is bound and is never cleared.
     */
    private Address selectedAddress;

    public AddressAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        addressList = new ArrayList<>();
    }

    /**
     * The static accessor the click listener uses to reach the adapter's handler.
     */
    public static Handler getHandler(AddressAdapter adapter) {
        return adapter.handler;
    }

    public List<Address> getAddressList() {
        return addressList;
    }

    @Override
    public int getItemCount() {
        return addressList.size();
    }

    public Address getSelectedAddress() {
        return selectedAddress;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        // The tag carries the position that onClick reads back.
        addressViewHolder.itemView.setTag(position);
        Address address = addressList.get(position);
        addressViewHolder.tvTitle.setText(address.getTitle());
        String addressTitle = address.getAddress();
        // The detail line is hidden when the address text is null or empty, so the row shows only
        // its title.
        if (addressTitle != null && !addressTitle.isEmpty()) {
            addressViewHolder.tvMessage.setVisibility(View.VISIBLE);
            addressViewHolder.tvMessage.setText(addressTitle);
        } else {
            addressViewHolder.tvMessage.setVisibility(View.GONE);
        }
        // The last row gets no divider beneath it.
        if (position == addressList.size() - 1) {
            addressViewHolder.flLine.setVisibility(View.GONE);
        } else {
            addressViewHolder.flLine.setVisibility(View.VISIBLE);
        }
        addressViewHolder.ivSelected.setVisibility(address.isSelected() ? View.VISIBLE : View.GONE);
        if (address.isSelected()) {
            selectedAddress = address;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag written at bind time, not from the holder's
                // current adapter position.
                int position = (int) v.getTag();
                Message message = getHandler(AddressAdapter.this).obtainMessage();
                message.what = 0;
                message.arg1 = position;
                message.obj = address;
                message.sendToTarget();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    public void setAddressList(List<Address> addressList) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show up
        // when rows are next bound.
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_message)
        public TextView tvMessage;
        @BindView(R.id.iv_selected)
        public ImageView ivSelected;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
