/*
 * Lets the user pick a new device subtype and sends it to the server. initView loads the device
 * from the local store and fetches its selectable subtypes. Taps arrive through mainHandlerMessage
 * and update the pending type and subtype, and finished submits the subtype. Dimmer types need a
 * second, confirming request that is retried every four seconds while the server answers code
 * 10007, and any failure restores the original subtype in the adapter. Success writes both values
 * back to the local device record and closes with RESULT_OK.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.device.DeviceTypeAdapter;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceTypeInfo;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class DeviceTypeActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_icon)
    public RecyclerView rvIcon;

    /**
     * adapter
     */
    private DeviceTypeAdapter deviceTypeAdapter;
    private int selectIndex;
    private String deviceTypeNo;
    private String deviceSubTypeNo;
    /**
     * The subtype the device had on entry, restored after a failed or timed-out change.
     */
    private String defaultDeviceSubTypeNo;
    private Device device;
    //计算下发时间
    private int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_type;
    }

    @Override
    public void finished() {
        // Nothing is submitted when the device number was not found locally.
        if (device != null) {
            showWaitDialog();
            putDeviceType();
        }
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_type);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();

        String deviceNo = extras.getString("device_no");
        device = Injection.getDevice().getDeviceByNo(deviceNo);
        // A device missing from the local store leaves the list unloaded and the adapter null.
        if (device != null) {
            defaultDeviceSubTypeNo = device.getDeviceSubTypeNo();
            deviceTypeNo = device.getDeviceTypeNo();
            deviceSubTypeNo = device.getDeviceSubTypeNo();
            getDeviceTypeIcons(device.getDeviceNo());
        }
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        /*
          选中position: msg.arg1
         */
        selectIndex = msg.arg1;
        // The message object is expected as type and subtype joined by an ampersand, e.g. T&S
        // gives type T and subtype S; without the separator, reading index 1 throws.
        String deviceTypeNo = (String) msg.obj;
        this.deviceTypeNo = deviceTypeNo.split("&")[0];
        this.deviceSubTypeNo = deviceTypeNo.split("&")[1];
        // The adapter highlights rows by subtype, so it is given the new subtype and redrawn.
        deviceTypeAdapter.setDeviceTypeNo(this.deviceSubTypeNo);
        deviceTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private void getDeviceTypeIcons(String deviceNo) {
        showWaitDialog();
        DeviceRequestUtils.getDeviceTypeInfos(deviceNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject resJson) {
                Gson gson = new Gson();
                JsonElement jsonElement = resJson.get("deviceSubTypeInfos");
                List<DeviceTypeInfo> deviceTypeInfos = gson.fromJson(jsonElement, new TypeToken<List<DeviceTypeInfo>>() {
                }.getType());
                if (deviceTypeInfos != null && deviceTypeInfos.size() > 0) {
                    updateData(deviceTypeInfos);
                }
            }

            @Override
            public void onFail(final Throwable e, String code, final String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void updateData(List<DeviceTypeInfo> deviceTypeInfos) {
        // The adapter is created only once the subtypes arrive, which is why later code checks it
        // for null.
        rvIcon.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        deviceTypeAdapter = new DeviceTypeAdapter(this, handler);
        deviceTypeAdapter.setDeviceTypeNo(deviceSubTypeNo);
        deviceTypeAdapter.setDataSetList(deviceTypeInfos);
        rvIcon.setAdapter(deviceTypeAdapter);
    }

    private void putDeviceType() {
        DeviceRequestUtils.putDeviceType(device.getDeviceNo(), deviceSubTypeNo, false, new MyObserver() {
            @Override
            public void onSuccess(JsonObject resJson) {
                // The check uses the newly selected type. For dimmers the wait dialog stays up
                // until polling ends, which is why onFinish is empty and each branch hides the
                // dialog itself.
                if (DeviceUtils.isDimmer(deviceTypeNo)) {
                    //开始轮询
                    startPolling();
                } else {
                    hideWaitDialog();
                    putTypeSuccess();
                }
            }

            @Override
            public void onFail(final Throwable e, String code, final String msg) {
                ToastUtils.myToast(msg);
                hideWaitDialog();
                deviceSubTypeNo = defaultDeviceSubTypeNo;
                if (deviceTypeAdapter != null) {
                    deviceTypeAdapter.setDeviceTypeNo(defaultDeviceSubTypeNo);
                    deviceTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Repeats the change with the last flag set to true. Code 10007 schedules a retry through
     * checkData; any other failure restores the original subtype.
     */
    private void startPolling() {
        DeviceRequestUtils.putDeviceType(device.getDeviceNo(), deviceSubTypeNo, true, new MyObserver() {
            @Override
            public void onSuccess(JsonObject resJson) {
                hideWaitDialog();
                putTypeSuccess();
            }

            @Override
            public void onFail(final Throwable e, String code, final String msg) {
                if (code.equals("10007")) {
                    checkData();
                } else {
                    ToastUtils.myToast(msg);
                    hideWaitDialog();
                    deviceSubTypeNo = defaultDeviceSubTypeNo;
                    if (deviceTypeAdapter != null) {
                        deviceTypeAdapter.setDeviceTypeNo(defaultDeviceSubTypeNo);
                        deviceTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void checkData() {
        // count grows only in the delayed task, so retries run with count going from 1 to 6 and
        // the seventh polling failure stops. Six 4000 ms delays add up to 24 seconds before the
        // original subtype is restored without a toast.
        if (count > 5) {
            hideWaitDialog();
            deviceSubTypeNo = defaultDeviceSubTypeNo;
            if (deviceTypeAdapter != null) {
                deviceTypeAdapter.setDeviceTypeNo(defaultDeviceSubTypeNo);
                deviceTypeAdapter.notifyDataSetChanged();
            }
        } else {
            // Posting on the view runs the retry on the main thread after 4000 ms.
            rvIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    startPolling();
                }
            }, 4000);
        }
    }

    private void putTypeSuccess() {
        // Saved locally only after the server has accepted the change, so the local record
        // reflects an accepted type.
        device.setDeviceTypeNo(deviceTypeNo);
        device.setDeviceSubTypeNo(deviceSubTypeNo);

        Injection.getDevice().updateDevice(device);
        setResult(RESULT_OK);

        finish();
    }
}
