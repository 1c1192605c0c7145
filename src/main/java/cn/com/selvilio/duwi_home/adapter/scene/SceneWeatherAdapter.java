/*
 * Lists Weather entries as rows with an optional icon, a text value, a tick for selected entries
 * and a divider between rows, and forwards taps to the owner's Handler. The list starts empty and
 * is replaced through setWeatherList. Selection is stored in each Weather's isSelected flag rather
 * than in the adapter, so the owner changes those flags and refreshes the list when it handles
 * message 0.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.Weather;

import java.util.ArrayList;
import java.util.List;

public class SceneWeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Handler handler;
    private List<Weather> weatherList;

    public SceneWeatherAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler = handler;
        this.weatherList = new ArrayList<>();
    }

    public List<Weather> getWeatherList() {
        return weatherList;
    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards for the rows to change.
     */
    public void setWeatherList(List<Weather> weatherList) {
        this.weatherList = weatherList;
    }

    @Override
    public int getItemCount() {
        return weatherList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeatherViewHolder weatherViewHolder = (WeatherViewHolder) holder;
        Weather weather = weatherList.get(position);
        // getType holds a drawable resource id that is used directly as the icon background; 0
        // means no icon, and the image view is hidden instead.
        int weatherImg = weather.getType();
        if (weatherImg == 0) {
            weatherViewHolder.ivWeather.setVisibility(View.GONE);
        } else {
            weatherViewHolder.ivWeather.setVisibility(View.VISIBLE);
            weatherViewHolder.ivWeather.setBackgroundResource(weatherImg);
        }
        weatherViewHolder.tvWeather.setText(weather.getValue());
        weatherViewHolder.ivWeatherSelected.setVisibility(weather.isSelected() ? View.VISIBLE : View.GONE);
        // The last row hides its divider, so with three entries only positions 0 and 1 show a
        // line.
        if (position == getItemCount() - 1) {
            weatherViewHolder.flLine.setVisibility(View.GONE);
        } else {
            weatherViewHolder.flLine.setVisibility(View.VISIBLE);
        }
        weatherViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends what 0, arg1 as the position, and obj as the same Weather instance that
                // the list holds.
                sendMessage(0,position,weather);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather, parent, false);
        return new WeatherViewHolder(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class WeatherViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_weather)
        public ImageView ivWeather;
        @BindView(R.id.tv_weather)
        public TextView tvWeather;
        @BindView(R.id.iv_weather_selected)
        public ImageView ivWeatherSelected;
        @BindView(R.id.fl_line)
        public FrameLayout flLine;

        public WeatherViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four @BindView fields through the matching ViewBinding
            // class, which needs the fields to be non-private.
            ButterKnife.bind(this, itemView);
        }
    }

    public void sendMessage(int msgType, int arg1,Object obj){
        // Same pattern as the sensor list: a pooled Message bound to this handler, queued by
        // sendToTarget.
        Message message = handler.obtainMessage();
        message.what = msgType;
        message.arg1 = arg1;
        message.obj = obj;
        message.sendToTarget();
    }
}
