package cn.com.selvilio.duwi_home.base;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.map.MapGeoFenceManager;
import cn.com.selvilio.duwi_home.service.WebSocketService;
import cn.com.selvilio.duwi_home.util.swipeback.SwipeBackLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.basemodule.dialog.PushDialogQueueUtils;
import com.selvilio.basemodule.dialog.SwitchHouseDialogQueueUtils;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.networkmodule.bean.Floor;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.HouseFence;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.bean.SceneFence;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.CloseAndReconnectEvent;
import com.selvilio.networkmodule.event.DeviceAndSceneEvent;
import com.selvilio.networkmodule.event.FloorAndRoomEvent;
import com.selvilio.networkmodule.event.HouseErrorEvent;
import com.selvilio.networkmodule.event.HouseExistEvent;
import com.selvilio.networkmodule.event.ReceiveMessageEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.event.SocketEvent;
import com.selvilio.networkmodule.event.SwitchHouseEvent;
import com.selvilio.networkmodule.event.SystemUpdateEvent;
import com.selvilio.networkmodule.event.TokenErrorEvent;
import com.selvilio.networkmodule.network.MyObserver;
import com.selvilio.networkmodule.network.request.MemberRequestUtils;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root of the app's activities. It gives every screen a wait dialog, a fast-click guard, a main
 * thread handler whose messages arrive in mainHandlerMessage, swipe-back, the keyboard hiding on
 * a touch outside the focused field, the EventBus hooks the screens override, and the account and
 * house work the main screen drives: loading the houses, refreshing and synchronizing the current
 * house, the account's geo-fences, pending house invitations, and binding the WebSocket service
 * that brings the live device events.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String SYSTEM_ID = "system_id";
    private static final String KEY_CURRENT_HOUSE_NO = "current_house_no";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    /**
     * Cloud codes: the house does not exist (any more), the account is no member of it.
     */
    private static final String CODE_NO_HOUSE = "12001";
    private static final String CODE_NOT_MEMBER = "22005";

    /**
     * Taps closer together than this count as one.
     */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Static, so the guard is shared by all screens.
     */
    private static long lastClickTime;

    /**
     * Activities between onStart and onStop, over the whole app; 0 means the app is in the
     * background.
     */
    private static int startedActivities;
    /**
     * Static, because the closing screen and the screen that later starts are usually different
     * activities.
     */
    private static boolean socketClosedInBackground;

    /**
     * Messages sent here (by adapters, timers, ...) are handed to mainHandlerMessage on the main
     * thread.
     */
    public Handler handler = new MainHandler(this);

    public SwipeBackLayout swipeBackLayout;

    private Dialog waitDialog;
    private boolean socketServiceBound;
    private final ServiceConnection socketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The service connects by itself when it starts; this also covers a service that was
            // already running with a closed socket.
            if (service instanceof WebSocketService.SocketBinder) {
                ((WebSocketService.SocketBinder) service).getService().connect();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * True when the last tap was less than CLICK_INTERVAL ago; a tap that is let through starts a
     * new interval.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // lastClickTime is static, so a tap on one screen also blocks a tap on another within the
        // interval. Taps at 1000, 1300 and 1500 ms: 1000 passes, 1300 is blocked and leaves the
        // mark at 1000, and 1500 passes because 500 is not less than 500.
        if (time - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackLayout = new SwipeBackLayout(this);
        // EventBus throws when the same subscriber registers twice. The check lets a subclass
        // register before calling super.onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The content view is set by now, so it can be moved into the swipe-back layout.
        if (isSupportSwipeBack()) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startedActivities++;
        // The counter is shared by every screen. Moving from one screen to another starts the new
        // one before the old one stops, so the count goes 1, 2, 1 and never reaches 0; only a real
        // return from the background reaches 1 with the flag set.
        if (startedActivities == 1 && socketClosedInBackground) {
            // Back from the background: the socket closed in onStop is opened again.
            socketClosedInBackground = false;
            EventBus.getDefault().post(new CloseAndReconnectEvent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedActivities--;
        // A rotation stops and restarts the same activity; without this check every rotation would
        // close the socket and open it again.
        if (startedActivities == 0 && !isChangingConfigurations()) {
            // The whole app went to the background; the live socket is closed until it returns.
            socketClosedInBackground = true;
            EventBus.getDefault().post(new SocketEvent(false));
        }
    }

    @Override
    protected void onDestroy() {
        // Messages still queued would otherwise reach an activity that is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
        // The connection belongs to this activity, so it must be released before the activity is
        // gone.
        unBindService();
        super.onDestroy();
    }

    /**
     * Whether a drag from the screen's left edge closes it; screens that use such drags for
     * themselves return false.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Receives the messages sent to handler.
     */
    public void mainHandlerMessage(Message msg) {
    }

    /**************************************wait dialog******************************************/

    public void showWaitDialog() {
        // Showing a dialog on an activity whose window is going away throws.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // One dialog per activity, built on first use and reused afterwards.
        if (waitDialog == null) {
            waitDialog = createWaitDialog();
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    private Dialog createWaitDialog() {
        // 24 dp around the content, with half of it (12 dp) between the spinner and the text.
        int padding = DensityUtils.dip2px(this, 24f);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(this));
        TextView text = new TextView(this);
        text.setText(R.string.base_waiting);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, padding / 2, 0, 0);
        content.addView(text);

        Dialog dialog = new Dialog(this);
        dialog.setContentView(content);
        // Back still closes it, so a request that never ends does not lock the screen.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**************************************starting screens******************************************/

    public void startActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The result comes back to this activity's onActivityResult with requestCode.
     */
    public void startActivityForResult(Context context, Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens this app's page in the system settings, where the user can grant a permission that
     * was refused for good.
     */
    public void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**************************************keyboard******************************************/

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked once per gesture, at its first touch. The event is always passed on, so the
        // touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is not null here: isShouldHideInput returns false for null, because
                    // instanceof fails on it.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when view is a focused EditText and the touch is outside it.
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        if (view instanceof EditText) {
            // Both the field's place and the event's coordinates are relative to the window.
            // Because the bounds are strict, a touch exactly on the field's edge counts as
            // outside.
            int[] leftTop = {0, 0};
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**************************************houses******************************************/

    /**
     * Loads the account's houses. The stored current house stays current if it is still among
     * them, otherwise the first one becomes current; its floors, rooms, devices and scenes are
     * loaded and openMainWithHouse gets its device list. Without any house openMainWithoutHouse
     * is called.
     */
    public void loadHouses() {
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                List<House> houses = (List<House>) data;
                MMKV mmkv = MMKV.mmkvWithID(SYSTEM_ID);
                if (houses == null || houses.isEmpty()) {
                    mmkv.remove(KEY_CURRENT_HOUSE_NO);
                    openMainWithoutHouse();
                    return;
                }
                // The default "" matches no house, so the first house becomes current. Without a
                // break, the last match wins if a house number appears twice.
                String currentHouseNo = mmkv.decodeString(KEY_CURRENT_HOUSE_NO, "");
                House current = houses.get(0);
                for (House house : houses) {
                    if (house.getHouseNo().equals(currentHouseNo)) {
                        current = house;
                    }
                }
                // The choice is stored before anything else reads it, so refreshHouse,
                // synchronizedData and the fence sync all see this house.
                mmkv.encode(KEY_CURRENT_HOUSE_NO, current.getHouseNo());
                onHouseListLoaded();
                DataManager.getFloorAndRoomInfos(current.getHouseNo(), new DataManager.DataCallBack() {
                    @Override
                    public void callBack(Object devices) {
                        openMainWithHouse(devices);
                    }

                    @Override
                    public void failCallBack(String errorCode, String message) {
                        // The house exists even if its rooms could not be loaded.
                        ToastUtils.myToast(message);
                        openMainWithHouse(new ArrayList<>());
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                hideWaitDialog();
                ToastUtils.myToast(message);
            }
        });
    }

    /**
     * Called when the account's house list has been (re)loaded: the house fences follow it.
     */
    public void onHouseListLoaded() {
        syncAccountFences();
    }

    /**
     * The current house is loaded; houseCert is its device list. Subclasses show the house, this
     * starts the live socket for it.
     */
    public void openMainWithHouse(Object houseCert) {
        // Binding does nothing if this activity is already bound, so loading a house again does
        // not bind twice.
        bindWebSocketService();
        onSocketEvent(new SocketEvent(true));
    }

    /**
     * The account has no house.
     */
    public void openMainWithoutHouse() {
        hideWaitDialog();
    }

    /**
     * Reloads the current house itself (name, address, location, ...) into the store. A house that
     * is gone or no longer the account's raises a HouseErrorEvent.
     */
    public void refreshHouse() {
        String houseNo = MMKV.mmkvWithID(SYSTEM_ID).decodeString(KEY_CURRENT_HOUSE_NO, "");
        // An empty number means the account has no current house.
        if (houseNo == null || houseNo.isEmpty()) {
            return;
        }
        DataManager.getHouseInfo(houseNo, new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                House house = (House) data;
                if (house != null) {
                    Injection.getHouse().updateHouse(house);
                }
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                // Only these two codes mean the house is gone. Any other failure, such as the
                // network, leaves the stored house as it is.
                if (CODE_NO_HOUSE.equals(errorCode) || CODE_NOT_MEMBER.equals(errorCode)) {
                    EventBus.getDefault().post(new HouseErrorEvent(message));
                }
            }
        });
    }

    /**
     * Reloads the current house's floors, rooms, devices and scenes into the store and tells the
     * screens (FloorAndRoomEvent, DeviceAndSceneEvent); "refreshComplete" ends a pull-to-refresh
     * whatever the outcome.
     */
    public void synchronizedData() {
        final String houseNo = MMKV.mmkvWithID(SYSTEM_ID).decodeString(KEY_CURRENT_HOUSE_NO, "");
        if (houseNo == null || houseNo.isEmpty()) {
            // Posted even when there is no house, so a pull-to-refresh never keeps spinning.
            EventBus.getDefault().post("refreshComplete");
            return;
        }
        DataManager.getEditFloorAndRoomInfos(houseNo, new DataManager.EditDataCallBack() {
            @Override
            public void callBack(Object t1, Object t2) {
                List<Floor> floors = t1 == null ? new ArrayList<>() : (List<Floor>) t1;
                List<Room> rooms = t2 == null ? new ArrayList<>() : (List<Room>) t2;
                // Each room takes the name of the floor whose number it carries. A room whose
                // floor is not in the list keeps the floor name it had.
                for (Room room : rooms) {
                    for (Floor floor : floors) {
                        if (floor.getFloorNo().equals(room.getFloorNo())) {
                            room.setFloorName(floor.getFloorName());
                        }
                    }
                }
                // The stored floors and rooms are replaced, not merged, so ones removed in the
                // cloud disappear from the store too.
                Injection.getFloor().deleteFloors(Injection.getFloor().getAllFloors());
                Injection.getFloor().addFloors(floors);
                Injection.getRoom().deleteRooms(Injection.getRoom().getAllRooms());
                Injection.getRoom().addRooms(rooms);
                // Screens get the floors and rooms before the devices have been fetched.
                EventBus.getDefault().post(new FloorAndRoomEvent(floors, rooms));
                DataManager.getRefreshDeviceInfos(houseNo, floors, rooms, true, new DataManager.EditDataCallBack() {
                    @Override
                    public void callBack(Object devices, Object scenes) {
                        EventBus.getDefault().post(new DeviceAndSceneEvent((List) devices,
                                scenes == null ? new ArrayList<>() : (List) scenes));
                        EventBus.getDefault().post("refreshComplete");
                    }

                    @Override
                    public void failCallBack(String errorCode, String message) {
                        ToastUtils.myToast(message);
                        EventBus.getDefault().post("refreshComplete");
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.myToast(message);
                EventBus.getDefault().post("refreshComplete");
                // refreshComplete is posted before the HouseErrorEvent, so the refresh ends even
                // while the house is being left.
                if (CODE_NO_HOUSE.equals(errorCode) || CODE_NOT_MEMBER.equals(errorCode)) {
                    EventBus.getDefault().post(new HouseErrorEvent(message));
                }
            }
        });
    }

    /**
     * Puts the account's house fences and location-scene fences into the geo-fence client, in
     * place of the ones it had.
     */
    public void syncAccountFences() {
        // The application context, because the callback may come after this activity is gone.
        final Context context = getApplicationContext();
        DataManager.getAccountFences(new DataManager.EditDataCallBack() {
            @Override
            public void callBack(Object houseFences, Object sceneFences) {
                MapGeoFenceManager manager = MapGeoFenceManager.getInstance(context);
                // Scene fences first: replacing them clears every fence of the client, the house
                // fences too.
                if (sceneFences != null) {
                    manager.addGeoFenceWithSceneList(true, (List<SceneFence>) sceneFences);
                }
                if (houseFences != null) {
                    manager.addGeoFenceWithHouseList((List<HouseFence>) houseFences);
                }
            }

            @Override
            public void failCallBack(String errorCode, String message) {
            }
        });
    }

    /**************************************invitations******************************************/

    /**
     * Asks for the invitations the account has not answered yet and shows one dialog per
     * invitation, one after the other. Joining switches to the joined house, which drops the
     * dialogs still waiting (they come again next time).
     */
    public void fetchInviteInfos() {
        MemberRequestUtils.getUnHandledInviteInfos(new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                // A missing or non-array "inviteInfos" is treated like no invitations.
                if (data == null || !data.has("inviteInfos") || !data.get("inviteInfos").isJsonArray()) {
                    return;
                }
                JsonArray inviteInfos = data.getAsJsonArray("inviteInfos");
                // If the activity finished while the request ran, no dialogs are built on it.
                if (inviteInfos.size() == 0 || isFinishing() || isDestroyed()) {
                    return;
                }
                List<AlertDialog> dialogs = new ArrayList<>();
                for (JsonElement element : inviteInfos) {
                    dialogs.add(createInviteDialog(element.getAsJsonObject()));
                }
                SwitchHouseDialogQueueUtils queue = SwitchHouseDialogQueueUtils.getInstance();
                // Cleared here; switchToJoinedHouse sets it again when the account joins a house.
                queue.setSwitch(false);
                queue.addDialog(dialogs);
                queue.show(BaseActivity.this);
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private AlertDialog createInviteDialog(JsonObject invite) {
        // Only the id is needed to answer. The names fall back to empty text through text().
        final long inviteId = invite.get("inviteId").getAsLong();
        final String houseNo = text(invite, "houseNo");
        String message = getString(R.string.invite_message, text(invite, "inviterName"), text(invite, "houseName"));
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.invite_title)
                .setMessage(message)
                .setPositiveButton(R.string.invite_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        handleInvite(inviteId, 1, houseNo);
                    }
                })
                .setNegativeButton(R.string.invite_refuse, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        handleInvite(inviteId, 2, houseNo);
                    }
                })
                .create();
        // The user must accept or decline, because back does not dismiss the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    private static String text(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key and a JSON null both give "".
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * handleType 1 joins the house, 2 declines the invitation.
     */
    private void handleInvite(long inviteId, final int handleType, final String houseNo) {
        showWaitDialog();
        MemberRequestUtils.postMemberHandle(inviteId, handleType, new MyObserver() {
            @Override
            public void onSuccess(JsonObject data) {
                if (handleType == 1) {
                    switchToJoinedHouse(houseNo);
                }
            }

            @Override
            public void onFail(Throwable throwable, String errorCode, String message) {
                ToastUtils.myToast(message);
            }

            @Override
            public void onFinish() {
                // A join keeps the wait dialog up while switchToJoinedHouse loads the house; a
                // refusal hides it here.
                if (handleType != 1) {
                    hideWaitDialog();
                }
            }
        });
    }

    /**
     * The joined house becomes the current one and is loaded like any other house
     * (openMainWithHouse hides the wait dialog).
     */
    private void switchToJoinedHouse(String houseNo) {
        SwitchHouseDialogQueueUtils.getInstance().setSwitch(true);
        MMKV mmkv = MMKV.mmkvWithID(SYSTEM_ID);
        // The old house's data is removed before the new number is stored. loadHouses then keeps
        // that number if the account's list contains it.
        Injection.deleteHouseData(mmkv);
        mmkv.encode(KEY_CURRENT_HOUSE_NO, houseNo);
        EventBus.getDefault().post("switchHouse");
        EventBus.getDefault().post("initRoomTab");
        loadHouses();
    }

    /**************************************WebSocket service******************************************/

    /**
     * Binds WebSocketService, which keeps the live socket to the cloud and posts its events. The
     * binding ends with unBindService or when this activity is destroyed.
     */
    public void bindWebSocketService() {
        if (socketServiceBound) {
            return;
        }
        // bindService returns false when the service cannot be bound. The flag records only a real
        // binding, so unbindService is only called for one. BIND_AUTO_CREATE starts the service if
        // it is not running.
        socketServiceBound = bindService(new Intent(this, WebSocketService.class), socketConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindService() {
        if (socketServiceBound) {
            // The flag is cleared first, so a second call does nothing even if the unbind threw.
            socketServiceBound = false;
            try {
                unbindService(socketConnection);
            } catch (IllegalArgumentException e) {
                // Already unbound by the system.
            }
        }
    }

    /**
     * Asks for the live socket to be open (event.isConnected) or closed, e.g. closed on logout.
     * The WebSocket service follows it.
     */
    public void onSocketEvent(SocketEvent event) {
        EventBus.getDefault().post(event);
    }

    /**************************************EventBus hooks******************************************/

    /**
     * App-wide string events such as "switchHouse", "switchHouseSuccess", "initRoomTab",
     * "refreshComplete", "EditText".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseExist(HouseExistEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloorAndRoomEvent(FloorAndRoomEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(ReceiveMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceEvent(SocketDeviceEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceOnlineEvent(SocketDeviceOnlineEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketDeviceSwitchEvent(SocketDeviceSwitchEvent event) {
    }

    /**
     * The login is no longer valid: the foreground screen logs the account out locally, as the
     * logout in the settings does, and says so.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenError(TokenErrorEvent event) {
        // Every live screen is a subscriber. Without this check, each screen in the back stack
        // would clear the data and queue its own dialog.
        if (!isForeground()) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(SYSTEM_ID);
        String token = mmkv.decodeString(KEY_ACCESS_TOKEN, "");
        // An empty token means the account is already logged out, so a second TokenErrorEvent does
        // nothing.
        if (token == null || token.isEmpty()) {
            return;
        }
        // Local data goes first, then the scene fences and the socket, and only then are the
        // screens told there is no house.
        Injection.deleteAllData(mmkv);
        MapGeoFenceManager.getInstance(getApplicationContext()).deleteSceneGeoFence(true);
        onSocketEvent(new SocketEvent(false));
        EventBus.getDefault().post(new HouseExistEvent(false));
        EventBus.getDefault().post("initRoomTab");
        showPushDialog(getString(R.string.token_error));
    }

    /**
     * The current house is gone (removed, or the account was taken out of it): the foreground
     * screen says why and moves to the account's next house, or to none.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseError(HouseErrorEvent event) {
        if (!isForeground()) {
            return;
        }
        MMKV mmkv = MMKV.mmkvWithID(SYSTEM_ID);
        String houseNo = mmkv.decodeString(KEY_CURRENT_HOUSE_NO, "");
        // Without a current house there is nothing to leave.
        if (houseNo == null || houseNo.isEmpty()) {
            return;
        }
        if (event.message != null && !event.message.isEmpty()) {
            showPushDialog(event.message);
        }
        Injection.deleteHouseData(mmkv);
        EventBus.getDefault().post("initRoomTab");
        DataManager.getHouseInfos(new DataManager.DataCallBack() {
            @Override
            public void callBack(Object data) {
                List<House> houses = (List<House>) data;
                if (houses == null || houses.isEmpty()) {
                    EventBus.getDefault().post(new HouseExistEvent(false));
                    return;
                }
                // The next house is simply the first in the list; the stored number is overwritten
                // before the screens are told to switch.
                final String nextHouseNo = houses.get(0).getHouseNo();
                mmkv.encode(KEY_CURRENT_HOUSE_NO, nextHouseNo);
                EventBus.getDefault().post("switchHouse");
                EventBus.getDefault().post(new HouseExistEvent(true));
                DataManager.getFloorAndRoomInfos(nextHouseNo, new DataManager.DataCallBack() {
                    @Override
                    public void callBack(Object devices) {
                        EventBus.getDefault().post("switchHouseSuccess");
                        EventBus.getDefault().post(new SwitchHouseEvent((List) devices));
                    }

                    @Override
                    public void failCallBack(String errorCode, String message) {
                        ToastUtils.myToast(message);
                    }
                });
            }

            @Override
            public void failCallBack(String errorCode, String message) {
                ToastUtils.myToast(message);
            }
        });
    }

    /**
     * The cloud is being upgraded; the foreground screen says so.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemUpdate(SystemUpdateEvent event) {
        if (isForeground()) {
            showPushDialog(getString(R.string.system_update));
        }
    }

    /**
     * Only the resumed activity answers app-wide notices, so they are shown once.
     */
    private boolean isForeground() {
        // A screen in the back stack is only started or stopped, not resumed, so it stays silent.
        return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)
                && !isFinishing() && !isDestroyed();
    }

    /**
     * Notices go through the push dialog queue, so several of them show one after the other.
     */
    private void showPushDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .create();
        PushDialogQueueUtils queue = PushDialogQueueUtils.getInstance();
        queue.addDialog(dialog);
        queue.show(this);
    }

    /**
     * Hands the handler's messages to the activity while it is alive.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<BaseActivity> activity;

        MainHandler(BaseActivity activity) {
            // The main looper, so messages sent from any thread are handled on the main thread.
            super(Looper.getMainLooper());
            // A weak reference, so messages still queued do not keep a destroyed activity in
            // memory.
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity baseActivity = activity.get();
            // A finishing activity gets no more messages, even though its views may still exist.
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.mainHandlerMessage(msg);
            }
        }
    }
}
