/*
 * Binds ExecuteSceneDeviceActivity's title, finish, info, select-all, floor and list views without
 * any base binding. Taps on tv_finished, tv_select_all and iv_back are all sent to the activity's
 * single onClickedView. The constructor stores target and keeps the three clickable views. unbind
 * nulls seven activity fields, detaches the three listeners and throws if called twice.
 */
package cn.com.selvilio.duwi_home.scene.execute;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.view.floatingitemgrid.MyRecyclerView;
import com.selvilio.basemodule.view.tablayout.CommonTabLayout;

public class ExecuteSceneDeviceActivity_ViewBinding implements Unbinder {
    private ExecuteSceneDeviceActivity target;

    /**
     * These hold the clickable views separately, so unbind can remove their listeners after the
     * matching activity fields are nulled; iv_back has no activity field at all.
     */
    private View tvFinishedView;
    private View tvSelectAllView;
    private View ivBackView;

    @UiThread
    public ExecuteSceneDeviceActivity_ViewBinding(ExecuteSceneDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ExecuteSceneDeviceActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind call throw at the check above.
        this.target = null;

        target.htvTitle = null;
        target.tvFinished = null;
        target.tvExecuteInfo = null;
        target.tvSelectAll = null;
        target.flFloor = null;
        target.ctlFloor = null;
        target.rvAddExecute = null;

        // Removing listeners stops later taps from reaching onClickedView after the fields are
        // nulled.
        tvFinishedView.setOnClickListener(null);
        tvFinishedView = null;
        tvSelectAllView.setOnClickListener(null);
        tvSelectAllView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }

    @UiThread
    public ExecuteSceneDeviceActivity_ViewBinding(ExecuteSceneDeviceActivity target, View source) {
        // With no superclass binding, every view the activity uses from this layout, including
        // htvTitle and tvFinished, has to be bound in this constructor.
        this.target = target;

        target.htvTitle = Utils.findRequiredViewAsType(source, R.id.htv_title, "field 'htvTitle'", TextView.class);
        View view;
        // One lookup serves both roles: findRequiredView fetches the view, castView checks it is a
        // TextView for the field, and the same view keeps the listener.
        view = Utils.findRequiredView(source, R.id.tv_finished, "field 'tvFinished' and method 'onClickedView'");
        target.tvFinished = Utils.castView(view, R.id.tv_finished, "field 'tvFinished'", TextView.class);
        tvFinishedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
        target.tvExecuteInfo = Utils.findRequiredViewAsType(source, R.id.tv_execute_info, "field 'tvExecuteInfo'", TextView.class);
        // tv_select_all is handled like tv_finished: one view becomes the typed field, the
        // listener target and the reference kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onClickedView'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        tvSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
        // The floor container, tab layout and list are plain fields with no click handling here.
        target.flFloor = Utils.findRequiredViewAsType(source, R.id.fl_floor, "field 'flFloor'", FrameLayout.class);
        target.ctlFloor = Utils.findRequiredViewAsType(source, R.id.ctl_floor, "field 'ctlFloor'", CommonTabLayout.class);
        target.rvAddExecute = Utils.findRequiredViewAsType(source, R.id.rv_add_execute, "field 'rvAddExecute'", MyRecyclerView.class);
        // iv_back is bound only as a click target; the activity gets no field for it, so unbind
        // clears only ivBackView.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedView'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickedView(clickedView);
            }
        });
    }
}
