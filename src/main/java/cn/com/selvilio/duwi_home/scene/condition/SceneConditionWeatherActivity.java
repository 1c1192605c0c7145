/*
 * Lets the user pick weather conditions for a scene trigger from rows built out of the weather
 * string array, then returns them encoded as one number. The adapter receives the activity's
 * handler. mainHandlerMessage reads a tapped row's position from arg1 and its Weather from obj,
 * then updates the selection. finished reads the adapter's list to build the result.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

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
public class SceneConditionWeatherActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.rv_weather)
    public RecyclerView rvWeather;

    private List<Weather> weatherList;
    private SceneWeatherAdapter weatherAdapter;

    /**
     * From the launching intent; 1 makes selection single-choice, and the value is copied into the
     * result.
     */
    private int relation;

    @Override
    public void initView() {
        relation = getIntent().getExtras().getInt("relation");

        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_weather_phenomenon);

        String[] weathers = getResources().getStringArray(R.array.weather);
        weatherList = new ArrayList<>();
        Weather weather;
        // Each row starts unselected, with type 0 and the array string as its value.
        for (String value : weathers) {
            weather = new Weather();
            weather.setType(0);
            weather.setValue(value);
            weather.setSelected(false);
            weatherList.add(weather);
        }
        rvWeather.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        weatherAdapter = new SceneWeatherAdapter(this, handler);
        weatherAdapter.setWeatherList(weatherList);
        rvWeather.setAdapter(weatherAdapter);
    }

    @Override
    public void finished() {
        StringBuilder value = new StringBuilder();
        List<Weather> list = weatherAdapter.getWeatherList();
        // Selected rows are written as 1-based positions one after another; rows 0 and 2 give
        // "13", sent as 13.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                value.append(i + 1);
            }
        }
        String valueString = value.toString();
        // With nothing selected, no result is set and the screen stays open; this also keeps
        // parseInt away from an empty string.
        if (valueString.isEmpty()) {
            return;
        }
        // Throws NumberFormatException if the digit string exceeds int range.
        int valueInt = Integer.parseInt(valueString);

        SceneEdit.ExtraConditionGroups conditionGroups = new SceneEdit.ExtraConditionGroups();
        conditionGroups.setType(1);
        // Start and end both carry the same encoded number.
        conditionGroups.setCompareType(1);
        conditionGroups.setSensorStartValue(String.valueOf(valueInt));
        conditionGroups.setSensorEndValue(String.valueOf(valueInt));
        conditionGroups.setRelation(relation);
        conditionGroups.setConditionType(5);
        Intent intent = new Intent();
        intent.putExtra("conditionGroups", conditionGroups);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        int position = msg.arg1;
        Weather weather = (Weather) msg.obj;
        // With relation 1 every row is cleared before the toggle, so at most the tapped row stays
        // selected.
        if (relation == 1) {
            List<Weather> list = weatherAdapter.getWeatherList();
            for (Weather item : list) {
                item.setSelected(false);
            }
        }
        weather.setSelected(!weather.isSelected());
        // When other rows were cleared above, all rows are refreshed; otherwise only the tapped row.
        if (relation == 1) {
            weatherAdapter.notifyDataSetChanged();
        } else {
            weatherAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_condition_weather;
    }

}
