/*
 * Binds the firmware update screen's views to the activity's fields by resource id and sends taps
 * on the update button to onClickedView. The two-argument constructor looks the views up under a
 * given root view. The one-argument form uses the activity window's decor view as that root. The
 * superclass binds first, so its toolbar views are in place before these fields are set. unbind
 * clears these fields and the listener before handing off to the superclass, and a second unbind
 * throws.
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

public class FirmwareUpdateTwoActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private FirmwareUpdateTwoActivity target;
    /**
     * Kept only so unbind can detach the click listener from the same view it was set on.
     */
    private View viewTvUpdate;

    @UiThread
    public FirmwareUpdateTwoActivity_ViewBinding(FirmwareUpdateTwoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirmwareUpdateTwoActivity_ViewBinding(final FirmwareUpdateTwoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ivUpdateIcon = Utils.findRequiredViewAsType(source, R.id.iv_update_icon, "field 'ivUpdateIcon'", ImageView.class);
        target.ivUpdateResult = Utils.findRequiredViewAsType(source, R.id.iv_update_result, "field 'ivUpdateResult'", ImageView.class);
        target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", CircleProgress.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
        target.tvUpdateText = Utils.findRequiredViewAsType(source, R.id.tv_update_text, "field 'tvUpdateText'", TextView.class);
        target.tvUpdateLog = Utils.findRequiredViewAsType(source, R.id.tv_update_log, "field 'tvUpdateLog'", TextView.class);
        View view;
        // The button is fetched once as a plain View, so one reference serves as the typed field,
        // the listener holder and the stored view.
        view = Utils.findRequiredView(source, R.id.tv_update, "field 'tvUpdate' and method 'onClickedView'");
        target.tvUpdate = Utils.castView(view, R.id.tv_update, "field 'tvUpdate'", TextView.class);
        viewTvUpdate = view;
        // ButterKnife's DebouncingOnClickListener filters taps that follow each other too closely,
        // so a quick double tap does not call onClickedView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FirmwareUpdateTwoActivity target = this.target;
        // A null target marks a finished unbind, so a second call throws instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUpdateIcon = null;
        target.ivUpdateResult = null;
        target.pbProgress = null;
        target.tvNewVersion = null;
        target.tvCurrentVersion = null;
        target.tvUpdateText = null;
        target.tvUpdateLog = null;
        target.tvUpdate = null;

        viewTvUpdate.setOnClickListener(null);
        viewTvUpdate = null;

        super.unbind();
    }
}
