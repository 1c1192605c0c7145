package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.adapter.terminal.TerminalListAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.terminal.setting.EnvironmentSensorTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TYLightTerminalSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.TerminalCommonSettingActivity;
import cn.com.selvilio.duwi_home.terminal.setting.WSTerminalSettingActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Terminal;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.TerminalRequestUtils;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 终端管理: the terminals (controllers) of the current house, masters as groups and the slaves
 * hanging on them (hostSequence) as their children. A row opens the terminal's setting screen;
 * the toolbar's right text opens the automatic firmware update settings of the house.
 */
@SuppressLint("NonConstantResourceId")
public class TerminalManagerActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.elv_terminal)
    public ExpandableListView elvTerminal;
    @BindView(R.id.ll_no_terminal)
    public LinearLayout llNoTerminal;

    /**
     * Both are handed to the adapter by reference and refilled in place.
     */
    private final List<Terminal> masterList = new ArrayList<>();
    /**
     * Keyed by the host's terminal sequence; each list holds only the terminals whose host is in
     * the current list.
     */
    private final Map<String, List<Terminal>> slaveMap = new HashMap<>();
    private TerminalListAdapter terminalListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terminal_manager;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.sa_terminal_manager);
        tvRightText.setText(R.string.setting);
        tvRightText.setVisibility(View.VISIBLE);
        // The adapter posts its arrow taps to this handler as message 0; see mainHandlerMessage.
        terminalListAdapter = new TerminalListAdapter(this, masterList, slaveMap, handler);
        elvTerminal.setAdapter(terminalListAdapter);
        // A row opens the terminal; only the arrow (message 0) expands or collapses a master.
        elvTerminal.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A click can arrive for a position that a refill has just removed.
                if (groupPosition < masterList.size()) {
                    showTerminal(masterList.get(groupPosition));
                }
                // Returning true consumes the click, so tapping a row never expands or collapses
                // it.
                return true;
            }
        });
        elvTerminal.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                if (groupPosition < masterList.size()) {
                    List<Terminal> slaves = slaveMap.get(masterList.get(groupPosition).getTerminalSequence());
                    if (slaves != null && childPosition < slaves.size()) {
                        showTerminal(slaves.get(childPosition));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Loads the list on every return, so names changed on a setting screen show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        getTerminals();
    }

    private void getTerminals() {
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        // With no house selected, the empty view is shown and no request is sent.
        if (houseNo == null || houseNo.isEmpty()) {
            updateTerminals(new ArrayList<>());
            return;
        }
        showWaitDialog();
        TerminalRequestUtils.getTerminalInfos(houseNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                List<Terminal> terminals = null;
                if (data != null) {
                    terminals = new Gson().fromJson(data.get("terminals"), new TypeToken<List<Terminal>>() {
                    }.getType());
                }
                // A null reply or a missing "terminals" field both show as an empty list.
                updateTerminals(terminals == null ? new ArrayList<>() : terminals);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                // On failure the list keeps whatever it showed before.
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * A terminal whose host is not in the list (or that has none) is a master; the others are
     * grouped under their host. Both levels keep the cloud's seq order.
     */
    private void updateTerminals(List<Terminal> terminals) {
        // Skipped while the views are unbound.
        if (elvTerminal == null) {
            return;
        }
        // Sorts the given list in place, so it must be mutable. List.sort is stable, so terminals
        // with the same seq keep the cloud's order.
        terminals.sort(new Comparator<Terminal>() {
            @Override
            public int compare(Terminal o1, Terminal o2) {
                return Integer.compare(o1.getSeq(), o2.getSeq());
            }
        });
        // All sequences are collected first, so a slave listed before its host is still grouped
        // under it.
        Set<String> sequences = new HashSet<>();
        for (Terminal terminal : terminals) {
            sequences.add(terminal.getTerminalSequence());
        }
        masterList.clear();
        slaveMap.clear();
        for (Terminal terminal : terminals) {
            String host = terminal.getHostSequence();
            // For example, A with no host, B with host A and C with host X (X not listed) give
            // masters A and C, and slaveMap {A: [B]}. A terminal naming itself as host is also a
            // master.
            if (host == null || host.isEmpty() || host.equals(terminal.getTerminalSequence()) || !sequences.contains(host)) {
                masterList.add(terminal);
            } else {
                List<Terminal> slaves = slaveMap.get(host);
                if (slaves == null) {
                    slaves = new ArrayList<>();
                    slaveMap.put(host, slaves);
                }
                slaves.add(terminal);
            }
        }
        // Notified only after both collections are refilled, since the adapter reads them
        // directly.
        terminalListAdapter.notifyDataSetChanged();
        llNoTerminal.setVisibility(masterList.isEmpty() ? View.VISIBLE : View.GONE);
        elvTerminal.setVisibility(masterList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens the setting screen that fits the terminal. What the terminal is follows from the
     * devices on it, as the cloud lists them (the cache skips panel lines): a terminal whose
     * devices are all Tuya lights, all environment sensors or all WS panel lines (type 6) gets
     * that screen; gateways and any other terminal the common one.
     */
    private void showTerminal(Terminal terminal) {
        if (isFastClick() || terminal == null) {
            return;
        }
        // Gateways, and terminals without a sequence, open the common screen without asking for
        // devices.
        if (terminal.getIsGateWay() == 1 || terminal.getTerminalSequence() == null) {
            openSetting(terminal, TerminalCommonSettingActivity.class);
            return;
        }
        showWaitDialog();
        DeviceRequestUtils.getDeviceDetailInfos(terminal.getTerminalSequence(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                List<String> deviceTypeNos = new ArrayList<>();
                if (data != null && data.get("devices") != null) {
                    for (JsonElement device : data.getAsJsonArray("devices")) {
                        JsonElement deviceTypeNo = device.getAsJsonObject().get("deviceTypeNo");
                        // A missing or JSON-null type is kept as null, so the terminal can no
                        // longer count as all panel lines.
                        deviceTypeNos.add(deviceTypeNo == null || deviceTypeNo.isJsonNull() ? null : deviceTypeNo.getAsString());
                    }
                }
                // A null reply or no "devices" array gives an empty list, which leads to the
                // common screen.
                openSetting(terminal, getSettingScreen(deviceTypeNos));
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void openSetting(Terminal terminal, Class<?> screen) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("terminal", terminal);
        // Both extras are sent; the setting screen prefers this sequence over the terminal's.
        bundle.putString("device_terminal_sequence", terminal.getTerminalSequence());
        startActivity(this, screen, bundle);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private Class<?> getSettingScreen(List<String> deviceTypeNos) {
        boolean allTYLight = true;
        boolean allSensor = true;
        boolean allPanel = true;
        for (String deviceTypeNo : deviceTypeNos) {
            // The flags are ANDed over every device; one device that does not match clears a flag.
            allTYLight &= DeviceUtils.isTYLight(deviceTypeNo);
            allSensor &= DeviceUtils.isSensor(deviceTypeNo);
            allPanel &= deviceTypeNo != null && deviceTypeNo.startsWith("6-");
        }
        // Checked first because an empty list leaves all three flags true.
        if (deviceTypeNos.isEmpty()) {
            return TerminalCommonSettingActivity.class;
        } else if (allTYLight) {
            return TYLightTerminalSettingActivity.class;
        } else if (allSensor) {
            return EnvironmentSensorTerminalSettingActivity.class;
        } else if (allPanel) {
            return WSTerminalSettingActivity.class;
        }
        return TerminalCommonSettingActivity.class;
    }

    /**
     * Message 0 from the adapter's arrow: arg1 is the group, arg2 1 to expand and 0 to collapse.
     */
    @Override
    public void mainHandlerMessage(Message msg) {
        // A group index at or past the list size is ignored. Any arg2 other than 1 collapses the
        // group.
        if (msg.what == 0 && msg.arg1 < masterList.size()) {
            if (msg.arg2 == 1) {
                elvTerminal.expandGroup(msg.arg1);
            } else {
                elvTerminal.collapseGroup(msg.arg1);
            }
        }
    }

    /**
     * The right text: automatic firmware update of the house's terminals.
     */
    @Override
    public void finished() {
        if (isFastClick()) {
            return;
        }
        startActivity(this, TerminalFirmwareUpdateTimeActivity.class, null);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }
}
