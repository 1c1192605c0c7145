/*
 * Shows the household's electricity use as a paged chart with day, month and year tabs, plus a
 * per-device usage ranking under it. DATE_TYPE (4, 3, 2 for hourly, daily and monthly points) and
 * RANK_DATE_TYPE (3, 2, 1) are always set together and select every date window, format and cache.
 * Chart responses are padded to whole pages by syncData, prepended to a per-view list by
 * updateData and drawn by initChartData. The chart's listener asks for older windows, which are
 * computed back from the earliest start date kept in typeMap. Rank results are cached in
 * deviceElectInfoMap under compact date keys and drawn as scaled bars by initRank.
 */
package cn.com.selvilio.duwi_home.collection.summary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.device.light.ElectricityActivity;
import cn.com.selvilio.duwi_home.util.chart.EnergyDXBChartView;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.ElecRankInfo;
import com.selvilio.networkmodule.bean.ElectInfo;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.StatisticsRequest;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class SummaryEnergyActivity extends BaseSmallToolbarActivity {


    @BindView(R.id.ctl_sensor)
    public CommonTabLayout ctlSensor;
    @BindView(R.id.scv_chart)
    public EnergyDXBChartView scvChart;
    /**
     * llRank holds one inflated row per ranked device; tvRank is made visible when rows are drawn
     * and hidden when a looked-up ranking is missing.
     */
    @BindView(R.id.ll_rank)
    public LinearLayout llRank;
    @BindView(R.id.tv_rank)
    public TextView tvRank;



    /**
     * Accumulated chart list per DATE_TYPE, the same object as the matching electInfoList field;
     * onRequestData only pages back when the entry for the current view is non-null.
     */
    private Map<Integer, List<ElectInfo>> electInfoMap;
    /**
     * One list per chart view, null until that view's first response. Older windows are inserted
     * at the front, so each list runs from oldest to newest and grows by whole padded pages;
     * initRecordData redraws from it without a request when the tab is revisited.
     */
    private List<ElectInfo> electInfoListHour, electInfoListDay, electInfoListMonth;


    /**
     * Ranking cache keyed by date with no zero padding: year, year plus month, or year plus month
     * plus day, e.g. 2023, 20235 or 202357. getRankDate must build keys the same way or lookups
     * miss.
     */
    private Map<String, List<ElecRankInfo.DeviceElecInfo>> deviceElectInfoMap;
    /**
     * Read once in initView; rank entries whose device number is not in it are dropped, and it
     * supplies the icon and label for each row.
     */
    private List<Device> allDevices;
    /**
     * Set true in initView and on every tab selection; rankData clears the flag for the current
     * rank type after drawing, so only the first rank response after a selection is drawn and
     * later ones only fill the cache.
     */
    private boolean isFirstRankDay, isFirstRankMonth, isFirstRankYear;
    private boolean initData = true;

    /**
     * 日期获取类型
     */
    private int DATE_TYPE = 4;
    /**
     * 3 ranks by day, 2 by month, 1 by year; paired with DATE_TYPE 4, 3 and 2 respectively.
     */
    private int RANK_DATE_TYPE = 3;

    /**
     * 日期记录类型
     */
    private Map<Integer, String> typeMap;

    /**
     * 上一页初始化标识
     */
    private Map<Integer, Boolean> prevMap;

    /**
     * With fewer than two floors, rank labels leave out the floor name.
     */
    private boolean isSingleFloor;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary_energy;
    }


    @Override
    public void initView() {
        tvMiddleText.setText(R.string.house_electricity_consumption);
        // Starts on the hourly chart with daily ranking, the same pair the first tab selects.
        DATE_TYPE = 4;
        RANK_DATE_TYPE = 3;
        // Separate calendars because initRecordData and initRecordRankData move their arguments in
        // place; sharing one would shift the second window by the first one's changes.
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        Calendar calendar3 = Calendar.getInstance();
        Calendar calendar4 = Calendar.getInstance();

        isFirstRankDay = true;
        isFirstRankMonth = true;
        isFirstRankYear = true;
        deviceElectInfoMap = new HashMap<>();
        allDevices = Injection.getDevice().getAllDevices();
        isSingleFloor = Injection.getFloor().getAllFloors().size() < 2;

        // isForward false: the newest window is loaded and shown at its last page.
        initRecordData(calendar, calendar2, false);
        initRecordRankData(calendar3, calendar4);

        initTab();
        initChart();
    }


    @Override
    public void finished() {

    }

    /**
     * 检查数据是否已经失效
     *
     * @param deviceElecInfos 获取要删除的设备
     */
    private void checkRankData(List<ElecRankInfo.DeviceElecInfo> deviceElecInfos) {
        // Removes, in place, each entry whose device number matches no device in allDevices.
        // initRank passes the list straight from deviceElectInfoMap, so the pruning also changes
        // the cached list.
        for (Iterator<ElecRankInfo.DeviceElecInfo> iterator = deviceElecInfos.iterator(); iterator.hasNext(); ) {
            String deviceNo = iterator.next().getDeviceNo();
            Device is = null;
            for (Device device : allDevices) {
                if (deviceNo.equals(device.getDeviceNo())) {
                    is = device;
                }
            }

            if (is == null) {
                iterator.remove();
            }
        }
    }

    /**
     * 获取记录日期
     *
     * @return 返回设备用电记录时间
     */
    private String getRankDate(String date) {
        // Turns a date string into the deviceElectInfoMap key for the current RANK_DATE_TYPE by
        // dropping separators and one leading zero of month and day. By day, "2023-05-07 13:00"
        // loses its time, splits into 2023, 05, 07 and gives "202357"; by month "2023-05" gives
        // "20235"; by year "2023" stays "2023" and times[1] is never read.
        boolean isByDay = RANK_DATE_TYPE == 3;
        boolean isByYear = RANK_DATE_TYPE == 1;

        if (isByDay) {
            date = date.split(" ")[0];
        }
        String[] times = date.split("-");

        String month = "";
        String day = "";
        month = isByYear ? "" : times[1].startsWith("0") ? times[1].substring(1) : times[1];
        day = isByDay ? times[2].startsWith("0") ? times[2].substring(1) : times[2] : "";

        return isByDay ? times[0] + month + day : RANK_DATE_TYPE == 2 ? new StringBuilder().append(times[0] + month).toString() : times[0];
    }


    /**
     * 执行网络请求获取设备记录排名
     */
    private void actionGetRecordRank(int dateType, String startDate, String endDate) {
        // The key is computed now from endDate with the rank type current at call time, so it
        // names the newest period of the requested window.
        String rankDate = getRankDate(endDate);
        StatisticsRequest.getStatisticsElecRankInfos(dateType, startDate, endDate, new MyObserver() {
            @Override
            public void onSuccess(JsonObject result) {
                List<ElecRankInfo> elecRankInfos = new Gson().fromJson(result.get("elecRankInfos"), new TypeToken<List<ElecRankInfo>>() {
                }.getType());
                int year = 0, month = 0, day = 0;
                // Every period in the response is cached, not only the one shown, so the chart can
                // page through the window without new requests.
                if (elecRankInfos != null && elecRankInfos.size() > 0) {
                    for (ElecRankInfo elecRankInfo : elecRankInfos) {
                        year = elecRankInfo.getYear();
                        month = elecRankInfo.getMonth();
                        day = elecRankInfo.getDay();
                        List<ElecRankInfo.DeviceElecInfo> deviceElecInfo = elecRankInfo.getDeviceElecInfo();
                        // Same shape as getRankDate's keys: month 0 marks a yearly entry and day 0
                        // a monthly one; ints are appended unpadded, so year 2023, month 5, day 7
                        // gives "202357".
                        String date = month == 0 || day == 0 ? month == 0 ? String.valueOf(year) : new StringBuilder().append(year).append(month) + "" : new StringBuilder().append(year).append(month).append(day) + "";
                        deviceElectInfoMap.put(date, deviceElecInfo);
                    }

                }
                // A response for a rank type the user has since left only fills the cache.
                if (dateType == RANK_DATE_TYPE) {
                    rankData(rankDate);
                }
            }

            @Override
            public void onFail(Throwable t, String message, String modelName) {
                // The cache is left untouched on failure, so initRecordRankData requests this
                // window again the next time it is needed.
                ToastUtils.myToast(modelName);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 执行网络请求获取用电信息
     */
    private void actionGetRecords(int dateType, String startDate, String endDate, boolean isRefresh) {
        // The wait dialog is hidden in both onSuccess and onFail. isRefresh is true when an older
        // window is loaded and is handed on to initChartData.
        showWaitDialog();
        StatisticsRequest.getStatisticsElectInfos("", dateType, startDate, endDate, new MyObserver() {


            @Override
            public void onSuccess(JsonObject result) {
                hideWaitDialog();
                List<ElectInfo> electInfos = new Gson().fromJson(result.get("electInfos"), new TypeToken<List<ElectInfo>>() {
                }.getType());
                // A missing array is treated as empty; the prevMap entry below then stops further
                // paging back for this view.
                if (electInfos == null) {
                    electInfos = new ArrayList<>();
                }
                if (prevMap == null) {
                    prevMap = new HashMap<>();
                }
                // 有数据时才允许继续加载上一页
                prevMap.put(DATE_TYPE, electInfos.size() > 0);
                // Order matters: padding first makes the list a whole number of pages before
                // updateData merges it and initChartData divides its size.
                syncData(electInfos);
                List<ElectInfo> data = updateData(startDate, endDate, electInfos);
                // updateData returns null only when DATE_TYPE is none of 4, 3 or 2.
                if (data != null) {
                    initChartData(data, isRefresh);
                }
            }

            @Override
            public void onFail(Throwable t, String message, String modelName) {
                hideWaitDialog();
                ToastUtils.myToast(modelName);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 初始化,补全不足数据点
     *
     * @param electInfos 图表数据
     */
    private void syncData(List<ElectInfo> electInfos) {
        // Pads the response in place with empty ElectInfo objects so it fills whole chart pages:
        // 24 hourly points per day, 31 daily points per month, 12 monthly points per year.
        if (DATE_TYPE == 3) {
            // Day view groups entries by month so each month can be padded on its own. The result
            // keeps the month order the server sent.
            Map<Integer, List<ElectInfo>> maps = new LinkedHashMap<>();
            List<ElectInfo> temp;
            int index;
            for (ElectInfo electInfo : electInfos) {
                index = electInfo.getMonth();
                temp = maps.get(index);
                if (temp == null || temp.size() == 0) {
                    temp = new ArrayList<>();
                }
                temp.add(electInfo);
                maps.put(index, temp);
            }

            electInfos.clear();
            for (Map.Entry<Integer, List<ElectInfo>> map : maps.entrySet()) {
                List<ElectInfo> value = map.getValue();
                // Each month gets 31 slots whatever its length: a 30-day month gets one blank, and
                // a current month with 7 entries so far gets 24.
                int sub = 31 - value.size();
                for (int i = 0; i < sub; i++) {
                    value.add(new ElectInfo());
                }
                electInfos.addAll(value);
            }
        } else {
            // Hourly windows span three days (72 points) and monthly windows three years (36
            // points); e.g. 50 hourly entries get 22 blanks at the end, after the newest data.
            int sub = (DATE_TYPE == 4 ? 72 : 36) - electInfos.size();
            for (int i = 0; i < sub; i++) {
                electInfos.add(new ElectInfo());
            }
        }
    }

    /**
     * 执行 EnergyChartView
     * 初始化数据
     */
    private void initChartData(List<ElectInfo> electInfos, boolean isRefresh) {
        // Page counts follow syncData's padding: 72 hourly points give 3 pages of 24, 93 daily
        // points 3 pages of 31, 36 monthly points 3 pages of 12; integer division drops any
        // partial page.
        int pageSize = DATE_TYPE == 4 ? electInfos.size() / 24 : DATE_TYPE == 3 ? electInfos.size() / 31 : electInfos.size() / 12;
        scvChart.setPageSize(pageSize);
        // A first load jumps to the last, newest page and resets the scroll offset; a load of an
        // older window sets index 4 and keeps the current offset.
        scvChart.setCurrentIndex(isRefresh ? 4 : pageSize - 1);
        if (!isRefresh) {
            scvChart.setMoveXDistance(0);
        }
        // Maps DATE_TYPE 4, 3, 2 to 0, 1, 2.
        scvChart.initData(electInfos, Math.abs(DATE_TYPE - 4));
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // Today's year, obtained by formatting now with the year pattern and parsing the result as
        // an int.
        int year = Integer.parseInt(TimeUtils.date2String(Calendar.getInstance().getTime(), TimeUtils.getYFormat()));
        scvChart.setCurrentYear(year);
        scvChart.setShowFee(true);
        scvChart.setChartListener(new EnergyDXBChartView.ChartListener() {

            @Override
            public void onAverage(String average) {

            }

            @Override
            public void onNew(String newRecord, String newRecordTime) {

            }

            @Override
            public void onRange(String minRecord, String maxRecord) {

            }

            @Override
            public void onRankRequestData(String pageRankDate) {
                // Called with the date of the page the chart shows; the ranking comes only from
                // the cache filled by actionGetRecordRank, and a miss clears the rows and hides
                // tvRank instead of requesting.
                String date = getRankDate(pageRankDate);
                List<ElecRankInfo.DeviceElecInfo> deviceElecInfos = deviceElectInfoMap.get(date);
                if (null != deviceElecInfos) {
                    initRank(deviceElecInfos);
                } else {
                    llRank.removeAllViews();
                    tvRank.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestData() {
                // Loads the window before the oldest one loaded; chart and ranking are both asked
                // for the same preceding period.
                List<ElectInfo> electInfos = electInfoMap.get(DATE_TYPE);
                refreshChartData(electInfos);
                refreshRankData();
            }
        });
    }

    /**
     * 执行请求更新数据
     *
     * @param startDate 拼接开始时间
     * @param endDate   拼接结束时间
     * @param sr        传递返回对象
     * @return 返回传递对象
     */
    private List<ElectInfo> updateData(String startDate, String endDate, List<ElectInfo> sr) {
        // Merges a padded response into the current view's list and records startDate in typeMap
        // as that view's new earliest start, which refreshChartData and refreshRankData page back
        // from.
        if (typeMap == null) {
            typeMap = new HashMap<>();
        }
        if (electInfoMap == null) {
            electInfoMap = new HashMap<>();
        }

        // 加工Chart数据
        List<ElectInfo> electInfoNews = null;
        if (DATE_TYPE == 4) {
            electInfoNews = electInfoListHour;
            if (electInfoListHour == null) {
                // The first response is copied into a new list; each later, older window goes in
                // front, keeping oldest-to-newest order for the chart.
                electInfoListHour = new ArrayList<>(sr);
                electInfoNews = electInfoListHour;
            } else {
                electInfoListHour.addAll(0, sr);
                electInfoNews = electInfoListHour;
            }
            typeMap.put(DATE_TYPE, startDate);
            electInfoMap.put(DATE_TYPE, electInfoNews);
        }

        if (DATE_TYPE == 3) {
            electInfoNews = electInfoListDay;
            if (electInfoListDay == null) {
                electInfoListDay = new ArrayList<>(sr);
                electInfoNews = electInfoListDay;
            } else {
                electInfoListDay.addAll(0, sr);
                electInfoNews = electInfoListDay;
            }
            typeMap.put(DATE_TYPE, startDate);
            electInfoMap.put(DATE_TYPE, electInfoNews);
        }

        if (DATE_TYPE == 2) {
            electInfoNews = electInfoListMonth;
            if (electInfoListMonth == null) {
                electInfoListMonth = new ArrayList<>(sr);
                electInfoNews = electInfoListMonth;
            } else {
                electInfoListMonth.addAll(0, sr);
                electInfoNews = electInfoListMonth;
            }
            typeMap.put(DATE_TYPE, startDate);
            electInfoMap.put(DATE_TYPE, electInfoNews);
        }

        return electInfoNews;
    }

    /**
     * 日期往前移动指定天数
     */
    private void updateDay(Calendar calendar, int i, int days) {
        // Moves the calendar back by days. If the day of month is above i, plain subtraction is
        // used; otherwise it steps to the previous month's last day and adds back the original
        // day. E.g. 1 March with i = 1, days = 1: set to 1 February, the roll gives the last day,
        // 28 in a non-leap year, and 28 - 1 + 1 sets 28 February.
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        if (day > i) {
            calendar.add(Calendar.DATE, -days);
        } else {
            day = calendar.get(Calendar.DATE);
            // A lenient Calendar treats month -1 from January as December of the year before; the
            // day is at most i here, so changing the month cannot spill into the next one.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DATE, 1);
            // roll on DATE wraps within the month without changing it, so going back from the 1st
            // lands on that month's last day.
            calendar.roll(Calendar.DATE, -1);
            int dateOfMonth = calendar.get(Calendar.DATE);
            day = dateOfMonth - days + day;
            calendar.set(Calendar.DATE, day);
        }
    }

    /**
     * 处理图表数据
     *
     * @param electInfos 获取统计数据
     */
    private void refreshChartData(List<ElectInfo> electInfos) {
        // Pages back only when the view has data and its last response was not empty. Both
        // calendars start from the view's earliest start in typeMap, parsed with the pattern that
        // view used, and step one unit before it; initRecordData then moves the start further
        // back.
        if (electInfos != null) {
            if (prevMap.get(DATE_TYPE)) {

                String currentDate = typeMap.get(DATE_TYPE);
                Calendar calendar = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                if (DATE_TYPE == 4) {
                    // Hourly example: an earliest start of day 5 at 00:00 gives an end of day 4 at
                    // 23:00, and initRecordData's start becomes day 2 at 00:00, another three-day
                    // window.
                    calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getHFormat())));
                    calendar.add(Calendar.HOUR_OF_DAY, -1);
                    calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getHFormat())));
                    calendar2.add(Calendar.HOUR_OF_DAY, -1);
                } else if (DATE_TYPE == 3) {
                    // The daily earliest start is the 1st of a month, so one day back is the
                    // previous month's last day: 1 March gives an end of 28 February and a start
                    // of 1 December.
                    calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getDFormat())));
                    updateDay(calendar, 1, 1);
                    calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getDFormat())));
                    updateDay(calendar2, 1, 1);
                } else {
                    // The monthly earliest start is January, so the end becomes December of the
                    // year before: January 2023 gives December 2022 and a start of January 2020.
                    calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getMFormat())));
                    calendar.add(Calendar.MONTH, -1);
                    calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getMFormat())));
                    calendar2.add(Calendar.MONTH, -1);
                }

                initRecordData(calendar, calendar2, true);
            }
        }
    }

    /**
     * 触发拼装
     *
     * @param startCalendar 传递开始时间对象
     * @param endCalendar   传递结束时间对象
     * @param isForward     判断移动方向
     */
    private void initRecordData(Calendar startCalendar, Calendar endCalendar, boolean isForward) {
        List<ElectInfo> electInfoNews = null;
        String startDate = "", endDate = "";
        switch (DATE_TYPE) {
            case 4:
                // Two days back via updateDay, then only the date is kept and " 00:00" appended,
                // so the hourly window starts at midnight and ends now.
                updateDay(startCalendar, 3, 2);

                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getDFormat());
                startDate = startDate + " 00:00";
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getHFormat());
                electInfoNews = electInfoListHour;

                break;
            case 3:
                startCalendar.add(Calendar.MONTH, -2);
                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getMFormat());
                startDate = startDate + "-01";
                // On a first load the end is yesterday; when paging back refreshChartData has
                // already moved the end to before the earliest loaded day.
                if (!isForward) {
                    updateDay(endCalendar, 1, 1);
                }
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getDFormat());
                electInfoNews = electInfoListDay;

                break;
            case 2:
                startCalendar.add(Calendar.YEAR, -2);
                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getYFormat());
                startDate = startDate + "-01";
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getMFormat());
                electInfoNews = electInfoListMonth;

                break;
        }

        // 检测不同类型记录的数据
        if (electInfoNews == null || isForward) {
            // Requests when this view has no cached list or an older window is wanted; otherwise
            // the cached list is redrawn at its last page without a request.
            actionGetRecords(DATE_TYPE, startDate, endDate, isForward);
        } else {
            initChartData(electInfoNews, false);
        }
    }


    /**
     * 触发拼装
     *
     * @param startCalendar 传递开始时间对象
     * @param endCalendar   传递结束时间对象
     */
    private void initRecordRankData(Calendar startCalendar, Calendar endCalendar) {
        // Builds a three-period rank window for RANK_DATE_TYPE. rankDate is declared in case 3,
        // but its scope is the whole switch block, so cases 2 and 1 assign it without declaring
        // it; putting case 3 in braces would stop them compiling.
        String startDate = "", endDate = "";
        List<ElecRankInfo.DeviceElecInfo> deviceElecInfos = null;
        switch (RANK_DATE_TYPE) {
            case 3:
                // Day ranking runs from two days back to the end day, e.g. an end of 7 May gives a
                // start of 5 May.
                updateDay(startCalendar, 3, 2);
                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getDFormat());
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getDFormat());
                String rankDate = getRankDate(endDate);
                deviceElecInfos = deviceElectInfoMap.get(rankDate);
                break;
            case 2:
                startCalendar.add(Calendar.MONTH, -2);
                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getMFormat());
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getMFormat());
                rankDate = getRankDate(endDate);
                deviceElecInfos = deviceElectInfoMap.get(rankDate);
                break;

            case 1:
                startCalendar.add(Calendar.YEAR, -2);
                startDate = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getYFormat());
                endDate = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getYFormat());
                rankDate = getRankDate(endDate);
                deviceElecInfos = deviceElectInfoMap.get(rankDate);

                break;
        }

        // 检测不同类型记录的数据
        if (deviceElecInfos == null) {
            // Only the newest period's key is checked; a miss requests the whole window, and
            // actionGetRecordRank caches every period in it.
            actionGetRecordRank(RANK_DATE_TYPE, startDate, endDate);
        } else {
            initRank(deviceElecInfos);
        }
    }

    /**
     * 执行渲染数据排名
     */
    private void refreshRankData() {
        // Gated on the chart's prevMap entry and anchored on the chart's typeMap start, so the
        // rank window covers the same older period the chart is requesting: an hourly anchor of
        // day 5 at 00:00 gives days 2 to 4, a daily anchor of 1 March gives December to February,
        // a monthly anchor of January 2023 gives years 2020 to 2022.
        if (prevMap.get(DATE_TYPE)) {
            String currentDate = typeMap.get(DATE_TYPE);
            Calendar calendar = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            if (RANK_DATE_TYPE == 3) {
                calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getHFormat())));
                calendar.add(Calendar.HOUR_OF_DAY, -1);
                calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getHFormat())));
                calendar2.add(Calendar.HOUR_OF_DAY, -1);
            } else if (RANK_DATE_TYPE == 2) {
                calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getDFormat())));
                updateDay(calendar, 1, 1);
                calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getDFormat())));
                updateDay(calendar2, 1, 1);
            } else {
                calendar.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getMFormat())));
                calendar.add(Calendar.MONTH, -1);
                calendar2.setTime(Objects.requireNonNull(TimeUtils.string2Date(currentDate, TimeUtils.getMFormat())));
                calendar2.add(Calendar.MONTH, -1);
            }

            initRecordRankData(calendar, calendar2);
        }
    }

    /**
     * 设置tabBar
     */
    private void initTab() {
        // Tab positions 0, 1, 2 map to day, month and year: DATE_TYPE 4, 3, 2 with RANK_DATE_TYPE
        // 3, 2, 1.
        ArrayList<CustomTabEntity> tabEntityList = new ArrayList<>();
        CustomTabEntity tabEntity = new TabEntity(getString(R.string.day));
        CustomTabEntity tabEntity1 = new TabEntity(getString(R.string.month));
        CustomTabEntity tabEntity2 = new TabEntity(getString(R.string.year));
        tabEntityList.add(tabEntity);
        tabEntityList.add(tabEntity1);
        tabEntityList.add(tabEntity2);

        ctlSensor.setTabData(tabEntityList);
        ctlSensor.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    DATE_TYPE = 4;
                    RANK_DATE_TYPE = 3;
                } else if (position == 1) {
                    DATE_TYPE = 3;
                    RANK_DATE_TYPE = 2;
                } else {
                    DATE_TYPE = 2;
                    RANK_DATE_TYPE = 1;
                }
                // Re-arms rankData so the first rank response after this selection is drawn.
                isFirstRankDay = true;
                isFirstRankMonth = true;
                isFirstRankYear = true;

                // Reloads with fresh calendars; a view already loaded is redrawn from its cached
                // list at its last page.
                switchPage();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 批量写入数据
     *
     * @param deviceElecInfos 传递查询数据
     */
    private void initRank(List<ElecRankInfo.DeviceElecInfo> deviceElecInfos) {
        // Rows are rebuilt from scratch on every call. If pruning leaves the list empty, it
        // returns with no rows before tvRank is made visible.
        llRank.removeAllViews();
        checkRankData(deviceElecInfos);
        if (deviceElecInfos.size() == 0) {
            return;
        }
        tvRank.setVisibility(View.VISIBLE);
        // Bars are scaled against the first entry's value: a first value of 10 kWh, this entry's 4
        // kWh and 200 px of free width give an 80 px bar.
        float max = deviceElecInfos.get(0).getValue();

        LinearLayout.LayoutParams llp;

        for (int i = 0; i < deviceElecInfos.size(); i++) {
            ElecRankInfo.DeviceElecInfo deviceElecInfo = deviceElecInfos.get(i);
            String deviceNo = deviceElecInfo.getDeviceNo();
            Device is = null;
            for (Device device : allDevices) {
                if (deviceNo.equals(device.getDeviceNo())) {
                    is = device;
                }
            }

            float value = deviceElecInfo.getValue();
            String numValue = String.valueOf(value);
            // Whole values drop the trailing ".0", so 12.0 shows as 12 kWh while 12.5 stays as it
            // is.
            if (numValue.endsWith(".0")) {
                numValue = numValue.substring(0, numValue.length() - 2);
            }

            View rankItemView = LayoutInflater.from(this).inflate(R.layout.item_summary_energy_rank, null);
            ImageView ivRankDevice = rankItemView.findViewById(R.id.iv_rank_device);
            LinearLayout llRankDevice = rankItemView.findViewById(R.id.ll_rank_device);
            TextView tvRankDevice = rankItemView.findViewById(R.id.tv_rank_device);
            ImageView ivRankView = rankItemView.findViewById(R.id.iv_rank);
            TextView tvRankValue = rankItemView.findViewById(R.id.tv_rank_value);

            String txt = "";
            if (is != null) {
                ivRankDevice.setImageResource(DeviceUtils.getDeviceIcon(this, is.getDeviceTypeNo(), is.getIcon()));
                txt = is.getFloorName();
                // Room and device name are joined with no separator and prefixed by the floor name
                // only when there is more than one floor.
                txt = new StringBuilder().append(isSingleFloor ? "" : txt).append(is.getRoomName()).append(is.getDeviceName()).toString();
            }
            tvRankDevice.setText(txt);
            txt = numValue + "kWh";
            tvRankValue.setText(txt);
            String finalTxt = txt;
            // Runs after layout, when llRankDevice has a width; the free width is the row width
            // minus the value text and 12 dp, floored, then scaled by value / max and rounded.
            tvRankValue.post(new Runnable() {
                @Override
                public void run() {
                    float paintLength = tvRankValue.getPaint().measureText(finalTxt);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivRankView.getLayoutParams();
                    float width = llRankDevice.getWidth() - paintLength - DensityUtils.dip2px(SummaryEnergyActivity.this, 12);
                    width = (int) Math.floor(width);
                    float dou = width * (value * 1.0f / max);
                    layoutParams.width = Math.round(dou);
                    ivRankView.setLayoutParams(layoutParams);
                }
            });

            rankItemView.setTag(i);
            rankItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deviceNo is a fresh local on each iteration, so each row opens its own
                    // device.
                    showDeviceElect(deviceNo);
                }
            });
            llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inserting at index i keeps the rows in the order of the ranking list.
            llRank.addView(rankItemView, i, llp);
        }
    }

    /**
     * 执行设备当前用电查询
     *
     * @param deviceNo 获取当前设备编码
     */
    private void showDeviceElect(String deviceNo) {
        // Passes the device number under the key "deviceNo" and plays the right-enter, left-exit
        // transition.
        Bundle bundle = new Bundle();
        bundle.putString("deviceNo", deviceNo);
        startActivity(this, ElectricityActivity.class, bundle);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * 执行数据排名查询
     */
    private void rankData(String pageRankDate) {
        // Draws the cached list for pageRankDate only if this is the first rank response since the
        // current tab was selected, and only the block matching RANK_DATE_TYPE can run. Later
        // responses, such as those from paging back, only fill the cache and are shown through
        // onRankRequestData.
        List<ElecRankInfo.DeviceElecInfo> deviceElecInfos = deviceElectInfoMap.get(pageRankDate);
        if (isFirstRankDay && RANK_DATE_TYPE == 3) {
            if (null != deviceElecInfos) {
                initRank(deviceElecInfos);
            } else {
                llRank.removeAllViews();
                tvRank.setVisibility(View.GONE);
            }
            isFirstRankDay = false;
        }
        if (isFirstRankMonth && RANK_DATE_TYPE == 2) {
            if (deviceElecInfos != null) {
                initRank(deviceElecInfos);
            } else {
                llRank.removeAllViews();
                tvRank.setVisibility(View.GONE);
            }
            isFirstRankMonth = false;
        }

        if (isFirstRankYear && RANK_DATE_TYPE == 1) {
            if (null != deviceElecInfos) {
                initRank(deviceElecInfos);
            } else {
                llRank.removeAllViews();
                tvRank.setVisibility(View.GONE);
            }
            isFirstRankYear = false;
        }
    }

    /**
     * 执行图表tab切换
     */
    private void switchPage() {
        // Same path as the first load in initView, with four new calendars at the current time
        // because both init methods change them in place.
        Calendar chartStartTimeCalendar = Calendar.getInstance();
        Calendar chartEndTimeCalendar = Calendar.getInstance();
        Calendar rankStartTimeCalendar = Calendar.getInstance();
        Calendar rankEndTimeCalendar = Calendar.getInstance();

        // 使用第一次进页面的更新时间戳方法,触发拼装动作
        initRecordData(chartStartTimeCalendar, chartEndTimeCalendar, false);
        initRecordRankData(rankStartTimeCalendar, rankEndTimeCalendar);

    }

}
