/*
 * Shows the stored user's avatar, name and phone, refreshes them from the server and sends changes
 * back. The user field is looked up once from the stored token and every later step reads and
 * updates that same object: the refresh redraws from it, the avatar result from ImageCropActivity
 * is Base64-encoded and uploaded, and a changed name from the dialog is sent. A successful upload
 * or rename writes into the user, persists it through Injection.getUser().updateData and redraws.
 */
package cn.com.selvilio.duwi_home.my.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;
import cn.com.selvilio.duwi_home.base.crop.ImageCropActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.utils.BitmapUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.ItemSettingView;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.UserRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息: the account's avatar, name and phone. The avatar is taken with the camera or chosen
 * from the album, cropped (ImageCropActivity) and sent as Base64 (PUT account/headImage); the
 * name is edited in the name dialog (PUT account/name). Both are kept in the stored user, which
 * the My tab shows again when it returns.
 */
@SuppressLint("NonConstantResourceId")
public class AccountInfoActivity extends BaseSmallToolbarActivity {

    /**
     * Request code that marks the crop result in onActivityResult.
     */
    private static final int RC_CHOOSE_PHOTO = 0x100;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.isv_name)
    public ItemSettingView isvName;
    @BindView(R.id.isv_phone)
    public ItemSettingView isvPhone;

    /**
     * Stays null when no stored user matches the token; the screen then shows nothing and ignores
     * taps.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.sa_account_info);
        tvRightText.setVisibility(View.GONE);
        // With no saved token the lookup receives "" as the token.
        String token = MMKV.mmkvWithID("system_id").decodeString("access_token", "");
        user = Injection.getUser().getCurrentUser(token);
        if (user == null) {
            return;
        }
        // The stored values show at once; the callback ignores obj and redraws from the same user
        // field after the refresh.
        updateUser();
        DataManager.getAccountInfo(user, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                updateUser();
            }

            @Override
            public void failCallBack(String errorCode, String message) {
            }
        });
    }

    private void updateUser() {
        // A null view means the bindings are already cleared, so there is nothing to draw into.
        if (isvName == null || user == null) {
            return;
        }
        isvName.setRightValue(user.getAccountName());
        isvPhone.setRightValue(user.getPhone());
        String imgUrl = user.getHeadImgUrl();
        // A missing or empty URL shows the default image; error() covers a URL that fails to load.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Glide.with(this).load(imgUrl).error(R.mipmap.img_avatar_default).transform(new CircleCrop()).into(ivAvatar);
        } else {
            Glide.with(this).load(R.mipmap.img_avatar_default).transform(new CircleCrop()).into(ivAvatar);
        }
    }

    @OnClick({R.id.ll_avatar, R.id.isv_name})
    public void onClickedView(View view) {
        // Without a user neither dialog opens.
        if (isFastClick() || user == null) {
            return;
        }
        if (view.getId() == R.id.ll_avatar) {
            List<String> titles = new ArrayList<>();
            titles.add(getString(R.string.sa_take_photo));
            titles.add(getString(R.string.sa_choose_album));
            DialogUtil.showListDialog(this, titles, (pos, dialog) -> {
                dialog.dismiss();
                // Position 0 is the first title, taking a photo; any other position opens the
                // album.
                if (pos == 0) {
                    openCamera();
                } else {
                    openAlbum();
                }
            });
        } else if (view.getId() == R.id.isv_name) {
            DialogUtil.showNameEditDialog(this, getString(R.string.sa_account_name), user.getAccountName(),
                    getString(R.string.sa_account_name_hint), obj -> {
                        // Example: with the current name "Ann", entering "  Ann " trims to "Ann"
                        // and sends nothing; an empty entry is ignored too.
                        String name = obj == null ? "" : ((String) obj).trim();
                        if (!name.isEmpty() && !name.equals(user.getAccountName())) {
                            editName(name);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    private void openAlbum() {
        // RxPermissions emits true only if every requested permission was granted.
        new RxPermissions(this).request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        actionProfilePic("action_album");
                    } else {
                        // On denial the dialog's button closes it and opens the app's system
                        // settings.
                        DialogUtil.showAlbumPermissionDialog(getSupportFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                            @Override
                            public void onClick(DialogFragment permissionDialog) {
                                permissionDialog.dismiss();
                                startAppSettings();
                            }
                        });
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void openCamera() {
        // The camera path also needs storage access, so all three permissions must be granted.
        new RxPermissions(this).request(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        actionProfilePic("action_camera");
                    } else {
                        DialogUtil.showCameraPermissionDialog(getSupportFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                            @Override
                            public void onClick(DialogFragment permissionDialog) {
                                permissionDialog.dismiss();
                                startAppSettings();
                            }
                        });
                    }
                });
    }

    /**
     * The avatar is cropped square (shown as a circle).
     */
    private void actionProfilePic(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("ACTION_TYPE", "action_circle");
        bundle.putString("ACTION", action);
        // The cropped file's path comes back in onActivityResult under RC_CHOOSE_PHOTO.
        startActivityForResult(this, ImageCropActivity.class, bundle, RC_CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop, a different request or a result without extras uploads nothing.
        if (requestCode == RC_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            String outPath = data.getExtras().getString("crop_image_path");
            if (outPath != null) {
                Bitmap bitmap = BitmapFactory.decodeFile(outPath);
                String base64 = BitmapUtils.imgToBase64(bitmap);
                // Only a non-null Base64 string is uploaded.
                if (base64 != null) {
                    saveHeadImage(base64);
                }
            }
        }
    }

    private void saveHeadImage(String base64) {
        // onFinish below hides the wait dialog again.
        showWaitDialog();
        UserRequestUtils.putHeadImage(base64, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The server's new URL replaces the local one; without headImgUrl in the response
                // the avatar stays as it was.
                JsonElement url = data == null ? null : data.get("headImgUrl");
                if (url != null && !url.isJsonNull()) {
                    user.setHeadImgUrl(url.getAsString());
                    Injection.getUser().updateData(user);
                    updateUser();
                }
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    private void editName(String name) {
        showWaitDialog();
        UserRequestUtils.putAccountName(name, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // The name is applied locally only after the server accepted it.
                user.setAccountName(name);
                Injection.getUser().updateData(user);
                updateUser();
            }

            @Override
            public void onFail(Throwable e, String errorCode, String msg) {
                ToastUtils.myToast(msg);
            }

            @Override
            public void onFinish() {
                hideWaitDialog();
            }
        });
    }

    @Override
    public void finished() {
    }
}
