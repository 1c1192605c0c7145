/*
 * Lists the line devices of one terminal and opens a setting screen for the row the user picks.
 * initView reads a TerminalSetting from the intent, shows its name, and requests device details
 * for its sequence. Each returned device is parsed twice, once as a Device and once as a
 * WSLineDevice, and the latter's value is attached to the Device before the list goes to the
 * adapter. Row picks come back through the handler into mainHandlerMessage, which remembers the
 * position and starts WSLineSettingActivity for a result. onActivityResult then writes any
 * returned backlight or name onto the stored device and redraws the list.
 */
package cn.com.selvilio.duwi_home.terminal.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.terminal.WSLineListAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.TerminalSetting;
import com.selvilio.networkmodule.bean.WSLineDevice;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class WSLineListActivity extends BaseSmallToolbarActivity {
    /**
     * Matched in onActivityResult so that only results from the line setting screen are applied.
     */
    private static final int REQUEST_CODE_WS_LINE_SETTING = 0x10;
    @BindView(R.id.tv_terminal_name)
    public TextView tvTerminalName;
    @BindView(R.id.rv_line_list)
    public RecyclerView rvLineList;
    private WSLineListAdapter lineListAdapter;
    /**
     * Taken from the TerminalSetting in initView and forwarded to every setting screen.
     */
    private String brandNo;
    private List<Device> deviceList;
    /**
     * Set when a row is picked and read back when the result arrives. The adapter list must still
     * hold the same device at this index by then.
     */
    private int selectedPosition;
    @Override
    public int getLayoutId() {
        return R.layout.activity_ws_line_list;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.terminal_line_list);
        tvRightText.setVisibility(View.GONE);
        // initView calls getters on this extra without a null check, so callers must always supply
        // it under "terminal_sequence".
        TerminalSetting terminalSetting = getIntent().getParcelableExtra("terminal_sequence");
        brandNo = terminalSetting.getBrandNo();
        tvTerminalName.setText(terminalSetting.getTerminalName());
        rvLineList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the activity's handler, and row selections come back through
        // mainHandlerMessage.
        lineListAdapter = new WSLineListAdapter(this, handler);
        rvLineList.setAdapter(lineListAdapter);
        getLineList(terminalSetting.getTerminalSequence());
    }

    @Override
    public void finished() {

    }

    private void getLineList(String terminalSequence) {
        showWaitDialog();
        DeviceRequestUtils.getDeviceDetailInfos(terminalSequence, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                JsonElement jsonElement = data.get("devices");
                // If the response has no "devices" key, the previous list and adapter contents
                // stay unchanged.
                if (jsonElement != null) {
                    deviceList = new ArrayList<>();
                    JsonArray devices = jsonElement.getAsJsonArray();
                    for (int i = 0; i < devices.size(); i++) {
                        JsonObject jsonObject = devices.get(i).getAsJsonObject();
                        // The same JSON object is parsed as WSLineDevice to get its value, which
                        // is then stored on the Device. The adapter and startWSLineSetting later
                        // read the panel backlight from that value.
                        WSLineDevice wsLineDevice = (WSLineDevice) AppUtils.fromJson2(jsonObject, WSLineDevice.class);
                        Device device = (Device) AppUtils.fromJson2(jsonObject, Device.class);
                        device.setWsLineListValue(wsLineDevice.getValue());
                        deviceList.add(device);
                    }
                    // The adapter is handed the new list each time, replacing any earlier load.
                    lineListAdapter.setDataSetList(deviceList);
                    lineListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(Throwable e, String code, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                // Closes the wait dialog opened at the start of getLineList.
                WSLineListActivity.this.hideWaitDialog();
            }
        });
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        super.mainHandlerMessage(msg);
        // arg1 holds the row position and obj holds that row's Device, both filled in by the
        // adapter's message.
        selectedPosition = msg.arg1;
        startWSLineSetting((Device) msg.obj);
    }

    private void startWSLineSetting(Device device) {
        Intent intent = new Intent(this, WSLineSettingActivity.class);
        intent.putExtra("deviceNo", device.getDeviceNo());
        intent.putExtra("deviceName", device.getDeviceName());
        intent.putExtra("deviceSubTypeNo", device.getDeviceSubTypeNo());
        // Relies on wsLineListValue being set, which getLineList does for every device it builds.
        intent.putExtra("panelBackLight", device.getWsLineListValue().getPanel_backlight());
        intent.putExtra("brandNo", brandNo);
        startActivityForResult(intent, REQUEST_CODE_WS_LINE_SETTING);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_WS_LINE_SETTING && resultCode == RESULT_OK) {
            // A RESULT_OK without a data Intent changes nothing.
            if (data == null) {
                return;
            }
            String panelBackLight = data.getStringExtra("panelBackLight");
            String nameEdit = data.getStringExtra("nameEdit");
            Device device = (Device) lineListAdapter.getDataSetList().get(selectedPosition);
            // Missing or empty extras keep the current values. For example, panelBackLight "" with
            // nameEdit "Hall" changes only the device name.
            if (panelBackLight != null && !panelBackLight.isEmpty()) {
                device.getWsLineListValue().setPanel_backlight(panelBackLight);
            }
            if (nameEdit != null && !nameEdit.isEmpty()) {
                device.setDeviceName(nameEdit);
            }
            // The stored Device objects were edited in place, so a full refresh is enough to
            // redraw them.
            lineListAdapter.notifyDataSetChanged();
        }
    }
}
