/*
 * Runs the message-notification settings screen, where each switch change is saved to the server
 * as a numbered push type: 1 for the master push switch, 2 for system, 3 for alarm and 4 for
 * do-not-disturb. The last type also carries a start and end time. On creation, getSystemPush
 * loads the saved settings and updateUI applies them by type. updateState dims and locks the three
 * sub-switches and the time row whenever push is off. The do-not-disturb window lives only as
 * label text such as "23:00 ~ 07:00" in isvSetting and is split back apart on " ~ " whenever it is
 * needed.
 */
package cn.com.selvilio.duwi_home.my.setting;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.dialog.PickerDoubleDialog;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.PushSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

/**
 * 消息通知
 **/
@SuppressLint("NonConstantResourceId")
public class AccountMessageNotifyActivity extends BaseSmallToolbarActivity {

    /**
     * The binding class fills these public fields when the activity is bound. svPush is the master
     * switch, and its checked state, together with the system notification permission, decides
     * whether the type and disturb controls can be used.
     */
    @BindView(R.id.sv_push)
    public FSwitchButton svPush;
    @BindView(R.id.ll_notify)
    public LinearLayout llNotify;
    @BindView(R.id.tv_notify)
    public TextView tvNotify;
    @BindView(R.id.ll_type)
    public LinearLayout llType;
    @BindView(R.id.sv_system)
    public FSwitchButton svSystem;
    @BindView(R.id.sv_alarm)
    public FSwitchButton svAlarm;
    @BindView(R.id.ll_disturb)
    public LinearLayout llDisturb;
    @BindView(R.id.sv_disturb)
    public FSwitchButton svDisturb;
    @BindView(R.id.isv_setting)
    public ItemSettingView isvSetting;

    //推送设置
    private List<PushSetting> pushSettings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_message_notify;
    }

    @Override
    public void finished() {

    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvMiddleText.setText(R.string.message_notify);
        tvRightText.setVisibility(View.GONE);

        // Sets the first visibility and lock state from the notification permission before any
        // switch callback is attached.
        initEvent();

        // A master-switch change re-locks or unlocks the sub-controls at once, then saves type 1.
        // The time strings are empty because only type 4 uses them.
        svPush.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isPush, SwitchButton view) {
                updateState(isPush);
                updatePush(1, isPush, "", "");
            }
        });
        svSystem.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isCheck, SwitchButton view) {
                updatePush(2, isCheck, "", "");
            }
        });
        svAlarm.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isCheck, SwitchButton view) {
                updatePush(3, isCheck, "", "");
            }
        });
        svDisturb.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isCheck, SwitchButton view) {
                // Reads both ends of the window from the label, so the label must already hold a
                // range in the "start ~ end" form before this switch is toggled. getSystemPush
                // sets one on every outcome.
                String startTime = isvSetting.getRightValue().split(" ~ ")[0];
                String endTime = isvSetting.getRightValue().split(" ~ ")[1];
                updatePush(4, isCheck, startTime, endTime);
            }
        });

        // Settings are fetched from the server only once, at creation; onResume rechecks only the
        // permission.
        getSystemPush();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks the permission each time the screen returns, so a change made on the system
        // settings page that ll_notify opens shows up here.
        initEvent();
    }

    /**
     * 初始化View
     */
    private void initEvent() {
        // When notifications are off, the switch is hidden and the ll_notify row and tvNotify hint
        // are shown. The sub-controls unlock only if notifications are on and the switch is
        // checked.
        boolean isEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        svPush.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        llNotify.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        tvNotify.setVisibility(!isEnable ? View.VISIBLE : View.GONE);
        updateState(isEnable && svPush.isChecked());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateState(boolean isPush) {
        // Locked sections are drawn at 0.6 alpha, and unlocked ones at full opacity.
        llType.setAlpha(isPush ? 1f : 0.6f);
        llDisturb.setAlpha(!isPush ? 0.6f : 1f);
        // Each call replaces the listener with one that captures the current isPush. Returning
        // true consumes the touch, so the switch cannot be flipped while push is off; returning
        // false lets the switch handle the touch normally.
        svSystem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isPush;
            }
        });
        svAlarm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isPush;
            }
        });
        svDisturb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !isPush;
            }
        });
        // The time row opens the picker only while push is on.
        isvSetting.setClickable(isPush);
    }

    @OnClick({R.id.ll_notify, R.id.isv_setting})
    public void onClickedView(View view) {
        // The ll_notify row opens the app's settings page through startAppSettings; the only other
        // bound view, isv_setting, opens the time picker.
        if (view.getId() == R.id.ll_notify) {
            startAppSettings();
        } else {
            showTimeDialog();
        }
    }

    /**
     * 全天时间
     */
    private void showTimeDialog() {
        // Both picker columns use the same hour list, and the current selection is found by hour
        // text. For "23:00 ~ 07:00", the start is "23:00", its hour part "23" is looked up with
        // indexOf, and indexOf gives -1 when that text is not in the array.
        String[] timeArray = getResources().getStringArray(R.array.standard_time);
        List<String> timeList = Arrays.asList(timeArray);
        String startTime = isvSetting.getRightValue().split(" ~ ")[0];
        String endTime = isvSetting.getRightValue().split(" ~ ")[1];
        int startIndex = timeList.indexOf(startTime.split(":")[0]);
        int endIndex = timeList.indexOf(endTime.split(":")[0]);
        DialogUtil.showPickerDouble(getSupportFragmentManager(),
                getString(R.string.setting_time),
                timeArray, timeArray,
                startIndex, endIndex,
                getString(R.string.h),
                false, new PickerDoubleDialog.PickerDialogInterface() {
                    @Override
                    public void onPickerSelected(int startPosition, int endPosition) {
                        // A picked entry always gets ":00" appended, so the saved window covers
                        // whole hours only; for example, the entry at startPosition followed by
                        // ":00" becomes the new start.
                        String modifyStartTime = timeList.get(startPosition) + ":00";
                        String modifyEndTime = timeList.get(endPosition) + ":00";
                        isvSetting.setRightValue(modifyStartTime + " ~ " + modifyEndTime);

                        // Saves the new window as type 4 and keeps the do-not-disturb switch in
                        // its current on or off state.
                        updatePush(4, svDisturb.isChecked(), modifyStartTime, modifyEndTime);
                    }

                });
    }

    /**
     * 修改通知
     */
    private void updatePush(int pushType, boolean isPush, String startTime, String endTime) {
        // The wait dialog stays up until onFinish. On success nothing changes because the switch
        // already shows the new value; on failure only the server's message is shown as a toast.
        showWaitDialog();
        SystemRequestUtils.putSystemSettingPush(pushType, isPush, startTime, endTime, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {

            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMessage) {
                ToastUtils.myToast(errorMessage);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 获取消息推送设置
     */
    private void getSystemPush() {
        // The response's "pushSettings" entry is read with Gson as a list of PushSetting. When
        // that list is null or the request fails, the label falls back to "23:00 ~ 07:00", so the
        // disturb switch and picker always have a range to split.
        showWaitDialog();
        SystemRequestUtils.getSystemSettingPush(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                Gson gson = new Gson();
                List<PushSetting> list = gson.fromJson(data.get("pushSettings"),
                        new TypeToken<List<PushSetting>>() {
                        }.getType());
                if (list != null) {
                    updateUI(list);
                } else {
                    isvSetting.setRightValue("23:00 ~ 07:00");
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMessage) {
                hideWaitDialog();
                isvSetting.setRightValue("23:00 ~ 07:00");
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Stores the list, then applies each entry by its pushType. Any type other than 1 to 4 is
     * ignored, and a later entry of the same type overwrites an earlier one. Type 1 also refreshes
     * the lock state, and it unlocks only when the system permission is granted as well.
     */
    private void updateUI(List<PushSetting> list) {
        pushSettings = list;
        boolean isEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
        for (PushSetting pushSetting : list) {
            int pushType = pushSetting.getPushType();
            boolean isPush = pushSetting.isIsPush();
            if (pushType == 1) {
                svPush.setChecked(isPush, false, false);
                updateState(isEnable && isPush);
            } else if (pushType == 2) {
                svSystem.setChecked(isPush, false, false);
            } else if (pushType == 3) {
                svAlarm.setChecked(isPush, false, false);
            } else if (pushType == 4) {
                String startTime = pushSetting.getStartTime();
                String endTime = pushSetting.getEndTime();
                svDisturb.setChecked(isPush, false, false);
                isvSetting.setRightValue(startTime + " ~ " + endTime);
            }
        }
        // If no type 4 entry set a window, the label gets the same default that getSystemPush
        // uses.
        if (isvSetting.getRightValue().isEmpty()) {
            isvSetting.setRightValue("23:00 ~ 07:00");
        }
    }
}
