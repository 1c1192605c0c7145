/*
 * Lets the user pick entries from the wind_desc_info string array in a list and returns the choice
 * to the caller as one condition group. initView reads the relation extra and fills weatherList,
 * one row per array entry. The adapter is handed handler, and mainHandlerMessage toggles the row a
 * message names. finished turns the selected row numbers into one value and sets the result. With
 * relation 1, each tap clears every row before toggling, so exactly the tapped row ends selected.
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

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneWeatherAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.bean.Weather;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SceneConditionWindActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.rv_weather)
    public RecyclerView rvWeather;

    /**
     * Read from the launching intent and copied into the result; the value 1 switches row taps to
     * single-choice behaviour.
     */
    private int relation;
    private List<Weather> weatherList;
    private SceneWeatherAdapter weatherAdapter;

    @Override
    public void finished() {
        // Appends the 1-based number of each selected row as digits; for example, rows 0 and 2
        // selected give "13", which is then parsed as the int 13.
        StringBuilder stringBuilder = new StringBuilder();
        List<Weather> selectWeatherList = weatherAdapter.getWeatherList();
        for (int i = 0; i < selectWeatherList.size(); i++) {
            if (selectWeatherList.get(i).isSelected()) {
                stringBuilder.append(i + 1);
            }
        }
        String result = stringBuilder.toString();
        // With nothing selected, the method returns without setting a result or finishing, so the
        // screen stays open.
        if (result.isEmpty()) {
            return;
        }
        int itemSelected = Integer.parseInt(result);

        SceneEdit.ExtraConditionGroups conditionGroups = new SceneEdit.ExtraConditionGroups();
        conditionGroups.setType(2);
        conditionGroups.setCompareType(1);
        // Start and end values both get the same parsed selection number.
        conditionGroups.setSensorStartValue(String.valueOf(itemSelected));
        conditionGroups.setSensorEndValue(String.valueOf(itemSelected));
        conditionGroups.setRelation(relation);
        conditionGroups.setConditionType(5);

        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; if the relation key is absent, getInt yields 0.
        relation = bundle.getInt("relation");

        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_wind_scale);

        // Rows are added in array order, so row index i is the array index i and the digit i + 1
        // in finished.
        String[] weatherArray = getResources().getStringArray(R.array.wind_desc_info);
        weatherList = new ArrayList<>();
        for (String value : weatherArray) {
            Weather weather = new Weather();
            weather.setType(0);
            weather.setValue(value);
            weather.setSelected(false);
            weatherList.add(weather);
        }

        rvWeather.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives handler; mainHandlerMessage expects messages carrying the row
        // position in arg1 and the row's Weather in obj.
        weatherAdapter = new SceneWeatherAdapter(this, handler);
        weatherAdapter.setWeatherList(weatherList);
        rvWeather.setAdapter(weatherAdapter);
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // Single-choice mode clears every row first, so the toggle below always leaves the tapped
        // row selected, even if it was already selected.
        if (relation == 1) {
            for (Weather weather : weatherAdapter.getWeatherList()) {
                weather.setSelected(false);
            }
        }

        int position = msg.arg1;
        Weather weather = (Weather) msg.obj;
        weather.setSelected(!weather.isSelected());
        // Under relation 1 every row is redrawn so cleared rows update; otherwise only the clicked
        // position is refreshed.
        if (relation == 1) {
            weatherAdapter.notifyDataSetChanged();
        } else {
            weatherAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public int getLayoutId() {
        // Reuses the weather condition layout, whose rv_weather list this activity binds.
        return R.layout.activity_scene_condition_weather;
    }
}
