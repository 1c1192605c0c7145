/*
 * Edits a notification action for a scene. The user either chooses the default message or types a
 * custom text, which is limited by an EditTextFilter(100) input filter. finished returns the
 * result as a one-element list of action groups. isDefault is the shared mode flag: initView seeds
 * it from the launching intent, onClickedView flips it while animating the custom-text panel
 * llMessage open or closed, and finished copies it into the action. updateRightUI runs after every
 * edit and every mode switch. It makes the finish button clickable in default mode, or in custom
 * mode once text is present.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.view.EditTextFilter;
import com.selvilio.networkmodule.bean.SceneEdit;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class ExecuteMessageActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.et_message)
    public EditText etMessage;
    @BindView(R.id.iv_message_custom)
    public ImageView ivMessageCustom;
    @BindView(R.id.iv_message_default)
    public ImageView ivMessageDefault;
    @BindView(R.id.ll_message)
    public LinearLayout llMessage;
    @BindView(R.id.tv_message_num)
    public TextView tvMessageNum;

    /**
     * True while the default message is chosen; finished sends it via setDefault, while the
     * field's text goes out as commandDesc in both modes.
     */
    private boolean isDefault;

    /**
     * Shrinks the view's height from 160dp, converted to pixels, to 0 over 500 ms by rewriting its
     * LinearLayout params on each frame. The view stays VISIBLE at height 0. The cast requires a
     * LinearLayout parent, and frames are skipped when the view has no params.
     */
    private void closeAnim(View view) {
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dip2px(this, 160.0F), 0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (null != layoutParams) {
                    layoutParams.height = (int) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        animator.setDuration(500).start();
    }

    /**
     * Mirror of closeAnim, growing the height from 0 to 160dp over 800 ms; the caller must make
     * the view VISIBLE first.
     */
    private void openAnim(View view) {
        ValueAnimator animator = ValueAnimator.ofInt(0, DensityUtils.dip2px(this, 160.0F));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (null != layoutParams) {
                    layoutParams.height = (int) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        animator.setDuration(800).start();
    }

    @Override
    public void finished() {
        // The action list goes back as "groupActions", the shape the other execute pickers return.
        ArrayList<SceneEdit.ActionGroups> actionGroups = new ArrayList<>();
        SceneEdit.ActionGroups actionGroups1 = new SceneEdit.ActionGroups();
        actionGroups1.setActionAttrName(getString(R.string.scene_execute_notify));
        // In default mode this still sends whatever text the field holds, which may be empty.
        actionGroups1.setCommandDesc(etMessage.getText().toString());
        actionGroups1.setType(1);
        actionGroups1.setDefault(isDefault);
        actionGroups1.setDelay(false);
        actionGroups1.setDelayValue(0);
        actionGroups1.setSeq(0);
        actionGroups1.setExecuteType(2);
        actionGroups.add(actionGroups1);
        // The result is set before leaving, so the caller receives groupActions.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("groupActions", actionGroups));
        onBackPressed();
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_execute_notify);

        // The launching intent must have extras; an absent key reads as false, which starts the
        // screen in custom mode.
        isDefault = getIntent().getExtras().getBoolean("isDefault");
        // Default mode starts with the custom panel GONE and the counter showing 0.
        if (isDefault) {
            llMessage.setVisibility(View.GONE);
            tvMessageNum.setText(String.format(getString(R.string.scene_execute_message_num), 0));
        }

        // The filter is installed before the watcher, so the counter and button state only ever
        // see text that passed the filter.
        InputFilter[] filters = {new EditTextFilter(100)};
        etMessage.setFilters(filters);
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the String length of the current text, counted in UTF-16
                // chars.
                tvMessageNum.setText(String.format(getString(R.string.scene_execute_message_num), s.toString().length()));
                // Each edit enables the finish button only while the field holds at least one character.
                updateRightUI(s.toString().length()>0);
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_execute_message;
    }

    @OnClick({R.id.ll_message_default, R.id.ll_message_custom})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_message_default:
                // Tapping the option that is already active returns early, so the panel animation
                // is not replayed; the visible check-mark icon acts as the current mode.
                if (ivMessageDefault.getVisibility()==View.VISIBLE){
                    return;
                }
                isDefault = true;
                ivMessageCustom.setVisibility(View.GONE);
                ivMessageDefault.setVisibility(View.VISIBLE);
                closeAnim(llMessage);
                updateRightUI(true);
                break;
            case R.id.ll_message_custom:
                if (ivMessageCustom.getVisibility()==View.VISIBLE){
                    return;
                }
                isDefault = false;
                ivMessageDefault.setVisibility(View.GONE);
                ivMessageCustom.setVisibility(View.VISIBLE);
                // Made VISIBLE before opening because initView may have set it GONE; openAnim then
                // grows it from height 0.
                llMessage.setVisibility(View.VISIBLE);
                openAnim(llMessage);
                // Switching to custom re-checks the finish button against the current text.
                // Switching to default always enables the button.
                updateRightUI(etMessage.getText().toString().length()>0);
                break;
        }
    }
    /**
     * true makes the finish button clickable with color_F39200; false makes it unclickable with
     * color_DAD9E2. Clickability is what blocks the finish tap.
     */
    public void updateRightUI(boolean bool){
        tvFinished.setClickable(bool);
        tvFinished.setTextColor(getColor(bool?R.color.color_F39200:R.color.color_DAD9E2));
    }
}
