/*
 * Shows and edits a scene's details: its name, icon, room, and the enabled and favourite switches.
 * It works on a SceneEdit passed in the intent extras and hands the edited object back to the
 * caller. In edit mode (scene_type "scene_edit_type"), each change to the name, enabled or
 * favourite is sent to the server first and applied locally only on success, and delete is
 * offered. Otherwise changes are only kept in sceneEdit. Icon and room are chosen on
 * SceneIconActivity and SceneLocationActivity, both started for result, and their answers arrive
 * in onActivityResult. Leaving through finished(), which back also uses, copies the screen's state
 * into sceneEdit and returns it with RESULT_OK.
 */
package cn.com.selvilio.duwi_home.scene;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.OnClickCallBack;
import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.basemodule.view.switchButton.FSwitchButton;
import com.selvilio.basemodule.view.switchButton.SwitchButton;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonObject;

@SuppressLint("NonConstantResourceId")
public class EditSceneMoreActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.iv_scene)
    ImageView ivScene;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.isv_scene_location)
    ItemSettingView isvSceneLocation;
    @BindView(R.id.sv_enable)
    FSwitchButton svEnable;
    @BindView(R.id.sv_scene)
    FSwitchButton svScene;
    @BindView(R.id.ll_local)
    LinearLayout llLocal;
    @BindView(R.id.tv_scene_type)
    TextView tvSceneType;
    @BindView(R.id.tv_local)
    TextView tvLocal;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Request codes that tell the icon picker's result apart from the location picker's result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_ICON = 32;
    private static final int REQUEST_CODE_LOCATION = 34;
    /**
     * True only when the launcher passed scene_type "scene_edit_type". It decides whether edits go
     * to the server straight away, and it is passed on to both pickers.
     */
    private boolean isEdit;
    /**
     * The scene being edited, read as a Parcelable in initView and returned from finished(). Both
     * local edits and server-confirmed edits are written into it.
     */
    private SceneEdit sceneEdit;
    /**
     * Room the scene is shown in. It starts from the "roomNo" extra, is replaced by each location
     * pick, and is written into sceneEdit on return.
     */
    private String roomNo;
    /**
     * Read only in edit mode. The delete request is addressed with this room, not with roomNo, so
     * a location picked on this screen does not change where the delete is sent.
     */
    private String initRoomNo;//默认不变

    /**
     * Asks the server to delete the scene and closes the screen with a delete result only on
     * success. On failure the error message is shown and the screen stays open. onFinish closes
     * the wait dialog opened here.
     */
    private void deleteScene() {
        showWaitDialog();
        SceneRequestUtils.deleteScene(initRoomNo, sceneEdit.getSceneNo(), new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObjects) {
                // The caller gets RESULT_OK with "delete"=true and no "sceneEdit" extra, so it has
                // to check "delete" first. The scene's fences leave the geo-fence client.
                syncAccountFences();
                updateDelete();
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
    }

    /**
     * Ends the screen straight after a successful delete. finished() is skipped, so no sceneEdit
     * extra is sent and its exit animation is not played.
     */
    private void updateDelete() {
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Nothing is deleted until the listener passed to the two-button prompt runs, and that
     * listener is what calls deleteScene.
     */
    private void showDeleteDialog() {
        DialogUtil.showDoublePromptDialog(this, getString(R.string.scene_delete_prompt), "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteScene();
            }
        });
    }

    /**
     * Opens the name dialog prefilled with the label's current text. The text the user enters is
     * checked and applied by updateName.
     */
    private void editName() {
        DialogUtil.showNameEditDialog(this, getString(R.string.scene_name), tvSceneName.getText().toString(),
                getString(R.string.scene_name_hint), new OnClickCallBack() {
                    @Override
                    public void onCallBack(Object obj) {
                        String name = (String) obj;
                        updateName(name);
                    }
                });

    }

    /**
     * 场景名称不能为空
     * 不可重复
     */
    private void updateName(String name) {
        // This scene's own number, used to skip itself in the duplicate check. For a scene with no
        // number yet, nothing is skipped.
        String sceneNo = sceneEdit.getSceneNo();
        // Only a zero-length name is refused here. A name made only of spaces passes this check.
        if (name.isEmpty()) {
            ToastUtils.myToast(getString(R.string.scene_error_name));
            return;
        }
        boolean isNameRepeat = false;
        // Compares against every stored scene with all spaces removed from both names, so "Good
        // Night" clashes with "GoodNight". Letter case still counts.
        for (Scene scene : Injection.getScene().getAllScenes()) {
            String sName = scene.getSceneName();
            String no = scene.getSceneNo();
            if (sceneNo != null && sceneNo.equals(no)) {
                continue;
            }
            if (sName.replace(" ", "").equals(name.replace(" ", ""))) {
                isNameRepeat = true;
                break;
            }
        }
        if (isNameRepeat) {
            ToastUtils.myToast(String.format(getString(R.string.scene_error_name_repeat), name));
            return;
        }
        // In edit mode the rename goes to the server first, and the label and sceneEdit change
        // only on success. A new scene just takes the name locally.
        if (isEdit) {
            showWaitDialog();
            final String finalName = name;
            SceneRequestUtils.putSceneName(sceneEdit.getSceneNo(), name, new MyObserver() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    sceneEdit.setSceneName(finalName);
                    tvSceneName.setText(finalName);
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
            sceneEdit.setSceneName(name);
            tvSceneName.setText(name);
        }
    }

    /**
     * Hands isEdit and the scene to the icon picker, which saves the icon on the server itself in
     * edit mode before returning.
     */
    private void showIconPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(this, SceneIconActivity.class, bundle, REQUEST_CODE_ICON);
        overridePendingTransition(R.anim.anim_bottom_enter_300, 0);
    }

    /**
     * Passes the current roomNo together with the scene. The chosen room comes back as the
     * "roomNo" extra in onActivityResult.
     */
    private void showLocationPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        bundle.putString("roomNo", roomNo);
        bundle.putParcelable("sceneEdit", sceneEdit);
        startActivityForResult(this, SceneLocationActivity.class, bundle, REQUEST_CODE_LOCATION);
        overridePendingTransition(R.anim.anim_right_enter_300, 0);
    }

    /**
     * Callback for the enabled switch. In edit mode the new value is sent to the server, and on
     * failure the switch is set back to its previous state. Outside edit mode nothing is sent;
     * finished() reads the switch instead.
     */
    private void sceneEnable(boolean isChecked) {
        if (isEdit) {
            showWaitDialog();
            SceneRequestUtils.putSceneIsUse(sceneEdit.getSceneNo(), isChecked, new MyObserver() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    sceneEdit.setIsUse(isChecked);
                }

                @Override
                public void onFail(Throwable e, String code, String errorMsg) {
                    ToastUtils.myToast(errorMsg);
                    svEnable.setChecked(!isChecked, false, false);
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        }
    }

    /**
     * Works like sceneEnable, but a success also stores the "favoriteTime" string from the
     * response in sceneEdit.
     */
    private void sceneFavorite(boolean isChecked) {
        if (isEdit) {
            showWaitDialog();
            SceneRequestUtils.putSceneIsFavorite(sceneEdit.getSceneNo(), isChecked, new MyObserver() {
                @Override
                public void onSuccess(JsonObject jsonObject) {
                    String favoriteTime = jsonObject.get("favoriteTime").getAsString();
                    sceneEdit.setIsFavorite(isChecked);
                    sceneEdit.setFavoriteTime(favoriteTime);
                }

                @Override
                public void onFail(Throwable e, String code, String errorMsg) {
                    ToastUtils.myToast(errorMsg);
                    svScene.setChecked(!isChecked, false, false);
                }

                @Override
                public void onFinish() {
                    hideWaitDialog();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_scene_more;
    }

    @Override
    public void initView() {
        // Header views from the base class: the back arrow is shown and the finish text is hidden.
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.detail_info);
        tvFinished.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        String sceneType = bundle.getString("scene_type");
        sceneEdit = bundle.getParcelable("sceneEdit");
        roomNo = bundle.getString("roomNo");
        // The room must be found for roomNo. Its name and floor fill the location row.
        Room room = Injection.getRoom().getRoomByNo(roomNo);
        isvSceneLocation.setTitleValue(room.getRoomName());
        isvSceneLocation.setRightValue(room.getFloorName());
        tvSceneName.setText(sceneEdit.getSceneName());
        isEdit = sceneType.equals("scene_edit_type");
        if (isEdit) {
            initRoomNo = bundle.getString("initRoomNo");
            tvDelete.setVisibility(View.VISIBLE);
            llLocal.setVisibility(View.VISIBLE);
            // executeWay 0 shows the internet label and 1 shows the local label. Any other value,
            // for example 2, keeps the combined internet-and-local label.
            int executeWay = sceneEdit.getExecuteWay();
            int id = R.string.scene_execute_internet_local;
            if (executeWay == 0) {
                id = R.string.scene_execute_internet;
            } else if (executeWay == 1) {
                id = R.string.scene_execute_local;
            }
            tvSceneType.setText(id);
        } else {
            tvDelete.setVisibility(View.GONE);
            llLocal.setVisibility(View.GONE);
        }
        //本地场景，不做个判断
        tvLocal.setVisibility(View.GONE);
        // The switches are set from sceneEdit before their callbacks are attached below, so this
        // initial state never triggers a server call.
        svEnable.setChecked(sceneEdit.isIsUse(), false, false);
        svScene.setChecked(sceneEdit.isIsFavorite(), false, false);
        // A missing or empty icon falls back to SWEET. The name is lower-cased into a mipmap name,
        // so "SWEET" becomes icon_scene_sweet, and that image is looked up by name.
        String icon = sceneEdit.getIcon();
        if (icon == null || icon.isEmpty()) {
            icon = "SWEET";
        }
        int resId = ResourceUtils.getMipmapId(this, new StringBuilder("icon_scene_").append(icon.toLowerCase()).toString());
        ivScene.setImageResource(resId);
        svEnable.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton button) {
                sceneEnable(isChecked);
            }
        });
        svScene.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean isChecked, SwitchButton button) {
                sceneFavorite(isChecked);
            }
        });
    }

    /**
     * The icon picker returns the drawable id to show and the icon name to store. The location
     * picker returns a roomNo, which is looked up again to refresh the row. A cancelled result, or
     * RESULT_OK without data, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ICON && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // If "iconID" is missing, the sweet image is shown while sceneIcon still receives
                // whatever name came back.
                int resId = data.getIntExtra("iconID", R.mipmap.icon_scene_sweet);
                String icon = data.getStringExtra("sceneIcon");
                sceneEdit.setIcon(icon);
                ivScene.setImageResource(resId);
            }
        } else if (requestCode == REQUEST_CODE_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                roomNo = data.getStringExtra("roomNo");
                Room room = Injection.getRoom().getRoomByNo(roomNo);
                isvSceneLocation.setTitleValue(room.getRoomName());
                isvSceneLocation.setRightValue(room.getFloorName());
                sceneEdit.setRoomNo(roomNo);
            }
        }
    }

    /**
     * 保存编辑结果并返回
     */
    @Override
    public void finished() {
        // The name comes from the label that updateName sets. Both switches are read back here,
        // which is how a new scene gets its enabled and favourite values.
        String name = tvSceneName.getText().toString();
        sceneEdit.setSceneName(name);
        sceneEdit.setRoomNo(roomNo);
        sceneEdit.setIsUse(svEnable.isChecked());
        sceneEdit.setIsFavorite(svScene.isChecked());
        Intent intent = new Intent();
        intent.putExtra("sceneEdit", sceneEdit);
        // The caller gets RESULT_OK with the "sceneEdit" extra whether or not anything was
        // changed.
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }

    /**
     * Back goes through finished(), so it returns the edited scene instead of cancelling.
     */
    @Override
    public void onBackPressed() {
        finished();
    }

    @OnClick({R.id.tv_scene_name, R.id.iv_scene, R.id.isv_scene_location, R.id.tv_delete})
    public void onClickedView(View view) {
        // When isFastClick reports a quick repeat tap, the tap is dropped before any dialog or
        // picker opens.
        if (BaseActivity.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_scene:
                showIconPage();
                break;
            case R.id.tv_scene_name:
                editName();
                break;
            case R.id.isv_scene_location:
                showLocationPage();
                break;
            case R.id.tv_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }
}
