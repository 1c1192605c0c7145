/*
 * Runs the "my" profile tab, switching between a blurred logged-out background and the profile
 * layout depending on whether a user exists for the stored access token. Each time it resumes or
 * is shown again, it reads the token and current house number from the MMKV store "system_id",
 * lays out the house-related sections by the member's role, and asks the server for fresh account
 * details. It also fetches app info from the server and shows a version badge when the server
 * version is newer than the local one. Unread state drives a red dot, which an incoming message
 * event also turns on.
 */
package cn.com.selvilio.duwi_home.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.databinding.FragmentMyBinding;
import cn.com.selvilio.duwi_home.house.HouseUtils;
import cn.com.selvilio.duwi_home.my.viewmodel.MyViewModel;
import cn.com.selvilio.duwi_home.util.BlurTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.User;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.SystemRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

public class MyFragment extends BaseFragment<MyViewModel, FragmentMyBinding> {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public int initVariableId() {
        return 4;
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_my;
    }

    @Override
    public void initObservers() {

        // Loaded once here; the blurred image sits behind the logged-out layout.
        Glide.with(this).load(R.mipmap.bg_login).apply(RequestOptions.bitmapTransform(new BlurTransformation(getActivity(), 14, 3))).into(binding.ivBg);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateData();
        }
    }

    @Override
    public void onHouseExist(HouseExistEvent event) {
        super.onHouseExist(event);
    }

    @Override
    public void onReceiveMessage(ReceiveMessageEvent event) {
        super.onReceiveMessage(event);
        binding.ivRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MMKV ssoId = MMKV.mmkvWithID("system_id");
        String token = ssoId.decodeString("access_token", "");
        User user = Injection.getUser().getCurrentUser(token);
        binding.flBg.setVisibility(user != null ? View.GONE : View.VISIBLE);
        binding.clMy.setVisibility(user != null ? View.VISIBLE : View.GONE);
        // Comes from the cached user until the account request returns and updateUser sets it
        // again.
        binding.ivRedDot.setVisibility(user != null && user.isHaveUnRead() ? View.VISIBLE : View.GONE);
        updateUI(ssoId);
        if (user != null) {
            // A failed request leaves whatever the screen already shows.
            DataManager.getAccountInfo(user, new DataManager.DataCallBack() {
                @Override
                public void callBack(Object obj) {
                    updateUser((User) obj);
                }

                @Override
                public void failCallBack(String errorCode, String message) {

                }
            });
        }
        getAppInfo();
    }

    /**
     * Same flow as onResume, except the cached user is drawn right away before the remote refresh.
     */
    public void updateData(){
        MMKV ssoId = MMKV.mmkvWithID("system_id");
        String token = ssoId.decodeString("access_token", "");
        User user = Injection.getUser().getCurrentUser(token);
        binding.flBg.setVisibility(user != null ? View.GONE : View.VISIBLE);
        binding.clMy.setVisibility(user != null ? View.VISIBLE : View.GONE);
        updateUI(ssoId);
        if (user != null) {
            updateUser(user);
            DataManager.getAccountInfo(user, new DataManager.DataCallBack() {
                @Override
                public void callBack(Object obj) {
                    updateUser((User) obj);
                }

                @Override
                public void failCallBack(String errorCode, String message) {

                }
            });
        }
        getAppInfo();
    }

    /**
     * Without a current house, the house setting, controller and service center items are hidden,
     * and the about block becomes a fully rounded card.
     */
    private void updateUI(MMKV ssoId) {
        String curHouse = ssoId.decodeString("current_house_no", "");
        if (curHouse == null || curHouse.isEmpty()) {
            binding.isHouseSetting.setVisibility(View.GONE);
            binding.isController.setVisibility(View.GONE);
            binding.isServiceCenter.setVisibility(View.GONE);
            binding.llAbout.setBackgroundResource(R.drawable.bg_ffffff_r_10);
        } else {
            // Ordinary members do not see the controller item, so the house-setting item takes the
            // full rounded background and its bottom line is hidden.
            boolean isOrdinaryMembers = HouseUtils.isOrdinaryMembers(Injection.getHouse().getCurrentHouse(curHouse));
            binding.isHouseSetting.setVisibility(View.VISIBLE);
            binding.isHouseSetting.setBottomMaxPaddingLineVisibility(isOrdinaryMembers?View.GONE:View.VISIBLE);
            binding.isHouseSetting.setBackgroundResource(isOrdinaryMembers ? R.drawable.bg_ffffff_r_10 : R.drawable.bg_ffffff_r_10_top_half);
            binding.isController.setVisibility(isOrdinaryMembers ? View.GONE : View.VISIBLE);

            binding.isServiceCenter.setVisibility(View.VISIBLE);
            binding.llAbout.setBackgroundResource(R.drawable.bg_ffffff_r_10_bottom_half);
        }
    }

    /**
     * Skipped while the fragment is hidden or not visible, so an account reply that arrives after
     * leaving the tab changes nothing.
     */
    private void updateUser(User user) {
        String imgUrl = user.getHeadImgUrl();
        if (!isHidden() && isVisible()) {
            if (null != imgUrl && !imgUrl.isEmpty()) {
                Glide.with(this).load(imgUrl).transition(DrawableTransitionOptions.withCrossFade(500)).error(R.mipmap.img_avatar_default).transform(new CircleCrop()).into(binding.ivProfile);
            } else {
                Glide.with(this).load(R.mipmap.img_avatar_default).transition(DrawableTransitionOptions.withCrossFade(500)).transform(new CircleCrop()).into(binding.ivProfile);
            }
            binding.tvName.setText(user.getAccountName());
            binding.ivRedDot.setVisibility(user.isHaveUnRead() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The badge is updated only when the reply has both appVersion and downloadUrl; otherwise it
     * keeps its previous state.
     */
    private void getAppInfo() {
        SystemRequestUtils.getSystemSettingAppInfo(new MyObserver() {
            @Override
            public void onSuccess(JsonObject object) {
                JsonElement appVersionJson = object.get("appVersion"), downloadUrlJson = object.get("downloadUrl");
                if (null != appVersionJson && null != downloadUrlJson) {
                    String appVersionServer = appVersionJson.getAsString(), downloadUrlServer = downloadUrlJson.getAsString(), appVersionLocal = "1.0.3";
                    // split takes a regular expression, so the dot is escaped; an unescaped "."
                    // would match every character.
                    String[] newVer = appVersionServer.split("\\."), oldVer = appVersionLocal.split("\\.");
                    // The badge needs a non-empty download URL and a server version that compares
                    // as newer.
                    if (null != downloadUrlServer && !downloadUrlServer.isEmpty() && null != newVer && null != oldVer && compareVersion(oldVer, newVer)) {
                        binding.ivVersion.setVisibility(View.VISIBLE);
                        binding.tvVersion.setVisibility(View.VISIBLE);
                        binding.tvVersion.setText(appVersionServer);
                    } else {
                        binding.ivVersion.setVisibility(View.GONE);
                        binding.tvVersion.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Throwable e, String code, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Compares part by part and stops at the first part that differs: local 1.0.3 against server
     * 1.1.0 is equal at 1, then 1 > 0 gives true. Server 1.0.3 matches in all three parts and
     * gives false, and server 0.9.9 gives false at the first part.
     */
    private boolean compareVersion(String[] oldVersion, String[] newVersion) {
        // true only when the first three parts of newVersion are greater than those of oldVersion
        if (newVersion.length >= 3 && oldVersion.length >= 3) {
            for (int i = 0; i < 3; i++) {
                int versionTwoInt = Integer.parseInt(newVersion[i]);
                int versionOneInt = Integer.parseInt(oldVersion[i]);
                if (versionTwoInt < versionOneInt) {
                    return false;
                } else if (versionTwoInt > versionOneInt) {
                    return true;
                }
            }
        }
        return false;
    }

}
