/*
 * Binds ExecuteMessageActivity's five view fields and routes taps on the ll_message_default and
 * ll_message_custom rows to its onClickedView. This comes on top of what the base binding sets up.
 * unbind clears those fields, detaches both row listeners, then lets the base release its own
 * views.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity_ViewBinding;

public class ExecuteMessageActivity_ViewBinding extends BaseSceneItemEditActivity_ViewBinding {
    private ExecuteMessageActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the activity itself has no fields for
     * these two rows.
     */
    private View llMessageDefaultView;
    private View llMessageCustomView;

    @UiThread
    public ExecuteMessageActivity_ViewBinding(ExecuteMessageActivity target) {
        // The decor view is the lookup root, so every id below must already be in the content view
        // or a required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        ExecuteMessageActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.ivMessageDefault = null;
        target.ivMessageCustom = null;
        target.llMessage = null;
        target.etMessage = null;
        target.tvMessageNum = null;

        // Detaching the listeners stops later taps from calling onClickedView on an activity whose
        // bound fields are now null.
        llMessageDefaultView.setOnClickListener(null);
        llMessageDefaultView = null;
        llMessageCustomView.setOnClickListener(null);
        llMessageCustomView = null;

        // The base is released last, after this class's own fields and listeners.
        super.unbind();
    }

    @UiThread
    public ExecuteMessageActivity_ViewBinding(ExecuteMessageActivity target, View source) {
        // super runs first, so the base binding's views are bound before this class's own lookups.
        super(target, source);
        this.target = target;

        target.ivMessageDefault = Utils.findRequiredViewAsType(source, R.id.iv_message_default, "field 'ivMessageDefault'", ImageView.class);
        target.ivMessageCustom = Utils.findRequiredViewAsType(source, R.id.iv_message_custom, "field 'ivMessageCustom'", ImageView.class);
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
        target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
        // The rows are looked up only as click targets, by id, with no cast, since onClickedView
        // just needs the View to switch on its id.
        llMessageDefaultView = Utils.findRequiredView(source, R.id.ll_message_default, "method 'onClickedView'");
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too closely,
        // so a quick double tap does not run onClickedView twice.
        llMessageDefaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
        llMessageCustomView = Utils.findRequiredView(source, R.id.ll_message_custom, "method 'onClickedView'");
        llMessageCustomView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
    }
}
