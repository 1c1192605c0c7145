/*
 * Shows home summary items in a RecyclerView, drawing each row by its string type code. Types 2,
 * 3, 4 and 6 are icon tiles titled with the item's value, type 0 is outdoor weather read from the
 * House given to setHouse, and type 1 is indoor temperature and humidity parsed from the value.
 * setSummaryList drops type "5" and certain values before storing the list, and row clicks reach
 * the callback given to setOnClickLister. Neither setter notifies the adapter, so the caller must
 * request a redraw for changes to show.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;

import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Summary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private House house;
    private List<Summary> summaryList;
    private OnRecyclerCallback<Summary> callback;
    /**
     * The humidity icon is loaded once here and reused as the left drawable of tvValue on every
     * type "1" row, so one instance is shared across rows.
     */
    private final Drawable drawable;

    @SuppressLint("UseCompatLoadingForDrawables")
    public SummaryAdapter(Context context) {
        this.context = context;
        summaryList = new ArrayList<>();
        drawable = context.getResources().getDrawable(R.mipmap.icon_environment_humidity);
    }

    @Override
    public int getItemCount() {
        return summaryList.size();
    }

    /**
     * Returns the stored list itself, so edits made through it change getItemCount and binding
     * without any notification.
     */
    public List<Summary> getSummaryList() {
        return summaryList;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only SummaryViewHolder, so the cast holds for every row.
        SummaryViewHolder viewHolder = (SummaryViewHolder) holder;

        Summary summary = summaryList.get(position);

        // The type is compared with equals, so a null type throws. A type outside 0, 1, 2, 3, 4
        // and 6 sets no views, and the row keeps what the recycled holder last showed.
        String type = summary.getType();
        if (type.equals("6")) {
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_ffffff_r_25);
            viewHolder.llSummary.setVisibility(View.GONE);
            viewHolder.ivSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setImageResource(R.mipmap.icon_offline_device);
            viewHolder.tvSummaryTitle.setText(String.format(context.getString(R.string.offline_device), summary.getValue()));
        } else if (type.equals("0")) {
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_ffffff_r_25);
            viewHolder.llSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setVisibility(View.GONE);
            // The image is reset to transparent even though it is hidden, so a recycled holder
            // does not keep a device icon.
            viewHolder.ivSummary.setImageResource(R.drawable.bg_transparent);
            viewHolder.tvSummaryTitle.setText(context.getString(R.string.out_door_weather));

            // Each of the three nested checks falls back to "N/A" with tvValue hidden. Weather
            // appears only when the house, its environment and a non-empty region name are all
            // present.
            if (house != null) {
                House.Environment environment = house.getEnvironment();
                if (environment != null) {
                    String regionName = environment.getRegionName();
                    if (regionName != null && !regionName.isEmpty()) {
                        int temperature = environment.getTemperature();
                        String weather = environment.getWeather();

                        // Builds text from the integer temperature and appends the temp_unit
                        // string resource.
                        String temp = AppUtils.appendStringResource(context, R.string.temp_unit, AppUtils.newBuilderFromInt(temperature));
                        viewHolder.tvTemp.setText(temp);
                        viewHolder.tvValue.setVisibility(weather != null && !weather.isEmpty() ? View.VISIBLE : View.GONE);
                        viewHolder.tvValue.setText(weather != null ? weather : "");
                        // Clears the humidity icon that a type "1" row may have left on this
                        // recycled view.
                        viewHolder.tvValue.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    } else {
                        viewHolder.tvTemp.setText("N/A");
                        viewHolder.tvValue.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvTemp.setText("N/A");
                    viewHolder.tvValue.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvTemp.setText("N/A");
                viewHolder.tvValue.setVisibility(View.GONE);
            }
        } else if (type.equals("1")) {
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_ffffff_r_25);
            viewHolder.llSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setVisibility(View.GONE);
            viewHolder.ivSummary.setImageResource(R.drawable.bg_transparent);
            viewHolder.tvSummaryTitle.setText(context.getString(R.string.in_door_environment));
            String inSummary = summary.getValue();
            // value holds "temperature&humidity"; either part may be blank
            if (inSummary.contains("&")) {
                // A limit of -1 keeps trailing empty strings, so "22&" gives ["22", ""] and s[1]
                // exists. With the default limit the array would have length 1, and s[1] would
                // throw.
                String[] s = inSummary.split("&", -1);
                String t = s[0].replace(" ","");
                String h = s[1].replace(" ","");
                // Blankness is tested on the space-stripped copy, but the displayed text keeps the
                // original spaces. For example, "22 & " gives t="22" and h="", so temp is "22 ",
                // humidity is "N/A" and tvValue stays visible.
                String temp = t.isEmpty() ? "N/A" : s[0];

                String humidity = h.isEmpty() ? "N/A" : s[1];

                // When both parts are blank, tvTemp shows "N/A" and tvValue is hidden even though
                // its text is set to "N/A".
                if (t.isEmpty() && h.isEmpty()) {
                    viewHolder.tvValue.setVisibility(View.GONE);
                } else {
                    viewHolder.tvValue.setVisibility(View.VISIBLE);
                }
                viewHolder.tvTemp.setText(temp);
                viewHolder.tvValue.setText(humidity);

                viewHolder.tvValue.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        } else if (type.equals("2")) {
            // Types 2, 3 and 4 share the orange background and icon layout. They differ only in
            // the icon and the format string filled with the value.
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_f39200_r_25);
            viewHolder.llSummary.setVisibility(View.GONE);
            viewHolder.ivSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setImageResource(R.mipmap.icon_device_light_white);
            viewHolder.tvSummaryTitle.setText(String.format(context.getString(R.string.light_open), summary.getValue()));
        } else if (type.equals("3")) {
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_f39200_r_25);
            viewHolder.llSummary.setVisibility(View.GONE);
            viewHolder.ivSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setImageResource(R.mipmap.icon_device_airconditioner_white);
            viewHolder.tvSummaryTitle.setText(String.format(context.getString(R.string.air_condition_open), summary.getValue()));
        } else if (type.equals("4")) {
            viewHolder.flSummary.setBackgroundResource(R.drawable.bg_f39200_r_25);
            viewHolder.llSummary.setVisibility(View.GONE);
            viewHolder.ivSummary.setVisibility(View.VISIBLE);
            viewHolder.ivSummary.setImageResource(R.mipmap.icon_device_curtain_white);
            viewHolder.tvSummaryTitle.setText(String.format(context.getString(R.string.curtain_open), summary.getValue()));
        }

        // The listener is replaced on every bind and captures this bind's summary and position.
        // The callback is read at click time, so one set after binding still receives clicks.
        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getCallback(SummaryAdapter.this) != null) {
                    getCallback(SummaryAdapter.this).onItemClickListener(viewHolder.itemView, summary, position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the RecyclerView adds the view itself, and parent supplies only
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @SuppressLint("NonConstantResourceId")
    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_root)
        public LinearLayout llRoot;
        @BindView(R.id.fl_summary)
        public FrameLayout flSummary;
        @BindView(R.id.ll_summary)
        public LinearLayout llSummary;
        @BindView(R.id.tv_temp)
        public TextView tvTemp;
        @BindView(R.id.tv_value)
        public TextView tvValue;
        @BindView(R.id.iv_summary)
        public ImageView ivSummary;
        @BindView(R.id.tv_summary_title)
        public TextView tvSummaryTitle;

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the @BindView fields by id, throwing if a required view is missing or has the
            // wrong class.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setHouse(House house) {
        this.house = house;
    }

    /**
     * Filters the caller's list in place with iterator.remove, so the list must be mutable and the
     * caller sees it shrink. The filtered list is then kept by reference. For example, (type "2",
     * value "3") is kept, while (type "1", value "0") and any type "5" item are removed. A null
     * type or value throws.
     */
    public void setSummaryList(List<Summary> summaryList) {
        Iterator<Summary> iterator = summaryList.iterator();
        while (iterator.hasNext()) {
            Summary summary = iterator.next();
            String type = summary.getType();
            String value = summary.getValue();
            // Type "5" is always dropped, and the values "999", "-1", "0" and "990" are dropped
            // for every type, including type "0" rows.
            if (type.equals("5") || value.equals("999") || value.equals("-1") || value.equals("0") || value.equals("990")) {
                iterator.remove();
            }
        }
        this.summaryList = summaryList;
    }

    /**
     * Replaces any earlier callback. Passing null stops click forwarding, because the row listener
     * checks for null.
     */
    public void setOnClickLister(OnRecyclerCallback<Summary> callback) {
        this.callback = callback;
    }

    /**
     * The row listener reads the callback through this method at click time. The raw return type
     * makes the onItemClickListener call unchecked.
     */
    public static OnRecyclerCallback getCallback(SummaryAdapter adapter) {
        return adapter.callback;
    }
}
