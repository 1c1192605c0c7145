/*
 * Lets the user pick a scene icon from a fixed grid and returns the chosen image's drawable id and
 * icon name to the caller. initView reads the current icon from the SceneEdit extra and preselects
 * the matching grid cell. finished() decides the outcome. With no selection it closes without a
 * result. In edit mode it saves the icon name on the server and returns only after success.
 * Otherwise it returns straight away. The selection index links the drawable list to the
 * scene_icon string array.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.scene.SceneIconAdapter;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class SceneIconActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.rv_scene_icon)
    RecyclerView rvSceneIcon;
    private SceneIconAdapter iconAdapter;
    private List<Integer> iconList;
    private boolean isEdit;
    private SceneEdit sceneEdit;

    /**
     * Static entry point that the save observer's success callback uses to return the selection
     * through updateIcon.
     */
    public static void invokeUpdateIcon(SceneIconActivity activity) {
        activity.updateIcon();
    }

    /**
     * One index reads both iconList and the scene_icon string array. Entry i of that array has to
     * name the image at position i of iconList, and the array needs at least as many entries as
     * the list.
     */
    private void updateIcon() {
        int selectIndex = iconAdapter.getSelectIndex();
        int resId = iconList.get(selectIndex);
        String[] icons = getResources().getStringArray(R.array.scene_icon);
        String icon = icons[selectIndex];
        Intent intent = new Intent();
        intent.putExtra("sceneIcon", icon);
        intent.putExtra("iconID", resId);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_icon;
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvFinished.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_select_icon);

        Bundle bundle = getIntent().getExtras();
        isEdit = bundle.getBoolean("isEdit");
        sceneEdit = bundle.getParcelable("sceneEdit");
        // A missing icon falls back to SWEET. The name becomes a mipmap name whose id is searched
        // for in the list below, so "CINEMA" gives icon_scene_cinema, found at index 1.
        String icon = sceneEdit.getIcon();
        if (icon == null || icon.isEmpty()) {
            icon = "SWEET";
        }
        int resId = ResourceUtils.getMipmapId(this, new StringBuilder("icon_scene_").append(icon.toLowerCase()).toString());
        // Nineteen images in display order. The four-column grid below shows them in 5 rows, with
        // 3 in the last row.
        iconList = new ArrayList<>();
        iconList.add(R.mipmap.icon_scene_sweet);
        iconList.add(R.mipmap.icon_scene_cinema);
        iconList.add(R.mipmap.icon_scene_music);
        iconList.add(R.mipmap.icon_scene_welcome);
        iconList.add(R.mipmap.icon_scene_go_home);
        iconList.add(R.mipmap.icon_scene_leave_home);
        iconList.add(R.mipmap.icon_scene_entertainment);
        iconList.add(R.mipmap.icon_scene_go_to_bed);
        iconList.add(R.mipmap.icon_scene_get_up);
        iconList.add(R.mipmap.icon_scene_back_room);
        iconList.add(R.mipmap.icon_scene_leave_room);
        iconList.add(R.mipmap.icon_scene_visitor);
        iconList.add(R.mipmap.icon_scene_auto);
        iconList.add(R.mipmap.icon_scene_cooking);
        iconList.add(R.mipmap.icon_scene_dinner);
        iconList.add(R.mipmap.icon_scene_wc);
        iconList.add(R.mipmap.icon_scene_reading);
        iconList.add(R.mipmap.icon_scene_relaxation);
        iconList.add(R.mipmap.icon_scene_fitness);
        // indexOf returns -1 when the current icon is not in the list, and that -1 is handed to
        // the adapter as the starting selection.
        int index = iconList.indexOf(resId);
        rvSceneIcon.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        iconAdapter = new SceneIconAdapter(this, iconList, index);
        rvSceneIcon.setAdapter(iconAdapter);
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void finished() {
        // With a selection index still below 0, the screen closes with no result, so the caller
        // keeps its current icon.
        if (iconAdapter.getSelectIndex() < 0) {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
            return;
        }
        // In edit mode the icon name is saved on the server first. The screen returns only on
        // success and stays open with an error message on failure.
        if (isEdit) {//需要修改icon
            showWaitDialog();
            int selectIndex = iconAdapter.getSelectIndex();
            String[] iconName = getResources().getStringArray(R.array.scene_icon);
            String icon = iconName[selectIndex];
            SceneRequestUtils.putSceneIcon(sceneEdit.getSceneNo(), icon, new MyObserver() {
                @Override
                public void onSuccess(JsonObject jsonObjects) {
                    invokeUpdateIcon(SceneIconActivity.this);
                }

                @Override
                public void onFail(Throwable e, String code, String errorMsg) {
                    ToastUtils.myToast(errorMsg);
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        } else {
            // For a new scene the choice is returned at once, and the caller stores it in its
            // SceneEdit.
            updateIcon();
        }
    }
}
