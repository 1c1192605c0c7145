/*
 * Binds RoomSettingActivity's room row on top of the toolbar views bound by the base binding. It
 * stores the row in isRoom and sends its debounced clicks to onClickedView, and unbind clears
 * both.
 */
package cn.com.selvilio.duwi_home.house.room;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity_ViewBinding;

import com.selvilio.basemodule.view.ItemSettingView;

public class RoomSettingActivity_ViewBinding extends BaseSmallToolbarActivity_ViewBinding {
  private RoomSettingActivity target;

  private View viewIsRoom;

  @UiThread
  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    // The base binding runs first, so the toolbar fields are bound before the room row.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.is_room, "field 'isRoom' and method 'onClickedView'");
    target.isRoom = Utils.castView(view, R.id.is_room, "field 'isRoom'", ItemSettingView.class);
    viewIsRoom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedView(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomSettingActivity target = this.target;
    // A second unbind call fails here rather than touching the listener view, which is already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isRoom = null;

    viewIsRoom.setOnClickListener(null);
    viewIsRoom = null;

    // The base bindings are cleared last, after this class's row and listener.
    super.unbind();
  }
}
