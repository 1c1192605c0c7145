/*
 * Shows permission entries, either devices or scenes, each as an icon and a name on a background
 * that is outlined when the entry is selected. Data comes from the BaseAdapter superclass list. A
 * tap is not applied here; it is sent through the superclass sendMessage with the requested new
 * selection, so the owner must update the bean and rebind before the outline changes. The type
 * passed in only alters the icon's left margin.
 */
package cn.com.selvilio.duwi_home.adapter.house;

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
import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.networkmodule.bean.HousePermissionBean;

public class HousePermissionAdapter extends BaseAdapter<HousePermissionBean> {
    private int type;

    /**
     * type 0 gives the icon an 8 dp left margin, and any other value gives 16 dp.
     */
    public HousePermissionAdapter(Context context, Handler handler, int type) {
        super(context, handler);
        this.type = type;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PermissionContentViewHolder contentViewHolder = (PermissionContentViewHolder) holder;
        HousePermissionBean permissionBean = getDataSetList().get(position);
        String permissionName = permissionBean.getPermissionName();
        // An entry without a name hides its whole content block but still occupies a position in
        // the list.
        if (permissionName != null) {
            // The existing LayoutParams object is changed and then set back, so the new margin is
            // applied to the view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentViewHolder.ivPermission.getLayoutParams();
            if (type == 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 8.0F);
            } else {
                layoutParams.leftMargin = DensityUtils.dip2px(context, 16.0F);
            }
            contentViewHolder.ivPermission.setLayoutParams(layoutParams);
            contentViewHolder.llPermission.setVisibility(View.VISIBLE);
            contentViewHolder.tvPermissionName.setText(permissionName);
            // Bean type 1 takes its icon from DeviceUtils by device type number and icon type.
            // Every other type is treated as a scene.
            if (permissionBean.getType() == 1) {
                int deviceIcon = DeviceUtils.getDeviceIcon(context, permissionBean.getDeviceTypeNo(), permissionBean.getIconType());
                contentViewHolder.ivPermission.setImageResource(deviceIcon);
            } else {
                int sceneIcon;
                String sceneIconName;
                sceneIconName = permissionBean.getIconType();
                // The scene icon is looked up by name: an iconType of "ABC" becomes the mipmap
                // name icon_scene_abc. A null iconType throws here.
                sceneIcon = ResourceUtils.getMipmapId(context, new StringBuilder("icon_scene_").append(sceneIconName.toLowerCase()).toString());
                contentViewHolder.ivPermission.setImageResource(sceneIcon);
            }
            contentViewHolder.llPermissionBg.setBackgroundResource(permissionBean.isSelected() ? R.drawable.bg_ffffff_r_10_stroke_f39200 : R.drawable.bg_ffffff_r_10);
            contentViewHolder.llPermission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes what 0, the position and the inverse of the current selection.
                    // isSelected is read at click time from the bean captured at bind.
                    sendMessage(0, position, !permissionBean.isSelected());
                }
            });
        } else {
            contentViewHolder.llPermission.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share the item_permission layout, and viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_permission, parent, false);
        return new PermissionContentViewHolder(view);
    }

    public static class PermissionContentViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llPermission;
        public LinearLayout llPermissionBg;
        public ImageView ivPermission;
        public TextView tvPermissionName;

        public PermissionContentViewHolder(View itemView) {
            super(itemView);
            llPermission = itemView.findViewById(R.id.ll_permission);
            llPermissionBg = itemView.findViewById(R.id.ll_permission_bg);
            ivPermission = itemView.findViewById(R.id.iv_permission);
            tvPermissionName = itemView.findViewById(R.id.tv_permission_name);
        }
    }
}
