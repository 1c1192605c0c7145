/*
 * Shows the account's messages in two tabs, loading pages of 20 from the server, grouping them
 * under day and year headers and deleting single entries. getMessageDetail is the one fetch path:
 * creation, tab switches and pull-to-refresh pass an empty id to replace the list, while scrolling
 * near the end passes the id of the last loaded item to append the next page. Each response
 * updates the tabs' unread dots, the empty-state view and the adapter's load-over flag, then
 * updateMessage sorts, reformats and regroups the items. A delete request arrives through
 * mainHandlerMessage; once the server confirms it, the row is removed and its header flags pass to
 * the next row.
 */
package cn.com.selvilio.duwi_home.my.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.message.MessageDetailAdapter;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.my.setting.AccountMessageNotifyActivity;
import cn.com.selvilio.duwi_home.util.OnLoadMoreListener;
import cn.com.selvilio.duwi_home.util.RecyclerHeader;
import cn.com.selvilio.duwi_home.util.ToggledScrollLayoutManager;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;
import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;
import com.selvilio.basemodule.view.tablayout.listener.OnTabSelectListener;
import com.selvilio.basemodule.view.tablayout.widget.TabEntity;
import com.selvilio.networkmodule.bean.MessageDetail;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MessageRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import gorden.refresh.JRefreshLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class AccountMessageActivity extends BaseActivity {

    @BindView(R.id.cl_root)
    public ConstraintLayout clRoot;
    @BindView(R.id.jrl_refresh)
    public JRefreshLayout jrlRefresh;
    @BindView(R.id.ctl_message)
    public CommonTabLayout ctlMessage;
    @BindView(R.id.rv_message_detail)
    public RecyclerView rvMessageDetail;
    @BindView(R.id.ll_no_message)
    public LinearLayout llNoMessage;

    /**
     * Owns the displayed list; paging and deletion read getDataSetList and change that list in
     * place.
     */
    private MessageDetailAdapter detailAdapter;

    /**
     * Shared with the adapter; fetch callbacks switch its scrolling back on after a response.
     */
    private ToggledScrollLayoutManager layoutManager;

    @Override
    public void mainHandlerMessage(Message msg) {
        // arg1 carries the adapter position and obj the item; both are used only after the server
        // confirms the delete.
        int position = msg.arg1;
        MessageDetail messageDetail = (MessageDetail) msg.obj;
        deleteMessage(messageDetail, position);//删除消息
    }

    @OnClick({R.id.iv_back, R.id.iv_setting})
    public void onClickedView(View view) {
        // Only the back and settings views are bound to this method, so any id other than back
        // opens the notification settings.
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else {
            Intent intent = new Intent(this, AccountMessageNotifyActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // Runs before initRecycler, yet its callbacks use detailAdapter and layoutManager, so both
        // must be assigned before any response is handled.
        getMessageDetail("", true);//获取消息列表
        initTab();//初始化tab
        initRecycler();//初始化消息列表
        //全面屏设备加高标题栏
        ConstraintSet set = new ConstraintSet();
        set.clone(clRoot);
        // Full-screen devices get an 80dp toolbar and others 70dp, each converted to pixels before
        // being applied to the constraint set.
        if (DensityUtils.isAllScreenDevice(this)) {
            set.constrainHeight(R.id.rl_toolbar, DensityUtils.dip2px(this, 80));
        } else {
            set.constrainHeight(R.id.rl_toolbar, DensityUtils.dip2px(this, 70));
        }
        set.applyTo(clRoot);
    }

    /**
     * 远程推送消息回调
     */
    @Override
    public void onReceiveMessage(ReceiveMessageEvent messageEvent) {
        super.onReceiveMessage(messageEvent);
        // A push message of "1" marks tab 0 (system) and any other value marks tab 1.
        if (messageEvent.getMsg().equals("1")) {
            ctlMessage.showDot(0);
        } else {
            ctlMessage.showDot(1);
        }

    }

    /**
     * 初始化信息tab
     */
    private void initTab() {
        ctlMessage.setmIsFirstDraw(true);
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        TabEntity tabEntity1 = new TabEntity(getString(R.string.system));
        TabEntity tabEntity2 = new TabEntity(getString(R.string.alarm));
        tabEntities.add(tabEntity1);
        tabEntities.add(tabEntity2);
        ctlMessage.setTabData(tabEntities);
        ctlMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any tab change reloads from the first page, because getMessageDetail reads the
                // current tab when it builds the request.
                getMessageDetail("", true);//请求消息列表
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 初始化消息列表 并绑定下拉刷新 上拉加载功能
     */
    private void initRecycler() {
        layoutManager = new ToggledScrollLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMessageDetail.setLayoutManager(layoutManager);
        detailAdapter = new MessageDetailAdapter(rvMessageDetail, layoutManager, this, handler);
        rvMessageDetail.setAdapter(detailAdapter);
        rvMessageDetail.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(int firstVisibleItemPosition, int lastVisibleItemPosition) {

                List<MessageDetail> dataSetList = detailAdapter.getDataSetList();
                // Returns when the list holds fewer items than the reported position; otherwise it
                // reads the item just before that position, e.g. size 20 and position 20 reads
                // index 19, whose id becomes the paging cursor.
                if (dataSetList.size() < lastVisibleItemPosition) {
                    return;
                }
                MessageDetail messageDetail = dataSetList.get(lastVisibleItemPosition - 1);

                if (messageDetail != null) {
                    // isLoadOver is set by getMessageDetail once a page comes back shorter than
                    // 20, which stops further page requests.
                    if (!detailAdapter.isLoadOver()) {//判断是否加载完成
                        getMessageDetail(String.valueOf(messageDetail.getId()), false);//请求分页列表
                    }
                }
            }
        });
        //准备好下拉列表Header
        jrlRefresh.setHeaderView(new RecyclerHeader(this, 2));
        jrlRefresh.setKeepHeaderWhenRefresh(true);

        //设定下拉刷新监听
        jrlRefresh.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout jRefreshLayout) {
                getMessageDetail("", true);//请求消息列表
            }
        });

        rvMessageDetail.addOnScrollListener(
                //控制是否开启下拉刷新功能
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // Pull-to-refresh is allowed only while item 0 is fully visible, so a
                        // downward drag in the middle of the list scrolls it instead of starting a
                        // refresh.
                        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();     //判断RecyclerView在不在顶部
                        if (firstVisibleItem == 0) {
                            //Enable
                            jrlRefresh.setRefreshEnable(true);
                        } else {
                            //Disable
                            jrlRefresh.setRefreshEnable(false);
                        }
                    }

                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }
                }
        );
    }


    /**
     * 获取信息列表
     */
    private void getMessageDetail(String sinceMessageId, boolean refresh) {
        // Requests 20 items; the tab index plus one gives the message type, so tab 0 asks for type
        // 1 and tab 1 for type 2, matching the types read in updateUI(summaries).
        MessageRequestUtils.getMessageInfos(20, sinceMessageId, ctlMessage.getCurrentTab() + 1, new MyObserver() {
            @Override
            public void onSuccess(JsonObject body) {
                // The body holds a "messages" array, parsed into MessageDetail objects, and a
                // "summaries" array of per-type unread flags.
                List<MessageDetail> messageDetails = new Gson().fromJson(body.get("messages"), new TypeToken<List<MessageDetail>>() {
                }.getType());//消息列表
                List<Map<String, Object>> summaries = new Gson().fromJson(body.get("summaries"), new TypeToken<List<Map<String, Object>>>() {
                }.getType());//消息汇总
                updateUI(summaries);
                //消息刷新成功则记录刷新时间点
                if (refresh) {
                    // The refresh time is stored only for first-page loads, not for appended
                    // pages.
                    MMKV.mmkvWithID("system_id").encode("message_refresh_time", TimeUtils.getNowString(TimeUtils.getDefaultHMFormat()));
                }
                if (messageDetails != null && messageDetails.size() > 0) {
                    llNoMessage.setVisibility(View.GONE);
                    rvMessageDetail.setVisibility(View.VISIBLE);
                    // A full page of 20 leaves paging open; a shorter page, e.g. 13 items, marks
                    // the last page.
                    detailAdapter.setLoadOver(messageDetails.size() < 20);
                    updateMessage(messageDetails, refresh);//刷新手机端消息列表
                } else {
                    // An empty refresh hides the list, while an empty appended page keeps it
                    // visible and ends paging; an empty cursor, which every refresh caller passes,
                    // also shows the no-message view.
                    rvMessageDetail.setVisibility(refresh ? View.GONE : View.VISIBLE);
                    if (!refresh) {
                        detailAdapter.setLoadOver(true);
                    }
                    if (sinceMessageId.isEmpty()) {//首次加载且没有消息
                        llNoMessage.setVisibility(View.VISIBLE);
                        rvMessageDetail.setVisibility(View.GONE);
                    }
                }
                // Scrolling is re-enabled after every success, but after a failure only when the
                // request was a refresh.
                layoutManager.setScrollEnabled(true);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
                if (refresh) {
                    layoutManager.setScrollEnabled(true);
                }
            }

            @Override
            public void onFinish() {
                // Stops the pull-to-refresh header.
                jrlRefresh.refreshComplete(true);
            }
        });
    }

    /**
     * 根据取得的消息汇总数据 刷新UI
     */
    private void updateUI(List<Map<String, Object>> summaries) {
        if (summaries != null && summaries.size() > 0) {
            for (Map<String, Object> item : summaries) {
                // Gson turns JSON numbers in an Object-typed map into Double, hence the double
                // cast; type 1 drives tab 0's dot, type 2 tab 1's, and other types are ignored.
                double type = (double) item.get("type");
                if (type == 1) {
                    boolean isHaveUnRead = (boolean) item.get("isHaveUnRead");
                    if (isHaveUnRead) {
                        ctlMessage.showDot(0);
                    } else {
                        ctlMessage.hideMsg(0);
                    }
                } else if (type == 2) {
                    boolean isHaveUnRead = (boolean) item.get("isHaveUnRead");
                    if (isHaveUnRead) {
                        ctlMessage.showDot(1);
                    } else {
                        ctlMessage.hideMsg(1);
                    }
                }
            }
        }
    }

    /**
     * 刷新消息列表
     */
    public void updateMessage(List<MessageDetail> itemDetails, boolean refresh) {
        rvMessageDetail.setVisibility(View.VISIBLE);
        List<MessageDetail> dataSetList = detailAdapter.getDataSetList();
        // Sorts the page by descending id by subtracting ids, so higher ids come first.
        itemDetails.sort(new Comparator<MessageDetail>() {
            @Override
            public int compare(MessageDetail o1, MessageDetail o2) {//id逆序
                return o2.getId() - o1.getId();
            }
        });
        // A refresh replaces the whole list; a page reformats only its new items, since the
        // existing ones are already converted, then regroups the combined list so a day that
        // continues across the page boundary keeps a single header.
        if (refresh) {
            getFormatData(itemDetails);
            groupData(itemDetails);
            detailAdapter.setDataSetList(itemDetails);
        } else {
            getFormatData(itemDetails);
            dataSetList.addAll(itemDetails);
            groupData(dataSetList);
            detailAdapter.setDataSetList(dataSetList);
        }
        detailAdapter.notifyDataSetChanged();
    }

    /**
     * 格式化时间
     */
    private List<MessageDetail> getFormatData(List<MessageDetail> messageDetails) {
        // Converts each createTime from the default format to the year-to-second format; groupData
        // and the delete path read the first four characters as the year and the text before the
        // first space as the day, so the result must keep that shape.
        for (MessageDetail item : messageDetails) {
            item.setCreateTime(TimeUtils.millis2String(TimeUtils.string2Millis(item.getCreateTime(),
                    TimeUtils.getDefaultFormat()), TimeUtils.getYMDHMSFormat()));
        }
        // Changes the items in place, so callers may ignore the returned list.
        return messageDetails;
    }

    /**
     * 消息列表分组展示(区分年 月日)
     */
    private List<MessageDetail> groupData(List<MessageDetail> detailList) {
        // Needs a non-empty list because of get(0); callers pass it only after a non-empty page or
        // after appending one. The year is seeded from the first item so that item never gets a
        // year header, while the empty day makes it always get a day title.
        String year = detailList.get(0).getCreateTime().substring(0, 4);
        String day = "";
        for (MessageDetail item : detailList) {
            item.setShowTitle(false);
            item.setShowYear(false);
            String createTime = item.getCreateTime();
            String itemYear = createTime.substring(0, 4);
            String itemDay = createTime.split(" ")[0];
            if (!itemDay.equals(day)) {
                item.setShowTitle(true);
                day = itemDay;
            } else {
                item.setShowTitle(false);
            }
            // A change of year forces a day title as well; e.g. days A, A, then B in a new year
            // give flags title, none, title plus year.
            if (!itemYear.equals(year)) {
                item.setShowYear(true);
                item.setShowTitle(true);
                year = itemYear;
            } else {
                item.setShowYear(false);
            }
            item.setCreateTime(createTime);
        }
        return detailList;
    }


    /**
     * 删除消息
     */
    private void deleteMessage(MessageDetail messageDetail, int position) {
        // The wait dialog stays up until onFinish closes it.
        showWaitDialog();
        // Uses the same tab-plus-one type as the fetch, together with the message id.
        MessageRequestUtils.deleteMessageInfos(ctlMessage.getCurrentTab() + 1, messageDetail.getId(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject body) {
                // Calls the int overload, which edits the local list without reloading from the
                // server.
                updateUI(position);
            }

            @Override
            public void onFail(Throwable e, String errorCode, String errorMsg) {
                ToastUtils.myToast(errorMsg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }


    /**
     * 删除消息后刷新消息列表
     */
    private void updateUI(int position) {
        List<MessageDetail> dataSetList = detailAdapter.getDataSetList();
        //如果只剩一条消息
        if (dataSetList.size() == 1) {
            dataSetList.remove(position);
            detailAdapter.notifyItemRemoved(position);
            //显示无消息图案
            llNoMessage.setVisibility(View.VISIBLE);
            rvMessageDetail.setVisibility(View.GONE);
        } else {
            MessageDetail messageDetail = dataSetList.get(position);
            String createTime = messageDetail.getCreateTime();
            String year = createTime.substring(0, 4);
            String day = createTime.split(" ")[0];
            // If the removed row carried the year header and the next row is in the same year,
            // that row takes the year and day headers; otherwise, if the removed row carried a day
            // title and the next row has the same day, that row takes the title. E.g. deleting the
            // first of two same-day rows moves the title to the second.
            if (messageDetail.isShowYear() && position + 1 < dataSetList.size()) {
                MessageDetail nextMessageDetail = dataSetList.get(position + 1);
                String nextYear = nextMessageDetail.getCreateTime().substring(0, 4);
                if (nextYear.equals(year)) {
                    nextMessageDetail.setShowYear(true);
                    nextMessageDetail.setShowTitle(true);
                }
            } else if (messageDetail.isShowTitle() && position + 1 < dataSetList.size()) {
                MessageDetail nextMessageDetail = dataSetList.get(position + 1);
                String nextDay = nextMessageDetail.getCreateTime().split(" ")[0];
                if (nextDay.equals(day)) {
                    nextMessageDetail.setShowTitle(true);
                }
            }
            dataSetList.remove(position);
            detailAdapter.notifyItemRemoved(position);
            // The row that moved up into this position may have new header flags, so it is redrawn
            // after the removal.
            detailAdapter.notifyItemChanged(position);

        }
    }
}
