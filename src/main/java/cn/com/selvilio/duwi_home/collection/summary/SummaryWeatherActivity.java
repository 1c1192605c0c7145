/*
 * Shows the outdoor weather of the current house. initView reads the current house number from
 * MMKV and draws the stored house at once. It then asks DataManager for the house; on success it
 * stores the result and draws again. updateWeather is the single drawing path for both steps: it
 * shows either the weather card or the empty view, depending on whether the house has an
 * environment with a region name.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Outdoor weather of the current house (summary type "0"): the house's environment as the cloud
 * reports it for its location, with sunrise and sunset. The stored house shows at once and is
 * then refreshed from the cloud. The extras are those of every summary screen: "value" (the
 * card's title), "type" and "roomNo"; the weather is the house's, whatever the room.
 */
@SuppressLint("NonConstantResourceId")
public class SummaryWeatherActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.ll_weather)
    public LinearLayout llWeather;
    @BindView(R.id.ll_no_weather)
    public LinearLayout llNoWeather;
    @BindView(R.id.tv_region)
    public TextView tvRegion;
    @BindView(R.id.iv_weather)
    public ImageView ivWeather;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.tv_weather)
    public TextView tvWeather;
    @BindView(R.id.tv_feels_like)
    public TextView tvFeelsLike;
    @BindView(R.id.tv_humidity)
    public TextView tvHumidity;
    @BindView(R.id.tv_quality)
    public TextView tvQuality;
    @BindView(R.id.tv_visibility)
    public TextView tvVisibility;
    @BindView(R.id.tv_sunrise)
    public TextView tvSunrise;
    @BindView(R.id.tv_sunset)
    public TextView tvSunset;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary_weather;
    }

    @Override
    public void initView() {
        // The right toolbar text is hidden, leaving only the title in the toolbar.
        tvRightText.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        String value = bundle != null ? bundle.getString("value") : null;
        // An absent or empty "value" extra falls back to the fixed outdoor-weather title.
        if (value != null && !value.isEmpty()) {
            tvMiddleText.setText(value);
        } else {
            tvMiddleText.setText(R.string.out_door_weather);
        }
        // decodeString returns the "" default when the key is absent, so a missing house number
        // and an empty one take the same branch below.
        String houseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
        if (houseNo == null || houseNo.isEmpty()) {
            // With no current house only the empty view is shown, and no request is sent.
            updateWeather(null);
            return;
        }
        // The stored copy is drawn first so the screen is filled while the request runs;
        // updateWeather copes with a null house here.
        updateWeather(Injection.getHouse().getCurrentHouse(houseNo));
        getHouseInfo(houseNo);
    }

    private void getHouseInfo(String houseNo) {
        DataManager.getHouseInfo(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                // The callback delivers the house as Object. A null result leaves both the screen
                // and the stored house unchanged.
                House house = (House) obj;
                if (house != null) {
                    // The fetched house is written back through updateHouse before the redraw.
                    Injection.getHouse().updateHouse(house);
                    updateWeather(house);
                }
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                // The stored weather stays on screen.
            }
        });
    }

    /**
     * A house without an environment or region (no location set) shows the empty view.
     */
    private void updateWeather(House house) {
        // The binding nulls llWeather on unbind, so a callback that arrives after that draws
        // nothing.
        if (llWeather == null) {
            return;
        }
        House.Environment environment = house != null ? house.getEnvironment() : null;
        if (environment == null || environment.getRegionName() == null || environment.getRegionName().isEmpty()) {
            llWeather.setVisibility(View.GONE);
            llNoWeather.setVisibility(View.VISIBLE);
            return;
        }
        // Both layouts are toggled on every call, so a later house with a region replaces an
        // earlier empty view, and the other way round.
        llWeather.setVisibility(View.VISIBLE);
        llNoWeather.setVisibility(View.GONE);
        String tempUnit = getString(R.string.temp_unit);
        tvRegion.setText(environment.getRegionName());
        ivWeather.setImageResource(getWeatherIcon(environment.getWeatherCode()));
        // Temperature and feels-like are shown as they come, only followed by the unit. Humidity
        // and visibility go through trimNumber, so a humidity of 55.0 shows as "55" plus the unit.
        tvTemperature.setText(environment.getTemperature() + tempUnit);
        String weather = environment.getWeather();
        // Missing weather text shows "N/A", while missing quality, sunrise or sunset falls back to
        // the R.string.empty text.
        tvWeather.setText(weather == null || weather.isEmpty() ? "N/A" : weather);
        tvFeelsLike.setText(environment.getFeelsLike() + tempUnit);
        tvHumidity.setText(trimNumber(environment.getHumidity()) + getString(R.string.humidity_unit));
        String quality = environment.getQuality();
        tvQuality.setText(quality == null || quality.isEmpty() ? getString(R.string.empty) : quality);
        tvVisibility.setText(trimNumber(environment.getVisibility()) + " km");
        // house cannot be null here, because environment was read from it.
        tvSunrise.setText(textOrEmpty(house.getSunriseTime()));
        tvSunset.setText(textOrEmpty(house.getSunsetTime()));
    }

    private String textOrEmpty(String text) {
        return text == null || text.isEmpty() ? getString(R.string.empty) : text;
    }

    /**
     * At most one decimal and no trailing zeros: 55.0 gives "55", 10.25 gives "10.3".
     */
    private String trimNumber(double value) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 0.15 rounds to "0.2" as
        // written. toPlainString keeps 10.0 as "10", where stripTrailingZeros alone would print
        // "1E+1".
        return BigDecimal.valueOf(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The weather codes of the summary banner: 1 sun, 2 cloudy, 3 overcast, 4 rain, 5 snow, 6 sand
     * and dust, 7 haze, 8 gale; any other code the generic icon.
     */
    private int getWeatherIcon(int code) {
        switch (code) {
            case 1:
                return R.mipmap.icon_weather_sun;
            case 2:
                return R.mipmap.icon_weather_cloudy;
            case 3:
                return R.mipmap.icon_weather_yintian;
            case 4:
                return R.mipmap.icon_weather_rain;
            case 5:
                return R.mipmap.icon_weather_snow;
            case 6:
                return R.mipmap.icon_weather_sanddust;
            case 7:
                return R.mipmap.icon_weather_haze;
            case 8:
                return R.mipmap.icon_weather_gale;
            default:
                return R.mipmap.icon_weather_others;
        }
    }

    @Override
    public void finished() {
    }
}
