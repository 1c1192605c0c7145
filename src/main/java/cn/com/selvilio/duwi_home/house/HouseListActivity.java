package cn.com.selvilio.duwi_home.house;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.HouseAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭列表: the account's houses. Tapping a house makes it the current one (the house data is
 * loaded the way HouseSettingActivity switches to the next house, and the main screen follows the
 * "switchHouseSuccess" / SwitchHouseEvent events); its edit action opens HouseSettingActivity for
 * that house.
 */
@SuppressLint("NonConstantResourceId")
public class HouseListActivity extends BaseSmallToolbarActivity {

    private static final int REQUEST_CODE_HOUSE_SETTING = 0x10;
    /**
     * Messages of HouseAdapter: the edit text, and the house name or picture.
     */
    private static final int MSG_EDIT_HOUSE = 16;
    private static final int MSG_SELECT_HOUSE = 32;

    @BindView(R.id.rv_house)
    public RecyclerView rvHouse;
    @BindView(R.id.ll_no_house)
    public LinearLayout llNoHouse;

    private final List<House> houseList = new ArrayList<>();
    private HouseAdapter houseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_list;
    }

    @Override
    public void initView() {
        tvMiddleText.setText(R.string.sa_house_list);
        tvRightText.setVisibility(View.GONE);
        // The house cards are pages (item_house fills the list's height): they are swiped through
        // sideways, one card at a time.
        rvHouse.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(rvHouse);
        houseAdapter = new HouseAdapter(this, handler, houseList);
        rvHouse.setAdapter(houseAdapter);
        // The stored list shows at once; the cloud's list replaces it when it arrives.
        List<House> houses = Injection.getHouse().getAllHouses();
        updateHouses(houses);
        getHouseList();
    }

    /**
     * Reloads the account's houses from the cloud (this also refreshes the stored list).
     */
    private void getHouseList() {
        showWaitDialog();
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                hideWaitDialog();
                updateHouses((List<House>) data);
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                hideWaitDialog();
                ToastUtils.myToast(message);
            }
        });
    }

    private void updateHouses(List<House> houses) {
        if (rvHouse == null) {
            return;
        }
        houseList.clear();
        if (houses != null) {
            houseList.addAll(houses);
        }
        houseAdapter.setDatas(houseList);
        llNoHouse.setVisibility(houseList.isEmpty() ? View.VISIBLE : View.GONE);
        rvHouse.setVisibility(houseList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        if (isFastClick() || msg.arg1 < 0 || msg.arg1 >= houseList.size()) {
            return;
        }
        House house = houseList.get(msg.arg1);
        if (msg.what == MSG_SELECT_HOUSE) {
            switchHouse(house);
        } else if (msg.what == MSG_EDIT_HOUSE) {
            editHouse(house);
        }
    }

    private String getCurrentHouseNo() {
        return MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
    }

    /**
     * The current house is edited as the current house (HouseSettingActivity keeps the store in
     * step and moves on to the next house if it is left); another house is named by
     * "house_position".
     */
    private void editHouse(House house) {
        Intent intent = new Intent(this, HouseSettingActivity.class);
        if (!house.getHouseNo().equals(getCurrentHouseNo())) {
            Bundle bundle = new Bundle();
            bundle.putString("house_position", house.getHouseNo());
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_CODE_HOUSE_SETTING);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    /**
     * Choosing the current house just closes the list. Another house is fetched first; only when
     * it arrives is the old house's data dropped and the new one made current.
     */
    private void switchHouse(House house) {
        if (house.getHouseNo().equals(getCurrentHouseNo())) {
            onBackPressed();
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        showWaitDialog();
        DataManager.getHouseInfo(house.getHouseNo(), new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                House nextHouse = (House) obj;
                if (nextHouse == null) {
                    hideWaitDialog();
                    ToastUtils.myToast(getString(R.string.connect_error));
                    return;
                }
                Injection.deleteHouseData(mmkv);
                mmkv.encode("current_house_no", nextHouse.getHouseNo());
                EventBus.getDefault().post("switchHouse");
                EventBus.getDefault().post("initRoomTab");
                EventBus.getDefault().post(new HouseExistEvent(true));
                Injection.getHouse().updateHouse(nextHouse);
                getFloorInfos(nextHouse.getHouseNo());
            }

            @Override
            public void failCallBack(String errorCode, String error) {
                hideWaitDialog();
                ToastUtils.myToast(error);
            }
        });
    }

    /**
     * Loads the new house's floors, rooms, devices and scenes, then closes the list and tells the
     * screens, which show the new house.
     */
    private void getFloorInfos(String houseNo) {
        DataManager.getFloorAndRoomInfos(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object o) {
                hideWaitDialog();
                onBackPressed();
                EventBus.getDefault().post("switchHouseSuccess");
                EventBus.getDefault().post(new SwitchHouseEvent((List) o));
            }

            @Override
            public void failCallBack(String errorCode, String error) {
                hideWaitDialog();
                ToastUtils.myToast(error);
            }
        });
    }

    /**
     * Back from a house's settings: its name or picture may have changed, or the house was left
     * or transferred, so the list is loaded again. With no house left the list closes
     * (HouseSettingActivity has already told the screens).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_HOUSE_SETTING) {
            boolean leaveHouse = data != null && data.getBooleanExtra("leaveHouse", false);
            if (leaveHouse && Injection.getHouse().getAllHouses().isEmpty()) {
                finish();
                return;
            }
            getHouseList();
        }
    }

    @Override
    public void finished() {
    }
}
