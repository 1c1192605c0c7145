/*
 * Base type of the item_floor binding. It exposes the arrow image and the floor name text, both
 * set once by the constructor from the subclass's bindings array, plus the bindable floor. Its
 * static inflate and bind overloads route to ViewDataBinding with R.layout.item_floor, and the
 * short overloads use DataBindingUtil's default component.
 */
package cn.com.selvilio.duwi_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.networkmodule.bean.Floor;

/**
 * Binding for R.layout.item_floor, one floor row; its name follows the floor variable.
 */
public abstract class ItemFloorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivFloorArrow;

  @NonNull
  public final TextView tvFloorName;

  /**
   * executeBindings in the subclass reads this for the name text. Replace it through setFloor,
   * because writing the field directly requests no rebind.
   */
  @Bindable
  public Floor mFloor;

  /**
   * _localFieldCount is how many observable fields the subclass watches; item_floor passes 0.
   */
  public ItemFloorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFloorArrow, TextView tvFloorName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFloorArrow = ivFloorArrow;
    this.tvFloorName = tvFloorName;
  }

  public abstract void setFloor(@Nullable Floor floor);

  @Nullable
  public Floor getFloor() {
    return mFloor;
  }

  @NonNull
  public static ItemFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an item_floor view that is already inflated, using the default binding component.
   */
  public static ItemFloorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFloorBinding>inflateInternal(inflater, R.layout.item_floor, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemFloorBinding>inflateInternal(inflater, R.layout.item_floor, null, false, component);
  }

  @Deprecated
  public static ItemFloorBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFloorBinding)bind(component, view, R.layout.item_floor);
  }
}
