/*
 * Shows a device's message log as a paged list grouped by day, and lets the user clear it.
 * initView reads the DeviceSetting from the launching intent, wires up the adapter and a scroll
 * listener, then fetches the first page. Each page response goes through getMessageData into
 * updateMessage, which sorts by descending id, rewrites timestamps with getFormatData and marks
 * day and year headers with groupData before handing the list to the adapter. The adapter's
 * load-over flag is set from the page size and stops the scroll listener from asking for more.
 * Clearing goes through a confirmation dialog to deleteMessage, which switches the screen to its
 * empty state.
 */
package cn.com.selvilio.duwi_home.device.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.log.LogAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.util.LogOnLoadMoreListener;
import cn.com.selvilio.duwi_home.util.ToggledScrollLayoutManager;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.DeviceSetting;
import com.selvilio.networkmodule.bean.MessageDetail;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class DeviceLogActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_log)
    public RecyclerView rvLog;
    @BindView(R.id.ll_no_message)
    public LinearLayout llNoMessage;

    /**
     * Holds the displayed list; its data set is both where the next-page cursor comes from and the
     * base that later pages are appended to.
     */
    private LogAdapter logAdapter;
    private DeviceSetting deviceSetting;
    /**
     * Kept as a field so network responses can turn scrolling back on through setScrollEnabled.
     */
    private ToggledScrollLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_log;
    }

    @Override
    public void finished() {
        // Asks for confirmation first; deleteMessage runs only from the dialog's confirm listener.
        DialogUtil.showDoublePromptDialog(
                this,
                getString(R.string.device_delete_switch_log),
                "",
                v -> {
                    //确定
                    deleteMessage();
                });
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.log);

        tvRightText.setText(R.string.device_clear_log);
        tvRightText.setTextColor(getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        // Assumes the launching intent carries extras with a parcelable under device_setting; it
        // supplies the device type for the adapter and the device number for every request.
        deviceSetting = getIntent().getExtras().getParcelable("device_setting");
        layoutManager = new ToggledScrollLayoutManager(this);
        //设置 RecyclerView 布局
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvLog.setLayoutManager(layoutManager); //竖向
        logAdapter = new LogAdapter(this, handler, deviceSetting.getDeviceTypeNo());
        rvLog.setAdapter(logAdapter); //设置适配器

        rvLog.addOnScrollListener(new LogOnLoadMoreListener() {
            @Override
            public void onLoadMore(int current, int total) {
                List<MessageDetail> messageDetails = logAdapter.getDataSetList();

                // Acts only when the adapter holds at least total items; the item at index total -
                // 1 is the last loaded log, and its id is the cursor for the next page, e.g. with
                // 20 items loaded and total 20 the id of item 19 is sent.
                if (messageDetails.size() >= total) {
                    MessageDetail log = messageDetails.get(total - 1);
                    // Once a short page has set load-over, reaching the end issues no more
                    // requests.
                    if (log != null && !logAdapter.isLoadOver()) {
                        getMessageData(String.valueOf(log.getId()), false);
                    }
                }
            }
        });

        rvLog.setVisibility(View.GONE);
        // An empty message id requests the first page, and replace true makes the result overwrite
        // what the adapter holds; the list stays hidden until data arrives.
        getMessageData("", true);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    private void deleteMessage() {
        showWaitDialog();
        // On success the empty-state view replaces the list and the clear button is hidden; the
        // adapter's data is left as it was.
        MessageRequestUtils.deleteMessageLogs(1, deviceSetting.getDeviceNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject resJson) {
                llNoMessage.setVisibility(View.VISIBLE);
                rvLog.setVisibility(View.GONE);
                tvRightText.setVisibility(View.GONE);
            }

            @Override
            public void onFail(final Throwable e, String code, final String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Fetches one page of up to 20 logs for the device, after messageId or from the top when it is
     * empty; replace chooses between overwriting the list and appending to it.
     */
    private void getMessageData(String messageId, final boolean replace) {
        showWaitDialog();
        MessageRequestUtils.getMessageLogInfos(20, messageId, 1, deviceSetting.getDeviceNo(), new MyObserver() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(JsonObject resJson) {
                Gson gson = new Gson();
                JsonElement jsonElement = resJson.get("messages");
                List<MessageDetail> messageDetails = gson.fromJson(jsonElement, new TypeToken<List<MessageDetail>>() {
                }.getType());
                if (messageDetails != null && messageDetails.size() > 0) {
                    //获取列表
                    llNoMessage.setVisibility(View.GONE);
                    rvLog.setVisibility(View.VISIBLE);
                    // A page shorter than the requested 20 means nothing follows, e.g. 13 items
                    // set load-over, while exactly 20 leaves paging open.
                    logAdapter.setLoadOver(messageDetails.size() < 20);
                    updateMessage(messageDetails, replace);
                } else {
                    // An empty page while appending keeps the existing list visible and ends
                    // paging; an empty replacing page hides the list.
                    rvLog.setVisibility(replace ? View.GONE : View.VISIBLE);
                    if (!replace) {
                        logAdapter.setLoadOver(true);
                    }
                    //无信息
                    if (messageId.isEmpty()) {
                        // No cursor means the first page itself was empty, so the empty-state view
                        // is shown and the clear button is hidden, since there is nothing to
                        // delete.
                        llNoMessage.setVisibility(View.VISIBLE);
                        rvLog.setVisibility(View.GONE);
                        tvRightText.setVisibility(View.GONE);
                    }
                }
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFail(final Throwable e, String code, final String msg) {
                ToastUtils.myToast(msg);
                // Scrolling is turned back on here only for a replacing load; a failed append
                // leaves the scroll state as it was.
                if (replace) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Merges a fetched page into the adapter and redraws the whole list; callers pass only
     * non-empty pages, which groupData needs.
     */
    public void updateMessage(List<MessageDetail> dataList, boolean isRefresh) {
        rvLog.setVisibility(View.VISIBLE);
        List<MessageDetail> source = logAdapter.getDataSetList();
        dataList.sort(new Comparator<MessageDetail>() {
            @Override
            public int compare(MessageDetail o1, MessageDetail o2) {
                // Sorts by descending id, so the highest id comes first and the last item serves
                // as the cursor for the next page.
                return o2.getId() - o1.getId();
            }
        });

        if (isRefresh) {
            //修改为新的日期格式
            getFormatData(dataList);
            //data分组
            groupData(dataList);
            logAdapter.setDataSetList(dataList);
        } else {
            //修改为新的日期格式
            getFormatData(dataList);
            // Only the new page is reformatted before appending, so items converted on arrival are
            // not parsed a second time; grouping then runs over the whole combined list, so
            // headers and day counts span page boundaries.
            source.addAll(dataList);
            groupData(source);
            logAdapter.setDataSetList(source);
        }
        logAdapter.notifyDataSetChanged();
    }

    /**
     * Rewrites each createTime in place: it parses the value with the default pattern and prints
     * it with the year-month-day-hour-minute-second pattern that groupData slices.
     */
    private List<MessageDetail> getFormatData(List<MessageDetail> dataList) {
        for (MessageDetail log : dataList) {
            long time = TimeUtils.string2Millis(log.getCreateTime(), TimeUtils.getDefaultFormat());
            log.setCreateTime(TimeUtils.millis2String(time, TimeUtils.getYMDHMSFormat()));
        }
        return dataList;
    }

    /**
     * data分组
     */
    private List<MessageDetail> groupData(List<MessageDetail> dataList) {
        // An empty lastDate gives the first item a day header, while starting lastYear at the
        // first item's year keeps that item from showing a year header. The list must be
        // non-empty, and each createTime must start with a four-character year and have its date
        // before the first space.
        String lastDate = "";
        String lastYear = dataList.get(0).getCreateTime().substring(0, 4);
        //每天有多少条
        HashMap<String, Integer> dayLogCount = new HashMap<>();
        //按天分组
        HashMap<String, List<MessageDetail>> dataMap = new HashMap<>();

        //循环data
        for (MessageDetail data : dataList) {
            data.setShowTitle(false);
            data.setShowYear(false);
            String logTime = data.getCreateTime();
            String year = logTime.substring(0, 4);
            String date = logTime.split(" ")[0];
            //记录条数
            Integer count = dayLogCount.get(date);
            if (count == null) {
                count = 0;
            }
            dayLogCount.put(date, (count + 1));
            if (!date.equals(lastDate)) {
                data.setShowTitle(true);
                lastDate = date;
            } else {
                data.setShowTitle(false);
            }
            // A year change forces a day header as well, so a year header never appears without a
            // title.
            if (!year.equals(lastYear)) {
                data.setShowYear(true);
                //年变更 则显示
                data.setShowTitle(true);
                lastYear = year;
            } else {
                data.setShowYear(false);
            }
            data.setCreateTime(logTime);
            data.setShowBottom(false);
            //分组
            List<MessageDetail> dayList;
            dayList = dataMap.get(date);
            if (dayList == null) {
                dayList = new ArrayList<>();
            }
            dayList.add(data);
            dataMap.put(date, dayList);
        }
        // Each day's bucket keeps list order, so its last element is that day's final row; e.g.
        // dates A, A, B give titles on rows 0 and 2, bottoms on rows 1 and 2, and counts A=2, B=1.
        // HashMap iteration order does not matter because every day is visited.
        ArrayList<MessageDetail> bottomList = new ArrayList<>();
        for (Map.Entry<String, List<MessageDetail>> stringListEntry : dataMap.entrySet()) {
            List<MessageDetail> value = stringListEntry.getValue();
            MessageDetail data = value.get(value.size() - 1);
            bottomList.add(data);
        }

        for (MessageDetail data : bottomList) {
            int id = data.getId();
            for (MessageDetail messageDetail : dataList) {
                // Bottom flags are matched by id rather than by reference, so every row sharing
                // that id is flagged.
                boolean b = id == messageDetail.getId();
                if (b) {
                    messageDetail.setShowBottom(true);
                }
            }
        }
        // The per-day counts for the whole list are passed to the adapter after grouping.
        logAdapter.setTimeCount(dayLogCount);
        return dataList;
    }
}
