/*
 * Looks up the device from the "device_no" extra and loads the names in device_dxb_icon. It builds
 * one tappable image per name in llIcon, and the position in icons matches the child index. A tap
 * stores the index in selectIndex and repaints every child's background. Finishing sends the
 * chosen name and, on success, writes it to the stored device and returns RESULT_OK. Without a
 * device or a selection, nothing is sent.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * 设备图标: picks the icon of a switch-type device (light bulb, fan, switch, the names in
 * device_dxb_icon) and saves it with PUT device/icon. The new icon is written to the stored
 * device, which the settings screen reads again when it gets the result.
 */
@SuppressLint("NonConstantResourceId")
public class DeviceIconActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.ll_icon)
    public LinearLayout llIcon;

    /**
     * This is null when no stored device has the number from the extra. In that case no icons are
     * built and finished does nothing.
     */
    private Device device;
    /**
     * The order of this list is also the order of the images in llIcon, so one index identifies
     * both the name and the view.
     */
    private List<String> icons;
    /**
     * -1 means nothing is selected: no image is highlighted and finished does not send.
     */
    private int selectIndex = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_icon;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_icon);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        String deviceNo = getIntent().getStringExtra("device_no");
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        // An unknown device leaves the row empty and icons null. finished stops at its device
        // check before it would touch icons.
        if (device == null) {
            return;
        }
        icons = Arrays.asList(getResources().getStringArray(R.array.device_dxb_icon));
        // The current icon is preselected; a device without one starts on its type's own icon, in
        // the order of device_dxb_icon (light bulb, fan, switch) as LightActivity reads it.
        selectIndex = icons.indexOf(device.getIcon());
        // indexOf returns -1 when the device's icon is null or not in the list. For example, an
        // outlet relay with no icon gets index 1. A type outside the three relay kinds keeps -1
        // until the user taps an icon.
        if (selectIndex < 0) {
            String deviceTypeNo = device.getDeviceTypeNo();
            if (DeviceUtils.isRelayLight(deviceTypeNo)) {
                selectIndex = 0;
            } else if (DeviceUtils.isRelayOutlet(deviceTypeNo)) {
                selectIndex = 1;
            } else if (DeviceUtils.isRelayPower(deviceTypeNo)) {
                selectIndex = 2;
            }
        }
        int size = DensityUtils.dip2px(this, 72);
        int padding = DensityUtils.dip2px(this, 12);
        // Each image is a 72 dp square. A 12 dp value is used for both its side margins and its
        // inner padding.
        for (int i = 0; i < icons.size(); i++) {
            // The loop counter cannot be captured by the listener, so a final copy ties each image
            // to its own index.
            final int index = i;
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = padding;
            params.rightMargin = padding;
            imageView.setLayoutParams(params);
            imageView.setPadding(padding, padding, padding, padding);
            // The same mipmap DeviceUtils shows for a relay with this icon: icon_device_<name>_color.
            imageView.setImageResource(ResourceUtils.getMipmapId(this, "icon_device_" + icons.get(i).toLowerCase() + "_color"));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex = index;
                    updateSelection();
                }
            });
            llIcon.addView(imageView);
        }
        // Paints the preselected icon, if any, once all images are in place.
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < llIcon.getChildCount(); i++) {
            // Every child is repainted on each change. Only child selectIndex gets the highlight,
            // so with -1 none is highlighted.
            llIcon.getChildAt(i).setBackgroundResource(i == selectIndex ? R.drawable.bg_1af39200_r_18 : R.drawable.bg_transparent);
        }
    }

    @Override
    public void finished() {
        // Nothing is sent without a device or a selection, or when isFastClick reports a repeated
        // tap.
        if (device == null || selectIndex < 0 || isFastClick()) {
            return;
        }
        // The name is fixed before the request, so a tap during the request cannot change what is
        // stored on success.
        final String icon = icons.get(selectIndex);
        showWaitDialog();
        DeviceRequestUtils.putDeviceIcon(device.getDeviceNo(), icon, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The stored device changes only after the server accepts the icon. On failure the
                // toast is shown and the screen stays open for another try.
                device.setIcon(icon);
                Injection.getDevice().updateDevice(device);
                setResult(RESULT_OK);
                onBackPressed();
            }

            @Override
            public void onFail(Throwable t, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                // The wait dialog is shown before the request and hidden here, once the request
                // ends.
                hideWaitDialog();
            }
        });
    }
}
