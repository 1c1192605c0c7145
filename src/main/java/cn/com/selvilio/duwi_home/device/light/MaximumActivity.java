/*
 * Lets the user turn a light's maximum-on-time limit on or off and pick its length from a fixed
 * list, then writes the choice to the server and confirms it by reading it back. initView unpacks
 * the DeviceSetting passed in the intent and preselects the matching row, and handler messages
 * move selectedIndex. finished sends the update; on success a polling loop re-reads the device
 * value every four seconds until it matches, then returns the updated DeviceSetting. Static
 * helpers let the anonymous callbacks reach private state.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.device.TimeListAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class MaximumActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.sv_device_enable)
    public FSwitchButton svDeviceEnable;
    @BindView(R.id.tv_info)
    public TextView tvInfo;
    @BindView(R.id.rv_maximum)
    public RecyclerView rvMaximum;
    /**
     * The device settings received through the intent; this object is updated on confirmation and
     * returned as the result.
     */
    private DeviceSetting deviceSetting;
    private List<String> values;
    private TimeListAdapter timeListAdapter;
    private int selectedIndex;
    /**
     * Counts the delayed re-reads since the last submit; deviceEnable resets it to zero.
     */
    private int count = 0;

    /**
     * Puts the settings into the result under the same "device_setting" key before closing, so the
     * caller sees the confirmed values.
     */
    private void backPressed() {
        Intent intent = new Intent();
        intent.putExtra("device_setting", deviceSetting);
        setResult(RESULT_OK, intent);
        onBackPressed();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private void deviceEnable() {
        count = 0;
        showWaitDialog();
        // Drops the last two characters of the selected entry and parses the rest, so every entry
        // must be digits followed by a two-character suffix, or NumberFormatException is thrown.
        int parsed = Integer.parseInt(values.get(selectedIndex).substring(0, values.get(selectedIndex).length() - 2));
        // values below 15 are hours and are sent as minutes
        int time = parsed < 15 ? parsed * 60 : parsed;
        // The duration and the on/off flag are sent even when the switch is off; this call only
        // starts the change, and confirmation comes from polling.
        DeviceRequestUtils.putDeviceLongestOpenTime(deviceSetting.getDeviceNo(), time, svDeviceEnable.isChecked() ? 1 : 0, new MyObserver() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JsonObject data) {
                // Success only means the request was accepted, so the loop begins with an
                // immediate read-back.
                loadLongestOpenTime(MaximumActivity.this, getDeviceSetting(MaximumActivity.this).getDeviceNo(), time);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
                hideWaitDialog();
            }
        });
    }

    private void getDeviceLongestOpenTime(String deviceNo, int time) {
        DeviceRequestUtils.getDeviceLongestOpenTime(deviceNo, new MyObserver() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(JsonObject data) {
                int isUse = data.get("isUse").getAsInt();
                int settingValue = data.get("settingValue").getAsInt();
                // Compares against the minute value actually sent, not the list text. On a match
                // the settings are stored as strings and the screen closes with RESULT_OK.
                if (isUse == (svDeviceEnable.isChecked() ? 1 : 0) && settingValue == time) {
                    hideWaitDialog();
                    getDeviceSetting(MaximumActivity.this).setIsUseLongestOpenTime(String.valueOf(isUse));
                    getDeviceSetting(MaximumActivity.this).setLongestOpenTime(String.valueOf(time));
                    finishWithResult(MaximumActivity.this);
                } else {
                    // With count starting at 0, reads at counts 0 to 5 each schedule another try,
                    // and the read at count 6 gives up. That is at most seven reads over about 24
                    // seconds, and giving up only hides the dialog.
                    if (getCount(MaximumActivity.this) > 5) {
                        hideWaitDialog();
                        return;
                    }
                    scheduleRetry(MaximumActivity.this, deviceNo, time);
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMsg) {
                hideWaitDialog();
                ToastUtils.myToast(errorMsg);
            }
        });
    }

    /**
     * Posted on the list view, so it runs on the main thread; the count is raised before the
     * re-read so the limit check sees the new value.
     */
    private void postDelay(String deviceNo, int time) {
        rvMaximum.postDelayed(new Runnable() {
            @Override
            public void run() {
                incrementCount(MaximumActivity.this);
                loadLongestOpenTime(MaximumActivity.this, deviceNo, time);
            }
        }, 4000L);
    }

    /**
     * Post-increment, so it returns the value from before adding one.
     */
    public static int incrementCount(MaximumActivity activity) {
        return activity.count++;
    }

    public static int getCount(MaximumActivity activity) {
        return activity.count;
    }


    public static void finishWithResult(MaximumActivity activity) {
        activity.backPressed();
    }


    public static DeviceSetting getDeviceSetting(MaximumActivity activity) {
        return activity.deviceSetting;
    }

    public static void loadLongestOpenTime(MaximumActivity activity, String deviceNo, int time) {
        activity.getDeviceLongestOpenTime(deviceNo, time);
    }

    public static void scheduleRetry(MaximumActivity activity, String deviceNo, int time) {
        activity.postDelay(deviceNo, time);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_maximum;
    }

    @Override
    public void finished() {
        deviceEnable();
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_maximum_opening_time);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);
        // Requires the extras to carry a "device_setting" parcel with a numeric longest-open-time
        // string and a non-null use flag; otherwise this method throws.
        deviceSetting = getIntent().getExtras().getParcelable("device_setting");
        int minutes = Integer.parseInt(deviceSetting.getLongestOpenTime());
        // Rebuilds the row label from the stored minutes. Under 50 uses the minutes format; 50 or
        // more uses the hours format with integer division, so 120 gives 2 and 90 gives 1.
        String text = minutes < 50 ? String.format(getString(R.string.device_maximum_opening_time_min), minutes)
                : String.format(getString(R.string.device_maximum_opening_time_hour), minutes / 60);
        rvMaximum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        values = Arrays.asList(getResources().getStringArray(R.array.max_on_time_value_short_options));
        timeListAdapter = new TimeListAdapter(this, values, handler);
        // The label must equal a list entry exactly; if none does, indexOf returns -1 and the
        // first row is preselected.
        selectedIndex = Math.max(values.indexOf(text), 0);
        timeListAdapter.setIndex(selectedIndex);
        rvMaximum.setAdapter(timeListAdapter);
        svDeviceEnable.setChecked(deviceSetting.getIsUseLongestOpenTime().equals("1"), false, false);
        rvMaximum.setVisibility(deviceSetting.getIsUseLongestOpenTime().equals("1") ? View.VISIBLE : View.GONE);
        tvInfo.setVisibility(!deviceSetting.getIsUseLongestOpenTime().equals("1") ? View.GONE : View.VISIBLE);
        svDeviceEnable.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton view) {
                rvMaximum.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                tvInfo.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // arg1 carries the new row position; the whole list is redrawn so the old highlight
        // clears.
        selectedIndex = msg.arg1;
        timeListAdapter.setIndex(selectedIndex);
        timeListAdapter.notifyDataSetChanged();
    }

    /**
     * Plain back navigation closes without setting a result, unlike backPressed.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
