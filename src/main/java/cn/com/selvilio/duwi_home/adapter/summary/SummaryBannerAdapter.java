/*
 * Feeds a banner with two kinds of pages: a device page showing outdoor weather, an indoor reading
 * and five device-status cells, and a dealer page showing an agent's logo, grade badge, name and
 * an article. getItemViewType picks the device page only for position 0 when the item count is
 * two, onCreateHolder inflates the matching layout, and onBindView routes to the bind method for
 * that holder. Both bind methods draw their content from state stored through the setters (house,
 * summaryList, haveDevice, agentInfo), so those setters must run before pages are bound. Every
 * click is forwarded to the OnRecyclerCallback when one is set.
 */
package cn.com.selvilio.duwi_home.adapter.summary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;

import com.bumptech.glide.Glide;
import com.selvilio.basemodule.banner.adapter.BannerAdapter;
import com.selvilio.networkmodule.bean.AgentInfo;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.Summary;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Banner的数据适配器
 */
public class SummaryBannerAdapter extends BannerAdapter<Summary, RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateHolder and onBindView; 16
     * is the device page, 32 the dealer page.
     */
    private final static int SUMMARY_TYPE_DEVICE = 16;
    private final static int SUMMARY_TYPE_DEALERS = 32;

    private OnRecyclerCallback<Summary> callback;
    /**
     * Summary rows for the device page, kept apart from the list given to the base class. The bind
     * sorts it by seq in place, so getSummaryList returns the sorted order after a bind; index 0
     * feeds the indoor row and indices 1 to 5 the device cells.
     */
    private List<Summary> summaryList;
    /**
     * When true, a type "6" row whose value is "999" or "990" is shown as an all-online cell
     * instead of staying invisible.
     */
    private boolean haveDevice;
    private Context context;
    private House house;
    private AgentInfo agentInfo;

    /**
     * bannerList goes to BannerAdapter; summaryList, house and agentInfo stay null until their
     * setters run, and while summaryList is null the device page skips the indoor and device rows.
     */
    public SummaryBannerAdapter(Context context, List<Summary> bannerList) {
        super(bannerList);
        this.context = context;
    }

    public List<Summary> getSummaryList() {
        return summaryList;
    }


    /**
     * The setters only store the value and refresh nothing; the new value is read at the next
     * bind.
     */
    public void setAgentInfo(AgentInfo dealers) {
        this.agentInfo = dealers;
    }

    public void setHaveDevice(boolean haveDevice) {
        this.haveDevice = haveDevice;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public void setOnClickLister(OnRecyclerCallback<Summary> callback) {
        this.callback = callback;
    }

    public void setSummaryList(List<Summary> summaryList) {
        this.summaryList = summaryList;
    }

    /**
     * Branches on the view type for the position and casts the holder to the class onCreateHolder
     * created for that same type; both bind methods read adapter fields rather than data.
     */
    @Override
    public void onBindView(RecyclerView.ViewHolder holder, Summary data, int position, int size) {
        if (getItemViewType(position) == SUMMARY_TYPE_DEVICE) {
            deviceBindViewHolder(position, (SummaryBannerDeviceViewHolder) holder);
        } else {
            dealersBindViewHolder(position, (SummaryBannerDealersViewHolder) holder);
        }
    }


    /**
     * Dealer page holder; ButterKnife fills the seven annotated fields in the constructor.
     */
    @SuppressLint("NonConstantResourceId")
    public static class SummaryBannerDealersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_logo)
        public ImageView ivLogo;
        @BindView(R.id.iv_grade)
        public ImageView ivGrade;
        @BindView(R.id.tv_dealers_name)
        public TextView tvDealersName;

        @BindView(R.id.ll_after_sale)
        public LinearLayout llAfterSale;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_dealers)
        public ImageView ivDealers;

        public SummaryBannerDealersViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the dealer page from agentInfo. Listeners are set again on each bind, replacing those
     * from the holder's previous use, and each reads callback and agentInfo when clicked, so it
     * reports the values current at click time, possibly a null agentInfo. Codes passed to the
     * callback: 20 for logo and name, 21 for the after-sale area, 22 for the article title and
     * text.
     */
    private void dealersBindViewHolder(int position, SummaryBannerDealersViewHolder dealersViewHolder) {
        dealersViewHolder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemIconClickListener(dealersViewHolder.itemView, null, 20, agentInfo);
                }
            }
        });
        dealersViewHolder.tvDealersName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemIconClickListener(dealersViewHolder.itemView, null, 20, agentInfo);
                }
            }
        });

        dealersViewHolder.llAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemIconClickListener(dealersViewHolder.itemView, null, 21, agentInfo);
                }
            }
        });

        dealersViewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemIconClickListener(dealersViewHolder.itemView, null, 22, agentInfo);
                }
            }
        });

        dealersViewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemIconClickListener(dealersViewHolder.itemView, null, 22, agentInfo);
                }
            }
        });
        // Every view is set in both branches because recycled holders keep whatever the previous
        // bind wrote; the null branch hides the name and after-sale area and blanks all images and
        // texts.
        if (agentInfo != null) {
            dealersViewHolder.llAfterSale.setVisibility(View.VISIBLE);
            dealersViewHolder.tvDealersName.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(agentInfo.getLogoUrl())
                    .error(R.mipmap.icon_dealers_logo)
                    .into(dealersViewHolder.ivLogo);
            // Level -1 shows no badge, 0 the contributing badge, 1 gold, and any other value, such
            // as 2 or 7, diamond.
            int level = agentInfo.getLevel();
            if (level == -1) {
                dealersViewHolder.ivGrade.setImageResource(R.drawable.bg_transparent);
            } else {
                dealersViewHolder.ivGrade.setImageResource(level == 0 ?
                        R.mipmap.icon_grade_contributing :
                        (level == 1 ?
                                R.mipmap.icon_grade_gold :
                                R.mipmap.icon_grade_diamond));
            }
            dealersViewHolder.tvDealersName.setText(agentInfo.getShortName());
            AgentInfo.ArticleDTO article = agentInfo.getArticle();
            // Without an article the title, text and image are cleared so no earlier dealer's
            // article remains on a recycled holder.
            if (article != null) {
                dealersViewHolder.tvTitle.setText(article.getTitle());
                dealersViewHolder.tvContent.setText(article.getAbstractX());
                Glide.with(context).load(article.getImageUrl()).into(dealersViewHolder.ivDealers);
            } else {
                dealersViewHolder.tvTitle.setText("");
                dealersViewHolder.tvContent.setText("");
                dealersViewHolder.ivDealers.setImageResource(R.drawable.bg_transparent);
            }


        } else {
            dealersViewHolder.llAfterSale.setVisibility(View.GONE);
            dealersViewHolder.ivLogo.setImageResource(R.drawable.bg_transparent);
            dealersViewHolder.ivGrade.setImageResource(R.drawable.bg_transparent);
            dealersViewHolder.tvDealersName.setVisibility(View.GONE);
            dealersViewHolder.tvTitle.setText("");
            dealersViewHolder.tvContent.setText("");
            dealersViewHolder.ivDealers.setImageResource(R.drawable.bg_transparent);
        }
    }


    @SuppressLint("NonConstantResourceId")
    public static class SummaryBannerDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_weather)
        public LinearLayout llWeather;
        @BindView(R.id.iv_weather)
        public ImageView ivWeather;
        @BindView(R.id.tv_weather)
        public TextView tvWeather;

        @BindView(R.id.ll_indoor)
        public LinearLayout llIndoor;
        @BindView(R.id.iv_indoor)
        public ImageView ivIndoor;
        @BindView(R.id.tv_indoor)
        public TextView tvIndoor;

        @BindView(R.id.ll_device)
        public LinearLayout llDevice;

        public SummaryBannerDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Binds the device page: the weather row from house, the indoor row from summaryList index 0,
     * and five device cells from indices 1 to 5. position is captured by the weather and indoor
     * listeners and passed on to the callback.
     */
    private void deviceBindViewHolder(int position, SummaryBannerDeviceViewHolder summaryBannerDeviceViewHolder) {
        //天气信息
        String weatherInformation = "N/A";
        // When house or its environment is null the weather row's visibility and contents are left
        // untouched, keeping whatever the holder showed before; only a null or empty region name
        // hides it.
        if (house != null) {
            House.Environment environment = house.getEnvironment();
            if (environment != null) {
                String regionName = environment.getRegionName();
                if (regionName != null && !regionName.isEmpty()) {
                    summaryBannerDeviceViewHolder.llWeather.setVisibility(View.VISIBLE);
                    int temperature = environment.getTemperature();
                    String weather = environment.getWeather();
                    //天气图标
                    int weatherCode = environment.getWeatherCode();
                    summaryBannerDeviceViewHolder.ivWeather.setImageResource(getWeatherIcon(weatherCode));
                    //天气温度
                    weatherInformation = weather + " " + temperature + context.getString(R.string.temp_unit);
                    // Text is weather, a space, the temperature and the unit string, e.g. "Sunny"
                    // and 25 give "Sunny 25" followed by the unit; a null or empty weather
                    // replaces the whole text, temperature included, with "N/A".
                    if (weather == null || weather.isEmpty()) {
                        weatherInformation = "N/A";
                    }
                    summaryBannerDeviceViewHolder.tvWeather.setText(weatherInformation);
                } else {
                    //没有地区信息时隐藏天气
                    summaryBannerDeviceViewHolder.llWeather.setVisibility(View.GONE);
                }
            }
        }

        // Weather clicks send a Summary built on the spot, type "0", seq 1, value the
        // outdoor-weather string, rather than a row from summaryList.
        summaryBannerDeviceViewHolder.llWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    Summary summary = new Summary();
                    summary.setType("0");
                    summary.setValue(context.getString(R.string.out_door_weather));
                    summary.setSeq(1);
                    callback.onItemClickListener(summaryBannerDeviceViewHolder.itemView, summary, position);
                }
            }
        });

        // Reads summaryList at click time, index 0, which after the sort below is the row with the
        // lowest seq.
        summaryBannerDeviceViewHolder.llIndoor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    Summary summary = summaryList.get(0);
                    callback.onItemClickListener(summaryBannerDeviceViewHolder.itemView, summary, position);
                }
            }
        });

        // Sorts in place by ascending seq, so screen order follows seq rather than insertion
        // order, and the list passed to setSummaryList is itself reordered.
        if (summaryList != null) {
            //排序
            summaryList.sort(new Comparator<Summary>() {
                @Override
                public int compare(Summary o1, Summary o2) {
                    return o1.getSeq() - o2.getSeq();
                }
            });

            //设置室内温湿度数据位置一直固定为第一个
            String s = summaryList.get(0).getValue();
            // Indoor data is expected as "temperature&humidity"; without '&' the row is hidden. A
            // value such as "25&" keeps an empty humidity part.
            if (s.contains("&")) {
                summaryBannerDeviceViewHolder.llIndoor.setVisibility(View.VISIBLE);

                // A limit of -1 keeps trailing empty strings, so once '&' is present s1 always has
                // at least two entries and s1[1] can be read.
                String[] s1 = s.split("&", -1);
                String temperature = s1[0].replace(" ", "");
                String humidity = s1[1].replace(" ", "");
                // Spaces are removed only to test emptiness: an all-blank temperature becomes
                // "N/A", otherwise the untrimmed original is kept, while humidity keeps its
                // trimmed form. Example: " &60" gives "N/A" and "60", shown as the indoor string,
                // a space, "N/A", a space, "60".
                if (temperature.isEmpty()) {
                    temperature = "N/A";
                } else {
                    temperature = s1[0];
                }
                summaryBannerDeviceViewHolder.ivIndoor.setImageResource(R.mipmap.icon_summary_indoor);
                String value = new StringBuilder()
                        .append(context.getString(R.string.indoor))
                        .append(" ")
                        .append(temperature)
                        .append(" ")
                        .append(humidity)
                        .toString();
                summaryBannerDeviceViewHolder.tvIndoor.setText(value);


            } else {
                summaryBannerDeviceViewHolder.llIndoor.setVisibility(View.GONE);
            }


            //设置设备信息
            summaryBannerDeviceViewHolder.llDevice.removeAllViews();
            // removeAllViews above makes each bind rebuild the cells from scratch so they never
            // accumulate. The loop reads indices 1 to 5, so summaryList needs at least six rows
            // here.
            for (int i = 0; i < 5; i++) {
                Summary summary = summaryList.get(i + 1);
                String type = summary.getType();
                String result = summary.getValue();
                // Inflated without a parent, so the layout root's params are dropped; the weighted
                // params are supplied at addView instead.
                View deviceStatus = LayoutInflater.from(context).inflate(R.layout.item_summary_device_state, null);
                LinearLayout llDeviceSummary = deviceStatus.findViewById(R.id.ll_summary);
                ImageView ivDevice = deviceStatus.findViewById(R.id.iv_device);
                TextView tvDevice = deviceStatus.findViewById(R.id.tv_device_value);

                // "999" and "990" hide the cell with INVISIBLE, which keeps its slot so the five
                // columns stay aligned; the one exception is a type "6" row while haveDevice is
                // true, shown as the all-online cell.
                if (result.equals("999") || result.equals("990")) {
                    llDeviceSummary.setVisibility(View.INVISIBLE);
                    if (type.equals("6") && haveDevice) {
                        llDeviceSummary.setVisibility(View.VISIBLE);
                        ivDevice.setImageResource(R.mipmap.icon_offline_device);
                        tvDevice.setText(context.getString(R.string.all_online_device));
                    }
                } else {
                    llDeviceSummary.setVisibility(View.VISIBLE);
                    // Types 2 to 6 each choose an icon and a label; any other type leaves the
                    // inflated layout's own icon and text.
                    if (type.equals("2")) {
                        ivDevice.setImageResource(R.mipmap.icon_homepage_equipment_light_color);
                        tvDevice.setText(String.format(context.getString(R.string.light_open), result));
                    } else if (type.equals("3")) {
                        ivDevice.setImageResource(R.mipmap.icon_device_airconditioner_color);
                        tvDevice.setText(String.format(context.getString(R.string.air_condition_open), result));
                    } else if (type.equals("4")) {
                        ivDevice.setImageResource(R.mipmap.icon_device_curtain_color);
                        tvDevice.setText(String.format(context.getString(R.string.curtain_open), result));
                    } else if (type.equals("5")) {
                        ivDevice.setImageResource(R.mipmap.icon_equipment_power);
                        // Type 5 ignores result and shows the house's electricity value, 0 when
                        // house is null, trimmed by getElectValue.
                        tvDevice.setText(String.format(context.getString(R.string.device_kwh), getElectValue(house == null ? 0 : house.getElecValue())));
                    } else if (type.equals("6")) {
                        ivDevice.setImageResource(R.mipmap.icon_offline_device);
                        tvDevice.setText(String.format(context.getString(R.string.offline_device), result));

                    }
                }
                // The tag holds the cell index i; the click maps it back to summaryList index tag
                // + 1 and passes tag, 0 to 4, as the callback position rather than the adapter
                // position.
                deviceStatus.setTag(i);
                deviceStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int tag = (int) v.getTag();
                        if (callback != null) {
                            Summary summary = summaryList.get(tag + 1);
                            callback.onItemClickListener(summaryBannerDeviceViewHolder.itemView, summary, tag);
                        }
                    }
                });
                // Zero width with weight 1 splits llDevice's width equally among the five cells.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                summaryBannerDeviceViewHolder.llDevice.addView(deviceStatus, i, layoutParams);

            }
        }


    }

    /**
     * Codes 1 to 8 each map to their own icon; any other code, including 0 or negatives, gets the
     * generic icon.
     */
    private int getWeatherIcon(int code) {
        int weatherIcon = R.mipmap.icon_weather_others;
        if (code == 1) {
            weatherIcon = R.mipmap.icon_weather_sun;
        } else if (code == 2) {
            weatherIcon = R.mipmap.icon_weather_cloudy;
        } else if (code == 3) {
            weatherIcon = R.mipmap.icon_weather_yintian;
        } else if (code == 4) {
            weatherIcon = R.mipmap.icon_weather_rain;
        } else if (code == 5) {
            weatherIcon = R.mipmap.icon_weather_snow;
        } else if (code == 6) {
            weatherIcon = R.mipmap.icon_weather_sanddust;
        } else if (code == 7) {
            weatherIcon = R.mipmap.icon_weather_haze;
        } else if (code == 8) {
            weatherIcon = R.mipmap.icon_weather_gale;
        }
        return weatherIcon;
    }

    /**
     * Formats with two decimals in the default locale, then drops trailing zeros: 12.0 gives
     * "12.00" then "12", 12.5 gives "12.50" then "12.5", and 12.34 stays "12.34".
     */
    private String getElectValue(float electValue) {
        String result = String.format(Locale.getDefault(), "%.2f", electValue);
        // In a locale that writes a decimal comma, e.g. "12,50", neither branch matches and the
        // formatted string is returned as it is.
        if (result.endsWith(".00")) {
            result = String.valueOf((int) Float.parseFloat(result));
        } else if (result.contains(".") && result.endsWith("0")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the layout's own params apply and
        // RecyclerView adds the view itself.
        if (viewType == SUMMARY_TYPE_DEVICE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_summary_device, parent, false);
            return new SummaryBannerDeviceViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_summary_dealers, parent, false);
            return new SummaryBannerDealersViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only when the adapter holds exactly two items is position 0 the device page; with a
        // count of 2, position 1 is a dealer page, and with any other count every position is a
        // dealer page.
        if (position == 0 && getItemCount() == 2) {
            return SUMMARY_TYPE_DEVICE;
        }
        return SUMMARY_TYPE_DEALERS;
    }
}
