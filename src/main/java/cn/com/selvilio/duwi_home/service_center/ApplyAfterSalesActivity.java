/*
 * Lets the user pick one of their houses and a validity period in hours, then posts an after-sales
 * application and opens the detail screen with the returned QR code. initView reads the current
 * house number from MMKV, looks it up in the local house store, sets up the house list and the
 * hour picker, then fetches the house list from the server. The adapter reports row taps through
 * the shared handler into mainHandlerMessage, which moves the selection fields. The submit click
 * reads those fields and selectedHour, so the request uses whatever was selected last.
 */
package cn.com.selvilio.duwi_home.service_center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.service_center.AfterSaleHouseAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.house.HouseUtils;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.AfterSaleRequest;
import com.selvilio.networkmodule.network.request.HouseRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.Comparator;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ApplyAfterSalesActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_after_sales_house)
    public RecyclerView rvAfterSalesHouse;
    @BindView(R.id.np_hour)
    public NumberPickerView npHour;
    /**
     * Label of the chosen hour option. It must match the picker's starting index in initView,
     * where index 3 is "24", so that submitting without touching the picker sends the value that
     * is shown.
     */
    private String selectedHour = "24";

    private AfterSaleHouseAdapter houseAdapter;

    /**
     * Selection state read by the submit request and by the detail intent. It starts as the stored
     * current house and is replaced each time the adapter reports a tap.
     */
    private String currentHouseNo;
    private String currentHouseName;
    private House selectedHouse;

    @Override
    public void initView() {
        currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        selectedHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
        currentHouseName = selectedHouse.getHouseName();

        tvMiddleText.setText(R.string.apply_for_after_sales);

        rvAfterSalesHouse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the activity's handler, so row taps come back as messages to
        // mainHandlerMessage.
        houseAdapter = new AfterSaleHouseAdapter(this, handler);
        // Marks the stored current house before any data arrives, so the highlight is already set
        // when getHouseList fills the list.
        houseAdapter.setCurrentHouse(currentHouseNo);
        rvAfterSalesHouse.setAdapter(houseAdapter);

        String[] values = {"4", "8", "12", "24", "36", "48", "72"};
        // Index 3 selects "24" in this array, which matches the default of selectedHour.
        initNumberPicker(npHour, values, 3);
        getHouseList();
    }

    /**
     * Shows the given labels at indexes 0 to length-1 without wrapping, starts at the given index,
     * and keeps selectedHour in step with the label shown. Example: moving to index 5 of the hour
     * array sets selectedHour to "48".
     */
    private void initNumberPicker(NumberPickerView pickerHour, String[] values, int value) {
        pickerHour.setWrapSelectorWheel(false);
        pickerHour.setDisplayedValues(values);
        pickerHour.setMinValue(0);
        pickerHour.setMaxValue(values.length-1);
        pickerHour.setValue(value);
        pickerHour.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                selectedHour = values[newVal];
            }
        });
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // arg1 holds the tapped row's index in the adapter's current list. The number and name are
        // read from that list entry, while selectedHouse comes from msg.obj.
        int position = msg.arg1;
        selectedHouse = (House) msg.obj;
        List<House> houses = houseAdapter.getDataSetList();
        currentHouseNo = houses.get(position).getHouseNo();
        currentHouseName = houses.get(position).getHouseName();
        houseAdapter.setCurrentHouse(currentHouseNo);
        // A full refresh, so the row that was highlighted before loses its mark and the new row
        // gains it.
        houseAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_after_sales;
    }

    @OnClick({R.id.tv_submit})
    public void onClickedView(View view) {
        // For houses that HouseUtils classes as ordinary members, only a prompt dialog is shown.
        // The request is sent in every other case.
        if (HouseUtils.isOrdinaryMembers(selectedHouse)){
            DialogUtil.showSinglePromptDialog(this, getString(R.string.after_sale_house_message), null);
        }else {
            // Fast repeat taps are dropped here, after the member check, so a double tap posts
            // only one application.
            if (isFastClick()) return;
            showWaitDialog();
            // The hour label is parsed as a whole number and multiplied by 60. For the default
            // "24", the request carries 1440.
            AfterSaleRequest.postAfterSaleApply(currentHouseNo, Integer.parseInt(selectedHour)*60, new MyObserver() {
                @Override
                public void onFail(Throwable t, String errorType, String msg) {
                    ToastUtils.myToast(msg);
                }

                @Override
                public void onSuccess(JsonObject object) {
                    // All four fields are read without null checks, so the response must contain
                    // each of them for the detail screen to open.
                    String qrCode = object.get("qrCode").getAsString();
                    long expireTime = object.get("expireTime").getAsLong();
                    String afterSaleNo = object.get("afterSaleNo").getAsString();
                    String createTime = object.get("createTime").getAsString();

                    afterSaleDetail(qrCode, expireTime, afterSaleNo, createTime);
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * Hands the new application's data to the detail screen with apply=true, then finishes this
     * activity so that going back skips the form.
     */
    private void afterSaleDetail(String qrCode, long expireTime, String afterSaleNo, String createTime) {
        Intent intent = new Intent(this, AfterSalesDetailsActivity.class);
        intent.putExtra("apply", true);
        intent.putExtra("houseNo", currentHouseNo);
        intent.putExtra("houseName", currentHouseName);
        intent.putExtra("qRCode", qrCode);
        intent.putExtra("expireTime", expireTime);
        intent.putExtra("afterSaleNo", afterSaleNo);
        intent.putExtra("createTime", createTime);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        finish();
    }

    @Override
    public void finished() {

    }

    private void getHouseList() {
        showWaitDialog();
        HouseRequestUtils.getHouseInfos(new MyObserver() {
            @Override
            public void onFail(Throwable t, String errorType, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onSuccess(JsonObject object) {
                // Gson maps the houseInfos array to House objects. When the array is absent, the
                // result is null, and that null is still passed to the adapter below.
                List<House> houseInfos = new Gson().fromJson(object.get("houseInfos"), new TypeToken<List<House>>() {}.getType());
                if (houseInfos != null && houseInfos.size() > 0){
                    // Sorts houses by delivery time string in ascending order, using
                    // String.compareTo, so "A" comes before "B". A house with no delivery time in
                    // the first argument is placed ahead of the other one.
                    houseInfos.sort(new Comparator<House>() {
                        @Override
                        public int compare(House o1, House o2) {
                            String time1 = o1.getDeliverTime();
                            String time2 = o2.getDeliverTime();
                            if (time1 == null || time1.isEmpty()) return -1;
                            if (time2 == null || time2.isEmpty()) return 1;
                            return time1.compareTo(time2);
                        }
                    });
                }
                houseAdapter.setDataSetList(houseInfos);
                houseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

}
