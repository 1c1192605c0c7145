/*
 * Renders one smart-home device as a list tile and turns taps and slider drags into action strings
 * for an OnDeviceClickListener. setDevice copies the device's name, room, online flag and on/off
 * state into fields. initDeviceUI then resets the look, picks the icon and hands off through
 * setDeviceState to per-type updaters for relays, dimmers and lights, curtains, air conditioners,
 * floor heating, media and sensors. onClickedView filters out offline devices, rapid taps and
 * protection states before sending strings such as "operate_middle" or "dimmer45". Relay taps also
 * run a scale-then-fade animation; while it runs, isOperating blocks taps and keeps setDevice from
 * redrawing, and the animation's end redraws from the latest fields.
 */
package cn.com.selvilio.duwi_home.adapter.itemview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnDeviceClickListener;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.House;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class DeviceItemView extends FrameLayout {

    /**
     * Seek bar progress drawables, chosen by two things: whether the device is a color-temperature
     * dimmer or a brightness dimmer, and whether it is offline/closed or online/open.
     */
    @BindDrawable(R.drawable.bg_33bbbbbb_progress_trans)
    public Drawable bgColorTempOffline;
    @BindDrawable(R.drawable.bg_fffa957_fff7f5_progress_trans)
    public Drawable bgColorTempOnline;
    @BindDrawable(R.drawable.bg_ececea_progress_a0a09f)
    public Drawable bgDimmerOffline;
    @BindDrawable(R.drawable.bg_edeeee_progress_f39200)
    public Drawable bgDimmerOnline;

    /**
     * Full-tile overlay that trans scales up and alphaBg fades out; defaultUI hides it again.
     */
    @BindView(R.id.bg_device)
    public View bgDevice;

    //设备名称
    @BindView(R.id.tv_name)
    public TextView tvName;
    //楼层房间
    @BindView(R.id.tv_room)
    public TextView tvRoom;
    //设备状态
    @BindView(R.id.tv_state)
    public TextView tvState;
    /**
     * Sensor reading line, shown only for sensors; setDeviceState fills it from the house and
     * device even for other types.
     */
    @BindView(R.id.tv_sensor_state)
    public TextView tvSensorState;

    @BindView(R.id.cl_device)
    public ConstraintLayout clDevice;
    /**
     * Holds the left/middle/right buttons; hidden for relays, sensors, dimmers and lights, which
     * use the seek bar instead.
     */
    @BindView(R.id.cl_operate)
    public ConstraintLayout clACOperate;
    @BindView(R.id.fl_operate_area)
    public FrameLayout flOperateArea;

    //设备图标
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;

    @BindView(R.id.iv_left)
    public ImageView ivLeft;
    @BindView(R.id.iv_middle)
    public ImageView ivMiddle;
    @BindView(R.id.iv_right)
    public ImageView ivRight;
    @BindView(R.id.sb_dimmer)
    public SeekBar sbDimmer;

    /**
     * Colour overlays for RGB and TY lights: the first pair is shown when isPopular is true, the
     * ivRoomRgb pair when it is false.
     */
    @BindView(R.id.iv_rgb)
    public ImageView ivRGB;
    @BindView(R.id.iv_rgb_shadow)
    public ImageView ivRGBShadow;

    @BindView(R.id.iv_room_rgb)
    public ImageView ivRoomRgb;
    @BindView(R.id.iv_room_rgb_shadow)
    public ImageView ivRoomRGBShadow;

    //滑动条滑块图片
    @BindDrawable(R.drawable.bg_transparent)
    public Drawable btnDefault;
    @BindDrawable(R.mipmap.btn_device_quick_control_color_temp)
    public Drawable btnDeviceQuickControlColorTemp;

    @BindString(R.string.offline)
    public String offline;

    private Context context;

    /**
     * Minimum gap in milliseconds between two accepted taps, checked by isFastClick.
     */
    private static final int CLICK_TIME = 1000;
    /**
     * Static, so the tap throttle is shared by every DeviceItemView in the process, not kept per
     * tile.
     */
    private static long lastClickTime;

    /**
     * Fields below are refreshed by every setDevice call and read by all UI updaters; they
     * describe the most recently bound device.
     */
    private Device device;
    private String deviceName;
    private String deviceTypeNo;
    private String floorRoomName;
    private String roomNo;

    private String icon;

    private boolean isOnline;
    private boolean isOpen;
    /**
     * True while the relay tap animation runs; taps on the icon or middle button are ignored and
     * setDevice skips redrawing until alphaBg clears it.
     */
    private boolean isOperating;
    /**
     * Set on touch-down and cleared by the first progress change after it, so a closed dimmer's
     * bar switches to the online drawable once the user touches it.
     */
    private boolean isTouch;
    /**
     * True between a move event and touch-up; lets the icon show the "on" background while
     * dragging even if the device is closed.
     */
    private boolean isSlide;

    private boolean isPopular;
    private boolean showState;

    /**
     * Number of 100 K steps the colour-temperature slider spans; for example a 2700–6500 K range
     * gives 3800 / 100 = 38.
     */
    private int rangeValue;
    //白色光最小值（滑动条最小值）
    private int colorTempMin;

    private List<DeviceCommand> deviceCommands;

    private OnDeviceClickListener listener;

    private boolean singleFloor;
    private House currentHouse;

    public DeviceItemView(Context context) {
        this(context, null);
    }

    public DeviceItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the tile layout into this view and binds the annotated views, drawables and
     * strings, so every field above is set before any other method runs.
     */
    public DeviceItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.item_device_view, this);
        ButterKnife.bind(this, v);
    }

    /**
     * 动态改变Bg透明度 显示 -> 隐藏
     */
    private void alphaBg() {
        // Fades the overlay from opaque to 10% over 300 ms; this is the second half of the relay
        // tap animation started in trans.
        ObjectAnimator alphaBgShow = ObjectAnimator.ofFloat(bgDevice, "alpha", 1f, 0.1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaBgShow);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag before rebuilding lets the redraw, and any later setDevice
                // call, update the tile again. The rebuild uses the isPopular field, so data that
                // arrived during the animation is shown.
                isOperating = false;
                initDeviceUI(isPopular);
            }
        });
        animatorSet.setDuration(300).start();
    }

    /**
     * Restores the resting look after the animation: the overlay is hidden and its alpha reset to
     * 1. Scale is not reset here because trans always starts it from 0.
     */
    private void defaultUI() {
        bgDevice.setVisibility(GONE);
        bgDevice.setAlpha(1.0f);
        tvName.setTextColor(context.getColor(R.color.color_333333));
        tvRoom.setTextColor(context.getColor(R.color.color_8D8D8D));
        tvState.setTextColor(context.getColor(R.color.color_8D8D8D));
        clDevice.setBackgroundResource(R.drawable.bg_transparent);
    }

    /**
     * The order matters: updateDeviceIcon sets the seek bar's max before setDeviceState sets its
     * progress, and SeekBar clamps progress to its max.
     */
    private void initDeviceUI(boolean isPopular) {
        defaultUI();
        tvName.setText(deviceName);
        updateDeviceIcon();
        flOperateArea.setVisibility(DeviceUtils.isHaveOperateArea(deviceTypeNo) ? VISIBLE : GONE);

        setDeviceState(isPopular);
    }

    /**
     * Returns true when less than CLICK_TIME has passed since the last accepted tap; only accepted
     * taps move the timestamp. Taps at 0, 600 and 1100 ms give false, true, false, because the 600
     * ms tap did not reset the clock.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < CLICK_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 执行操作时的UI
     */
    private void operateUI() {
        // Shows the in-between state before the device reports back: an open device turns grey and
        // reads "closing", a closed one turns orange and reads "opening".
        if (isOpen) {
            //如果已打开,执行关闭动画
            tvName.setTextColor(context.getColor(R.color.color_666666));
            tvRoom.setTextColor(context.getColor(R.color.color_4D8D8D8D));
            tvRoom.setText(context.getString(R.string.device_closing));

            tvState.setTextColor(context.getColor(R.color.color_4D8D8D8D));
            tvState.setText(context.getString(R.string.device_closing));

            bgDevice.setBackgroundResource(R.drawable.bg_dadbdb_r_10);
        } else {
            //如果已关闭,执行开启动画
            tvName.setTextColor(Color.WHITE);
            tvRoom.setTextColor(context.getColor(R.color.color_4DFFFFFF));
            tvRoom.setText(context.getString(R.string.device_opening));

            tvState.setTextColor(context.getColor(R.color.color_4DFFFFFF));
            tvState.setText(context.getString(R.string.device_opening));

            bgDevice.setBackgroundResource(R.drawable.bg_f39200_r_10);
        }
    }

    /**
     * 滑动条进度变化
     */
    private void seekBarProgressChange(SeekBar seekBar) {
        // Called for every progress change, whether from a drag or from updateSeekBarUI's
        // setProgress. It recolours the icon and bar and rewrites the state line.
        boolean isColorTemp = DeviceUtils.isDimmerColorTemp(deviceTypeNo);
        int progress = seekBar.getProgress();
        if (isOnline) {
            // The "on" background needs sliding or open, and also either progress above 0 or a
            // colour-temperature dimmer. Otherwise the online "off" look uses the sensor
            // background.
            ivIcon.setBackgroundResource(((progress > 0 && (isSlide || isOpen)) || (isColorTemp && (isSlide || isOpen))) ? R.mipmap.icon_device_bg_on : R.mipmap.icon_device_sensor_bg_on);

            if (isOpen) {
                sbDimmer.setProgressDrawable(isColorTemp ? bgColorTempOnline : bgDimmerOnline);
            } else {
                // A closed dimmer keeps its dim bar until the user touches it; the flag is
                // consumed here so only the first change after touch-down switches it.
                if (isTouch) {
                    sbDimmer.setProgressDrawable(isColorTemp ? bgColorTempOnline : bgDimmerOnline);
                    isTouch = false;
                }
            }
        } else {
            ivIcon.setBackgroundResource(R.mipmap.icon_device_bg_offline);
            sbDimmer.setProgressDrawable(isColorTemp ? bgColorTempOffline : bgDimmerOffline);
        }

        StringBuilder builder = new StringBuilder();
        // Zero reads as "close" only for brightness dimmers; on a colour-temperature dimmer 0 is
        // the warmest setting, not off.
        if (progress == 0 && !isColorTemp) {
            builder.append(context.getString(R.string.close));
        } else {
            if (isColorTemp) {
                // Maps the 0–1000 slider into 100 K steps above colorTempMin. With range 30 and
                // min 3000, progress 500 gives 500 / 33.33 = 15 steps, which is 4500 K. If
                // rangeValue is 0, the float division gives infinity, so every progress shows
                // colorTempMin.
                int kelvin = Math.round(seekBar.getProgress() * 1.0f / (1000.0f / rangeValue)) * 100 + colorTempMin;
                builder.append(context.getString(R.string.color_temp)).append(" ").append(kelvin).append("K");
            } else if (DeviceUtils.isDimmerLight(deviceTypeNo) || DeviceUtils.isDimmerRGB(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
                builder.append(context.getString(R.string.light)).append(" ").append(progress).append("%");
            } else {
                // Other dimmer types show brightness from the slider together with the colour
                // temperature last reported by the device.
                int color_temp = device.getDimmerDeviceValue().getColor_temp();
                builder.append(context.getString(R.string.light)).append(" ").append(progress).append("%")
                        .append(" ").append(context.getString(R.string.color_temp)).append(" ").append(color_temp).append("K");
            }
        }
        tvState.setText(builder.toString());
        // When the state line is hidden, the room line is what shows the state, so it gets the
        // same text.
        if (tvState.getVisibility() == GONE) {
            tvRoom.setText(builder.toString());
        }
    }

    /**
     * 根据设备类型和当前流程设置设备的状态
     * 对应分为:继电器、调光、窗帘、空调、传感器等设备状态
     */
    private void setDeviceState(boolean isPopular) {
        String state = "";
        // Branches are mutually exclusive by type. Relays and sensors hide the button panel and
        // seek bar and detach the seek bar listener so that later progress changes cannot write
        // text.
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            //继电器
            tvSensorState.setVisibility(GONE);

            clACOperate.setVisibility(GONE);
            sbDimmer.setVisibility(GONE);
            sbDimmer.setOnSeekBarChangeListener(null);
        } else if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isCurtain(deviceTypeNo) || DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo) || DeviceUtils.isVideoEntertainment(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            updateOperateUI(isPopular);
        } else if (DeviceUtils.isSensor(deviceTypeNo)) {
            tvSensorState.setVisibility(VISIBLE);

            clACOperate.setVisibility(GONE);
            sbDimmer.setVisibility(GONE);
            sbDimmer.setOnSeekBarChangeListener(null);
        }

        // Colour overlays are hidden for every type here; only updateDimmerState, which runs next
        // in setDeviceStateUI, can show them again.
        ivRGB.setVisibility(GONE);
        ivRGBShadow.setVisibility(GONE);
        ivRoomRgb.setVisibility(GONE);
        ivRoomRGBShadow.setVisibility(GONE);

        state = isOnline ? DeviceUtils.getDeviceState(context, device, deviceCommands) : offline;

        setDeviceStateUI(isPopular, state);
        // This runs after updateOperateUI, so it replaces any text the seek bar listener wrote
        // when updateSeekBarUI changed the progress.
        tvState.setText(state);
        // Red marks either offline or an abnormal device state; grey is used only when both checks
        // pass.
        tvState.setTextColor(isOnline && !DeviceUtils.isAbnormalState(device) ? context.getColor(R.color.color_808080) : context.getColor(R.color.color_FF3434));
        tvSensorState.setText(isOnline ? DeviceUtils.getSensorState(context, currentHouse, device) : context.getString(R.string.offline));
        tvSensorState.setTextColor(isOnline ? context.getColor(R.color.color_F39200) : context.getColor(R.color.color_FF3434));
    }

    private void setDeviceStateUI(boolean isPopular, String state) {
        // Made visible first because an earlier bind of a relay or sensor may have hidden it.
        tvRoom.setVisibility(VISIBLE);
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            updateDXBState(isPopular, state);

            // For relays the room line carries the state, so hiding it via setShowState hides both
            // room and state.
            tvRoom.setVisibility(showState ? VISIBLE : GONE);
        } else if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            updateDimmerState(isPopular, state);
        } else if (DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo) || DeviceUtils.isCurtain(deviceTypeNo) || DeviceUtils.isSensor(deviceTypeNo) || DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            updateCommonState(isPopular, state);
            if (DeviceUtils.isSensor(deviceTypeNo)) {
                // Sensors show their reading in tvSensorState, so the room line appears only when
                // isPopular is true and the general state line never appears.
                tvRoom.setVisibility(isPopular ? VISIBLE : GONE);
                tvState.setVisibility(GONE);
            }
        }
    }

    /**
     * 异常状态弹框显示
     */
    private void showAbnormalDialog() {
        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
        boolean ouvpUse = relayDeviceValue.isOuvp_use();
        boolean oaps = relayDeviceValue.isOap_s();
        boolean ovps = relayDeviceValue.isOvp_s();
        boolean uvps = relayDeviceValue.isUvp_s();
        boolean ohps = relayDeviceValue.isOhp_s();
        boolean locks = relayDeviceValue.isLock_s();
        String switchV = relayDeviceValue.getSwitchV();

        // Reasons are checked in a fixed priority: lock, overload, over-temperature, then over-
        // and under-voltage. If none match, nothing is shown.
        if (locks) {
            DialogUtil.showTitlePromptDialog((Activity) context, context.getString(R.string.device_lock_protection), context.getString(R.string.device_lock_protection_info), context.getString(R.string.prompt_known), null);
        } else if (oaps) {
            DialogUtil.showTitlePromptDialog((Activity) context, context.getString(R.string.over_load_protection), context.getString(R.string.over_load_protection_info), context.getString(R.string.prompt_known), null);
        } else if (ohps) {
            DialogUtil.showTitlePromptDialog((Activity) context, context.getString(R.string.over_temperature_protection), context.getString(R.string.over_temperature_protection_info), context.getString(R.string.prompt_known), null);
        } else if (ovps && switchV.equals("off") && ouvpUse) {
            DialogUtil.showTitleDoublePromptDialog((Activity) context, context.getString(R.string.prompt_open_device_title), context.getString(R.string.over_voltage_protection_info), "", context.getString(R.string.prompt_confirm_open), null, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Posted so the animation starts on a later main-thread pass, after the
                        // dialog's click has been handled.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                trans();
                            }
                        });
                        listener.onClick(device, "operate_middle");
                    }
                }
            });
        } else if (uvps && switchV.equals("off") && ouvpUse) {
            DialogUtil.showTitleDoublePromptDialog((Activity) context, context.getString(R.string.prompt_open_device_title), context.getString(R.string.under_voltage_protection_info), "", context.getString(R.string.prompt_confirm_open), null, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                trans();
                            }
                        });
                        listener.onClick(device, "operate_middle");
                    }
                }
            });
        }
    }

    private void showOHPSDialog() {
        DialogUtil.showTitlePromptDialog((Activity) context, context.getString(R.string.over_temperature_protection), context.getString(R.string.over_temperature_protection_info), context.getString(R.string.prompt_known), null);
    }

    /**
     * 变化
     * 状态 -> 操作
     */
    private void trans() {
        // Relies on isOpen still holding the pre-tap state, so a closing device gets the grey look
        // and icon and an opening one gets the orange look.
        operateUI();

        ivIcon.setBackgroundResource(R.drawable.bg_transparent);
        if (DeviceUtils.isAC(deviceTypeNo)) {
            String mode = device.getAcDeviceValue().getAc_mode();
            // The air-conditioner mode icon is given the opposite of isOpen, showing the state the
            // tap is heading to.
            ivIcon.setImageResource(DeviceUtils.getDeviceModeIcon(isOnline, !isOpen, mode));
        } else {
            ivIcon.setImageResource(DeviceUtils.getDeviceOperateIcon(context, deviceTypeNo, icon));
        }
        //有操作区域的设备
        if (DeviceUtils.isHaveOperateArea(deviceTypeNo)) {
            //背景渐变
            if (isOpen) {
                clDevice.setBackgroundResource(R.drawable.bg_dadbdb_r_10);
            } else {
                clDevice.setBackgroundResource(R.drawable.bg_f39200_r_10);
            }
        } else {
            // Set before the animation starts so taps and setDevice redraws are held off for the
            // full 400 + 300 ms sequence.
            isOperating = true;
            bgDevice.setVisibility(VISIBLE);
            // The overlay grows from nothing to 30 times its size, flooding the tile with the
            // operateUI colour before alphaBg fades it.
            ObjectAnimator alphaBgHide_ScaleX = ObjectAnimator.ofFloat(bgDevice, "scaleX", 0f, 30f);
            ObjectAnimator alphaBgHide_ScaleY = ObjectAnimator.ofFloat(bgDevice, "scaleY", 0f, 30f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(alphaBgHide_ScaleX, alphaBgHide_ScaleY);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    alphaBg();
                }
            });
            animatorSet.setDuration(400).start();
        }
    }

    /**
     * 更新普通设备状态UI
     */
    private void updateCommonState(boolean isPopular, String state) {
        // When isPopular is true, the room line shows the floor and room and the separate state
        // line is visible. When it is false, the state replaces the room text.
        if (isPopular) {
            tvState.setVisibility(VISIBLE);
            tvRoom.setText(floorRoomName);
        } else {
            tvState.setVisibility(GONE);
            tvRoom.setText(state);
        }
        if (isOnline) {
            tvRoom.setTextColor(context.getColor(R.color.color_808080));
        } else {
            // Offline red only appears when isPopular is false, because only then does the room
            // line carry the state text.
            tvRoom.setTextColor(isPopular ? context.getColor(R.color.color_808080) : context.getColor(R.color.color_FF3434));
        }
    }

    /**
     * 更新继电器设备状态
     */
    private void updateDXBState(boolean isPopular, String state) {
        // When isPopular is true, room and state share one line, and an HTML font tag colours only
        // the state part, red for offline or abnormal.
        if (isPopular) {
            if (isOnline && !DeviceUtils.isAbnormalState(device)) {
                tvRoom.setText(Html.fromHtml(floorRoomName + " | <font color='#8D8D8D'>" + state + "</font>"));
            } else {
                tvRoom.setText(Html.fromHtml(floorRoomName + " | <font color='#FF3434'>" + state + "</font>"));
            }
        } else {
            tvRoom.setText(state);
            if (isOnline && !DeviceUtils.isAbnormalState(device)) {
                tvRoom.setTextColor(context.getColor(R.color.color_808080));
            } else {
                tvRoom.setTextColor(context.getColor(R.color.color_FF3434));
            }
        }

        // Relays never use the separate state line; their state is always inside tvRoom.
        tvState.setVisibility(GONE);
    }

    /**
     * 更新设备图标
     *
     * @apiNote 此处需要注意ivIcon的背景图片也是设备的图标
     */
    private void updateDeviceIcon() {
        // The background image here acts as part of the icon: on, online-off (the sensor
        // background) or offline.
        if (DeviceUtils.isRelay(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo) || DeviceUtils.isDimmer(deviceTypeNo)) {
            ivIcon.setBackgroundResource(isOnline ? (isOpen ? R.mipmap.icon_device_bg_on : R.mipmap.icon_device_sensor_bg_on) : R.mipmap.icon_device_bg_offline);

            ivIcon.setClickable(true);

            if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
                // Colour-temperature dimmers use a 0–1000 scale so that the Kelvin mapping has
                // fine steps; others use 0–100 percent.
                if (DeviceUtils.isDimmerColorTemp(deviceTypeNo)) {
                    sbDimmer.setMax(1000);
                } else {
                    sbDimmer.setMax(100);
                }
            }
        } else {
            ivIcon.setClickable(false);

            //TODO 传感器设备相关 设备状态显示
            if (DeviceUtils.isSensor(deviceTypeNo)) {
                ivIcon.setBackgroundResource(!isOnline ? R.mipmap.icon_device_bg_offline : R.mipmap.icon_device_sensor_bg_on);
            } else {
                ivIcon.setBackgroundResource(R.drawable.bg_transparent);
            }

        }

        //设置icon(空调不走统一接口)
        if (DeviceUtils.isAC(deviceTypeNo)) {
            // Air-conditioner icons depend on mode as well as state; sensors get a transparent
            // image because their background is the icon.
            String mode = device.getAcDeviceValue().getAc_mode();
            ivIcon.setImageResource(DeviceUtils.getDeviceModeIcon(isOnline, isOpen, mode));
        } else if (DeviceUtils.isSensor(deviceTypeNo)) {
            ivIcon.setImageResource(R.drawable.bg_transparent);
        } else {
            ivIcon.setImageResource(DeviceUtils.getDeviceIcon(context, isOnline, isOpen, deviceTypeNo, icon));//设置icon
        }
    }

    /**
     * When isPopular is true and the device is online but abnormal, the state moves into the room
     * line in red and the state line is hidden. Offline tiles keep grey room text while the state
     * line shows the red offline text.
     */
    private void updateDimmerState(boolean isPopular, String state) {
        if (isPopular) {
            tvState.setVisibility(VISIBLE);
            tvRoom.setText(floorRoomName);
            if (isOnline) {
                if (DeviceUtils.isAbnormalState(device)) {
                    tvRoom.setText(Html.fromHtml(floorRoomName + " | <font color='#FF3434'>" + state + "</font>"));
                    tvState.setVisibility(GONE);
                } else {
                    tvRoom.setTextColor(context.getColor(R.color.color_808080));
                }
            } else {
                tvRoom.setTextColor(context.getColor(R.color.color_808080));
            }
        } else {
            tvState.setVisibility(GONE);
            tvRoom.setText(state);
            if (isOnline && !DeviceUtils.isAbnormalState(device)) {
                tvRoom.setTextColor(context.getColor(R.color.color_808080));
            } else {
                tvRoom.setTextColor(context.getColor(R.color.color_FF3434));
            }
        }

        // The colour is cleared first so a plain dimmer never keeps the RGB colour from an earlier
        // bind.
        ivRGB.setBackgroundColor(context.getColor(R.color.color_transparent));
        ivRoomRgb.setBackgroundColor(context.getColor(R.color.color_transparent));

        //RGB灯需要变色
        if (DeviceUtils.isDimmerRGB(deviceTypeNo)) {
            Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
            if (color != null) {
                int h = color.getH();
                // RGB saturation arrives as 0–100 and is scaled to the 0–1 that Color.HSVToColor
                // expects.
                float s = color.getS() * 1f / 100.f;
                int v = color.getV();

                updateRGB(isPopular, isOpen, h, s, v);
            }
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            Device.TYLightDeviceValue.HSVTY v2 = device.getTyLightDeviceValue().getColour_data_v2();
            if (v2 != null) {

                int h = v2.getH();
                // TY saturation uses a 0–1000 scale, so it is divided by 1000 to give the 0–1 that
                // Color.HSVToColor expects.
                float s = v2.getS() * 1f / 1000.f;
                int v = v2.getV();

                // HSV value is pinned to full; brightness goes into the alpha below instead of
                // darkening the hue.
                float hsv[] = new float[]{h, s, 1.0f};

                ivRGB.setVisibility(isOnline && isOpen && v > 0 && isPopular ? VISIBLE : GONE);
                ivRGBShadow.setVisibility(isOnline && isOpen && v > 0 && isPopular ? VISIBLE : GONE);

                ivRoomRgb.setVisibility(isOnline && isOpen && v > 0 && !isPopular ? VISIBLE : GONE);
                ivRoomRGBShadow.setVisibility(isOnline && isOpen && v > 0 && !isPopular ? VISIBLE : GONE);

                // TY brightness 0–1000 maps to alpha 0–255, with a floor of 25 so a dim light
                // stays visible; v = 400 gives round(102) = 102.
                int colorToRgb = Color.HSVToColor(Math.max(25, Math.round((v * 255.f / 1000))), hsv);
                ivRGB.setBackgroundColor(colorToRgb);
                ivRoomRgb.setBackgroundColor(colorToRgb);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateOperateUI(boolean isPopular) {
        tvSensorState.setVisibility(GONE);
        clACOperate.setVisibility(VISIBLE);
        // Dimmers and TY lights swap the button panel for the seek bar; listeners are attached
        // before updateSeekBarUI so its setProgress already goes through them.
        if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            sbDimmer.setVisibility(VISIBLE);
            clACOperate.setVisibility(GONE);
            //滑动条
            sbDimmer.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isTouch = true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        isSlide = true;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        isSlide = false;
                    }

                    //涂鸦灯有自己单独的 拦截规则
                    if (DeviceUtils.isTYLight(deviceTypeNo)) {
                        return !isOnline;
                    }

                    //设备在线 则继续判断是否处于过温保护的状态
                    if (isOnline) {
                        boolean ohps = device.getDimmerDeviceValue().isOhp_s();
                        // The dialog appears only on touch-down and shares the global tap
                        // throttle, so holding or repeated touches do not stack dialogs.
                        if (event.getAction() == MotionEvent.ACTION_DOWN && ohps && !isFastClick()) {
                            showOHPSDialog();
                        }
                        return ohps;
                    }

                    // Offline dimmers always swallow touches.
                    return true;
                }
            });
            sbDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekBarProgressChange(seekBar);

                    // Updates the overlay live while dragging; isPopular is the value captured
                    // when the listener was attached.
                    updateRGBColor(progress, isPopular);

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The command is sent once, on release, as "dimmer" plus the final progress,
                    // such as "dimmer45"; intermediate values only change the UI.
                    if (listener != null) {
                        int progress = seekBar.getProgress();
                        listener.onClick(device, "dimmer" + progress);
                    }
                }
            });

            updateSeekBarUI();
        } else {
            sbDimmer.setVisibility(GONE);
            clACOperate.setVisibility(VISIBLE);
            // Clearing both listeners stops a recycled bar from reacting or sending dimmer
            // commands for a device type without a slider.
            sbDimmer.setOnTouchListener(null);
            sbDimmer.setOnSeekBarChangeListener(null);
        }

        // The three buttons accept taps only for online devices; onClickedView also rejects
        // offline taps.
        ivLeft.setClickable(isOnline);
        ivMiddle.setClickable(isOnline);
        ivRight.setClickable(isOnline);

        ivLeft.setImageResource(DeviceUtils.getDeviceLeftOperateIcon(deviceTypeNo, isOnline, isOpen));
        ivMiddle.setImageResource(DeviceUtils.getDeviceMiddleOperateIcon(device, isOnline, isOpen));
        ivRight.setImageResource(DeviceUtils.getDeviceRightOperateIcon(deviceTypeNo, isOnline, isOpen));

        ivLeft.setBackgroundResource(DeviceUtils.getDeviceOperateBg(deviceTypeNo, isOnline, isOpen));
        ivMiddle.setBackgroundResource(DeviceUtils.getDeviceOperateBg(deviceTypeNo, isOnline, isOpen));
        ivRight.setBackgroundResource(DeviceUtils.getDeviceOperateBg(deviceTypeNo, isOnline, isOpen));

    }

    /**
     * The isOpen parameter shadows the field so updateRGBColor can force the overlay on while
     * dragging.
     */
    private void updateRGB(boolean isPopular, boolean isOpen, int h, float s, int v) {
        float hsv[] = new float[]{h, s, 1.0f};

        ivRGB.setVisibility(isOnline && isOpen && isPopular && v > 0 ? VISIBLE : GONE);
        ivRGBShadow.setVisibility(isOnline && isOpen && isPopular && v > 0 ? VISIBLE : GONE);

        ivRoomRgb.setVisibility(isOnline && isOpen && !isPopular && v > 0 ? VISIBLE : GONE);
        ivRoomRGBShadow.setVisibility(isOnline && isOpen && !isPopular && v > 0 ? VISIBLE : GONE);

        // RGB brightness 0–100 maps to alpha 0–255 with a floor of 25; v = 50 gives round(127.5) =
        // 128.
        int colorToRgb = Color.HSVToColor(Math.max(25, Math.round((v * 255.f / 100))), hsv);
        ivRGB.setBackgroundColor(colorToRgb);
        ivRoomRgb.setBackgroundColor(colorToRgb);
    }

    private void updateRGBColor(int progress, boolean isPopular) {
        boolean isRGB = DeviceUtils.isDimmerRGB(deviceTypeNo);

        int h = 0;
        float s = 0f;
        // During a drag the slider position, not the device report, is used as brightness; hue and
        // saturation still come from the device.
        int v = progress;

        if (isRGB) {
            Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
            if (color != null) {
                h = color.getH();
                s = color.getS() * 1f / 100.f;
            }
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            Device.TYLightDeviceValue.HSVTY v2 = device.getTyLightDeviceValue().getColour_data_v2();
            if (v2 != null) {

                h = v2.getH();
                s = v2.getS() * 1f / 1000.f;
            }
        }

        if (isRGB || DeviceUtils.isTYLight(deviceTypeNo)) {
            // Passes true for open so the overlay follows the drag even on a closed light, as long
            // as it is online and progress is above 0.
            updateRGB(isPopular, true, h, s, v);
        }
    }

    private void updateSeekBarUI() {
        int progress = sbDimmer.getProgress();
        boolean colorTemp = DeviceUtils.isDimmerColorTemp(deviceTypeNo);
        if (colorTemp) {
            // Only online colour-temperature bars get a visible thumb, offset by 8 dp to fit it.
            sbDimmer.setThumb(isOnline ? btnDeviceQuickControlColorTemp : btnDefault);
            sbDimmer.setThumbOffset(DensityUtils.dip2px(context, 8));
            sbDimmer.setProgressDrawable(isOnline && isOpen ? bgColorTempOnline : bgColorTempOffline);

            // This is the inverse of the Kelvin mapping in seekBarProgressChange, done in integer
            // math. With min 3000 and range 30, a color_temp of 4500 gives 1500*1000/3000 = 500. A
            // rangeValue of 0, which happens when the range max minus min is under 100, puts the
            // slider at 0.
            int tempProgress = rangeValue != 0 ? (device.getDimmerDeviceValue().getColor_temp() - colorTempMin) * 1000 / (rangeValue * 100) : 0;
            sbDimmer.setProgress(tempProgress);
        } else {
            sbDimmer.setThumb(btnDefault);
            sbDimmer.setThumbOffset(DensityUtils.dip2px(context, 0));
            sbDimmer.setProgressDrawable(isOnline && isOpen ? bgDimmerOnline : bgDimmerOffline);
            if (DeviceUtils.isTYLight(deviceTypeNo)) {
                //如果是涂鸦灯的话 特殊处理
                Device.TYLightDeviceValue.HSVTY v2 = device.getTyLightDeviceValue().getColour_data_v2();
                // TY brightness 0–1000 is rounded down to the 0–100 bar; v = 735 gives 74.
                // Math.round returns a long here, hence the cast; with no colour data the bar sits
                // at 100.
                progress = v2 != null ? (int) Math.round(v2.getV() * 1.0 / 10.0) : 100;
                sbDimmer.setProgress(progress);
            } else if (DeviceUtils.isDimmerRGB(deviceTypeNo)) {
                //如果是RGB的话，单独取值
                Device.DimmerDeviceValue.DimmerColor color = device.getDimmerDeviceValue().getColor();
                // RGB dimmers take brightness from the colour's v (already 0–100) rather than from
                // getLight; with no colour data the bar shows 100.
                progress = color != null ? color.getV() : 100;
                sbDimmer.setProgress(progress);
            } else {
                progress = device.getDimmerDeviceValue().getLight();
                sbDimmer.setProgress(progress);
            }
        }
    }

    /**
     * 点击事件
     */
    @OnClick({R.id.iv_icon, R.id.iv_middle, R.id.iv_left, R.id.iv_right})
    public void onClickedView(View v) {
        // Offline devices ignore all taps, and the fast-click check comes second so offline taps
        // do not move the shared throttle clock.
        if (!isOnline) {
            return;
        }

        if (isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_icon:
            case R.id.iv_middle:
                // A relay whose tap animation is still running ignores further toggles.
                if (isOperating) {
                    return;
                }
                if (listener != null) {
                    if (DeviceUtils.isRelay(deviceTypeNo)) {
                        Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
                        boolean ouvps = relayDeviceValue.isOuvp_use();
                        boolean ovps = relayDeviceValue.isOvp_s();
                        boolean uvps = relayDeviceValue.isUvp_s();
                        String switchV = relayDeviceValue.getSwitchV();

                        // An abnormal relay goes to the dialog unless it is switched on and has an
                        // over- or under-voltage flag with ouvp_use set. In that case the tap goes
                        // through, which lets the user switch it off.
                        if (DeviceUtils.isAbnormalState(device)) {
                            if (!switchV.equals("on") || (!ovps && !uvps) || !ouvps) {
                                showAbnormalDialog();
                                return;
                            }
                        }
                        // The animation is started only for relays and only when a listener
                        // exists; other types wait for the device's next state report.
                        v.post(() -> trans());
                    }

                    if (DeviceUtils.isDimmer(deviceTypeNo)) {
                        boolean ohps = device.getDimmerDeviceValue().isOhp_s();
                        // An over-temperature dimmer shows the warning instead of sending a
                        // command.
                        if (ohps) {
                            showOHPSDialog();
                            return;
                        }
                    }

                    listener.onClick(device, "operate_middle");
                }
                break;
            case R.id.iv_left:

                if (DeviceUtils.isCurtain(deviceTypeNo)) {
                    // Curtain text changes at once as feedback; the real state arrives with the
                    // next setDevice.
                    tvState.setText(R.string.is_closing);
                } else if (DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo)) {
                    if (!isOpen) {
                        return;
                    }

                    // Air-conditioner and floor-heating setpoints can be lowered only while on.
                    // The lower bound is 16 unless the first matching command has data type
                    // "Integer", in which case its JSON value's "min" is used.
                    int temp = DeviceUtils.isAC(deviceTypeNo) ? device.getAcDeviceValue().getAc_set_temp() : device.getFhDeviceValue().getFh_set_temp();
                    String key = DeviceUtils.isAC(deviceTypeNo) ? "ac_set_temp" : "fh_set_temp";
                    List<DeviceCommand> commands = DeviceCommandUtils.getACCommandByCode(key, deviceCommands);
                    int minValue = 16;
                    if (commands.size() > 0) {
                        DeviceCommand command = commands.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(command.getValue());
                            String dataType = command.getDataType();
                            boolean isInteger = dataType.equals("Integer");
                            minValue = isInteger ? (int) jsonObject.get("min") : minValue;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // At the limit no command is sent; a JSON parse failure keeps the default
                    // bound.
                    if (temp == minValue) {
                        return;
                    }
                }

                if (listener != null) {
                    listener.onClick(device, "operate_left");
                }
                break;
            case R.id.iv_right:

                if (DeviceUtils.isCurtain(deviceTypeNo)) {
                    tvState.setText(R.string.is_opening);
                } else if (DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo)) {
                    // Mirror of the left button: raises the setpoint while on, stopping at 35 or
                    // the command's "max".
                    if (!isOpen) {
                        return;
                    }

                    int temp = DeviceUtils.isAC(deviceTypeNo) ? device.getAcDeviceValue().getAc_set_temp() : device.getFhDeviceValue().getFh_set_temp();
                    String key = DeviceUtils.isAC(deviceTypeNo) ? "ac_set_temp" : "fh_set_temp";
                    List<DeviceCommand> commands = DeviceCommandUtils.getACCommandByCode(key, deviceCommands);
                    int maxValue = 35;
                    if (commands.size() > 0) {
                        DeviceCommand command = commands.get(0);
                        try {
                            JSONObject jsonObject = new JSONObject(command.getValue());
                            String dataType = command.getDataType();
                            boolean isInteger = dataType.equals("Integer");
                            maxValue = isInteger ? (int) jsonObject.get("max") : maxValue;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (temp == maxValue) {
                        return;
                    }
                }

                if (listener != null) {
                    listener.onClick(device, "operate_right");
                }
                break;
            case R.id.sb_dimmer:
                if (listener != null) {
                    listener.onClick(device, "dimmer");
                }
                break;
        }
    }

    /**
     * 设置设备
     */
    public void setDevice(Device device, boolean isPopular) {
        // Every field is refreshed before the isOperating check, so a redraw after the animation
        // uses this data even when this call draws nothing.
        this.isPopular = isPopular;
        this.device = device;
        deviceName = device.getDeviceName();
        deviceTypeNo = device.getDeviceTypeNo();
        // Floor name is left out when setSingleFloor(true) was called beforehand; otherwise floor
        // and room are joined with no separator.
        floorRoomName = (singleFloor ? "" : device.getFloorName()) + device.getRoomName();
        roomNo = device.getRoomNo();
        isOnline = device.getIsOnline();
        icon = device.getIcon();
        // Type order matches the UI branches; every type not listed here, such as curtains and
        // sensors, is treated as open.
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            isOpen = device.getRelayDeviceValue().getSwitchV().equals("on");
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            // Dimmers without a reported range default to 3000 K and 30 steps, which is 3000–6000
            // K; with a range, the step count is truncated to whole 100 K.
            rangeValue = 30;
            colorTempMin = 3000;

            Device.DimmerDeviceValue.ColorTempRange colorTempRange = device.getDimmerDeviceValue().getColor_temp_range();
            if (colorTempRange != null) {
                rangeValue = (colorTempRange.getMax() - colorTempRange.getMin()) / 100;
                colorTempMin = colorTempRange.getMin();
            }

            isOpen = device.getDimmerDeviceValue().getSwitchV().equals("on");
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            isOpen = device.getAcDeviceValue().getAc_switch().equals("on");
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            isOpen = device.getFhDeviceValue().getFh_switch().equals("on");
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            isOpen = device.getTyLightDeviceValue().isSwitch_led();
        } else {
            isOpen = true;
        }

        if (isOperating) {
            return;
        }

        // setDeviceCommands, setHouse, setShowState and setSingleFloor feed this redraw, so they
        // take effect here only if called before setDevice.
        initDeviceUI(isPopular);
    }

    public void setDeviceCommands(List<DeviceCommand> deviceCommands) {
        this.deviceCommands = deviceCommands;
    }

    public void setHouse(House currentHouse) {
        this.currentHouse = currentHouse;
    }

    public void setListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    public void setShowState(boolean showState) {
        this.showState = showState;
    }

    public void setSingleFloor(boolean singleFloor) {
        this.singleFloor = singleFloor;
    }
}
