/*
 * Base type of the item_scene binding. It exposes the scene card's root, state frame, icon, state
 * image, loading bar and two texts, all assigned once by the constructor, plus the bindable scene.
 * Static inflate and bind overloads go to ViewDataBinding with R.layout.item_scene, and the short
 * forms use DataBindingUtil's default component. setScene is left to the subclass.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.Scene;

/**
 * Binding for R.layout.item_scene, one scene card; its name follows the scene variable.
 */
public abstract class ItemSceneBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSceneItem;

  @NonNull
  public final FrameLayout flSceneState;

  @NonNull
  public final ImageView ivSceneIcon;

  @NonNull
  public final ImageView ivSceneState;

  /**
   * This bar is not bound from the scene here, so only code that touches this field changes its
   * visibility.
   */
  @NonNull
  public final ProgressBar pbSceneLoading;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final TextView tvSceneRoom;

  /**
   * Only the scene's name is bound; the room text, icon and state views are not driven by it in
   * this binding.
   */
  @Bindable
  public Scene mScene;

  /**
   * Argument order is fixed by the subclass's casts. The two TextViews or the two ImageViews could
   * be swapped here without a compile error.
   */
  public ItemSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSceneItem, FrameLayout flSceneState, ImageView ivSceneIcon,
      ImageView ivSceneState, ProgressBar pbSceneLoading, TextView tvSceneName, TextView tvSceneRoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSceneItem = clSceneItem;
    this.flSceneState = flSceneState;
    this.ivSceneIcon = ivSceneIcon;
    this.ivSceneState = ivSceneState;
    this.pbSceneLoading = pbSceneLoading;
    this.tvSceneName = tvSceneName;
    this.tvSceneRoom = tvSceneRoom;
  }

  /**
   * ItemSceneBindingImpl's version stores the scene and schedules a rebind; assigning mScene
   * directly does neither.
   */
  public abstract void setScene(@Nullable Scene scene);

  @Nullable
  public Scene getScene() {
    return mScene;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSceneBinding>inflateInternal(inflater, R.layout.item_scene, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSceneBinding>inflateInternal(inflater, R.layout.item_scene, null, false, component);
  }

  @Deprecated
  public static ItemSceneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSceneBinding)bind(component, view, R.layout.item_scene);
  }
}
