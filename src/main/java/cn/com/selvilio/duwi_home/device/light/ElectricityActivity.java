/*
 * Shows a device's electricity use as a paged chart and lets the user turn usage statistics on or
 * off. A tab sets the granularity in DATE_TYPE. initRecordData then either reuses the cached list
 * for that granularity or fetches a three-period window; the fetched window is padded by syncData,
 * prepended to the cache by updateData and drawn by initChartData. When the chart asks for older
 * data, refreshData fetches the window just before the oldest start in typeMap, but only while
 * prevMap allows it. The toolbar's finish text sends the switch state, then polls every five
 * seconds until the device reports that state; it reverts the switch on failure or after repeated
 * mismatches.
 */
package cn.com.selvilio.duwi_home.device.light;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.util.chart.EnergyDXBChartView;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.bean.ElectInfo;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.StatisticsRequest;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用电量统计
 */
@SuppressLint("NonConstantResourceId")
public class ElectricityActivity extends BaseSmallToolbarActivity {
    @BindView(R.id.sv_elect_enable)
    public FSwitchButton svElectEnable;
    @BindView(R.id.ctl_dxb)
    public CommonTabLayout ctlDXB;
    @BindView(R.id.scv_chart)
    public EnergyDXBChartView scvChart;

    /**
     * Selected granularity: 4 for hourly data (day tab), 3 for daily data (month tab), 2 for
     * monthly data (year tab). It is also the key in the maps below and the date type sent with
     * each request.
     */
    private int DATE_TYPE = 4;
    private String deviceNo;
    private boolean initData = true;
    /**
     * Subscription of the latest polling request, disposed by each timer tick before it starts the
     * next poll.
     */
    private Disposable disposable;
    /**
     * Drives the polling ticks; stopTime sets it back to null.
     */
    private Timer timer;

    /**
     * State sent to the server, 1 for on and 0 for off; it stays -1 until the first send.
     */
    private int electUseFlag = -1;//启停
    /**
     * State last reported by the device during polling; checkData compares it against
     * electUseFlag.
     */
    private int electUseNewFlag = -1;//最新的启停
    /**
     * Counts mismatching poll responses and is reset to 0 by each send.
     */
    private int count = 0;//请求次数

    // 数据存储 电能化统计
    private List<ElectInfo> electInfoListHour;//时统计
    private List<ElectInfo> electInfoListDay;//日统计
    private List<ElectInfo> electInfoListMonth;//月统计
    /**
     * Holds the same list objects as the three fields above, keyed by DATE_TYPE, so the chart
     * callback can find the current one.
     */
    private Map<Integer, List<ElectInfo>> electInfoMap;//按类型的统计数据
    /**
     * Start string of the oldest window fetched for each DATE_TYPE; refreshData steps back from
     * it.
     */
    private Map<Integer, String> typeMap;//按类型的起始时间
    /**
     * The isCanPrev flag from the latest response for each DATE_TYPE.
     */
    private Map<Integer, Boolean> prevMap;//是否可以上一页

    @Override
    public int getLayoutId() {
        return R.layout.activity_electrivity;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.device_electricity_statistics);
        tvRightText.setText(R.string.finished);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        // Expects either a full DeviceSetting parcel or just a device number; with only the
        // number, the switch is filled in later from the server.
        Bundle bundle = getIntent().getExtras();
        DeviceSetting deviceSetting = bundle.getParcelable("device_setting");
        if (deviceSetting != null) {
            deviceNo = deviceSetting.getDeviceNo();
            svElectEnable.setChecked(deviceSetting.getRelayDeviceValue().isElec_use(), false, false);
        } else {
            deviceNo = bundle.getString("deviceNo");
            getDeviceValue(deviceNo);
        }

        DATE_TYPE = 4;
        initRecordData(Calendar.getInstance(), Calendar.getInstance(), false);
        initTab();
        initChart();
    }

    /**
     * Sets the switch from the server's elec_use flag and writes the same flag to the locally
     * stored Device, so the screen and the local store agree.
     */
    private void getDeviceValue(String deviceNo) {
        DeviceRequestUtils.getDeviceValue(deviceNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                DeviceSetting.RelayDeviceValue relayDeviceValue = new Gson().fromJson(jsonObject.get("value"), DeviceSetting.RelayDeviceValue.class);
                if (relayDeviceValue != null) {
                    boolean elect_use = relayDeviceValue.isElec_use();
                    svElectEnable.setChecked(elect_use, false, false);
                    Device device = Injection.getDevice().getDeviceByNo(deviceNo);
                    device.getRelayDeviceValue().setElec_use(elect_use);
                    Injection.getDevice().updateDevice(device);
                }
            }

            @Override
            public void onFail(Throwable e, String errorType, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Tab positions 0, 1 and 2 map to DATE_TYPE 4, 3 and 2, and each selection reloads data ending
     * at the current time.
     */
    private void initTab() {
        ArrayList<CustomTabEntity> tabs = new ArrayList();
        TabEntity tab1 = new TabEntity(getString(R.string.day));
        TabEntity tab2 = new TabEntity(getString(R.string.month));
        TabEntity tab3 = new TabEntity(getString(R.string.year));
        tabs.add(tab1);
        tabs.add(tab2);
        tabs.add(tab3);
        ctlDXB.setTabData(tabs);
        ctlDXB.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    DATE_TYPE = 4;
                } else if (position == 1) {
                    DATE_TYPE = 3;
                } else {
                    DATE_TYPE = 2;
                }
                switchPage();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Builds a three-period window ending at endCalendar and changes startCalendar in place. For
     * hours it runs from two days back to endCalendar's hour, for days from the first of two
     * months back, and for months from the first month two years back. Without isHave, an existing
     * cached list is charted with no request; isHave always fetches, because it pages in an older
     * window.
     */
    private void initRecordData(Calendar startCalendar, Calendar endCalendar, boolean isHave) {
        String st = "";
        String et = "";
        List<ElectInfo> electInfoList = null;
        if (DATE_TYPE == 4) {
            updateDay(startCalendar,3,2);
            // Starting at midnight gives up to 72 hourly slots, which matches the 72 that syncData
            // pads to.
            st = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getDFormat()) + " 00:00";
            et = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getHFormat());
            electInfoList = electInfoListHour;
        } else if (DATE_TYPE == 3) {
            startCalendar.add(Calendar.MONTH, -2);
            st = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getMFormat()) + "-01";
            et = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getDFormat());
            electInfoList = electInfoListDay;
        } else if (DATE_TYPE == 2) {
            startCalendar.add(Calendar.YEAR, -2);
            st = TimeUtils.date2String(startCalendar.getTime(), TimeUtils.getYFormat()) + "-01";
            et = TimeUtils.date2String(endCalendar.getTime(), TimeUtils.getMFormat());
            electInfoList = electInfoListMonth;
        }

        if (electInfoList != null && !isHave) {
            initChartData(electInfoList, false);//如果有数据直接初始化图表
        } else
            actionGetRecords(DATE_TYPE, st, et, isHave);
    }

    /**
     * Moves calendar back by minus days when its day of month is above day; otherwise it goes
     * through the last day of the previous month. Example: day 1 with minus 1 in a month after a
     * 30-day month gives 30 - 1 + 1 = 30. In January, month - 1 is -1, which the lenient Calendar
     * turns into December of the prior year.
     */
    private void updateDay(Calendar calendar,int day,int minus){
        int day1 = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);

        if (day1>day){
            calendar.add(Calendar.DAY_OF_MONTH, -minus);
        }else {
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, 1);
            // Rolling back from the 1st wraps within the month to its last day and leaves the
            // month unchanged.
            calendar.roll(Calendar.DATE, -1);
            int day2 = calendar.get(Calendar.DAY_OF_MONTH);
            // A result above the month's length, such as 28 - 2 + 3 = 29 in a 28-day month,
            // overflows leniently into the next month. That still equals stepping back minus days.
            calendar.set(Calendar.DAY_OF_MONTH, day2-minus+day1);
        }
    }


    /**
     * Fetches one window for dateType. If the tab changed while the request was running, the list
     * is dropped, but its isCanPrev flag is still stored. A non-empty list is padded at once, then
     * merged and charted 500 ms later after the tab is checked again. An empty list only closes
     * the dialog and leaves the chart and cache unchanged.
     */
    private void actionGetRecords(int dateType, String st, String et, boolean isHave) {
        showWaitDialog();
        StatisticsRequest.getStatisticsElectInfos(deviceNo, dateType, st, et, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                List<ElectInfo> electInfoList = new Gson().fromJson(jsonObject.get("elecInfos"), new TypeToken<List<ElectInfo>>() {
                }.getType());
                boolean canPrev = jsonObject.get("isCanPrev").getAsBoolean();
                if (prevMap == null) {
                    prevMap = new HashMap<>();
                }
                // Stored under the granularity that was requested.
                prevMap.put(dateType, canPrev);
                if (dateType != DATE_TYPE) {
                    hideWaitDialog();
                    return;
                }
                if (electInfoList != null && electInfoList.size() > 0) {
                    syncData(electInfoList);
                    scvChart.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideWaitDialog();
                            if (dateType != DATE_TYPE) {
                                return;
                            }
                            // updateData takes st as its first argument, so typeMap records this
                            // window's start.
                            List<ElectInfo> subList = updateData(st, et, electInfoList);
                            initChartData(subList, isHave);
                        }
                    }, 500);
                } else {
                    hideWaitDialog();
                }
            }

            @Override
            public void onFail(Throwable e, String errorType, String message) {
                ToastUtils.myToast(message);
                hideWaitDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * New windows are always older than the cache, so each one is prepended to the cached list for
     * the current DATE_TYPE; the list is created on first use. The first argument goes into
     * typeMap as the oldest start. The grown list is cached in electInfoMap and returned for
     * charting, and any other DATE_TYPE returns null.
     */
    private List<ElectInfo> updateData(String etStr, String st, List<ElectInfo> electInfoList) {
        if (typeMap == null) {
            typeMap = new HashMap<>();
        }

        if (electInfoMap == null) {
            electInfoMap = new HashMap<>();
        }

        if (DATE_TYPE == 4) {
            if (electInfoListHour == null) {
                // Copied, so later prepends do not touch the parsed response list.
                electInfoListHour = new ArrayList<>(electInfoList);
            } else {
                electInfoListHour.addAll(0, electInfoList);
            }
            typeMap.put(4, etStr);
            electInfoMap.put(4, electInfoListHour);
            return electInfoListHour;
        } else if (DATE_TYPE == 3) {
            if (electInfoListDay == null) {
                electInfoListDay = new ArrayList<>(electInfoList);
            } else {
                electInfoListDay.addAll(0, electInfoList);
            }
            typeMap.put(3, etStr);
            electInfoMap.put(3, electInfoListDay);
            return electInfoListDay;
        } else if (DATE_TYPE == 2) {
            if (electInfoListMonth == null) {
                electInfoListMonth = new ArrayList<>(electInfoList);
            } else {
                electInfoListMonth.addAll(0, electInfoList);
            }
            typeMap.put(2, etStr);
            electInfoMap.put(2, electInfoListMonth);
            return electInfoListMonth;
        } else
            return null;
    }

    /**
     * Pads a page to fixed slot counts so the chart can split it into equal pages. Daily data is
     * grouped by month and each month is filled to 31 entries, then groups are appended in the
     * order their months first appear. Hourly pages are filled to 72 (3 × 24), monthly pages to 36
     * (3 × 12). A list already over the target is left unpadded.
     */
    private void syncData(List<ElectInfo> electInfoList) {
        if (DATE_TYPE == 3) {
            Map<Integer, List<ElectInfo>> map = new LinkedHashMap<>();
            for (ElectInfo electInfo : electInfoList) {
                int month = electInfo.getMonth();
                List<ElectInfo> electInfos = map.get(month);
                // A month seen for the first time gets a new list.
                if (electInfos == null || electInfos.size() == 0) {
                    electInfos = new ArrayList<>();
                }
                electInfos.add(electInfo);
                map.put(month, electInfos);
            }
            // Refills the caller's list in place, so actionGetRecords sees the padded result
            // without a return value.
            electInfoList.clear();

            for (Map.Entry<Integer, List<ElectInfo>> entry : map.entrySet()) {
                List<ElectInfo> value = entry.getValue();
                // Example: a month with 28 days of data gets 3 empty entries.
                int length = 31 - value.size();
                for (int i = 0; i < length; i++) {
                    value.add(new ElectInfo());
                }
                electInfoList.addAll(value);
            }
        } else {
            // Example: 50 hourly entries get 22 empty ones to reach 72.
            int max = DATE_TYPE == 4 ? 72:36;
            int length = max - electInfoList.size();
            for (int i = 0; i < length; i++) {
                electInfoList.add(new ElectInfo());
            }
        }
    }

    /**
     * Only the onRequestData callback does any work: it pages in older data. The other callbacks
     * are left empty.
     */
    private void initChart() {
        int year = Integer.parseInt(TimeUtils.date2String(Calendar.getInstance().getTime(), TimeUtils.getYFormat()));
        scvChart.setCurrentYear(year);
        scvChart.setShowFee(false);
        scvChart.setChartListener(new EnergyDXBChartView.ChartListener() {
            @Override
            public void onRequestData() {
                // Relies on a window for DATE_TYPE already having been charted, because that is
                // when electInfoMap gets its entry.
                List<ElectInfo> electInfoList = electInfoMap.get(DATE_TYPE);
                refreshData(electInfoList);
            }

            @Override
            public void onRankRequestData(String requestTime) {

            }

            @Override
            public void onRange(String leftTime, String rightTime) {

            }

            @Override
            public void onAverage(String averageData) {

            }

            @Override
            public void onNew(String st, String et) {

            }
        });
    }

    /**
     * Runs only when the cached list exists and the last response for this DATE_TYPE allowed going
     * back. The Boolean from prevMap is unboxed, so prevMap must hold an entry for DATE_TYPE. Both
     * calendars are set one hour, day or month before the stored start, and initRecordData then
     * moves the start back two more periods.
     */
    private void refreshData(List<ElectInfo> electInfoList) {
        if (electInfoList != null && prevMap.get(DATE_TYPE)) {
            String s = typeMap.get(DATE_TYPE);
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            if (DATE_TYPE == 4) {
                startCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getHFormat()));
                startCalendar.add(Calendar.HOUR_OF_DAY, -1);
                endCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getHFormat()));
                endCalendar.add(Calendar.HOUR_OF_DAY, -1);
            } else if (DATE_TYPE == 3) {
                startCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getDFormat()));
                // updateDay with day 1 and minus 1 steps back one day, and from the 1st it goes to
                // the last day of the previous month.
                updateDay(startCalendar,1,1);
                endCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getDFormat()));
                updateDay(endCalendar,1,1);
            } else {
                startCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getMFormat()));
                startCalendar.add(Calendar.MONTH, -1);
                endCalendar.setTime(TimeUtils.string2Date(s, TimeUtils.getMFormat()));
                endCalendar.add(Calendar.MONTH, -1);
            }
            // isHave true forces a request and marks the data as added to an existing chart.
            initRecordData(startCalendar, endCalendar, true);
        }
    }

    /**
     * Page count is the list length divided by the slots per page (24 hours, 31 days or 12
     * months), so a 72-entry hourly list gives 3 pages. A fresh load shows the last page and
     * resets the horizontal offset. Added older data sets index 4 and keeps the offset. The type
     * argument is 0, 1 or 2 for DATE_TYPE 4, 3 or 2.
     */
    private void initChartData(List<ElectInfo> electInfoList, boolean isHave) {
        int size;
        if (DATE_TYPE == 4) {
            size = electInfoList.size() / 24;
        } else if (DATE_TYPE == 3) {
            size = electInfoList.size() / 31;
        } else {
            size = electInfoList.size() / 12;
        }
        scvChart.setPageSize(size);
        scvChart.setCurrentIndex(isHave ? 4 : size - 1);
        if (!isHave)
            scvChart.setMoveXDistance(0);
        scvChart.initData(electInfoList, Math.abs(DATE_TYPE - 4));
    }

    @Override
    public void finished() {
        // The toolbar finish action commits the switch state.
        enable();
    }

    /**
     * Records the wanted state and resets the mismatch count before sending. On success, polling
     * confirms that the device took the state. On failure, the switch flips back to its previous
     * position.
     */
    private void enable() {
        showWaitDialog();
        electUseFlag = svElectEnable.isChecked() ? 1 : 0;
        count = 0;
        DeviceRequestUtils.putDeviceIsElecStatistics(deviceNo, svElectEnable.isChecked(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                startTime(deviceNo);
            }

            @Override
            public void onFail(Throwable e, String errorType, String message) {
                ToastUtils.myToast(message);
                hideWaitDialog();
                svElectEnable.setChecked(!svElectEnable.isChecked(), false, false);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void switchPage() {
        initRecordData(Calendar.getInstance(), Calendar.getInstance(), false);
    }

    /**
     * Ticks run on the Timer's background thread, once at once and then every 5000 ms.
     */
    private void startTime(String deviceNo) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (disposable != null) {
                    disposable.dispose();
                }
                startPolling(deviceNo);
            }
        };
        timer.schedule(timerTask, 0, 5000);
    }

    private void stopTime() {
        if (timer != null) {
            // A cancelled Timer cannot be reused, so the field is cleared and the next startTime
            // creates a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Reads the device value, then either gives up or compares. count rises only on mismatches, so
     * after four mismatching responses the next one, roughly 20 seconds into polling, stops
     * polling and flips the switch back without comparing.
     */
    private void startPolling(String deviceNo) {
        DeviceRequestUtils.getDeviceValue(deviceNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                DeviceSetting.RelayDeviceValue relayDeviceValue = new Gson().fromJson(jsonObject.get("value"), DeviceSetting.RelayDeviceValue.class);
                if (relayDeviceValue != null) {
                    electUseNewFlag = relayDeviceValue.isElec_use() ? 1 : 0;
                }
                if (count > 3) {
                    hideWaitDialog();
                    stopTime();
                    svElectEnable.setChecked(!svElectEnable.isChecked(), false, false);
                } else {
                    checkData(deviceNo);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Kept so the next timer tick can dispose this request.
                disposable = d;
            }

            @Override
            public void onFail(Throwable e, String errorType, String message) {
                hideWaitDialog();
                stopTime();
                ToastUtils.myToast(message);
                svElectEnable.setChecked(!svElectEnable.isChecked(), false, false);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * On a match, polling stops, the screen closes and the locally stored Device gets the
     * confirmed flag. The lines after onBackPressed still run, because finishing the activity does
     * not end this method. Otherwise the mismatch is counted.
     */
    private void checkData(String deviceNo) {
        if (electUseFlag == electUseNewFlag) {
            stopTime();
            hideWaitDialog();
            onBackPressed();
            Device device = Injection.getDevice().getDeviceByNo(deviceNo);
            device.getRelayDeviceValue().setElec_use(electUseNewFlag == 1);
            Injection.getDevice().updateDevice(device);
        } else {
            count++;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with a left-enter and right-exit animation; checkData also calls this after a
        // confirmed change.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
