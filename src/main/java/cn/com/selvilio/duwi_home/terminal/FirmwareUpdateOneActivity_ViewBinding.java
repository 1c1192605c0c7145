/*
 * Butter Knife binding for FirmwareUpdateOneActivity. The constructor first lets the base binding
 * attach the toolbar views. It then finds each annotated view in the source and assigns it to the
 * activity's public fields, and routes taps on tv_update to onClickedView through a debouncing
 * listener. unbind clears everything in reverse.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.CircleProgress;

public class FirmwareUpdateOneActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private FirmwareUpdateOneActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View viewTvUpdate;

    @UiThread
    public FirmwareUpdateOneActivity_ViewBinding(FirmwareUpdateOneActivity target) {
        // Uses the window's decor view as the source, so lookups cover the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirmwareUpdateOneActivity_ViewBinding(final FirmwareUpdateOneActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.ivUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_update_icon, "field 'ivUpdateIcon'", ImageView.class);
        target.ivUpdateResult = Utils.findRequiredViewAsType(source, R.id.iv_update_result, "field 'ivUpdateResult'", ImageView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", CircleProgress.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        target.tvUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
        target.tvUpdateLog = Utils.findRequiredViewAsType(source, R.id.tv_update_log, "field 'tvUpdateLog'", TextView.class);
        // One lookup serves both the field and the click handler.
        View view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClickedView'");
        target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        viewTvUpdate = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not post two
        // upgrade requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FirmwareUpdateOneActivity target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivUpdateIcon = null;
        target.ivUpdateResult = null;
        target.pbProgress = null;
        target.tvNewVersion = null;
        target.tvCurrentVersion = null;
        target.tvUpdateText = null;
        target.tvUpdateLog = null;
        target.tvUpdate = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
