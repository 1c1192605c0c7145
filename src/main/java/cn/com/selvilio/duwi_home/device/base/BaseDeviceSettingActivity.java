/*
 * Base screen for editing one device's settings. onCreate places the subclass's top and bottom
 * layouts in two shared frames, binds views, and fills the header (icon, name, floor and room)
 * from the cached Device found by the "device_no" extra. Each onResume fetches the server's
 * settings. updateData parses them into deviceSetting, refreshes the favourite switch and the
 * cache, and passes the result to the subclass through onSettingLoaded. Name and favourite edits
 * go straight to the server and are written to the cache on success, while location and icon edits
 * happen in child screens whose return makes onActivityResult re-read the cache.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.terminal.setting.EnvironmentSensorTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TYLightTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;
import cn.com.selvilio.duwi_home.timing.TimingActivity;
import cn.com.selvilio.duwi_home.util.swipeback.SwipeBackLayout;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.HelveticaTextView;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

/**
 * Subclasses supply the two layout ids, initView for their own views, onSettingLoaded for server
 * data and finished for the done button. deviceSetting stays null until the first successful
 * fetch, and openDeviceLog and openTiming check for that before starting.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseDeviceSettingActivity extends BaseActivity {

    /**
     * Device number from the launching intent, used for every cache lookup and server call and
     * returned to the caller in onBackPressed.
     */
    public String deviceNo;
    /**
     * Cached record for deviceNo. It is null when no number was passed or the cache has no entry,
     * and it is replaced on each settings load and when the location or icon screen returns.
     */
    public Device device;
    /**
     * Settings from the last successful fetch, including the one type-specific value object that
     * updateData attaches.
     */
    public DeviceSetting deviceSetting;
    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_finished)
    public HelveticaTextView tvFinished;
    @BindView(R.id.iv_device_icon)
    public ImageView ivDeviceIcon;
    @BindView(R.id.et_device_name)
    public TextView etDeviceName;
    @BindView(R.id.isv_device_location)
    public ItemSettingView isvDeviceLocation;
    @BindView(R.id.sv_device_common)
    public FSwitchButton svDeviceCommon;
    @BindView(R.id.isv_device_terminal)
    public ItemSettingView isvDeviceTerminal;

    /**
     * Request codes that onActivityResult acts on. The codes 18 and 19 used by openTiming and
     * openDeviceLog are not handled in this class, so their results change nothing here.
     */
    private static final int REQUEST_CODE_DEVICE_LOCATION = 16;
    private static final int REQUEST_CODE_DEVICE_ICON = 17;

    /**
     * @return 布局
     */
    public abstract int getTopLayoutId();

    /**
     * @return 布局
     */
    public abstract int getBottomLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initView();

    /**
     * 设备设置数据加载完成
     */
    public abstract void onSettingLoaded(DeviceSetting deviceSetting);

    /**
     * 设备配置完成
     */
    public abstract void finished();

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_device_setting);
        // Both layouts are inflated with no parent, so their root layout params are dropped and
        // the frames' defaults apply. They are added before ButterKnife.bind so that ids inside
        // the subclass layouts exist when binding runs.
        View topView = LayoutInflater.from(this).inflate(getTopLayoutId(), null);
        View bottomView = LayoutInflater.from(this).inflate(getBottomLayoutId(), null);
        FrameLayout one = findViewById(R.id.device_setting_one);
        one.addView(topView);
        FrameLayout two = findViewById(R.id.device_setting_two);
        two.addView(bottomView);
        ButterKnife.bind(this);

        // swipeBackLayout is inherited from BaseActivity. A swipe that completes (isEnd true) runs
        // the same onBackPressed as the back icon, so the caller still receives the device number.
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setDirectionMode(4);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor) {
            }

            @Override
            public void onViewSwipeFinished(View mView, boolean isEnd) {
                if (isEnd) {
                    onBackPressed();
                }
            }
        });

        deviceNo = getIntent().getStringExtra("device_no");
        if (deviceNo != null) {
            device = Injection.getDevice().getDeviceByNo(deviceNo);
        }
        // getDeviceByNo may return null for an unknown number, in which case the header is left unset.
        if (device != null) {
            // Switch-type devices get a tinted background behind the icon. switchDeviceIcon also
            // lets only these devices open the icon picker.
            boolean switchType = DeviceUtils.isSwitchType(device.getDeviceTypeNo());
            // 设置设备图标
            ivDeviceIcon.setImageResource(DeviceUtils.getDeviceIcon(this, device.getDeviceTypeNo(), device.getIcon()));
            ivDeviceIcon.setBackgroundResource(switchType ? R.drawable.bg_1af39200_r_18 : R.drawable.bg_transparent);
            // 设置设备名称
            etDeviceName.setText(device.getDeviceName());
            // 设置设备地址
            isvDeviceLocation.setRightValue(device.getFloorName());
            isvDeviceLocation.setTitleValue(device.getRoomName());
        }

        ivBack.setOnClickListener(view -> onBackPressed());
        etDeviceName.setOnClickListener(view -> showNameEditDialog());
        // isFastClick returns early on rapid repeat taps, so finished or a child screen is not
        // started twice. The location and icon handlers use the same guard.
        tvFinished.setOnClickListener(view -> {
            if (isFastClick()) {
                return;
            }
            finished();
        });
        ivDeviceIcon.setOnClickListener(view -> switchDeviceIcon());
        isvDeviceLocation.setOnClickListener(view -> {
            if (isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("device_no", deviceNo);
            startActivityForResult(this, DeviceLocationActivity.class, bundle, REQUEST_CODE_DEVICE_LOCATION);
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        });
        // The initial state is set before the change callback is attached, so it cannot trigger
        // isFavorite. With no cached device the switch starts off, and updateData later sets it
        // from the server's value.
        svDeviceCommon.setChecked(device != null && device.getIsFavorite() == 1, false, false);
        svDeviceCommon.setOnCheckedChangeCallback((isChecked, view) -> isFavorite());
        isvDeviceTerminal.setOnClickListener(view -> showTerminal());
        // initView runs after binding and the header are in place but before any fetch, so
        // deviceSetting is still null there.
        initView();
        // The toolbar height is 80 dp when isAllScreenDevice is true and 70 dp otherwise. The code
        // clones the root's constraints, changes that one height and applies the set back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clRoot);
        if (DensityUtils.isAllScreenDevice(this)) {
            constraintSet.constrainHeight(R.id.rl_toolbar, DensityUtils.dip2px(this, 80));
        } else {
            constraintSet.constrainHeight(R.id.rl_toolbar, DensityUtils.dip2px(this, 70));
        }
        constraintSet.applyTo(clRoot);
    }

    /**
     * For a device that is not switch type, a tap on the icon does nothing.
     */
    private void switchDeviceIcon() {
        boolean switchType = DeviceUtils.isSwitchType(device.getDeviceTypeNo());
        if (isFastClick() || !switchType) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("device_no", deviceNo);
        startActivityForResult(this, DeviceIconActivity.class, bundle, REQUEST_CODE_DEVICE_ICON);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Chooses the terminal settings screen by device type: TY light is checked first, then sensor,
     * and anything else gets the common screen. Each is passed only the terminal sequence.
     */
    private void showTerminal() {
        Bundle bundle = new Bundle();
        bundle.putString("device_terminal_sequence", device.getTerminalSequence());
        if (DeviceUtils.isTYLight(device.getDeviceTypeNo())) {
            startActivity(this, TYLightTerminalSettingActivity.class, bundle);
        } else if (DeviceUtils.isSensor(device.getDeviceTypeNo())) {
            startActivity(this, EnvironmentSensorTerminalSettingActivity.class, bundle);
        } else {
            startActivity(this, TerminalCommonSettingActivity.class, bundle);
        }
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * The dialog callback writes the entered text into the name view, and editName then sends
     * whatever that view shows.
     */
    private void showNameEditDialog() {
        DialogUtil.showNameEditDialog(this, getString(R.string.device_name), etDeviceName.getText().toString(), getString(R.string.device_name_hint_one), o -> {
            etDeviceName.setText((String) o);
            editName();
        });
    }

    /**
     * Runs on first display and on every return from a child screen, so settings are fetched again
     * each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        getDeviceInfo(deviceNo);
    }

    /**
     * 获取设备信息
     */
    private void getDeviceInfo(String deviceNo) {
        // The wait dialog opened here is closed in the observer's onFinish.
        showWaitDialog();
        DeviceRequestUtils.getDeviceInfo(deviceNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                updateData(jsonObject);
            }

            @Override
            public void onFail(Throwable t, String responseThrowable, String message) {
                ToastUtils.myToast(message);
                // 错误码 16006 时关闭页面
                if ("16006".equals(responseThrowable)) {
                    ivBack.postDelayed(BaseDeviceSettingActivity.this::onBackPressed, 500);
                }
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Parses the whole response into deviceSetting, then parses its "value" object into one class
     * chosen by deviceTypeNo: relay, dimmer, curtain or AC. Other types get no value object. The
     * response must contain both "value" and "deviceTypeNo".
     */
    private void updateData(JsonObject jsonObject) {
        JsonObject value = jsonObject.get("value").getAsJsonObject();
        String deviceTypeNo = jsonObject.get("deviceTypeNo").getAsString();
        deviceSetting = AppUtils.fromJson2(jsonObject, DeviceSetting.class);
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            DeviceSetting.RelayDeviceValue relayDeviceValue = AppUtils.fromJson2(value, DeviceSetting.RelayDeviceValue.class);
            float uv_v = relayDeviceValue.getUv_v();
            // Relay fields below 1 are replaced by fixed values. For example, uv_v 0 becomes 197,
            // ov_v 0.5 becomes 236 and oa_v 0 becomes 16, while any value of 1 or more is kept as
            // received.
            if (uv_v < 1) {
                relayDeviceValue.setUv_v(197);
            }
            float ov_v = relayDeviceValue.getOv_v();
            if (ov_v < 1) {
                relayDeviceValue.setOv_v(236);
            }
            float oa_v = relayDeviceValue.getOa_v();
            if (oa_v < 1) {
                relayDeviceValue.setOa_v(16);
            }
            deviceSetting.setRelayDeviceValue(relayDeviceValue);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            DeviceSetting.DimmerDeviceValue dimmerDeviceValue = AppUtils.fromJson2(value, DeviceSetting.DimmerDeviceValue.class);
            deviceSetting.setDimmerDeviceValue(dimmerDeviceValue);
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            DeviceSetting.CurtainDeviceValue curtainDeviceValue = AppUtils.fromJson2(value, DeviceSetting.CurtainDeviceValue.class);
            deviceSetting.setCurtainDeviceValue(curtainDeviceValue);
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            DeviceSetting.ACDeviceValue acDeviceValue = AppUtils.fromJson2(value, DeviceSetting.ACDeviceValue.class);
            deviceSetting.setAcDeviceValue(acDeviceValue);
        }
        // The switch follows the server's flag even if the cache lookup below finds nothing. In
        // that case the icon update, the cache write and onSettingLoaded are all skipped.
        svDeviceCommon.setChecked(deviceSetting.getIsFavorite() == 1, false, false);
        // The device is re-read from the cache so the favourite flag and time are merged into the
        // latest stored record before updateDevice writes it back.
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        if (device == null) {
            return;
        }
        device.setIsFavorite(deviceSetting.getIsFavorite());
        device.setFavoriteTime(deviceSetting.getFavoriteTime());
        ivDeviceIcon.setImageResource(DeviceUtils.getDeviceIcon(this, deviceSetting.getDeviceTypeNo(), deviceSetting.getIcon()));
        Injection.getDevice().updateDevice(device);
        onSettingLoaded(deviceSetting);
    }

    /**
     * Sends the switch's new state as "1" or "0". On success the cache stores that state together
     * with the server's favoriteTime. On failure the switch is flipped back and the cache is left
     * as it was.
     */
    private void isFavorite() {
        showWaitDialog();
        DeviceRequestUtils.putDeviceIsFavorite(deviceNo, svDeviceCommon.isChecked() ? "1" : "0", new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                String favoriteTime = jsonObject.get("favoriteTime").getAsString();
                device.setIsFavorite(svDeviceCommon.isChecked() ? 1 : 0);
                device.setFavoriteTime(favoriteTime);
                Injection.getDevice().updateDevice(device);
            }

            @Override
            public void onFail(Throwable t, String responseThrowable, String message) {
                svDeviceCommon.setChecked(!svDeviceCommon.isChecked(), false, false);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Public, and always sends the text currently shown in etDeviceName. On failure only a toast
     * appears: the view keeps the entered text while the cache still holds the previous name.
     */
    public void editName() {
        showWaitDialog();
        DeviceRequestUtils.putDeviceName(deviceNo, etDeviceName.getText().toString(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                if (device != null) {
                    device.setDeviceName(etDeviceName.getText().toString());
                    Injection.getDevice().updateDevice(device);
                }
            }

            @Override
            public void onFail(Throwable t, String responseThrowable, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Both openDeviceLog and openTiming pass deviceSetting as a Parcelable, so they do nothing
     * until a fetch has succeeded. Timing also adds timing_type "D".
     */
    public void openDeviceLog() {
        if (isFastClick() || deviceSetting == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("device_setting", deviceSetting);
        startActivityForResult(this, DeviceLogActivity.class, bundle, 19);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    public void openTiming() {
        if (isFastClick() || deviceSetting == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("device_setting", deviceSetting);
        bundle.putString("timing_type", "D");
        startActivityForResult(this, TimingActivity.class, bundle, 18);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Either handled code re-reads the cache whatever resultCode is, so a cancelled child screen
     * still refreshes from it. Location refreshes floor and room, and icon refreshes both the icon
     * and the name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_DEVICE_LOCATION) {
            device = Injection.getDevice().getDeviceByNo(deviceNo);
            isvDeviceLocation.setRightValue(device.getFloorName());
            isvDeviceLocation.setTitleValue(device.getRoomName());
        } else if (requestCode == REQUEST_CODE_DEVICE_ICON) {
            device = Injection.getDevice().getDeviceByNo(deviceNo);
            ivDeviceIcon.setImageResource(DeviceUtils.getDeviceIcon(this, device.getDeviceTypeNo(), device.getIcon()));
            etDeviceName.setText(device.getDeviceName());
        }
    }

    /**
     * The back icon, a completed swipe, the delayed close after error 16006 and the system back
     * all end here. Each returns RESULT_OK with "device_no" set, even when nothing changed.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("device_no", deviceNo);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
