/*
 * Resolves inflated views to the generated binding classes for this module's eleven data-binding
 * layouts. A layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a local
 * constant from 1 to 11. The view's tag, which must read "layout/<name>_0", then picks the binding
 * class. Layouts not in the table fall through to null, leaving them to the mapper from
 * collectDependencies. getLayoutId does the reverse, tag-to-resource lookup through
 * InnerLayoutIdLookup, and convertBrIdToString turns BR ids back into variable names.
 */
package cn.com.selvilio.duwi_home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.selvilio.duwi_home.databinding.FragmentCaptchaLoginBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentCollectionBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentFindBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentMyBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentPasswordLoginBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomAllBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomBindingImpl;
import cn.com.selvilio.duwi_home.databinding.FragmentRoomMainBindingImpl;
import cn.com.selvilio.duwi_home.databinding.ItemFloorBindingImpl;
import cn.com.selvilio.duwi_home.databinding.ItemFloorListBindingImpl;
import cn.com.selvilio.duwi_home.databinding.ItemSceneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * "not a layout of this module".
   */
  private static final int LAYOUT_FRAGMENTCAPTCHALOGIN = 1;

  private static final int LAYOUT_FRAGMENTCOLLECTION = 2;

  private static final int LAYOUT_FRAGMENTFIND = 3;

  private static final int LAYOUT_FRAGMENTMY = 4;

  private static final int LAYOUT_FRAGMENTPASSWORDLOGIN = 5;

  private static final int LAYOUT_FRAGMENTROOM = 6;

  private static final int LAYOUT_FRAGMENTROOMALL = 7;

  private static final int LAYOUT_FRAGMENTROOMMAIN = 8;

  private static final int LAYOUT_ITEMFLOOR = 9;

  private static final int LAYOUT_ITEMFLOORLIST = 10;

  private static final int LAYOUT_ITEMSCENE = 11;

  /**
   * The capacity of 11 matches the eleven layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_captcha_login, LAYOUT_FRAGMENTCAPTCHALOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_collection, LAYOUT_FRAGMENTCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_find, LAYOUT_FRAGMENTFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my, LAYOUT_FRAGMENTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_login, LAYOUT_FRAGMENTPASSWORDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room, LAYOUT_FRAGMENTROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_all, LAYOUT_FRAGMENTROOMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_room_main, LAYOUT_FRAGMENTROOMMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_floor, LAYOUT_ITEMFLOOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_floor_list, LAYOUT_ITEMFLOORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene, LAYOUT_ITEMSCENE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base-adapters mapper so that lookups for that library's layouts are answered there
    // rather than here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.item_scene yields 11, while a layout id never put in the table yields 0,
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A positive value means the layout belongs to this module; only then is the tag read and
    // checked.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a known layout, a root view without a tag is an error rather than a miss: it throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCAPTCHALOGIN: {
          // Only the _0 tag is accepted. With the tag "layout/fragment_captcha_login_1", the throw
          // below runs; every case in this switch follows the same pattern.
          if ("layout/fragment_captcha_login_0".equals(tag)) {
            return new FragmentCaptchaLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_captcha_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOLLECTION: {
          if ("layout/fragment_collection_0".equals(tag)) {
            return new FragmentCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIND: {
          if ("layout/fragment_find_0".equals(tag)) {
            return new FragmentFindBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMY: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDLOGIN: {
          if ("layout/fragment_password_login_0".equals(tag)) {
            return new FragmentPasswordLoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOM: {
          if ("layout/fragment_room_0".equals(tag)) {
            return new FragmentRoomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMALL: {
          if ("layout/fragment_room_all_0".equals(tag)) {
            return new FragmentRoomAllBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_all is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTROOMMAIN: {
          if ("layout/fragment_room_main_0".equals(tag)) {
            return new FragmentRoomMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_room_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOOR: {
          if ("layout/item_floor_0".equals(tag)) {
            return new ItemFloorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_floor is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLOORLIST: {
          if ("layout/item_floor_list_0".equals(tag)) {
            return new ItemFloorListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_floor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENE: {
          if ("layout/item_scene_0".equals(tag)) {
            return new ItemSceneBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_scene is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-view variant: a null or empty array returns null before any lookup, and only views[0]
    // supplies the tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout is handled in the multi-view form, so even a known layout with a valid tag
      // reaches the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags map to 0. For example, "layout/item_floor_0" returns
    // R.layout.item_floor.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 to 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Ids and names mirror the constants in BR, so both must change together when a variable is
     * added.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "floor");
      sKeys.put(2, "room");
      sKeys.put(3, "scene");
      sKeys.put(4, "viewModel");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a renamed layout must
     * change in both places.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/fragment_captcha_login_0", R.layout.fragment_captcha_login);
      sKeys.put("layout/fragment_collection_0", R.layout.fragment_collection);
      sKeys.put("layout/fragment_find_0", R.layout.fragment_find);
      sKeys.put("layout/fragment_my_0", R.layout.fragment_my);
      sKeys.put("layout/fragment_password_login_0", R.layout.fragment_password_login);
      sKeys.put("layout/fragment_room_0", R.layout.fragment_room);
      sKeys.put("layout/fragment_room_all_0", R.layout.fragment_room_all);
      sKeys.put("layout/fragment_room_main_0", R.layout.fragment_room_main);
      sKeys.put("layout/item_floor_0", R.layout.item_floor);
      sKeys.put("layout/item_floor_list_0", R.layout.item_floor_list);
      sKeys.put("layout/item_scene_0", R.layout.item_scene);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
