package cn.com.selvilio.duwi_home.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.AfterSaleEvent;
import com.selvilio.networkmodule.event.FirmwareUpdateEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens with the small toolbar (layout_small_toolbar: back, title, right text).
 * The subclass layout from getLayoutId is the whole screen; back and the left text leave the
 * screen, the right text calls finished. Screens that dim themselves while a sheet is open also
 * have an item_shadow overlay, and some a left text instead of the back arrow; both are null
 * where the layout lacks them.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseSmallToolbarActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_middle_text)
    public TextView tvMiddleText;
    @BindView(R.id.tv_right_text)
    public TextView tvRightText;
    @Nullable
    @BindView(R.id.tv_left_text)
    public TextView tvLeftText;
    @Nullable
    @BindView(R.id.item_shadow)
    public FrameLayout itemShadow;

    /**
     * This layout must contain iv_back, tv_middle_text and tv_right_text, or binding fails.
     */
    public abstract int getLayoutId();

    /**
     * Called once the layout is set and bound.
     */
    public abstract void initView();

    /**
     * The right text of the toolbar was tapped.
     */
    public abstract void finished();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and bind must run before initView
        // so the toolbar fields are filled.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // Reached from the back arrow and the left text as well. The screen finishes directly and
        // plays the reverse of the open transition.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }

    /**
     * Progress of a terminal's firmware upgrade, from the WebSocket service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirmwareEvent(FirmwareUpdateEvent event) {
    }

    /**
     * An after-sales service changed (e.g. the agent activated it), from the WebSocket service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAfterSale(AfterSaleEvent event) {
    }
}
