package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.ui.helpers.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.google.gson.JsonObject;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.FirmwareInfo;
import com.selvilio.networkmodule.bean.Terminal;
import com.selvilio.networkmodule.bean.TerminalSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;
import com.tencent.mmkv.MMKV;

/**
 * Base of the terminal setting screens (activity_base_terminal_setting). It shows what every
 * terminal has (name, which renames the terminal, sequence, short address, firmware version, which
 * opens the firmware update) and puts the subclass layouts from getContentOneLayoutId and getContentTwoLayoutId into
 * fl_content_one and fl_content_two. The terminal is named by the "device_terminal_sequence"
 * extra, or given whole as the "terminal" extra; its settings are loaded from the cloud and handed
 * to onTerminalSettingLoaded.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseTerminalSettingActivity extends BaseActivity {

    /**
     * Comes from the "device_terminal_sequence" extra, or else from the terminal. While it is null
     * or empty, nothing loads and the name row does nothing.
     */
    public String deviceTerminalSequence;
    /**
     * The terminal as the terminal list had it; null when opened by its sequence only.
     */
    public Terminal terminal;
    /**
     * The terminal's settings; null until loaded.
     */
    public TerminalSetting terminalSetting;

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_middle_text)
    public TextView tvMiddleText;
    @BindView(R.id.isv_name)
    public ItemSettingView isvName;
    @BindView(R.id.isv_sequence)
    public ItemSettingView isvSequence;
    @BindView(R.id.isv_address)
    public ItemSettingView isvAddress;
    @BindView(R.id.isv_version)
    public ItemSettingView isvVersion;

    /**
     * Inflated into fl_content_one before ButterKnife binds, so the subclass can bind views from
     * this layout.
     */
    public abstract int getContentOneLayoutId();

    public abstract int getContentTwoLayoutId();

    /**
     * Called once the layouts are bound, before the settings are loaded.
     */
    public abstract void initView();

    /**
     * Runs after every successful load, including each reload from onResume, so it can run more
     * than once per screen.
     */
    public abstract void onTerminalSettingLoaded(TerminalSetting terminalSetting);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_terminal_setting);
        // Both contents go in before binding, so subclass views bound by ButterKnife are found.
        FrameLayout one = findViewById(R.id.fl_content_one);
        one.addView(LayoutInflater.from(this).inflate(getContentOneLayoutId(), one, false));
        FrameLayout two = findViewById(R.id.fl_content_two);
        two.addView(LayoutInflater.from(this).inflate(getContentTwoLayoutId(), two, false));
        ButterKnife.bind(this);

        terminal = getIntent().getParcelableExtra("terminal");
        deviceTerminalSequence = getIntent().getStringExtra("device_terminal_sequence");
        // The sequence extra wins over the terminal's own sequence; the terminal only fills it in
        // when the extra is absent.
        if (deviceTerminalSequence == null && terminal != null) {
            deviceTerminalSequence = terminal.getTerminalSequence();
        }
        if (terminal != null) {
            // No version is passed yet, so the version row keeps its layout text until the
            // settings arrive.
            showTerminal(terminal.getTerminalName(), terminal.getTerminalSequence(), terminal.getShortCode(), null);
        }
        initView();
        loadTerminalSetting();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the firmware screens the version may have changed.
        if (terminalSetting != null) {
            loadTerminalSetting();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private void loadTerminalSetting() {
        // With no sequence there is no request, terminalSetting stays null, and the version row
        // ignores clicks.
        if (deviceTerminalSequence == null || deviceTerminalSequence.isEmpty()) {
            return;
        }
        TerminalRequestUtils.getTerminalInfo(deviceTerminalSequence, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // A reply that arrives after the screen started finishing is dropped, so no views
                // are touched and no subclass callback runs.
                if (data == null || isFinishing()) {
                    return;
                }
                terminalSetting = AppUtils.fromJson2(data, TerminalSetting.class);
                showTerminal(terminalSetting.getTerminalName(), terminalSetting.getTerminalSequence(),
                        terminalSetting.getShortCode(), terminalSetting.getCurrentVersion());
                onTerminalSettingLoaded(terminalSetting);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                // Loading shows no wait dialog, so onFinish has nothing to hide.
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showTerminal(String name, String sequence, String shortCode, String version) {
        tvMiddleText.setText(name);
        isvName.setRightValue(name);
        isvSequence.setRightValue(sequence);
        isvAddress.setRightValue(shortCode);
        // A null version leaves the row's current text unchanged.
        if (version != null) {
            isvVersion.setRightValue(version);
        }
    }

    /**
     * The name row: renames the terminal; the screen shows the new name once the cloud has it.
     */
    public void editName() {
        if (isFastClick() || deviceTerminalSequence == null || deviceTerminalSequence.isEmpty()) {
            return;
        }
        DialogUtil.showNameEditDialog(this, getString(R.string.sa_terminal_name), isvName.getRightValue(),
                getString(R.string.sa_terminal_name_hint), o -> {
                    String name = (String) o;
                    showWaitDialog();
                    TerminalRequestUtils.putTerminalName(deviceTerminalSequence, name, new MyObserver() {
                        @Override
                        public void onSuccess(JsonObject data) {
                            // The rename can succeed before the settings have loaded. The screen
                            // still shows the new name, and the next load brings it in.
                            if (terminalSetting != null) {
                                terminalSetting.setTerminalName(name);
                            }
                            tvMiddleText.setText(name);
                            isvName.setRightValue(name);
                        }

                        @Override
                        public void onFail(Throwable throwable, String errorCode, String message) {
                            ToastUtils.myToast(message);
                        }

                        @Override
                        public void onFinish() {
                            hideWaitDialog();
                        }
                    });
                });
    }

    /**
     * Opens the firmware update of this terminal, with its settings and firmware state.
     */
    public void openFirmwareUpdate() {
        // The firmware screens are handed the loaded settings, so nothing opens before the first
        // load has succeeded.
        if (isFastClick() || terminalSetting == null) {
            return;
        }
        // This is "" when no house is selected; it is passed to the request unchanged.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        showWaitDialog();
        TerminalRequestUtils.getFirmwareInfo(houseNo, deviceTerminalSequence, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // An empty reply opens nothing; onFinish still hides the wait dialog.
                if (data == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // These are the settings as of the last load; onResume reloads them on return.
                bundle.putParcelable("terminalSetting", terminalSetting);
                bundle.putParcelable("firmwareInfo", AppUtils.fromJson2(data, FirmwareInfo.class));
                startActivity(BaseTerminalSettingActivity.this, FirmwareUpdateOneActivity.class, bundle);
                overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }
}
