/*
 * Binds the music control screen's views from a root view into fields of a HESMusicActivity and
 * routes taps on five of them to the activity's onClickedView. The constructor lets the base
 * binding attach its own views first, then looks up each view by id and casts it into the matching
 * field. The five clickable views are also kept here so that unbind can detach their listeners.
 * unbind clears the activity's fields, removes those listeners and only then hands off to the base
 * class; calling it a second time throws.
 */
package cn.com.selvilio.duwi_home.device.music;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.base.BaseDeviceControlActivity_ViewBinding;

public class HESMusicActivity_ViewBinding extends BaseDeviceControlActivity_ViewBinding {
  /**
   * Held until unbind; a null value marks the bindings as cleared, which is how unbind rejects a
   * repeated call.
   */
  private HESMusicActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so its listener can still be
   * removed after the activity's field has been nulled.
   */
  private View viewMusicPre;

  private View viewMusicPause;

  private View viewMusicNext;

  private View viewMusicVolume;

  private View viewMusicMode;

  @UiThread
  public HESMusicActivity_ViewBinding(HESMusicActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HESMusicActivity_ViewBinding(final HESMusicActivity target, View source) {
    // The base binding runs first, so its views are already bound before these lookups run.
    super(target, source);

    this.target = target;

    View view;
    // A lookup fails with an error naming the described field if the id is absent or the view has
    // another type.
    target.ivMusicNeedle = Utils.findRequiredViewAsType(source, R.id.iv_music_needle, "field 'ivMusicNeedle'", ImageView.class);
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.sbMusicProgress = Utils.findRequiredViewAsType(source, R.id.sb_music_progress, "field 'sbMusicProgress'", SeekBar.class);
    target.tvMusicProgress = Utils.findRequiredViewAsType(source, R.id.tv_music_progress, "field 'tvMusicProgress'", TextView.class);
    target.tvMusicDuration = Utils.findRequiredViewAsType(source, R.id.tv_music_duration, "field 'tvMusicDuration'", TextView.class);
    // The view is fetched untyped first because the same reference gets the listener and is saved
    // in viewMusicPre, while the cast copy goes into the activity's field.
    view = Utils.findRequiredView(source, R.id.iv_music_pre, "field 'ivMusicPre' and method 'onClickedView'");
    target.ivMusicPre = Utils.castView(view, R.id.iv_music_pre, "field 'ivMusicPre'", ImageView.class);
    viewMusicPre = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being handled on the main thread, so a quick double tap causes one onClickedView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views share this handler, which has to tell them apart by
        // clickedView's id.
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_pause, "field 'ivMusicPause' and method 'onClickedView'");
    target.ivMusicPause = Utils.castView(view, R.id.iv_music_pause, "field 'ivMusicPause'", ImageView.class);
    viewMusicPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_next, "field 'ivMusicNext' and method 'onClickedView'");
    target.ivMusicNext = Utils.castView(view, R.id.iv_music_next, "field 'ivMusicNext'", ImageView.class);
    viewMusicNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_volume, "field 'ivMusicVolume' and method 'onClickedView'");
    target.ivMusicVolume = Utils.castView(view, R.id.iv_music_volume, "field 'ivMusicVolume'", ImageView.class);
    viewMusicVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    // The volume seek bar is only bound here; its changes are not wired in this class.
    target.sbMusicVolume = Utils.findRequiredViewAsType(source, R.id.sb_music_volume, "field 'sbMusicVolume'", SeekBar.class);
    // The whole mode row is the click target, while the icon and label inside it are bound without
    // listeners.
    view = Utils.findRequiredView(source, R.id.ll_music_mode, "field 'llMusicMode' and method 'onClickedView'");
    target.llMusicMode = Utils.castView(view, R.id.ll_music_mode, "field 'llMusicMode'", LinearLayout.class);
    viewMusicMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickedView(clickedView);
      }
    });
    target.ivMusicMode = Utils.findRequiredViewAsType(source, R.id.iv_music_mode, "field 'ivMusicMode'", ImageView.class);
    target.tvMusicMode = Utils.findRequiredViewAsType(source, R.id.tv_music_mode, "field 'tvMusicMode'", TextView.class);
    target.flOffline = Utils.findRequiredViewAsType(source, R.id.fl_offline, "field 'flOffline'", FrameLayout.class);
    target.tvOffline = Utils.findRequiredViewAsType(source, R.id.tv_offline, "field 'tvOffline'", TextView.class);
  }

  @Override
  public void unbind() {
    HESMusicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the target is already marked unbound when the fields are
    // nulled.
    this.target = null;

    target.ivMusicNeedle = null;
    target.tvMusicName = null;
    target.tvSingerName = null;
    target.sbMusicProgress = null;
    target.tvMusicProgress = null;
    target.tvMusicDuration = null;
    target.ivMusicPre = null;
    target.ivMusicPause = null;
    target.ivMusicNext = null;
    target.ivMusicVolume = null;
    target.sbMusicVolume = null;
    target.llMusicMode = null;
    target.ivMusicMode = null;
    target.tvMusicMode = null;
    target.flOffline = null;
    target.tvOffline = null;

    // The anonymous listeners capture the target, so removing them stops the views from keeping
    // the activity reachable.
    viewMusicPre.setOnClickListener(null);
    viewMusicPre = null;
    viewMusicPause.setOnClickListener(null);
    viewMusicPause = null;
    viewMusicNext.setOnClickListener(null);
    viewMusicNext = null;
    viewMusicVolume.setOnClickListener(null);
    viewMusicVolume = null;
    viewMusicMode.setOnClickListener(null);
    viewMusicMode = null;

    // The base class is unbound last, the reverse of the construction order.
    super.unbind();
  }
}
