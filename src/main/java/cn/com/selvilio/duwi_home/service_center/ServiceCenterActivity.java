/*
 * Lists the user's after-sales records and opens either the detail screen for a tapped record or
 * the application form. The list is reloaded from the server in every onResume, so coming back
 * from the form or the detail screen shows fresh data. updateData splits the records into status 1
 * and the rest, sorts each part newest first by createTime, and joins them with status 1 on top
 * before handing the result to the adapter. Row taps come from the adapter through the shared
 * handler into mainHandlerMessage.
 */
package cn.com.selvilio.duwi_home.service_center;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.service_center.ServiceCenterAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.AfterSale;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.AfterSaleRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ServiceCenterActivity extends BaseSmallToolbarActivity {

    @BindView(R.id.rv_after_sales)
    public RecyclerView rvAfterSales;

    private ServiceCenterAdapter adapter;

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.service_center);

        // Makes the right-hand toolbar label visible, showing the apply text in the accent color.
        tvRightText.setText(R.string.apply_for_after_sales);
        tvRightText.setTextColor(getResources().getColor(R.color.color_F39200));
        tvRightText.setVisibility(View.VISIBLE);

        rvAfterSales.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ServiceCenterAdapter(this, handler);
        rvAfterSales.setAdapter(adapter);
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        super.mainHandlerMessage(msg);

        // The debounce comes after the superclass call, so the superclass still sees every
        // message, while only the first of several quick taps opens a detail screen.
        if (isFastClick()) return;
        int position = msg.arg1;
        // arg1 is the tapped index into the adapter's current list, which updateData has already
        // reordered.
        showApplySales(adapter.getDataSetList().get(position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    public void finished() {
        // The same fast-click guard is applied before opening the application form.
        if (isFastClick()) return;
        showApply();
    }

    private void showApply() {
        Intent intent = new Intent(this, ApplyAfterSalesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private void showApplySales(AfterSale afterSale) {
        Intent intent = new Intent(this, AfterSalesDetailsActivity.class);
        // Passes apply=false together with the whole AfterSale record, whereas
        // ApplyAfterSalesActivity passes apply=true with separate fields.
        intent.putExtra("apply", false);
        intent.putExtra("afterSale", afterSale);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Reloading here, and not in initView, refreshes the list after returning from the form or
        // the detail screen.
        getAfterSaleList();
    }

    private void getAfterSaleList() {
        showWaitDialog();
        AfterSaleRequest.getAfterSaleInfos(new MyObserver() {
            @Override
            public void onFail(Throwable t, String errorType, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onSuccess(JsonObject object) {
                List<AfterSale> afterSaleInfos = new Gson().fromJson(object.get("afterSaleInfos"), new TypeToken<List<AfterSale>>() {}.getType());
                // An empty or missing list skips updateData, so the adapter keeps showing what it
                // showed before.
                if (afterSaleInfos != null && afterSaleInfos.size() > 0) updateData(afterSaleInfos);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void updateData(List<AfterSale> afterSaleInfos) {
        List<AfterSale> pendingList = new ArrayList<>();
        List<AfterSale> otherList = new ArrayList<>();

        //分为两个列表, 待处理, 其他
        for (int i = 0; i < afterSaleInfos.size(); i++) {
            // Status 1 records are the ones placed first. Every other record goes to otherList in
            // arrival order before sorting.
            if (afterSaleInfos.get(i).getStatus() == 1){
                pendingList.add(afterSaleInfos.get(i));
            }else {
                otherList.add(afterSaleInfos.get(i));
            }
        }
        //待处理第一排列, 按时间逆序排列
        pendingList.sort(new Comparator<AfterSale>() {
            @Override
            public int compare(AfterSale o1, AfterSale o2) {
                // The arguments are swapped to sort in descending order. createTime strings are
                // compared character by character, so "B" comes before "A", and getCreateTime must
                // not be null.
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });

        //其他列表按时间逆序
        otherList.sort(new Comparator<AfterSale>() {
            @Override
            public int compare(AfterSale o1, AfterSale o2) {
                return o2.getCreateTime().compareTo(o1.getCreateTime());
            }
        });

        //待处理第一排列
        List<AfterSale> resultList = new ArrayList<>();
        // Pending records go first. Inserting at index 0 of the new empty list is the same as
        // appending.
        if (pendingList.size() > 0) resultList.addAll(0, pendingList);
        if (otherList.size() > 0) resultList.addAll(otherList);

        adapter.setDataSetList(resultList);
        adapter.notifyDataSetChanged();
    }

}
