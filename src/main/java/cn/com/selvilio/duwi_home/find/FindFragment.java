/*
 * Shows a pull-to-refresh vertical list of ShowData items fetched from the server, and opens a
 * tapped item's link in WebViewActivity. initObservers wires the refresh header, the adapter and a
 * scroll listener, then makes the first request. The same getFindData call also serves each pull
 * to refresh. A successful response replaces the adapter's whole list and stores the refresh time
 * in the "system_id" MMKV store, and onFinish closes the refresh header.
 */
package cn.com.selvilio.duwi_home.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.OnRecyclerCallback;
import cn.com.selvilio.duwi_home.adapter.find.FindAdapter;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.base.BaseViewModel;
import cn.com.selvilio.duwi_home.databinding.FragmentFindBinding;
import cn.com.selvilio.duwi_home.util.RecyclerHeader;

import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.ShowData;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import gorden.refresh.JRefreshLayout;

import java.util.List;

/**
 * 发现
 */
public class FindFragment extends BaseFragment<BaseViewModel, FragmentFindBinding> {

    /**
     * Created in initObservers before the first request, because the success callback in
     * getFindData writes into it.
     */
    private FindAdapter findAdapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_find;
    }

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public void initObservers() {

        //刷新样式
        binding.jrlRefresh.setHeaderView(new RecyclerHeader(getActivity(), 0));
        // 设置刷新的时候Header是否保持原来位置
        binding.jrlRefresh.setKeepHeaderWhenRefresh(true);
        //刷新动作
        binding.jrlRefresh.setJRefreshListener(new JRefreshLayout.JRefreshListener() {
            @Override
            public void onRefresh(JRefreshLayout refreshLayout) {
                // A pull reruns the same request as the first load, and the header stays in place
                // until onFinish calls refreshComplete.
                getFindData();
            }
        });

        //设置布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.rvFind.setLayoutManager(layoutManager);
        //初始化adapter
        findAdapter = new FindAdapter(getContext(), null);
        binding.rvFind.setAdapter(findAdapter);
        //设置点击事件
        findAdapter.setOnClickLister(new OnRecyclerCallback<ShowData>() {
            @Override
            public void onItemIconClickListener(View v, ShowData entity, int position, Object extra) {
            }

            @Override
            public void onItemClickListener(View v, ShowData entity, int position) {
                showWebView(entity);
            }
        });

        //设置滚动结果管理
        binding.rvFind.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Pull-to-refresh is allowed only while the first laid-out child's top edge is at or
            // below the list's top, so a pull in mid-list scrolls instead of refreshing. For
            // example, top = -40 after scrolling down disables it, and an empty list gives top = 0
            // and keeps it enabled.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取当前的控件
                View topView = null;
                if (null != recyclerView && 0 != recyclerView.getChildCount())
                    topView = recyclerView.getChildAt(0);
                //获取当前可见的项目中的相对应的Y坐标
                int top = topView == null ? 0 : topView.getTop();
                if (top >= 0) {
                    binding.jrlRefresh.setRefreshEnable(true);
                } else {
                    binding.jrlRefresh.setRefreshEnable(false);
                }
            }
        });
        getFindData();
    }

    /**
     * 获取数据
     */
    private void getFindData() {
        SystemRequestUtils.getSystemSettingShows(new MyObserver() {
            @Override
            public void onSuccess(JsonObject json) {
                // The whole list is replaced and redrawn with notifyDataSetChanged, so each
                // refresh discards the previous items rather than appending to them.
                List<ShowData> showDatas = new Gson().fromJson(json.get("showDatas"), new TypeToken<List<ShowData>>() {
                }.getType());
                //绑定数据 刷新界面
                findAdapter.setDataSetList(showDatas);
                findAdapter.notifyDataSetChanged();
                MMKV mmkv = MMKV.mmkvWithID("system_id");
                // Saves the current time, formatted with TimeUtils' default HM pattern, under
                // "find_refresh_time"; only successful loads update it, and failures leave the
                // previous value.
                mmkv.encode("find_refresh_time", TimeUtils.getNowString(TimeUtils.getDefaultHMFormat()));
            }

            @Override
            public void onFail(Throwable error, String errorCode, String showMsg) {
                // A failure leaves the current list untouched and only shows the message supplied
                // with the failure.
                ToastUtils.myToast(showMsg);
            }

            @Override
            public void onFinish() {
                // Ends the header's refreshing state so the next pull can start a new request.
                binding.jrlRefresh.refreshComplete(true);
            }
        });
    }

    /**
     * 打开网页
     *
     * @param showData
     */
    private void showWebView(ShowData showData) {
        // The keys "title", "url" and "isSupportZoom" must match the ones read in
        // WebViewActivity.initView, and zoom is always turned off for these pages.
        Bundle bundle = new Bundle();
        bundle.putString("title", showData.getTitle());
        bundle.putString("url", showData.getNavigateUrl());
        bundle.putBoolean("isSupportZoom", false);
        startActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
