/*
 * ButterKnife view binding for the timing list screen. After the base toolbar binding runs, it
 * looks up the list and the placeholder in the given root and assigns them to the activity's
 * fields. unbind clears them.
 */
package cn.com.selvilio.duwi_home.timing;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

public class TimingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private TimingActivity target;

    @UiThread
    public TimingActivity_ViewBinding(TimingActivity target) {
        // With no root given, views are looked up in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimingActivity_ViewBinding(TimingActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvTiming = Utils.findRequiredViewAsType(source, R.id.rv_timing, "field 'rvTiming'", RecyclerView.class);
        target.llNoTiming = Utils.findRequiredViewAsType(source, R.id.ll_no_timing, "field 'llNoTiming'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TimingActivity target = this.target;
        // unbind works only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are cleared before the base binding releases its own views.
        target.rvTiming = null;
        target.llNoTiming = null;
        super.unbind();
    }
}
