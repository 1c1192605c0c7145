/*
 * Shows the list of timed settings for one device, reloads it from the server on every resume, and
 * sorts it by time of day. Users can switch each entry on or off, or open a device-specific editor
 * to add or change one. initView reads the intent extras into fields: timingType, timeTypeValue,
 * deviceTypeNo and deviceCommands. The list request and the editor launch both read those fields.
 * A server reply goes through forwardTiming to updateTiming, which fills the adapter. Row events
 * come back through mainHandlerMessage and lead either to showTiming or to putTimingUse.
 */
package cn.com.selvilio.duwi_home.timing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.timing.TimingAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.timing.ac.ACTimingActivity;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.bean.TimeSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TimeRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class TimingActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_timing)
    public RecyclerView rvTiming;//定时列表
    /**
     * Placeholder shown instead of the list when the server returns no timings.
     */
    @BindView(R.id.ll_no_timing)
    public LinearLayout llNoTiming;
    private TimingAdapter timingAdapter;//定时的列表适配器
    /**
     * Sent as the second argument of the list request; it is only changed from its initial value
     * in the "D" branch of initView.
     */
    private String timeTypeValue = "";//设备编号
    private String timingType;//定时类型
    private String deviceTypeNo;// 设备type no
    /**
     * Commands for the device's subtype, passed unchanged to whichever editor showTiming opens.
     */
    private List<DeviceCommand> deviceCommands; //设备操作指令集

    @Override
    public int getLayoutId() {
        return R.layout.activity_timing;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.timing);
        //显示添加定时按钮
        tvRightText.setText(R.string.add_timing);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        //初始化列表，绑定适配器
        rvTiming.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity's handler goes to the adapter, and row clicks come back through
        // mainHandlerMessage.
        timingAdapter = new TimingAdapter(this, handler);
        rvTiming.setAdapter(timingAdapter);

        // The launching intent must carry extras, because timing_type is read from them without a
        // null check.
        Bundle bundle = getIntent().getExtras();

        timingType = bundle.getString("timing_type");//定时类型

        // Device fields are loaded only when timing_type equals "D". If device_setting is missing,
        // initView returns early and deviceTypeNo and deviceCommands stay null.
        if ("D".equals(timingType)) {
            DeviceSetting deviceSetting = bundle.getParcelable("device_setting");
            if (deviceSetting == null) {
                return;
            }
            timeTypeValue = deviceSetting.getDeviceNo();//设备No
            deviceTypeNo = deviceSetting.getDeviceTypeNo();
            String deviceSubTypeNo = deviceSetting.getDeviceSubTypeNo();
            // Commands are looked up by subtype number, while the adapter and editor selection use
            // the type number.
            deviceCommands = Injection.getDeviceCommand().getDeviceCommandByNo(deviceSubTypeNo); //获取设备操作指令
            timingAdapter.setDeviceTypeNo(deviceTypeNo);
            timingAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from an editor reloads the list and shows what was
        // added or changed there.
        getTimeList(timingType, timeTypeValue);
    }


    /**
     * @Description: 获取定时列表
     */
    private void getTimeList(String timeType, String timeTypeValue) {
        // The wait dialog is hidden in onFinish, after either success or failure.
        showWaitDialog();
        TimeRequestUtils.getTimeSettingInfos(timeType, timeTypeValue, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                forwardTiming(TimingActivity.this, jsonObject);
            }

            @Override
            public void onFail(Throwable e, String msgId, String msgStr) {
                ToastUtils.myToast(msgStr);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * @Description: RecycleView Item 点击事件
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        // arg1 carries the row's adapter position, used to refresh only that row; obj must be the
        // row's TimeSetting.
        int type = msg.arg1;
        TimeSetting timeSetting = (TimeSetting) msg.obj;
        // A what of 0 opens the editor; any other value toggles the entry.
        if (msg.what == 0) {//点击 跳转到 定时页面 进行修改
            showTiming(false, timeSetting);
        } else {//开关定时 点击事件
            putTimingUse(timeSetting, type);
        }
    }

    private void putTimingUse(TimeSetting timeSetting, int type) {
        showWaitDialog();
        // Sends the inverted enabled flag; the local TimeSetting keeps its old value until the
        // server confirms.
        TimeRequestUtils.putTimeSettingIsUse(timeSetting.getTimeSettingNo(), !timeSetting.getIsUse(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The local flag flips only on success, then just this row is rebound with the
                // "isUse" payload.
                timeSetting.setIsUse(!timeSetting.getIsUse());
                timingAdapter.notifyItemChanged(type, "isUse");
            }

            @Override
            public void onFail(Throwable e, String msgId, String msgStr) {
                ToastUtils.myToast(msgStr);
                timeSetting.setIsUse(timeSetting.getIsUse());
                // Rebinding the row redraws its switch from the model, so a tapped switch does not
                // stay in a state the server rejected.
                timingAdapter.notifyItemChanged(type, "isUse");
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * @Description: 添加定时，跳转到对应的定时设置页面
     */
    @Override
    public void finished() {
        showTiming(true, null);
    }


    /**
     * @Description: 根据设备类型跳转到对应的定时设置页面（添加或修改）
     */
    private void showTiming(boolean isAdd, TimeSetting timeSetting) {
        Intent intent;
        // The order of these checks matters. The RGB check is reached only for dimmers, and AC and
        // floor heating share one editor. Any type matched by none of the checks opens the RGB
        // dimmer editor.
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            intent = new Intent(this, DXBTimingActivity.class);
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            if (DeviceUtils.isDimmerRGB(deviceTypeNo)) {
                intent = new Intent(this, DimmerRGBTimingActivity.class);
            } else {
                intent = new Intent(this, DimmerTimingActivity.class);
            }
        } else if (DeviceUtils.isAC(deviceTypeNo) || DeviceUtils.isFloorHeating(deviceTypeNo)) {
            intent = new Intent(this, ACTimingActivity.class);
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            intent = new Intent(this, CurtainTimingActivity.class);
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            intent = new Intent(this, MusicTimingActivity.class);
        } else {
            intent = new Intent(this, DimmerRGBTimingActivity.class);
        }

        // Read again from the launching intent rather than a field, and forwarded only when
        // present.
        DeviceSetting deviceSetting = getIntent().getExtras().getParcelable("device_setting");
        if (deviceSetting != null) {
            intent.putExtra("device_setting", deviceSetting);
        }

        // This cast needs deviceCommands to be an ArrayList at runtime.
        intent.putParcelableArrayListExtra("deviceCommands", (ArrayList<? extends Parcelable>) deviceCommands);

        intent.putExtra("isAdd", isAdd);
        intent.putExtra("deviceTypeNo", deviceTypeNo);

        // Null when adding; the tapped row's setting when editing.
        intent.putExtra("timeSetting", timeSetting);
        intent.putExtra("timeTypeValue", timeTypeValue);

        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }


    /**
     * @param jsonObject 获取定时列表结果
     */
    public static void forwardTiming(TimingActivity timingActivity, JsonObject jsonObject) {
        // Passes the list response from the request observer to updateTiming on the given
        // activity.
        timingActivity.updateTiming(jsonObject);
    }

    public static TimingAdapter getTimingAdapter(TimingActivity timingActivity) {
        return timingActivity.timingAdapter;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }


    private void updateTiming(JsonObject jsonObject) {
        Gson gson = new Gson();
        // The "timeSettings" element is parsed into a typed list through the TypeToken.
        JsonElement timeSettings = jsonObject.get("timeSettings");
        //解析定时列表
        List<TimeSetting> timeSettingList = gson.fromJson(timeSettings, new TypeToken<List<TimeSetting>>() {
        }.getType());
        // A null or empty result hides the list and shows the placeholder instead.
        if (timeSettingList != null && timeSettingList.size() > 0) {
            //按设置时间排序，时间相同时按更新时间排序
            timeSettingList.sort(new Comparator<TimeSetting>() {
                @Override
                public int compare(TimeSetting o1, TimeSetting o2) {
                    // Each settingTime must contain a colon with hour before it and minute after
                    // it, or split and parse fail.
                    String time1 = o1.getSettingTime();
                    String[] split = time1.split(":");
                    String hour = split[0];
                    String minute = split[1];
                    int hour1, minute1;
                    // A single leading zero is dropped before parsing, so "07" becomes 7 and "00"
                    // becomes "0", which is 0.
                    if (hour.startsWith("0")) {
                        hour1 = Integer.parseInt(hour.substring(1));
                    } else {
                        hour1 = Integer.parseInt(hour);
                    }
                    if (minute.startsWith("0")) {
                        minute1 = Integer.parseInt(minute.substring(1));
                    } else {
                        minute1 = Integer.parseInt(minute);
                    }

                    String time2 = o2.getSettingTime();
                    String[] split2 = time2.split(":");
                    String hour2 = split2[0];
                    String minute2 = split2[1];
                    int hour2_1, minute2_1;
                    if (hour2.startsWith("0")) {
                        hour2_1 = Integer.parseInt(hour2.substring(1));
                    } else {
                        hour2_1 = Integer.parseInt(hour2);
                    }
                    if (minute2.startsWith("0")) {
                        minute2_1 = Integer.parseInt(minute2.substring(1));
                    } else {
                        minute2_1 = Integer.parseInt(minute2);
                    }

                    // For example, "07:05" against "07:30" gives equal hours of 7 and minutes 5 -
                    // 30 = -25, so 07:05 sorts first. Equal times fall back to updateTime in
                    // millis, so the earlier update sorts first.
                    int i;
                    if (hour1 == hour2_1) {
                        if (minute1 == minute2_1) {
                            i = Long.compare(TimeUtils.string2Millis(o1.getUpdateTime()), TimeUtils.string2Millis(o2.getUpdateTime()));
                        } else {
                            i = minute1 - minute2_1;
                        }
                    } else {
                        i = hour1 - hour2_1;
                    }
                    return i;
                }
            });
            llNoTiming.setVisibility(View.GONE);
            rvTiming.setVisibility(View.VISIBLE);
            // The sorted list replaces the adapter's data and the whole list is redrawn.
            timingAdapter.setDataSetList(timeSettingList);
            timingAdapter.notifyDataSetChanged();
        } else {
            rvTiming.setVisibility(View.GONE);
            llNoTiming.setVisibility(View.VISIBLE);
        }

    }
}
