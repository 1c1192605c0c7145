/*
 * Shows a sensor's statistics screen: a day/month/year tab bar, a chart, and three summary cards
 * for the latest value, the range and the average. The screen hides the base class's switch and
 * info areas and reads the device number from the "device_no" extra. The chart's listener fills
 * the latest and range cards. The tab selection and onResume both request statistics through
 * loadSensorData, which shows a wait dialog and stores the server's isCanPrev flag per tab index.
 * The three cards act as mutually exclusive toggles that tell the chart which overlay to show and
 * restyle themselves through updateUI.
 */
package cn.com.selvilio.duwi_home.device.sensor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity;
import cn.com.selvilio.duwi_home.util.chart.SensorChartView;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.StatisticsRequest;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 传感器控制界面
 */
@SuppressLint("NonConstantResourceId")
public class SensorActivity extends BaseDeviceControlActivity {

    @BindView(R.id.ctl_sensor)
    public CommonTabLayout ctlSensor;
    @BindView(R.id.scv_chart)
    public SensorChartView scvChart;

    @BindView(R.id.ll_new)
    public LinearLayout llNew;
    @BindView(R.id.tv_new_time)
    public TextView tvNewTime;
    @BindView(R.id.tv_new_value)
    public TextView tvNewValue;

    @BindView(R.id.ll_range)
    public LinearLayout llRange;
    @BindView(R.id.tv_range)
    public TextView tvRange;
    @BindView(R.id.tv_range_value)
    public TextView tvRangeValue;

    @BindView(R.id.ll_average)
    public LinearLayout llAverage;
    @BindView(R.id.tv_average)
    public TextView tvAverage;
    @BindView(R.id.tv_average_value)
    public TextView tvAverageValue;

    /**
     * Read from the launching intent in initView and passed on to the statistics request and to
     * the settings screen.
     */
    private String deviceNo;

    /**
     * At most one of these three flags is true at a time, because each click handler clears the
     * other two before flipping its own.
     */
    private boolean selectedNew = false;
    private boolean selectedRange = false;
    private boolean selectedAverage = false;

    /**
     * Maps the tab index sent to the server (2, 3 or 4) to the isCanPrev flag from that tab's last
     * successful response, and is filled in getSensorData's success callback.
     */
    private Map<Integer, Boolean> canQueryMap = null;

    @Override
    public void initView() {

        // The switch and info areas come from the base layout, and this screen hides them, which
        // is why onSwitchClick and updateState below do nothing.
        icvSwitch.setVisibility(View.GONE);
        llInfo.setVisibility(View.GONE);

        deviceNo = getIntent().getStringExtra("device_no");
        Injection.getDevice().getDeviceByNo(deviceNo);

        canQueryMap = new HashMap<>();

        initTab();
        // The first chart uses 3 pages opened on the last one (index 2), with 72 points of type 0,
        // until a tab is selected.
        scvChart.setPageSize(3);
        scvChart.setCurrentIndex(2);
        scvChart.initData(72, 0);
        // onNew and onRange write into the cards, while onRequestData and onAverage are left
        // empty, so the average card's value is never set here.
        scvChart.setChartListener(new SensorChartView.ChartListener() {
            @Override
            public void onRequestData() {
            }

            @Override
            public void onNew(String time, String value) {
                tvNewTime.setText(String.format(getString(R.string.new_value), time));
                value = value + getString(R.string.temp_unit);
                tvNewValue.setText(value);
            }

            @Override
            public void onRange(String min, String max) {
                // The text is the minimum, a dash, the maximum and the unit; for example, min "18"
                // and max "26" give "18-26" followed by the temp_unit string.
                StringBuilder builder = new StringBuilder().append(min).append("-").append(max);
                builder.append(getString(R.string.temp_unit));
                tvRangeValue.setText(builder.toString());
            }

            @Override
            public void onAverage(String value) {
            }
        });
        // Runs after the page settings, the data and the listener are set, in the same order
        // onTabSelect uses.
        scvChart.initUI();
    }

    /**
     * Each card toggles: a first tap selects it and deselects the others, and a second tap
     * deselects it. For example, tapping ll_range twice sends showRange(true) with updateUI(1),
     * then showRange(false) with updateUI(-1).
     */
    @OnClick({R.id.ll_new, R.id.ll_range, R.id.ll_average})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_new:
                selectedRange = selectedAverage = false;
                selectedNew = !selectedNew;
                scvChart.showNew(selectedNew);
                updateUI(selectedNew ? 0 : -1);
                break;
            case R.id.ll_range:
                selectedNew = selectedAverage = false;
                selectedRange = !selectedRange;
                scvChart.showRange(selectedRange);
                updateUI(selectedRange ? 1 : -1);
                break;
            case R.id.ll_average:
                selectedNew = selectedRange = false;
                selectedAverage = !selectedAverage;
                scvChart.showAverage(selectedAverage);
                updateUI(selectedAverage ? 2 : -1);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0, 1 or 2 gives the matching card the highlighted background and white text, and
     * resets the other two. Any other value, such as -1, resets all three cards.
     */
    private void updateUI(int index) {
        llNew.setBackgroundResource(index == 0 ? R.drawable.bg_f39200_r_10 : R.drawable.bg_ffffff_r_10);
        llRange.setBackgroundResource(index == 1 ? R.drawable.bg_f39200_r_10 : R.drawable.bg_ffffff_r_10);
        llAverage.setBackgroundResource(index == 2 ? R.drawable.bg_f39200_r_10 : R.drawable.bg_ffffff_r_10);
        tvNewTime.setTextColor(index == 0 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_1B1815));
        tvNewValue.setTextColor(index == 0 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_888888));
        tvRange.setTextColor(index == 1 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_1B1815));
        tvRangeValue.setTextColor(index == 1 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_888888));
        tvAverage.setTextColor(index == 2 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_1B1815));
        tvAverageValue.setTextColor(index == 2 ? getColor(R.color.color_FFFFFF) : getColor(R.color.color_888888));
    }

    /**
     * The tab order is day, month, year, and onTabSelect depends on that order through the
     * position it receives.
     */
    private void initTab() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        TabEntity tabEntity1 = new TabEntity(getString(R.string.day));
        TabEntity tabEntity2 = new TabEntity(getString(R.string.month));
        TabEntity tabEntity3 = new TabEntity(getString(R.string.year));
        tabEntities.add(tabEntity1);
        tabEntities.add(tabEntity2);
        tabEntities.add(tabEntity3);
        ctlSensor.setTabData(tabEntities);
        ctlSensor.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                scvChart.setPageSize(6);
                scvChart.setCurrentIndex(5);
                // Position 0 uses 144 points, position 1 uses 186 and position 2 uses 72; the
                // chart type passed in is the position itself.
                int num = position == 0 ? 144 : position == 1 ? 186 : 72;
                scvChart.initData(num, position);
                scvChart.initUI();
                // The server tab index counts down from the position: day gives 4, month gives 3
                // and year gives 2. No time range is sent (both times are empty).
                loadSensorData(SensorActivity.this, 4 - position, "", "");
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Moves the calendar back by days. When the day of the month is not above fillFrontOrBack, it
     * works out the date in the previous month instead.
     */
    private void updateDay(Calendar calendar, int fillFrontOrBack, int days) {
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        // 当天大于填充之前的日期（默认3，例如：4th），直接减days（默认2），例如：4th - 2 = 2nd）
        if (day > fillFrontOrBack) {
            calendar.add(Calendar.DAY_OF_MONTH, -days);
        } else {  // 跨月
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // Rolling day 1 back by one wraps within the same month to its last day, so lastDay is
            // the length of the previous month.
            calendar.roll(Calendar.DAY_OF_MONTH, -1);
            int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, on the 2nd of March in a 28-day February with days = 2, this sets 28 -
            // 2 + 2 = 28, giving the 28th of February.
            calendar.set(Calendar.DAY_OF_MONTH, lastDay - days + day);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        // calendar1 moves back two days, while calendar2 stays on today, so the request covers
        // that earlier day at 00:00 through today at 23:00.
        updateDay(calendar1, 3, 2);

        SensorActivity.loadSensorData(this, 4, TimeUtils.date2String(calendar1.getTime(), TimeUtils.getDFormat()) + " 00:00",
                TimeUtils.date2String(calendar2.getTime(), TimeUtils.getDFormat()) + " 23:00");
    }

    private void getSensorData(int tabIndex, String startTime, String endTime) {
        // showWaitDialog is paired with hideWaitDialog in onFinish, so the dialog closes after
        // either a success or a failure.
        showWaitDialog();
        StatisticsRequest.getStatisticsSensorInfos(this.deviceNo, tabIndex, startTime, endTime, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                boolean isCanPrev = jsonObject.get("isCanPrev").getAsBoolean();
                SensorActivity.this.canQueryMap.put(tabIndex, isCanPrev);
            }

            @Override
            public void onFail(Throwable throwable, String code, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * 获取传感器统计数据
     */
    public static void loadSensorData(SensorActivity activity, int tabIndex, String startTime, String endTime) {
        activity.getSensorData(tabIndex, startTime, endTime);
    }

    @Override
    public void onSwitchClick() {

    }

    @Override
    public void updateState(String attribute, boolean readOnly) {


    }

    /**
     * Opens the sensor settings for the same device number, with a bottom-enter and top-exit
     * transition.
     */
    @Override
    public void onSettingClick() {
        Intent intent = new Intent(this, SensorSettingActivity.class);
        intent.putExtra("device_no", deviceNo);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_bottom_enter_300, R.anim.anim_top_exit_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sensor;
    }
}
