/*
 * Shows a house's comfort temperature range, comfort humidity range and electricity pricing
 * status, and opens the screens that edit them. initView reads the house from the intent, fills
 * the two ranges from its subtype 2 sensor settings and fetches the price info from the server.
 * Tapping a row opens HouseParamActivity with flag 1 or 2, or opens ElectricitySettingActivity
 * with the last fetched price, each under its own request code. On RESULT_OK the house is reloaded
 * from the local database or the price is fetched again, and the rows are redrawn.
 */
package cn.com.selvilio.duwi_home.house;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.ElectricPrice;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.StatisticsRequest;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HouseParamSettingActivity extends BaseSmallToolbarActivity {

    /**
     * Request codes that tell the two returning screens apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PARAM = 0x20;
    private static final int REQUEST_CODE_ELECTRIC_PRICE = 0x10;
    private House currentHouse;
    private String houseNo;
    @BindView(R.id.isv_temp)
    public ItemSettingView isvTemp;
    @BindView(R.id.isv_humidity)
    public ItemSettingView isvHumidity;
    @BindView(R.id.isv_electricity)
    public ItemSettingView isvElectricity;

    /**
     * Last fetched price, handed to the electricity screen; it stays null until a fetch yields a
     * non-null price.
     */
    private ElectricPrice electricPrice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_param_setting;
    }

    @Override
    public void finished() {
    }

    @Override
    public void initView() {
        tvRightText.setVisibility(View.GONE);
        tvLeftText.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        tvMiddleText.setText(R.string.house_param_setting);
        currentHouse = getIntent().getParcelableExtra("house");
        houseNo = currentHouse.getHouseNo();
        updateUI(currentHouse); //更新温、湿度UI
        getEnergyStatisticsElectInfo();
    }


    private void getEnergyStatisticsElectInfo() {
        showWaitDialog();
        StatisticsRequest.getStatisticsElectInfo(houseNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject o) {
                // If the parsed price is null, updateElect shows the disabled label.
                ElectricPrice price = (ElectricPrice) AppUtils.fromJson2(o, ElectricPrice.class);
                updateElect(price);
            }

            @Override
            public void onFail(Throwable e, String code, String errMsg) {
                ToastUtils.myToast(errMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }


    @OnClick({R.id.isv_temp, R.id.isv_humidity, R.id.isv_electricity})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.isv_electricity:
                //跳转到电价设置界面
                showElectricity();
                break;
            case R.id.isv_temp:
                //跳转到参数设置界面
                showParamPage(1);
                break;
            case R.id.isv_humidity:
                //跳转到参数设置界面
                showParamPage(2);
                break;
            default:
                break;
        }
    }

    private void showElectricity() {
        Intent intent = new Intent(this, ElectricitySettingActivity.class);
        intent.putExtra("house", currentHouse);
        intent.putExtra("electricPrice", electricPrice);
        startActivityForResult(intent, REQUEST_CODE_ELECTRIC_PRICE);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private void showParamPage(int flag) {
        // The shadow shown here is hidden again in onActivityResult.
        itemShadow.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, HouseParamActivity.class);
        intent.putExtra("house", currentHouse);
        // Flag 1 selects the temperature range and flag 2 the humidity range in
        // HouseParamActivity.
        intent.putExtra("flag", flag);
        startActivityForResult(intent, REQUEST_CODE_PARAM);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    private void updateUI(House house) {
        // Only subtype 2 entries, the middle band, are shown; a house without settings leaves both
        // rows unchanged.
        List<House.SensorSetting> sensorSettings = house.getSensorSettings();
        if (sensorSettings == null) {
            return;
        }
        for (House.SensorSetting sensorSetting : sensorSettings) {
            int tempFlag = sensorSetting.getSettingType();
            int subFlag = sensorSetting.getSettingSubType();
            int l = sensorSetting.getMinValue();
            int r = sensorSetting.getMaxValue();
            String unit = sensorSetting.getUnit();
            // For example, minimum 18, maximum 26 and unit % give 18%-26%.
            String value = l + unit + "-" + r + unit;
            if (tempFlag == 1 && subFlag == 2) {
                isvTemp.setRightValue(value);
            } else if (tempFlag == 2 && subFlag == 2) {
                isvHumidity.setRightValue(value);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PARAM) {
            itemShadow.setVisibility(View.GONE);
            if (resultCode == Activity.RESULT_OK) {
                // HouseParamActivity stores the edited house locally before returning RESULT_OK,
                // so reading it back by house number picks up the change.
                currentHouse = Injection.getHouse().getCurrentHouse(houseNo);
                updateUI(currentHouse);
            }
        } else if (requestCode == REQUEST_CODE_ELECTRIC_PRICE) {
            itemShadow.setVisibility(View.GONE);
            if (resultCode == Activity.RESULT_OK) {
                // Price changes are read again from the server, not from local storage.
                getEnergyStatisticsElectInfo();
            }
        }
    }

    private void updateElect(ElectricPrice price) {
        if (price != null) {
            electricPrice = price;
            boolean isUse = price.isIsUse();
            int elecType = price.getElecType();
            boolean isStepPrice = price.isIsStepPrice();

            // Type 1 shows the plain price label and any other type the time-sharing one, and a
            // step price appends + and the ladder label. A null price, or one not in use, shows
            // the disabled label.
            if (isUse) {
                String value = (elecType == 1) ?
                        getString(R.string.house_electric_price) :
                        getString(R.string.house_time_sharing_electricity);
                String rightValue2 = isStepPrice ?
                        AppUtils.newBuilderFromString("+").append(getString(R.string.house_ladder_electricity_price)).toString() :
                        "";
                isvElectricity.setRightValue(value + rightValue2);
            } else {
                isvElectricity.setRightValue(getString(R.string.dis_able));
            }
        }else {
            isvElectricity.setRightValue(getString(R.string.dis_able));
        }
    }
}
