/*
 * Declares the typed view holder for the fragment_my layout, with one final field per view that
 * has an id, including three ItemSettingView entries, and a slot for a MyViewModel. Subclasses
 * supply the views through the constructor and implement setViewModel. Callers obtain instances
 * through the static inflate and bind helpers, which route to ViewDataBinding with
 * R.layout.fragment_my and fall back to the default component when none is given.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.my.viewmodel.MyViewModel;

import com.selvilio.basemodule.view.ItemSettingView;

public abstract class FragmentMyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMy;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final ItemSettingView isController;

  @NonNull
  public final ItemSettingView isHouseSetting;

  @NonNull
  public final ItemSettingView isServiceCenter;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivVersion;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * The subclass's click callbacks read this field at click time, so a null model turns every
   * click into a no-op.
   */
  @Bindable
  public MyViewModel mViewModel;

  /**
   * Each view is stored as given in a final field, so views cannot be swapped later; the subclass
   * decides which mapped slot feeds each argument, and the order here must be matched exactly.
   */
  public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMy, ConstraintLayout clProfile, FrameLayout flBg,
      ItemSettingView isController, ItemSettingView isHouseSetting, ItemSettingView isServiceCenter,
      ImageView ivBg, ImageView ivProfile, ImageView ivRedDot, ImageView ivVersion,
      LinearLayout llAbout, TextView tvName, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMy = clMy;
    this.clProfile = clProfile;
    this.flBg = flBg;
    this.isController = isController;
    this.isHouseSetting = isHouseSetting;
    this.isServiceCenter = isServiceCenter;
    this.ivBg = ivBg;
    this.ivProfile = ivProfile;
    this.ivRedDot = ivRedDot;
    this.ivVersion = ivVersion;
    this.llAbout = llAbout;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }

  /**
   * The subclass stores the model, sets its dirty bit, announces property 4 and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable MyViewModel viewModel);

  @Nullable
  public MyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the tree starts detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentMyBinding bind(@NonNull View view) {
    // Binds an already inflated fragment_my view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The runtime picks the binding class registered for R.layout.fragment_my.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached tree.
    return ViewDataBinding.<FragmentMyBinding>inflateInternal(inflater, R.layout.fragment_my, null, false, component);
  }

  @Deprecated
  public static FragmentMyBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup uses fragment_my's layout id, so the view must come from that layout.
    return (FragmentMyBinding)bind(component, view, R.layout.fragment_my);
  }
}
