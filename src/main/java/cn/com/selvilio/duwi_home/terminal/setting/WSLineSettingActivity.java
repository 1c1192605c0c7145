/*
 * Shows the settings for one panel circuit: its name, an icon chosen by sub-type, and a backlight
 * switch that is visible only for one brand and sub-type pair. Toggling the switch posts an
 * operate request. Once that is accepted, a Timer polls the device value every five seconds until
 * the reported backlight matches the requested one or the retries run out, and the switch is then
 * set from the result. Editing the name sends it to the server. On back, the activity returns the
 * final backlight state as "on" or "off", plus the new name if the server accepted it.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 单个面板回路设置
 */
@SuppressLint("NonConstantResourceId")
public class WSLineSettingActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_ws_name)
    public TextView tvWSName;
    @BindView(R.id.ll_back_light)
    public LinearLayout llBackLight;
    @BindView(R.id.sv_back_light)
    public FSwitchButton svBackLight;

    private String deviceDefaultName;
    /**
     * Device id used by every request this screen sends.
     */
    private String deviceNo;
    /**
     * Handle of the latest value request, stored in onSubscribe so the next timer tick can dispose
     * it before polling again.
     */
    private Disposable disposable;
    /**
     * Value the poll must see, set on each toggle to 1 for on and 0 for off, and -1 until initView
     * runs.
     */
    private int backLightFlag = -1;
    /**
     * Latest backlight value the device reported: 1 for "on", 0 for any other string, and -1
     * before the first such reply.
     */
    private int backLightNewFlag = -1;
    /**
     * Polling timer, or null before the first toggle and after stopTime.
     */
    private Timer timer;

    /**
     * 计数器
     */
    private int count = 0;

    /**
     * Set only when the server accepts a name change, and read by onBackPressed.
     */
    private boolean nameEditSuccess;
    /**
     * Outcome of the last poll cycle, which decides which flag gives the returned backlight state.
     */
    private boolean settingSuccess;

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.terminal_line_setting);
        tvRightText.setVisibility(View.GONE);

        Intent intent = getIntent();
        deviceNo = intent.getStringExtra("deviceNo");
        deviceDefaultName = intent.getStringExtra("deviceName");
        String subTypeNo = intent.getStringExtra("deviceSubTypeNo");
        String backLight = intent.getStringExtra("panelBackLight");
        String brandNo = intent.getStringExtra("brandNo");
        // The backlight row shows only when isBackLightType accepts the pair.
        boolean backLightType = isBackLightType(subTypeNo, brandNo);
        llBackLight.setVisibility(backLightType ? View.VISIBLE : View.GONE);

        tvWSName.setText(deviceDefaultName);

        // A missing extra or any value other than "on" counts as off. Here backLightFlag becomes 0
        // when on and 1 when off.
        if (backLight != null && backLight.equals("on")) {
            svBackLight.setChecked(true, false, false);
            backLightFlag = 0;
        } else {
            svBackLight.setChecked(false, false, false);
            backLightFlag = 1;
        }
        int wsIcon = getWSIcon(subTypeNo);
        ivIcon.setImageResource(wsIcon);
        //指示灯操作
        svBackLight.setOnCheckedChangeCallback((checked, v) -> backLightOperate(deviceNo, checked));
    }

    /**
     * 指示灯操作
     */
    private void backLightOperate(String deviceNo, boolean on) {
        // The wait dialog stays up through the request and the polling that follows. It is hidden
        // on failure, on a match or on timeout.
        showWaitDialog();
        String key = "panel_backlight";
        backLightFlag = on ? 1 : 0;
        DeviceRequestUtils.postDeviceOperate(deviceNo, key, on ? "on" : "off", new MyObserver() {

            @Override
            public void onSuccess(JsonObject object) {
                // Success only acknowledges the command, so the new state is confirmed by polling.
                startTime(deviceNo, on);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                ToastUtils.myToast(msg);
                hideWaitDialog();
                // Puts the switch back to its state before the tap.
                svBackLight.setChecked(!on, false, false);
            }
        });
    }

    /**
     * 开启轮询(5s)
     */
    private void startTime(String deviceNo, boolean on) {

        // Each successful operate cancels any Timer still held in timer before making a new one,
        // and restarts the retry count.
        stopTime();
        count = 0;
        timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Dropping the previous request means a slow earlier reply is not handled
                // alongside the new one.
                if (disposable != null) {
                    disposable.dispose();
                }
                startPolling(deviceNo, on);
            }
        };
        // The first run has no delay and later runs follow every 5 s. They run on the Timer's own
        // thread, not the main thread.
        timer.schedule(timerTask, 0, 5 * 1000);
    }

    /**
     * 结束定时器
     */
    private void stopTime() {
        if (timer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared and startTime
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }


    /**
     * 轮询获取设备数据
     */
    private void startPolling(String deviceNo, boolean on) {

        DeviceRequestUtils.getDeviceValue(deviceNo, new MyObserver() {
            @Override
            public void onSubscribe(Disposable mDisposable) {
                super.onSubscribe(mDisposable);
                disposable = mDisposable;
            }

            @Override
            public void onSuccess(JsonObject object) {
                Gson gson = new Gson();
                // Only the "value" object is parsed. If that gives null or has no panel_backlight,
                // backLightNewFlag keeps its previous value.
                Device.WSLineListValue deviceListValue = gson.fromJson(object.get("value"), Device.WSLineListValue.class);
                if (deviceListValue != null) {
                    String panelBackLight = deviceListValue.getPanel_backlight();
                    if (panelBackLight != null) {
                        backLightNewFlag = panelBackLight.equals("on") ? 1 : 0;
                    }
                }

                // Each mismatching reply adds one to count, starting from 0. Four mismatches bring
                // it to 4, so the fifth reply, about 20 s after the first tick, ends polling as a
                // failure without being compared.
                if (count > 3) {
                    hideWaitDialog();
                    stopTime();
                    updateData(false);

                } else {
                    checkData();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(Throwable e, String erroCode, String msg) {
                hideWaitDialog();
                ToastUtils.myToast(msg);
                // Puts the switch back to its state before the tap.
                svBackLight.setChecked(!on, false, false);
            }
        });
    }

    private void checkData() {
        // A match ends polling on the first reply that agrees; count is reset whenever polling
        // starts, so each operation gets the same retries.
        if (backLightFlag != backLightNewFlag) {
            count++;
        } else {
            stopTime();
            hideWaitDialog();
            updateData(true);
        }
    }

    private void updateData(boolean settingSuccess) {
        // On success the switch follows the device's report, and on timeout it follows
        // backLightFlag == 0. For example, tapping on sets backLightFlag to 1, so a timeout leaves
        // the switch unchecked.
        svBackLight.setChecked(settingSuccess ? backLightNewFlag == 1 : backLightFlag == 0, false, false);
        this.settingSuccess = settingSuccess;
    }

    private boolean isBackLightType(String subTypeNo, String brandNo) {
        // contains is called on brandNo, so brandNo must not be null. A null subTypeNo just yields
        // false.
        return brandNo.contains("B-002") && "6-001-001".equals(subTypeNo);

    }

    private int getWSIcon(String subTypeNo) {
        // The literal sits on the left, so a null subTypeNo falls through to the default key icon.
        if ("6-002-001".equals(subTypeNo)) {
            return R.mipmap.icon_panel_temperaturecontrol2;
        } else if ("6-002-002".equals(subTypeNo)) {
            return R.mipmap.icon_panel_temperaturecontrol;
        } else if ("6-003-001".equals(subTypeNo)) {
            return R.mipmap.icon_panel_keytemperaturecontrol;
        } else if ("6-003-002".equals(subTypeNo)) {
            return R.mipmap.icon_panel_dimming;
        } else {
            return R.mipmap.icon_panel_key;
        }
    }

    //编辑面板名字
    @OnClick({R.id.ll_ws})
    public void onClickedView(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        String tvName = tvWSName.getText().toString();
        // The dialog is prefilled with the name currently shown.
        DialogUtil.showNameEditDialog(this, getString(R.string.terminal_panel_name), tvName, getString(R.string.terminal_panel_name), callBack -> {
            String name = (String) callBack;
            // The label changes before the server replies and stays changed if the request fails.
            // Only nameEditSuccess records the outcome.
            tvWSName.setText(name);
            editName(name);
        });
    }

    //编辑名字服务器交互
    private void editName(String name) {
        showWaitDialog();
        DeviceRequestUtils.putDeviceName(deviceNo, name, new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                nameEditSuccess = true;
            }

            @Override
            public void onFinish() {
                // Hides the dialog whether the request succeeded or failed.
                hideWaitDialog();
            }

            @Override
            public void onFail(Throwable e, String erroCode, String msg) {
                ToastUtils.myToast(msg);
            }
        });
    }


    @Override
    public void finished() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ws_line_setting;
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (nameEditSuccess) {
            intent.putExtra("nameEdit", tvWSName.getText().toString());
        }
        // Same choice as updateData: the device's report after a confirmed change, otherwise
        // backLightFlag == 0.
        intent.putExtra("panelBackLight", (settingSuccess ? backLightNewFlag == 1 : backLightFlag == 0) ? "on" : "off");
        // The result is always RESULT_OK, so the caller has to read the extras.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);

    }
}
