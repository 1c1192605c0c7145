/*
 * Lets the user pick an overload-protection threshold from a list, sends it to the device, and
 * waits until the device reports that value. initView takes the device setting and the current
 * oa_v text from the intent extras and preselects the matching entry. Selections from the adapter
 * arrive through the handler in msg.arg1. The toolbar's finish action posts one batch command.
 * After that, startPolling and checkData alternate until the value read back matches or the retry
 * limit is reached, and the result goes back to the caller.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.device.OverLoadAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NonConstantResourceId")
public class OverLoadActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_over_load)
    public RecyclerView rvOverLoad;

    /**
     * oaVSetting is the threshold last sent and oaVNew is the value last read from the device;
     * polling stops once they are equal.
     */
    private int oaVSetting;
    private int oaVNew;
    private DeviceSetting deviceSetting;
    private String oa_v;
    private List<String> overLoadList;
    private OverLoadAdapter overLoadAdapter;
    /**
     * Position in overLoadList of the chosen entry; it falls back to 0 when the incoming oa_v is
     * not in the list.
     */
    private int selectedIndex;
    /**
     * Counts delayed polls. It is never reset, so a second attempt in the same activity starts
     * with the count where the first one left off.
     */
    private int count;

    private void checkData(String deviceNo){

        if(oaVSetting != oaVNew) {

            // Runs on the main thread after 4000 ms. count is raised before the poll so that the
            // limit check in onSuccess sees the new value.
            rvOverLoad.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count++;
                    startPolling(deviceNo);
                }
            },4000);
        }else {
            // The device now reports the threshold that was sent, so the cached setting is updated
            // and returned.
            hideWaitDialog();
            updateData(true);
        }
    }

    private void startPolling(String deviceNo){

        DeviceRequestUtils.getDeviceValue(deviceNo, new MyObserver() {
            @Override
            public void onFail(Throwable e, String code, String message) {

                // A failed read ends the wait and shows the message; the activity stays open and
                // returns no result.
                hideWaitDialog();

                ToastUtils.myToast(message);
            }

            @Override
            public void onSuccess(JsonObject data) {

                // The threshold is read from the value member of the response, and the cast to int
                // drops any fractional part.
                DeviceSetting.RelayDeviceValue value = new Gson().fromJson(data.get("value"), DeviceSetting.RelayDeviceValue.class);
                oaVNew = (int) value.getOa_v();

                // The check comes before the comparison. The first poll runs with count 0, and
                // retries run at counts 1 to 5. The poll at count 6 then ends as a failure even if
                // its value matches, which makes seven reads with about 24 s of delays in total.
                if (count > 5) {

                    hideWaitDialog();

                    updateData(false);

                } else {

                    checkData(deviceNo);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a single command of the form {"code":"oa_v","value":N} for the selected entry.
     */
    private void updateData(){

        showWaitDialog();

        JSONArray actionArray = new JSONArray();
        JSONObject actionObject = new JSONObject();
        try {
            actionObject.put("code", "oa_v");
            // Drops the last character of the entry and parses the rest, so "16A" would give 16.
            // Each entry must therefore be digits followed by exactly one extra character, or
            // parseInt throws.
            oaVSetting = Integer.parseInt(overLoadList.get(selectedIndex).substring(0, overLoadList.get(selectedIndex).length() - 1));
            actionObject.put("value", oaVSetting);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        actionArray.put(actionObject);
        DeviceRequestUtils.postDeviceBatchCommandOperate(deviceSetting.getDeviceNo(), actionArray, new MyObserver() {
            @Override
            public void onFail(Throwable e, String code, String message) {

                hideWaitDialog();

                ToastUtils.myToast(message);
            }

            @Override
            public void onSuccess(JsonObject data) {

                // Polling starts only after the device service has accepted the command.
                startPolling(deviceSetting.getDeviceNo());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void finished() {

        updateData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_over_load;
    }

    @Override
    public void initView() {

        tvMiddleText.setText(R.string.device_overload_protection);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        // The extras must include these keys; getExtras returns null if the intent has no extras,
        // and the next call would then throw.
        deviceSetting = bundle.getParcelable("device_setting");
        oa_v = bundle.getString("oa_v");

        overLoadList = Arrays.asList(getResources().getStringArray(R.array.over_load_options));
        rvOverLoad.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        overLoadAdapter = new OverLoadAdapter(this, overLoadList, handler);
        // indexOf compares whole strings, so oa_v must match an entry's exact text, including its
        // last character.
        int index = overLoadList.indexOf(oa_v);
        selectedIndex = index >= 0 ? index : 0;
        overLoadAdapter.setIndex(selectedIndex);
        rvOverLoad.setAdapter(overLoadAdapter);
    }

    @Override
    public void mainHandlerMessage(Message msg) {

        // Only the local selection changes here; nothing is sent until finished runs.
        selectedIndex = msg.arg1;
        overLoadAdapter.setIndex(selectedIndex);
        overLoadAdapter.notifyDataSetChanged();
    }

    private void updateData(boolean isSuccess){

        // The cached relay value changes only on success, so a timeout returns the original
        // threshold.
        if (isSuccess) {

            DeviceSetting.RelayDeviceValue value = deviceSetting.getRelayDeviceValue();
            value.setOa_v(oaVSetting);
            deviceSetting.setRelayDeviceValue(value);
        }

        Intent intent = new Intent();
        intent.putExtra("device_setting", deviceSetting);
        // Both outcomes report RESULT_OK. The caller can tell them apart only by the oa_v inside
        // the returned setting.
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public void onBackPressed() {

        // Leaving without setResult gives the caller Android's default result, RESULT_CANCELED.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
