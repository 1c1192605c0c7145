/*
 * Base screen for controlling one device. onCreate places the subclass's content layout in a
 * shared frame, binds the header views, and loads the cached Device and its command list for the
 * "device_no" extra before calling initView. onResume hides the shadow frame and re-reads the
 * device so the displayed name stays current. The back icon finishes with a slide animation, and
 * taps on the settings icon go to the subclass through onSettingClick.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.room.Injection;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public abstract class BaseNewDeviceControlActivity extends BaseActivity {

    public String deviceNo;
    /**
     * Null when the cache has no entry for deviceNo. In that case deviceCommands is never loaded
     * either, and both stay null for the subclass.
     */
    public Device device;
    @BindView(R.id.tv_device_name)
    public TextView tvDeviceName;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.item_shadow)
    public FrameLayout itemShadow;
    /**
     * Looked up by the device's sub-type number rather than its device number, so devices of the
     * same sub-type share one list.
     */
    public List<DeviceCommand> deviceCommands;

    public abstract int getContentLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_new_device_control);

        // 获取内容View
        View view = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        // The content view is added before ButterKnife.bind so that views inside the subclass
        // layout can be bound as well.
        FrameLayout itemFragment = findViewById(R.id.item_fragment);
        itemFragment.addView(view);

        ButterKnife.bind(this);

        deviceNo = getIntent().getStringExtra("device_no");
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device != null) {
            // getDeviceSwitchValue may return null, as onResume allows for. The comparison below
            // allows for that too.
            String switchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
            if (!DeviceUtils.isCurtain(device.getDeviceTypeNo())) {
                "on".equals(switchValue);
            }
            tvDeviceName.setText(device.getDeviceName());

            deviceCommands = Injection.getDeviceCommand().getDeviceCommandByNo(device.getDeviceSubTypeNo());

            device.getIsOnline();
        }
        ivBack.setOnClickListener(v -> onBackPressed());

        ivSetting.setOnClickListener(v -> onSettingClick());
        ivSetting.setImageResource(R.mipmap.icon_equipmentcontrol_setting_gary);
        initView();
    }

    /**
     * Called at the end of onCreate, after binding. device and deviceCommands may still be null at
     * that point.
     */
    public abstract void initView();

    @Override
    public void onResume() {
        super.onResume();
        // Hidden on every resume, including the first, so the shadow frame starts hidden each time
        // the screen is shown.
        itemShadow.setVisibility(View.GONE);
        if (device != null) {
            // Re-reads the cache so edits made in settings, such as a new name, appear here. If
            // the device was removed meanwhile, the last loaded device is kept.
            Device latest = Injection.getDevice().getDeviceByNo(deviceNo);
            if (latest != null) {
                device = latest;
            }
            String switchValue = DeviceCommandUtils.getDeviceSwitchValue(device) == null
                    ? "on" : DeviceCommandUtils.getDeviceSwitchValue(device);
            switchValue.equals("on");
            tvDeviceName.setText(device.getDeviceName());
            device.getIsOnline();
        }
    }

    public abstract void onSettingClick();

    /**
     * Unlike the settings screen, this sets no result before finishing.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
