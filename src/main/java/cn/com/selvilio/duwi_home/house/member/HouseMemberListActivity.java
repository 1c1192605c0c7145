/*
 * Shows the members of one house as a list split into two groups, opens a detail screen for a
 * chosen member or an invite screen, and reloads the list when either screen returns. initView
 * reads the house number, members, floors and rooms from the launching intent, fills the adapter,
 * then starts loading devices and scenes into allDevices and allScenes. Those two fields are
 * shared state: both child screens receive them along with floors and rooms, so each screen gets
 * whatever the load has stored by the time it opens. A result from either child screen triggers a
 * server fetch that rebuilds both groups.
 */
package cn.com.selvilio.duwi_home.house.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.house.HouseMemberAdapter;
import cn.com.selvilio.duwi_home.base.BaseSmallToolbarActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.MemberInfo;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class HouseMemberListActivity extends BaseSmallToolbarActivity {

    /**
     * Separate codes tag the two child screens, but onActivityResult reacts to both in the same
     * way.
     */
    private static final int REQUEST_CODE_INVITE_MEMBER = 0x10;
    private static final int REQUEST_CODE_MEMBER = 0x11;

    @BindView(R.id.rv_member)
    public RecyclerView rvMember;

    private String currentHouseNo;

    /**
     * Replaced as a whole by getMemberList and read only to sort members into the adapter's two
     * groups.
     */
    private List<MemberInfo> memberInfoList;
    private List<Floor> floors;
    private List<Room> rooms;
    private HouseMemberAdapter memberAdapter;

    /**
     * Filled asynchronously by getFloorRoomDeviceScene and null until that load stores a value.
     */
    private List<Device> allDevices;
    private List<Scene> allScenes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_house_member_list;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        currentHouseNo = intent.getStringExtra("currentHouseNo");
        memberInfoList = intent.getParcelableArrayListExtra("memberList");
        floors = intent.getParcelableArrayListExtra("floors");
        rooms = intent.getParcelableArrayListExtra("rooms");

        tvMiddleText.setText(R.string.house_member);
        tvRightText.setText(R.string.house_invite_members);
        tvRightText.setTextColor(getColor(R.color.color_F39200 ));
        tvRightText.setVisibility(View.VISIBLE);

        rvMember.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity's handler is passed in so the adapter can post messages that
        // mainHandlerMessage handles, each carrying a MemberInfo.
        memberAdapter = new HouseMemberAdapter(this, handler);
        List<MemberInfo> administratorList = new ArrayList<>();
        List<MemberInfo> ordinaryMemberList = new ArrayList<>();
        // Role 3 goes to the ordinary group and every other role value goes to the administrator
        // group; for example, roles [1, 3, 2] give two administrators and one ordinary member.
        // getMemberList repeats the same split.
        for (MemberInfo memberInfo : memberInfoList) {
            if (memberInfo.getRole() == 3) {
                ordinaryMemberList.add(memberInfo);
            } else {
                administratorList.add(memberInfo);
            }
        }
        memberAdapter.setAdministratorList(administratorList);
        memberAdapter.setOrdinaryMemberList(ordinaryMemberList);
        rvMember.setAdapter(memberAdapter);

        // Started after the adapter is attached, so the member list is shown without waiting for
        // devices and scenes.
        getFloorRoomDeviceScene();
    }

    @Override
    public void finished() {
        // Overridden hook from the base toolbar activity, used here to open the invite screen.
        inviteMember();
    }

    @Override
    public void mainHandlerMessage(Message msg) {
        // msg.obj must be a MemberInfo, or this cast throws ClassCastException.
        MemberInfo memberInfo = (MemberInfo) msg.obj;
        Intent intent = new Intent(this, HouseMemberActivity.class);
        intent.putExtra("currentHouseNo", currentHouseNo);
        intent.putExtra("member", memberInfo);
        // Each cast needs the list to be an ArrayList at runtime, or it throws ClassCastException.
        intent.putParcelableArrayListExtra("floors", (ArrayList<? extends Parcelable>) floors);
        intent.putParcelableArrayListExtra("rooms", (ArrayList<? extends Parcelable>) rooms);
        intent.putParcelableArrayListExtra("devices", (ArrayList<? extends Parcelable>) allDevices);
        intent.putParcelableArrayListExtra("scenes", (ArrayList<? extends Parcelable>) allScenes);
        startActivityForResult(intent, REQUEST_CODE_MEMBER);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, reloads the list, so changes made in either child
        // screen appear here.
        if (requestCode == REQUEST_CODE_INVITE_MEMBER || requestCode == REQUEST_CODE_MEMBER) {
            getMemberList();
        }
    }

    private void inviteMember() {
        Intent intent = new Intent(this, HouseInviteMemberActivity.class);
        intent.putExtra("currentHouseNo", currentHouseNo);
        intent.putParcelableArrayListExtra("floors", (ArrayList<? extends Parcelable>) floors);
        intent.putParcelableArrayListExtra("rooms", (ArrayList<? extends Parcelable>) rooms);
        intent.putParcelableArrayListExtra("devices", (ArrayList<? extends Parcelable>) allDevices);
        intent.putParcelableArrayListExtra("scenes", (ArrayList<? extends Parcelable>) allScenes);
        startActivityForResult(intent, REQUEST_CODE_INVITE_MEMBER);
        overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
    }

    private void getFloorRoomDeviceScene() {
        // The dialog stays up until the device and scene load reports back.
        showWaitDialog();
        // If the house shown here matches the current house stored in the system_id store, devices
        // and scenes come from the local database. Any other house goes through DataManager with
        // this screen's floors and rooms.
        MMKV mmkv = MMKV.mmkvWithID("system_id");
        String houseNo = mmkv.decodeString("current_house_no", "");
        if (currentHouseNo.equals(houseNo)) {
            getAllDevices();
        } else {
            DataManager.getRefreshDeviceInfos(currentHouseNo, floors, rooms, false, new DataManager.EditDataCallBack() {
                @Override
                public void callBack(Object bean, Object scene) {
                    hideWaitDialog();
                    // The callback delivers plain Objects, which are cast here to the device list
                    // and the scene list.
                    allDevices = (List<Device>) bean;
                    allScenes = (List<Scene>) scene;
                }

                @Override
                public void failCallBack(String code, String msg) {
                    hideWaitDialog();
                    ToastUtils.myToast(msg);
                }
            });
        }
    }

    private void getAllDevices(){
        // Both database reads run on a new thread and assign the fields there before the main
        // thread is notified. The observer does not use the emitted list.
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                allDevices = Injection.getDevice().getAllDevices();
                allScenes = Injection.getScene().getAllScenes();

                emitter.onNext(allDevices);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull List<Device> devices) {

                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after both fields have been assigned.
                        hideWaitDialog();
                    }
                });
    }

    private void getMemberList() {
        // Fetches the members of currentHouseNo from the server again and rebuilds both groups
        // from the members array in the response.
        MemberRequestUtils.getMemberInfos(currentHouseNo, new MyObserver() {
            @Override
            public void onSuccess(JsonObject jsonObject1) {
                // Gson maps the members array to MemberInfo objects, and the result replaces
                // memberInfoList.
                memberInfoList = new Gson().fromJson(jsonObject1.get("members"), new TypeToken<List<MemberInfo>>() {
                }.getType());
                List<MemberInfo> administratorList = new ArrayList<>();
                List<MemberInfo> ordinaryMemberList = new ArrayList<>();
                for (MemberInfo memberInfo : memberInfoList) {
                    if (memberInfo.getRole() == 3) {
                        ordinaryMemberList.add(memberInfo);
                    } else {
                        administratorList.add(memberInfo);
                    }
                }
                memberAdapter.setAdministratorList(administratorList);
                memberAdapter.setOrdinaryMemberList(ordinaryMemberList);
                // Needed because the adapter is already attached. initView skips this call because
                // setAdapter draws the data it is given.
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFail(Throwable e, String errCode, String msg) {
                // On failure the old list stays on screen and only the returned message is shown.
                ToastUtils.myToast(msg);
            }
        });
    }
}
