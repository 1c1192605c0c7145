/*
 * Hosts the four bottom tabs (collection, room, find, my) and switches between house and no-house
 * modes. Checking a radio button, by the user or by rg.check in code, reaches onCheckedView, which
 * calls setTabSelection. That creates each fragment on its first selection and afterwards only
 * hides and shows it. The mode comes from the house id stored in the "system_id" MMKV store at
 * startup, and later from the base class's house callbacks. Room and floor events drop the room
 * fragment so that a new one is built.
 */
package cn.com.selvilio.duwi_home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import cn.com.selvilio.duwi_home.base.BaseActivity;
import cn.com.selvilio.duwi_home.base.BaseFragment;
import cn.com.selvilio.duwi_home.collection.CollectionFragment;
import cn.com.selvilio.duwi_home.find.FindFragment;
import cn.com.selvilio.duwi_home.my.MyFragment;
import cn.com.selvilio.duwi_home.room.RoomMainFragment;

import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.DeviceCommandEvent;
import com.selvilio.networkmodule.event.FloorAndRoomEvent;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.SocketEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.tencent.mmkv.MMKV;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {
    @BindView(R.id.rg)
    public RadioGroup rg;
    @BindView(R.id.rb_collection)
    public RadioButton rbCollection;
    @BindView(R.id.rb_room)
    public RadioButton rbRoom;
    @BindView(R.id.rb_find)
    public RadioButton rbFind;

    /**
     * Each fragment field stays null until its tab is first selected. Setting roomFragment back to
     * null is how the room tab is forced to be rebuilt.
     */
    private BaseFragment collectionFragment;
    private BaseFragment roomFragment;
    private BaseFragment findFragment;
    private BaseFragment myFragment;

    @OnCheckedChanged({R.id.rb_collection, R.id.rb_room, R.id.rb_find, R.id.rb_my})
    public void onCheckedView(CompoundButton buttonView,
                              boolean isChecked) {
        // A RadioGroup change also fires for the button losing its check; ignoring isChecked false
        // keeps setTabSelection to one call per switch.
        if(!isChecked)return;
        switch (buttonView.getId()) {
            case R.id.rb_collection:
                setTabSelection(0);
                break;
            case R.id.rb_room:
                setTabSelection(1);
                break;
            case R.id.rb_find:
                setTabSelection(2);
                break;
            case R.id.rb_my:
                setTabSelection(3);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before setTabSelection and updateHouseInfo, which use rg and the tab
        // buttons. Tab 0 is shown first, and updateHouseInfo may then move the check to find or
        // collection.
        ButterKnife.bind(this);
        setTabSelection(0);
        updateHouseInfo();
    }

    private void getDeviceCommand() {
        DataManager.getSystemSettingCommands(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object obj) {
                // The cast requires the callback object to be a LinkedList, otherwise it throws
                // ClassCastException; the raw list is posted on the default EventBus.
                LinkedList commands = (LinkedList) obj;
                EventBus.getDefault().post(new DeviceCommandEvent(commands));
            }

            @Override
            public void failCallBack(String errCode, String msg) {
            }
        });
    }

    private void setTabSelection(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        // hideFragments commits its own transaction, so a new one is begun for the add or show.
        transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                if (collectionFragment == null) {
                    collectionFragment = new CollectionFragment();
                    // The fragment is added only on its first selection; later selections take the
                    // show branch.
                    transaction.add(R.id.fl_content, collectionFragment, "collectionFragment");
                } else {
                    transaction.show(collectionFragment);
                }
                break;
            case 1:
                if (roomFragment == null) {
                    roomFragment = new RoomMainFragment();
                    transaction.add(R.id.fl_content, roomFragment, "roomFragment");
                } else {
                    transaction.show(roomFragment);
                }
                break;
            case 2:
                if (findFragment == null) {
                    findFragment = new FindFragment();
                    transaction.add(R.id.fl_content, findFragment, "findFragment");
                } else {
                    transaction.show(findFragment);
                }
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    transaction.add(R.id.fl_content, myFragment, "myFragment");
                } else {
                    transaction.show(myFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets a tab switch run even after the activity state is saved,
        // but then the change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (collectionFragment != null) {
            transaction.hide(collectionFragment);
        }
        if (roomFragment != null) {
            transaction.hide(roomFragment);
        }
        if (findFragment != null) {
            transaction.hide(findFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onEvent(String event) {
        super.onEvent(event);
        if ("initRoomTab".equals(event)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Removing the room fragment and nulling the field makes the next selection of tab 1
            // build a fresh RoomMainFragment; nothing is shown in its place here.
            if (transaction != null && roomFragment != null) {
                transaction.hide(roomFragment);
                transaction.remove(roomFragment);
                transaction.commitAllowingStateLoss();
                roomFragment = null;
            }
        }
    }

    @Override
    public void onFloorAndRoomEvent(FloorAndRoomEvent event) {
        super.onFloorAndRoomEvent(event);
        // Acts only when the room tab is checked and its nested navigation is at room_all. The
        // fragment is then removed and tab 1 reselected at once, so a new RoomMainFragment
        // replaces it.
        if (rg.getCheckedRadioButtonId() == R.id.rb_room) {
            NavController navController = Navigation.findNavController(this, R.id.room_fragment_host);
            if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.room_all) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (transaction != null && roomFragment != null) {
                    transaction.hide(roomFragment);
                    transaction.remove(roomFragment);
                    transaction.commit();
                    roomFragment = null;
                    setTabSelection(1);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (rg.getCheckedRadioButtonId() == R.id.rb_room) {
            NavController navController = Navigation.findNavController(this, R.id.room_fragment_host);
            // On the room tab, the nested room destination steps back up to its parent. Anywhere
            // else, back finishes the activity and then unbinds the service.
            if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() == R.id.room) {
                navController.navigateUp();
            } else {
                finish();
                unBindService();
            }
        } else {
            finish();
            unBindService();
        }
    }


    /*************************************接口回调******************************************/

    @Override
    public void onHouseExist(HouseExistEvent houseExistEvent) {
        super.onHouseExist(houseExistEvent);
        // With a house, the collection and room tabs show and find is hidden. The socket service
        // is bound and onSocketEvent gets a SocketEvent(true), then commands, fences and the house
        // are loaded. Invite info is fetched in both branches.
        if (houseExistEvent.getHouseState()) {
            rbCollection.setVisibility(View.VISIBLE);
            rbRoom.setVisibility(View.VISIBLE);
            rbFind.setVisibility(View.GONE);
            rg.check(R.id.rb_collection);
            bindWebSocketService();
            onSocketEvent(new SocketEvent(true));
            getDeviceCommand();
            syncAccountFences();
            refreshHouse();
        } else {
            openMainWithoutHouse();
        }
        fetchInviteInfos();
    }

    @Override
    public void openMainWithoutHouse() {
        super.openMainWithoutHouse();
        rbCollection.setVisibility(View.GONE);
        rbRoom.setVisibility(View.GONE);
        rbFind.setVisibility(View.VISIBLE);
        rg.check(R.id.rb_find);
        // The my fragment is refreshed only if it has already been created.
        if (myFragment != null) {
            ((MyFragment) myFragment).updateData();
        }
    }

    @Override
    public void openMainWithHouse(Object houseCert) {
        super.openMainWithHouse(houseCert);
        rbCollection.setVisibility(View.VISIBLE);
        rbRoom.setVisibility(View.VISIBLE);
        rbFind.setVisibility(View.GONE);
        rg.check(R.id.rb_collection);
        // A plain string event is posted before the SwitchHouseEvent. houseCert must be a List,
        // because it is cast before being posted.
        EventBus.getDefault().post("switchHouseSuccess");
        EventBus.getDefault().post(new SwitchHouseEvent((List) houseCert));
        hideWaitDialog();
        syncAccountFences();
    }

    /**
     * Records the app version name, then picks the mode from "current_house_no". A missing key
     * decodes to "", so an absent id and an empty one both lead to the find tab, with houses and
     * invites loaded only if an access token is stored. With a house id, the tabs switch to house
     * mode and most of onHouseExist's loading runs, without the SocketEvent but with
     * synchronizedData.
     */
    private void updateHouseInfo(){
        MMKV systemSpUtils = MMKV.mmkvWithID("system_id");
        systemSpUtils.encode("app_version_name", BuildConfig.VERSION_NAME);
        String houseID = systemSpUtils.decodeString("current_house_no", "");
        if (houseID == null || houseID.isEmpty()) {
            rg.check(R.id.rb_find);
            String access_token = systemSpUtils.decodeString("access_token", "");
            if(access_token != null && !access_token.isEmpty()){
                loadHouses();
                fetchInviteInfos();
            }

        } else {
            rbCollection.setVisibility(View.VISIBLE);
            rbRoom.setVisibility(View.VISIBLE);
            rbFind.setVisibility(View.GONE);
            rg.check(R.id.rb_collection);
            getDeviceCommand();
            bindWebSocketService();
            synchronizedData();
            syncAccountFences();
            refreshHouse();
            fetchInviteInfos();
        }
    }
}
