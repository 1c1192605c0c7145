package cn.com.selvilio.duwi_home.scene.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

/**
 * Base of the editors of one part of a scene (a trigger, condition or action) and of similar
 * pickers. The subclass layout from getLayoutId is the whole screen and includes
 * layout_scene_item_toolbar: back or cancel leave the screen, the "finished" text calls finished,
 * which hands the edited item back.
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseSceneItemEditActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.htv_title)
    public TextView htvTitle;
    @BindView(R.id.tv_finished)
    public TextView tvFinished;

    /**
     * The same handler as handler; adapters post their selections to it.
     */
    public Handler mainHandler = handler;

    public abstract int getLayoutId();

    /**
     * Called once the layout is set and bound.
     */
    public abstract void initView();

    /**
     * The "finished" text of the toolbar was tapped.
     */
    public abstract void finished();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must contain the four toolbar ids; ButterKnife.bind throws if any of
        // them is missing.
        setContentView(getLayoutId());
        // Binding needs the content view set first, and initView reads the bound fields, so these
        // three steps must keep this order.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onBackPressed() {
        // The slide animation is set right after finish so it applies to this exit; finished may
        // pick a different exit animation.
        finish();
        overridePendingTransition(R.anim.anim_left_enter_300, R.anim.anim_right_exit_300);
    }
}
