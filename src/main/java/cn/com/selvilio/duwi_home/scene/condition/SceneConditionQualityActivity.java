/*
 * Lets the user pick an outdoor air-quality level as a scene trigger and returns it to the calling
 * screen as a condition group. initView reads the "relation" extra and fills the list with one
 * unselected row per string in the air-quality array. Taps arrive as handler messages from the
 * adapter and toggle rows in place. finished turns the selected rows into 1-based position numbers
 * and returns them with RESULT_OK.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneWeatherAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.Weather;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 室外空气质量触发条件
 */
@SuppressLint("NonConstantResourceId")
public class SceneConditionQualityActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.rv_weather)
    public RecyclerView rvWeather;

    /**
     * Read from the "relation" extra; a value of 1 makes the list single-choice in
     * mainHandlerMessage, and the value is copied into the returned condition.
     */
    private int relation;
    private List<Weather> weatherList;
    private SceneWeatherAdapter weatherAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_weather;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        relation = bundle.getInt("relation");


        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_outdoor_quality);

        String[] airQulities = getResources().getStringArray(R.array.air_quality_desc_info);
        weatherList = new ArrayList<>();
        int index = 0;
        Weather weather;
        String iconName;
        for (String temp : airQulities) {
            weather = new Weather();
            // The icon for row n is the mipmap named from this prefix and n; getIdentifier yields
            // 0 when no such resource exists.
            iconName = AppUtils.concatStringInt("icon_scene_airquality_", index);
            weather.setType(getResources().getIdentifier(iconName, "mipmap", getPackageName()));
            weather.setValue(temp);
            weather.setSelected(false);
            weatherList.add(weather);
            index++;
        }
        rvWeather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the activity's handler, so row taps come back through
        // mainHandlerMessage rather than a click listener.
        weatherAdapter = new SceneWeatherAdapter(this, handler);
        weatherAdapter.setWeatherList(weatherList);
        rvWeather.setAdapter(weatherAdapter);
    }

    @Override
    public void finished() {
        StringBuilder result = new StringBuilder();
        List<Weather> weathers = weatherAdapter.getWeatherList();
        // Selected rows are written as their 1-based positions joined with no separator, so
        // picking only the third row gives "3" and the value 3.
        for (int index = 0; index < weathers.size(); index++) {
            if (weathers.get(index).isSelected()) {
                result.append(index + 1);
            }
        }
        String valueString = result.toString();
        // With nothing selected the screen stays open and no result is set.
        if (valueString.isEmpty()) {
            return;
        }
        int valueInt = Integer.parseInt(valueString);

        SceneEdit.ExtraConditionGroups conditionGroups = new SceneEdit.ExtraConditionGroups();
        // Start and end values both hold the same number, with fixed type, compare and condition
        // codes.
        conditionGroups.setType(5);
        conditionGroups.setCompareType(1);
        conditionGroups.setSensorStartValue(String.valueOf(valueInt));
        conditionGroups.setSensorEndValue(String.valueOf(valueInt));
        conditionGroups.setRelation(relation);
        conditionGroups.setConditionType(5);

        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // In single-choice mode every row is cleared before the toggle, so re-tapping the selected
        // row clears it and then sets it again, and it stays selected.
        if (relation == 1) {
            for (Weather weather : weatherAdapter.getWeatherList()) {
                weather.setSelected(false);
            }
        }
        int position = msg.arg1;
        Weather weather = (Weather) msg.obj;
        weather.setSelected(!weather.isSelected());
        weatherAdapter.notifyDataSetChanged();
    }
}
