/*
 * Wires HouseListActivity's house RecyclerView and its no-house layout to views found in the
 * inflated tree, and releases them again. The parent binding handles the toolbar views first, then
 * these two fields are set; unbind clears them and ends with the parent's own release.
 */
package cn.com.selvilio.duwi_home.house;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the house list and its empty view for HouseListActivity.
 */
public class HouseListActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private HouseListActivity target;

    @UiThread
    public HouseListActivity_ViewBinding(HouseListActivity target) {
        // The decor view is the root of the whole window, so both ids are searched across the
        // activity's full content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HouseListActivity_ViewBinding(HouseListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvHouse = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rvHouse'", RecyclerView.class);
        target.llNoHouse = Utils.findRequiredViewAsType(source, R.id.ll_no_house, "field 'llNoHouse'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HouseListActivity target = this.target;
        // Each binding can be unbound once: the first call sets target to null, so a second call
        // throws instead of clearing views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHouse = null;
        target.llNoHouse = null;

        super.unbind();
    }
}
