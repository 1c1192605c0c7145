/*
 * Lists a terminal's log messages page by page, newest first, grouped under day and year headings,
 * and lets the user clear them. initView takes the terminal id from the intent and loads the first
 * page with an empty cursor. The scroll listener asks for each further page, using the id of the
 * last loaded message as the cursor. Each page is sorted and its times reformatted, then the whole
 * list is regrouped. This keeps the adapter's title, year and bottom flags and its per-day counts
 * consistent across pages.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.log.TerminalLogAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.util.LogTerminalOnLoadMoreListener;
import cn.com.selvilio.duwi_home.util.ToggledScrollLayoutManager;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.MessageDetail;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class TerminalLogActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_log)
    public RecyclerView rvLog;
    @BindView(R.id.ll_no_message)
    public LinearLayout llNoMessage;

    private TerminalLogAdapter logAdapter;
    private ToggledScrollLayoutManager layoutManager;
    /**
     * Terminal identifier from the launching intent's "terminal" extra; every fetch and the clear
     * request send it.
     */
    private String terminal;

    @Override
    public int getLayoutId() {
        return R.layout.activity_terminal_log;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.log);
        tvRightText.setText(R.string.device_clear_log);
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setTextColor(getColor(R.color.color_F39200));

        terminal = getIntent().getStringExtra("terminal");

        layoutManager = new ToggledScrollLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvLog.setLayoutManager(layoutManager);
        logAdapter = new TerminalLogAdapter(this, handler);
        rvLog.setAdapter(logAdapter);
        rvLog.addOnScrollListener(new LogTerminalOnLoadMoreListener() {
            @Override
            public void onLoadMore(int firstItem, int lastItem) {
                List<MessageDetail> messageDetails = logAdapter.getDataSetList();
                // lastItem is used as a count of loaded rows: with 40 rows and lastItem 40, the
                // message at index 39 supplies the cursor id for the next page.
                if (messageDetails.size() >= lastItem) {
                    MessageDetail lastMsg = messageDetails.get(lastItem - 1);
                    // Once a short or empty page has been seen, loadOver is set and no further
                    // requests are made.
                    if (lastMsg != null && !logAdapter.isLoadOver()) {
                        getMessageData(String.valueOf(lastMsg.getId()), false);
                    }
                }
            }
        });
        // The list stays hidden until the first page arrives.
        rvLog.setVisibility(View.GONE);
        getMessageData("", true);
    }

    private void getMessageData(String msgId, boolean isFirst) {
        showWaitDialog();
        // The page size of 20 is also the threshold used below to recognise the last page.
        MessageRequestUtils.getMessageLogInfos(20, msgId, 2, terminal, new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
                // Scrolling is turned back on after a failed first load; a failed later page
                // leaves the scroll state as it was.
                if (isFirst) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuccess(JsonObject data) {
                List<MessageDetail> listBean = new Gson().fromJson(data.get("messages"), new TypeToken<List<MessageDetail>>() {
                }.getType());
                if (listBean != null && listBean.size() > 0) {
                    llNoMessage.setVisibility(View.GONE);
                    tvRightText.setVisibility(View.VISIBLE);
                    rvLog.setVisibility(View.VISIBLE);
                    // A page shorter than 20 is the last one: 13 rows sets loadOver, while a full
                    // 20 keeps paging.
                    logAdapter.setLoadOver(listBean.size() < 20);
                    updateMessage(listBean, isFirst);
                } else {
                    // An empty later page keeps the loaded rows showing and ends paging; an empty
                    // first page hides the list.
                    rvLog.setVisibility(isFirst ? View.GONE : View.VISIBLE);

                    if (!isFirst) {
                        logAdapter.setLoadOver(true);
                    }
                    // An empty cursor marks the first request, so an empty result there means
                    // there are no logs: the placeholder shows and the clear action hides.
                    if (msgId.isEmpty()) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        rvLog.setVisibility(View.GONE);
                        tvRightText.setVisibility(View.GONE);
                    }
                }
                layoutManager.setScrollEnabled(true);
            }

        });
    }

    @Override
    public void finished() {
        // The log is cleared only after the user confirms in the two-button dialog.
        DialogUtil.showDoublePromptDialog(this, getString(R.string.device_delete_switch_log), "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMessage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    public void updateMessage(List<MessageDetail> messageDetails, boolean isFirst) {
        rvLog.setVisibility(View.VISIBLE);
        List<MessageDetail> messageDetailList = logAdapter.getDataSetList();
        // Sorts the new page by id from highest to lowest; rows already loaded are not sorted
        // again, so each page is appended after them.
        messageDetails.sort(new Comparator<MessageDetail>() {
            @Override
            public int compare(MessageDetail o1, MessageDetail o2) {
                return o2.getId() - o1.getId();
            }
        });
        // A first page replaces the adapter's rows. A later page is added to the existing list and
        // the combined list is regrouped, so a day that spans two pages keeps one title and one
        // bottom row.
        if (isFirst) {
            List<MessageDetail> listBeanList = getFormatData(messageDetails);
            groupData(listBeanList);
            logAdapter.setDataSetList(listBeanList);
        } else {
            List<MessageDetail> listBeanList = getFormatData(messageDetails);
            messageDetailList.addAll(listBeanList);
            groupData(messageDetailList);
            logAdapter.setDataSetList(messageDetailList);
        }
        logAdapter.notifyDataSetChanged();
    }

    private List<MessageDetail> getFormatData(List<MessageDetail> messageDetails) {
        // Rewrites each createTime in place from the default format to the year-month-day-time
        // format that groupData slices; only new pages pass through here, since loaded rows
        // already hold that format.
        for (MessageDetail msg : messageDetails) {
            long millis = TimeUtils.string2Millis(msg.getCreateTime(), TimeUtils.getDefaultFormat());
            msg.setCreateTime(TimeUtils.millis2String(millis, TimeUtils.getYMDHMSFormat()));
        }
        return messageDetails;
    }

    private List<MessageDetail> groupData(List<MessageDetail> messageDetails) {
        // Needs a non-empty list, and updateMessage calls this only after a non-empty page.
        // Because the starting year is the first row's, the first row never gets a year flag; it
        // always gets a title, because currentTime starts empty.
        String currentYear = messageDetails.get(0).getCreateTime().substring(0, 4);
        HashMap<String, Integer> timeCount = new HashMap<>();
        HashMap<String, List<MessageDetail>> map = new HashMap<>();
        String currentTime = "";

        for (MessageDetail msg : messageDetails) {
            msg.setShowTitle(false);
            msg.setShowYear(false);

            String createTime = msg.getCreateTime();
            String year = createTime.substring(0, 4);
            // The day key is the text before the first space and the year is its first four
            // characters, both relying on the format set by getFormatData.
            String ymd = createTime.split(" ")[0];
            Integer count = timeCount.get(ymd);
            timeCount.put(ymd, (count == null ? 0 : count) + 1);

            if (!ymd.equals(currentTime)) {
                msg.setShowTitle(true);
                currentTime = ymd;
            } else {
                msg.setShowTitle(false);
            }

            // A change of year also forces a title, so the first row of each new year shows both.
            if (!year.equals(currentYear)) {
                msg.setShowYear(true);
                msg.setShowTitle(true);
                currentYear = year;
            } else {
                msg.setShowYear(false);
            }

            msg.setCreateTime(createTime);
            msg.setShowBottom(false);

            // Rows are gathered per day key in list order, so each day's list ends with that day's
            // last row as displayed.
            List<MessageDetail> details = map.get(ymd);
            if (details == null) {
                details = new ArrayList<>();
            }
            details.add(msg);
            map.put(ymd, details);
        }

        ArrayList<MessageDetail> messageDetailList = new ArrayList<>();
        // HashMap order does not matter here, since exactly one last row is taken per day,
        // whatever the order of days.
        for (Map.Entry<String, List<MessageDetail>> entry : map.entrySet()) {
            List<MessageDetail> mapList = entry.getValue();
            messageDetailList.add(mapList.get(mapList.size() - 1));
        }
        // Matching by id gives each day's final row showBottom true, while all other rows keep the
        // false set in the loop above.
        for (MessageDetail message : messageDetailList) {
            int msgId = message.getId();
            for (MessageDetail msg : messageDetails) {
                if (msgId == msg.getId()) {
                    msg.setShowBottom(true);
                }
            }
        }
        // Counts per day key: three rows on one day give that key the value 3.
        logAdapter.setTimeCount(timeCount);
        return messageDetails;
    }

    private void deleteMessage() {
        showWaitDialog();
        MessageRequestUtils.deleteMessageLogs(2, terminal, new MyObserver() {
            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onSuccess(JsonObject data) {
                // After a successful clear, the adapter's rows are not removed; they are hidden
                // behind the empty placeholder.
                llNoMessage.setVisibility(View.VISIBLE);
                rvLog.setVisibility(View.GONE);
                tvRightText.setVisibility(View.GONE);
            }

        });
    }
}
