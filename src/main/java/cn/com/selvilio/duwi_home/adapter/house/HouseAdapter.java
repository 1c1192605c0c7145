/*
 * Feeds House items into a banner-style carousel. onCreateHolder inflates item_house and the view
 * holder binds its views. onBindView then fills in each card's name, a formatted host/device
 * summary and a background image. Clicks are not handled here: each is forwarded as a Message to
 * the Handler given in the constructor, with a code in what and the card position in arg1, so the
 * owning screen decides what each tap does.
 */
package cn.com.selvilio.duwi_home.adapter.house;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.bumptech.glide.Glide;
import com.selvilio.basemodule.banner.adapter.BannerAdapter;
import com.selvilio.basemodule.view.RoundCornerImageView;
import com.selvilio.networkmodule.bean.House;

import java.util.List;

//房屋adapter
public class HouseAdapter extends BannerAdapter<House, HouseAdapter.HouseViewHolder> {
    private Context context;
    private Handler handler;
    private List<House> houses;

    /**
     * The list is handed to the BannerAdapter superclass. context is kept for string lookups and
     * Glide, and handler receives every click.
     */
    public HouseAdapter(Context context, Handler handler, List<House> houses) {
        super(houses);
        this.context = context;
        this.handler = handler;
    }

    /**
     * Takes a pooled Message from the handler, fills in what, arg1 and obj, and posts it to that
     * same handler's queue. The click is therefore processed later on the handler's thread, not
     * inside the click callback.
     */
    public void sendMessage(int what, int position, Object obj) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = position;
        message.obj = obj;
        message.sendToTarget();
    }

    @Override
    public void onBindView(HouseViewHolder holder, House data, final int position, int size) {
        // A null item leaves the recycled holder showing whatever it was last bound to, including
        // its old click listeners.
        if (data == null) return;
        holder.tvHouseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit text posts what 16, while the card text and the background image below
                // both post 32, so the receiver cannot tell those two apart. position is the value
                // captured at bind time.
                sendMessage(16,position,null);
            }
        });
        holder.tvHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(32,position,null);
            }
        });
        holder.ivHouseBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage(32,position,null);
            }
        });
        holder.tvHouseName.setText(data.getHouseName());
        // With a device count above zero, the host part and the device part are joined. For
        // example, 2 hosts and 5 devices give the host string formatted with 2 followed by the
        // device string formatted with 5. With zero devices or fewer, only the host part is shown.
        String houseInfo = "";
        if (data.getDeviceCount() > 0) {
            houseInfo = String.format(context.getString(R.string.house_terminal_info), data.getHostCount()) + String.format(context.getString(R.string.house_device_info), data.getDeviceCount());
        } else {
            houseInfo = String.format(context.getString(R.string.house_terminal_info), data.getHostCount());
        }
        holder.tvHouseInfo.setText(houseInfo);
        // If the image URL fails to load, the bg_login mipmap is shown instead.
        Glide.with(context).load(data.getHouseImageUrl())
                .error(R.mipmap.bg_login)
                .into(holder.ivHouseBg);
    }

    @Override
    public HouseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_house, parent, false);
        return new HouseViewHolder(view);

    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching ViewBinding
     * class, so they stay non-null until that binding is unbound.
     */
    public static class HouseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_house_bg)
        public RoundCornerImageView ivHouseBg;
        @BindView(R.id.tv_house_name)
        public TextView tvHouseName;
        @BindView(R.id.tv_house_info)
        public TextView tvHouseInfo;
        @BindView(R.id.tv_house_edit)
        public TextView tvHouseEdit;
        @BindView(R.id.tv_house)
        public TextView tvHouse;

        public HouseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
