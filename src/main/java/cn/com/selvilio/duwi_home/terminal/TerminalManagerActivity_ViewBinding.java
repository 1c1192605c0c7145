/*
 * Adds the terminal list and its empty-state layout to the parent binding. Neither view is
 * clickable, so only the two fields are set and later cleared.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

/**
 * Binds the terminal list and its empty view for TerminalManagerActivity.
 */
public class TerminalManagerActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
    private TerminalManagerActivity target;

    @UiThread
    public TerminalManagerActivity_ViewBinding(TerminalManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TerminalManagerActivity_ViewBinding(TerminalManagerActivity target, View source) {
        // The parent binding runs first on the same source view.
        super(target, source);

        this.target = target;

        target.elvTerminal = Utils.findRequiredViewAsType(source, R.id.elv_terminal, "field 'elvTerminal'", ExpandableListView.class);
        target.llNoTerminal = Utils.findRequiredViewAsType(source, R.id.ll_no_terminal, "field 'llNoTerminal'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TerminalManagerActivity target = this.target;
        // A second unbind throws here, before the parent's unbind runs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvTerminal = null;
        target.llNoTerminal = null;

        // The parent is unbound last, after this class's own fields are cleared.
        super.unbind();
    }
}
