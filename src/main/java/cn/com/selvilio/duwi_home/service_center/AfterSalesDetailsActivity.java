/*
 * Shows an after-sales request in one of three states and lets the user act on it. The first state
 * is an authorization QR code awaiting activation. The second is an active request with its agent,
 * and the third is a finished request. initView picks the state from the launching intent, either
 * directly or after fetching QR data from the server. Each state switches between the
 * authorization and progress panels, paints the three-step progress bar, and stores afterSaleNo
 * and flag. The bottom button later sends both with putAfterSaleHandle. An AfterSaleEvent with
 * status 1 for the same QR code moves a waiting screen to the active state.
 */
package cn.com.selvilio.duwi_home.service_center;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.util.CodeUtils;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.RoundCornerImageView;
import com.selvilio.networkmodule.bean.AfterSale;
import com.selvilio.networkmodule.bean.AfterSaleEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.AfterSaleRequest;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后详情
 */
@SuppressLint("NonConstantResourceId")
public class AfterSalesDetailsActivity extends BaseSmallToolbarActivity {
    @BindView(R.id.iv_start)
    public ImageView ivStart;
    @BindView(R.id.fl_left)
    public FrameLayout flLeft;
    @BindView(R.id.iv_middle)
    public ImageView ivMiddle;
    @BindView(R.id.fl_right)
    public FrameLayout flRight;
    @BindView(R.id.iv_end)
    public ImageView ivEnd;
    @BindView(R.id.tv_by_authorized)
    public TextView tvByAuthorized;
    @BindView(R.id.tv_success)
    public TextView tvSuccess;
    @BindView(R.id.tv_end)
    public TextView tvEnd;
    @BindView(R.id.ll_authorization)
    public LinearLayout llAuthorization;
    @BindView(R.id.tv_authorization_house)
    public TextView tvAuthorizationHouse;
    @BindView(R.id.iv_authorization_code)
    public RoundCornerImageView ivAuthorizationCode;
    @BindView(R.id.ll_code)
    public LinearLayout llCode;
    @BindView(R.id.tv_agent)
    public TextView tvAgent;
    @BindView(R.id.tv_after_sale_time)
    public TextView tvAfterSaleTime;
    @BindView(R.id.tv_validity)
    public TextView tvValidity;
    @BindView(R.id.tv_after_sale)
    public TextView tvAfterSale;
    @BindView(R.id.ll_after_sales_progress)
    public LinearLayout llAfterSalesProgress;
    @BindView(R.id.iv_after_sales)
    public ImageView ivAfterSales;
    @BindView(R.id.tv_after_sales_house)
    public TextView tvAfterSalesHouse;
    @BindView(R.id.tv_apply_date)
    public TextView tvApplyDate;
    @BindView(R.id.tv_provider)
    public TextView tvProvider;
    @BindView(R.id.tv_service_provider)
    public TextView tvServiceProvider;
    /**
     * Only afterSaleProgress sets it to 0, and nothing sets it back. It chooses the confirmation
     * text in onClickedView and is sent as-is in dealAfterSale.
     */
    private int flag = 1;  //0:激活 1：作废
    /**
     * Set by every state except afterSaleFinish, and used as the request key in dealAfterSale.
     */
    private String afterSaleNo;
    private String createTime;
    /**
     * Built from extras on the apply path, read from the intent otherwise. onAfterSale and
     * dealAfterSale dereference it, so it must be set before either runs.
     */
    private AfterSale afterSale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_sales_details;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.after_sales_progress);
        Intent intent = getIntent();
        // An intent without the "apply" extra falls back to false and takes the parcelable path.
        boolean isApply = intent.getBooleanExtra("apply", false);
        if (isApply) {
            llAuthorization.setVisibility(View.VISIBLE);
            llAfterSalesProgress.setVisibility(View.GONE);
            applyDetail(intent);
        } else {
            // This path needs the "afterSale" parcelable extra, because its status is read at
            // once.
            afterSale = intent.getParcelableExtra("afterSale");
            int status = afterSale.getStatus();
            if (status == 2) {  //完结状态
                afterSaleFinish();
            } else {
                String accountNo = afterSale.getAccountNo();
                // With a non-empty account number the stored data is enough for the active view.
                // Otherwise the QR code and expiry are fetched before anything is shown.
                if (accountNo != null && !accountNo.isEmpty()) {
                    afterSaleProgress();
                } else {
                    getAfterSaleQRCodeInfo();
                }
            }
        }
    }

    /**
     * 获取二维码信息
     */
    private void getAfterSaleQRCodeInfo() {
        // The wait dialog is hidden in onFinish, which handles both success and failure.
        showWaitDialog();
        AfterSaleRequest.getAfterSaleQRCodeInfo(afterSale.getQRCode(), new MyObserver() {
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onFail(Throwable e, String str, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The response must contain both keys. expireTime arrives as a string of epoch
                // milliseconds and is parsed in unauthorized.
                String qrCode = jsonObject.get("qrCode").getAsString();
                String expireTime = jsonObject.get("expireTime").getAsString();
                unauthorized(qrCode, expireTime);
            }
        });
    }

    /**
     * 去授权
     *
     * @param qRCode     二维码
     * @param expireTime 到期时间
     */
    private void unauthorized(String qRCode, String expireTime) {
        tvAuthorizationHouse.setText(afterSale.getHouseName());
        afterSaleNo = afterSale.getAfterSaleNo();
        // Long.parseLong needs a plain millisecond number; any other text throws
        // NumberFormatException here.
        String date = TimeUtils.millis2String(Long.parseLong(expireTime), TimeUtils.getDefaultHMFormat());
        tvValidity.setText(date);
        // The QR payload holds the fetched code and the formatted date, not the raw milliseconds.
        // afterSale keeps its original QR code, and onAfterSale matches events against that.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qRCode", qRCode);
            jsonObject.put("expireTime", date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A square bitmap 285dp on each side; on WriterException the image view is left
            // unchanged.
            Bitmap bitmap = CodeUtils.createCode(AfterSalesDetailsActivity.this, jsonObject.toString(), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F));//根据String类型的字符串生成二维码
            ivAuthorizationCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        llAuthorization.setVisibility(View.VISIBLE);
        llAfterSalesProgress.setVisibility(View.GONE);
        // Waiting state: only the first step is complete, so only the first circle, line and label
        // are highlighted.
        tvAfterSale.setText(R.string.cancel_the_after_sale);
        //第一个 圆
        ivStart.setImageResource(R.mipmap.icon_after_sale_progress);
        //第二个 圆
        ivMiddle.setImageResource(R.mipmap.icon_after_sale_progressing);
        //第三个 圆
        ivEnd.setImageResource(R.mipmap.icon_after_sale_progressing);
        //第一条 线
        flLeft.setBackgroundColor(getColor(R.color.color_F39200));
        //第二条 线
        flRight.setBackgroundColor(getColor(R.color.color_DDDDDD));
        //第一个 字
        tvByAuthorized.setTextColor(getColor(R.color.color_333333));
        //第二个 字
        tvSuccess.setTextColor(getColor(R.color.color_CCCCCC));
        //第三个 字
        tvEnd.setTextColor(getColor(R.color.color_CCCCCC));
    }

    /**
     * 申请售后详情
     */
    private void applyDetail(Intent intent) {
        // A fresh AfterSale is built from the extras, so onAfterSale can match the QR code and
        // afterSaleProgress can reuse the house, number and expiry later.
        afterSale = new AfterSale();
        String houseNo = intent.getStringExtra("houseNo");
        String houseName = intent.getStringExtra("houseName");
        String qRCode = intent.getStringExtra("qRCode");
        // A missing extra gives 0, which formats as the epoch start.
        long expireTime = intent.getLongExtra("expireTime", 0);
        afterSaleNo = intent.getStringExtra("afterSaleNo");
        createTime = intent.getStringExtra("createTime");
        tvAuthorizationHouse.setText(houseName);
        String date = TimeUtils.millis2String(expireTime, TimeUtils.getDefaultHMFormat());
        tvValidity.setText(date);
        afterSale.setHouseName(houseName);
        afterSale.setAfterSaleNo(afterSaleNo);
        // The stored expiry is the formatted string, which afterSaleProgress shows without further
        // formatting.
        afterSale.setExpireTime(date);
        afterSale.setQRCode(qRCode);
        afterSale.setCreateTime(createTime);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qRCode", qRCode);
            // Here the payload carries the raw millisecond long, while afterSaleProgress later
            // encodes the stored formatted string.
            jsonObject.put("expireTime", expireTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Bitmap bitmap = CodeUtils.createCode(AfterSalesDetailsActivity.this, jsonObject.toString(), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F));//根据String类型的字符串生成二维码
            ivAuthorizationCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        tvAfterSale.setText(R.string.cancel_the_after_sale);
        //第一个 圆
        ivStart.setImageResource(R.mipmap.icon_after_sale_progress);
        //第二个 圆
        ivMiddle.setImageResource(R.mipmap.icon_after_sale_progressing);
        //第三个 圆
        ivEnd.setImageResource(R.mipmap.icon_after_sale_progressing);
        //第一条 线
        flLeft.setBackgroundColor(getColor(R.color.color_F39200));
        //第二条 线
        flRight.setBackgroundColor(getColor(R.color.color_DDDDDD));
        //第一个 字
        tvByAuthorized.setTextColor(getColor(R.color.color_333333));
        //第二个 字
        tvSuccess.setTextColor(getColor(R.color.color_CCCCCC));
        //第三个 字
        tvEnd.setTextColor(getColor(R.color.color_CCCCCC));
    }

    /**
     * 售后完结
     */
    private void afterSaleFinish() {
        llAfterSalesProgress.setVisibility(View.VISIBLE);
        llAuthorization.setVisibility(View.GONE);
        String finishType = afterSale.getFinishType();
        // finishType "4" shows the cancelled image and hides the provider lines. Any other value,
        // null included, shows the completed image with the provider.
        if (finishType != null && finishType.equals("4")) {
            ivAfterSales.setImageResource(R.mipmap.img_aftersale_cancel);
            tvProvider.setVisibility(View.GONE);
            tvServiceProvider.setVisibility(View.GONE);
        } else {
            ivAfterSales.setImageResource(R.mipmap.img_aftersale_completed);
            tvProvider.setVisibility(View.VISIBLE);
            tvServiceProvider.setVisibility(View.VISIBLE);
        }
        tvAfterSalesHouse.setText(afterSale.getHouseName());
        String createTime = afterSale.getCreateTime();
        // createTime must contain a space. From a "yyyy-MM-dd HH:mm:ss" value only "yyyy-MM-dd" is
        // kept; without a space, indexOf returns -1 and substring throws.
        tvApplyDate.setText(createTime.substring(0, createTime.indexOf(" ")));
        tvServiceProvider.setText(afterSale.getAgentName());
        //第一个 圆
        ivStart.setImageResource(R.mipmap.icon_after_sale_progress);
        //第二个 圆
        ivMiddle.setImageResource(R.mipmap.icon_after_sale_progress);
        //第三个 圆
        ivEnd.setImageResource(R.mipmap.icon_after_sale_progress);
        //第一条 线
        flLeft.setBackgroundColor(getColor(R.color.color_F39200));
        //第二条 线
        flRight.setBackgroundColor(getColor(R.color.color_F39200));
        //第一个 字
        tvByAuthorized.setTextColor(getColor(R.color.color_333333));
        //第二个 字
        tvSuccess.setTextColor(getColor(R.color.color_333333));
        //第三个 字
        tvEnd.setTextColor(getColor(R.color.color_333333));
    }

    /**
     * 售后进度
     */
    private void afterSaleProgress() {
        // After this, the bottom button asks for confirmation instead of cancellation and sends 0
        // to the server.
        flag = 0;
        tvAuthorizationHouse.setText(afterSale.getHouseName());
        tvAfterSaleTime.setText(R.string.authorization_period_to);
        // The expiry is shown exactly as stored. It comes from the intent, the event, or the
        // string formatted in applyDetail.
        tvValidity.setText(afterSale.getExpireTime());
        afterSaleNo = afterSale.getAfterSaleNo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("qRCode", afterSale.getQRCode());
            jsonObject.put("expireTime", afterSale.getExpireTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            Bitmap bitmap = CodeUtils.createCode(AfterSalesDetailsActivity.this, jsonObject.toString(), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F), DensityUtils.dip2px(AfterSalesDetailsActivity.this, 285.0F));//根据String类型的字符串生成二维码
            ivAuthorizationCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        llAuthorization.setVisibility(View.VISIBLE);
        llAfterSalesProgress.setVisibility(View.GONE);
        // The agent block appears only in this state.
        llCode.setVisibility(View.VISIBLE);
        tvAgent.setText(afterSale.getAgentName());
        tvAfterSale.setText(R.string.end_of_after_sales);
        //第一个 圆
        ivStart.setImageResource(R.mipmap.icon_after_sale_progress);
        //第二个 圆
        ivMiddle.setImageResource(R.mipmap.icon_after_sale_progress);
        //第三个 圆
        ivEnd.setImageResource(R.mipmap.icon_after_sale_progressing);
        //第一条 线
        flLeft.setBackgroundColor(getColor(R.color.color_F39200));
        //第二条 线
        flRight.setBackgroundColor(getColor(R.color.color_DDDDDD));
        //第一个 字
        tvByAuthorized.setTextColor(getColor(R.color.color_333333));
        //第二个 字
        tvSuccess.setTextColor(getColor(R.color.color_333333));
        //第三个 字
        tvEnd.setTextColor(getColor(R.color.color_CCCCCC));
    }

    @Override
    public void onAfterSale(AfterSaleEvent event) {
        // The base handling runs first; this override then reacts only to this screen's request.
        super.onAfterSale(event);
        int status = event.getStatus();//状态
        String qrCode = event.getQrCode();//二维码
        String expireTime = event.getExpireTime();//到期时间
        String agentName = event.getAgentName();//服务商名称
        // The event's QR code must be non-null. Events for other codes, or with any status other
        // than 1, are ignored.
        if (qrCode.equals(afterSale.getQRCode()) && status == 1) {//已激活
            // Expiry and agent are stored before afterSaleProgress reads them back from afterSale.
            afterSale.setExpireTime(expireTime);
            afterSale.setAgentName(agentName);
            afterSaleProgress();
        }
    }

    @Override
    public void finished() {

    }

    @OnClick(R.id.tv_after_sale)
    public void onClickedView(View view) {
        String cancelServer = getString(R.string.cancel_after_sale);
        // flag 0 asks for confirmation and any other value asks for cancellation; the OK button
        // sends that same flag.
        String jihuo = flag == 0 ? getString(R.string.confirm_after_sale) : cancelServer;
        DialogUtil.showDoublePromptDialog(this, jihuo, getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealAfterSale();
            }
        });
    }

    /**
     * 处理售后
     */
    private void dealAfterSale() {
        showWaitDialog();
        // Takes afterSaleNo and flag from whichever state was shown last.
        AfterSaleRequest.putAfterSaleHandle(afterSaleNo, flag, new MyObserver() {
            @Override
            public void onFinish() {
                hideWaitDialog();
            }

            @Override
            public void onFail(Throwable e, String str, String msg) {
                ToastUtils.myToast(msg);
                // Error code "14001" marks the request finished with type "2". Because that is not
                // "4", the completed image and the provider are shown.
                if ("14001".equals(str)) {
                    afterSale.setFinishType("2");
                    afterSaleFinish();
                }
            }

            @Override
            public void onSuccess(JsonObject result) {
                // On success the screen closes instead of redrawing.
                finish();
            }
        });
    }
}
