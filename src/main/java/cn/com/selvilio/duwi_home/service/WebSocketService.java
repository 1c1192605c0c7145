package cn.com.selvilio.duwi_home.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.google.gson.Gson;
import com.selvilio.networkmodule.bean.BaseResponse;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.CloseAndReconnectEvent;
import com.selvilio.networkmodule.event.MusicAudioEvent;
import com.selvilio.networkmodule.event.MusicPlayEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.event.SocketEvent;
import com.selvilio.networkmodule.event.SystemUpdateEvent;
import com.selvilio.networkmodule.event.TokenErrorEvent;
import com.selvilio.networkmodule.network.NetConstants;
import com.selvilio.networkmodule.network.SocketMessage;
import com.selvilio.networkmodule.room.AppDatabase;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the live socket to the cloud (SocketMessage.socketUrl: the cloud's base URL, path
 * "socket", the login token) open while it is bound, and turns what the cloud sends into the
 * EventBus events the screens subscribe to:
 * <ul>
 * <li>"device": the stored device is replaced by the one in the message, then SocketDeviceEvent
 * (socket key = the changed code) and SocketDeviceSwitchEvent (code, value, switch state and the
 * device's summary group); a music device's play, progress and track changes also go out as
 * MusicPlayEvent / MusicAudioEvent;</li>
 * <li>"online": the stored device's online flag, then SocketDeviceEvent (key "online") and
 * SocketDeviceOnlineEvent;</li>
 * <li>"firmware": FirmwareUpdateEvent, "afterSale": AfterSaleEvent, as they come.</li>
 * </ul>
 * A refused login token (HTTP 401 or the cloud's token error code) posts TokenErrorEvent and the
 * socket stays closed; a cloud answering 503 posts SystemUpdateEvent. A socket that drops while it
 * is wanted is opened again after RECONNECT_DELAY. SocketEvent(false) closes it (logout, app in
 * the background), SocketEvent(true) and CloseAndReconnectEvent open it again.
 */
public class WebSocketService extends Service {

    private static final String KEY_ACCESS_TOKEN = "access_token";
    /**
     * Compared as text with the code field of the response body's envelope.
     */
    private static final String CODE_TOKEN_ERROR = "10002";

    /**
     * Heartbeat every 30 000 ms; reconnect attempts 5 000 ms after a drop.
     */
    private static final long HEARTBEAT_INTERVAL = 30 * 1000;
    private static final long RECONNECT_DELAY = 5 * 1000;

    /**
     * Summary groups of the collection screen: indoor environment, lights, air conditioners,
     * curtains.
     */
    private static final String SUMMARY_SENSOR = "1";
    private static final String SUMMARY_LIGHT = "2";
    private static final String SUMMARY_AC = "3";
    private static final String SUMMARY_CURTAIN = "4";

    private final SocketBinder binder = new SocketBinder();
    /**
     * The state fields are changed only in code run on the main looper. OkHttp callbacks post
     * their changes here.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A read timeout of 0 means none, so a quiet socket is never dropped by the client.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    /**
     * Volatile because onMessage reads it on OkHttp's thread, while the main thread writes it.
     */
    private volatile WebSocket webSocket;
    /**
     * Whether the socket should be open; a drop is followed by a reconnect only while it is.
     */
    private boolean wanted;
    /**
     * Set only after the current socket opens, and cleared when it drops or closes; heartbeats are
     * sent only while it is set.
     */
    private boolean open;

    private final Runnable heartbeat = new Runnable() {
        @Override
        public void run() {
            // A local copy, so the socket checked is the one that gets the message.
            WebSocket socket = webSocket;
            if (socket != null && open) {
                SocketMessage message = new SocketMessage();
                message.type = SocketMessage.TYPE_HEARTBEAT;
                socket.send(message.encode());
                // Reschedules itself. The chain ends once the socket is gone or no longer open.
                handler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        }
    };

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            // A reconnect runs only if no close happened since it was scheduled.
            if (wanted) {
                connect();
            }
        }
    };

    public class SocketBinder extends Binder {
        public WebSocketService getService() {
            return WebSocketService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        connect();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        close();
        super.onDestroy();
    }

    /**
     * Opens the socket with the stored login token; does nothing without a token or when one is
     * already open or opening.
     */
    public void connect() {
        // A pending reconnect is cancelled; this call replaces it.
        handler.removeCallbacks(reconnect);
        String token = MMKV.mmkvWithID(NetConstants.SYSTEM_MMKV_ID).decodeString(KEY_ACCESS_TOKEN, "");
        if (token == null || token.isEmpty()) {
            // With no token, a later drop does not reconnect.
            wanted = false;
            return;
        }
        wanted = true;
        // A socket is already open or opening. wanted is still set so that a drop reconnects.
        if (webSocket != null) {
            return;
        }
        Request request = new Request.Builder().url(SocketMessage.socketUrl(token)).build();
        // Assigned before onOpen, so a second connect during the handshake returns early.
        webSocket = client.newWebSocket(request, new Listener());
    }

    /**
     * Closes the socket; it stays closed until connect.
     */
    public void close() {
        wanted = false;
        open = false;
        handler.removeCallbacks(reconnect);
        handler.removeCallbacks(heartbeat);
        if (webSocket != null) {
            // Code 1000 is a normal closure. Nulling the field makes later callbacks of this
            // socket fail the identity checks.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        if (event.isConnected) {
            connect();
        } else {
            close();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseAndReconnectEvent(CloseAndReconnectEvent event) {
        // close nulls the socket, so connect opens a new one with the token stored now.
        close();
        connect();
    }

    /**
     * Runs on OkHttp's thread; the events are delivered to the screens on the main thread by
     * their subscriptions. Callbacks of a socket that was closed or replaced are ignored.
     */
    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The socket may have been closed or replaced before this runs.
                    if (socket == webSocket) {
                        open = true;
                        handler.removeCallbacks(heartbeat);
                        handler.postDelayed(heartbeat, HEARTBEAT_INTERVAL);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            // Messages from a socket that was closed or replaced are dropped.
            if (socket != webSocket) {
                return;
            }
            SocketMessage message = SocketMessage.decode(text);
            if (message == null || message.type == null) {
                return;
            }
            switch (message.type) {
                case SocketMessage.TYPE_DEVICE:
                    onDeviceMessage(message);
                    break;
                case SocketMessage.TYPE_ONLINE:
                    onOnlineMessage(message);
                    break;
                case SocketMessage.TYPE_FIRMWARE:
                    if (message.firmware != null) {
                        EventBus.getDefault().post(message.firmware);
                    }
                    break;
                case SocketMessage.TYPE_AFTER_SALE:
                    if (message.afterSale != null) {
                        EventBus.getDefault().post(message.afterSale);
                    }
                    break;
                default:
                    // Heartbeat answers and unknown types carry nothing for the screens.
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // The cloud's close is answered with a normal closure; onClosed follows.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            dropped(socket, false);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            boolean refused = false;
            if (response != null) {
                // A refused token posts TokenErrorEvent and blocks reconnects; other failures
                // reconnect while wanted.
                if (response.code() == 401 || CODE_TOKEN_ERROR.equals(envelopeCode(response))) {
                    refused = true;
                    EventBus.getDefault().post(new TokenErrorEvent());
                } else if (response.code() == 503) {
                    EventBus.getDefault().post(new SystemUpdateEvent());
                }
            }
            dropped(socket, refused);
        }

        /**
         * The socket ended; unless the token was refused it is opened again while still wanted.
         */
        private void dropped(final WebSocket socket, final boolean refused) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (socket != webSocket) {
                        return;
                    }
                    webSocket = null;
                    open = false;
                    // The drop ends the heartbeat chain at once, rather than at its next run.
                    handler.removeCallbacks(heartbeat);
                    if (refused) {
                        wanted = false;
                    } else if (wanted) {
                        handler.postDelayed(reconnect, RECONNECT_DELAY);
                    }
                }
            });
        }
    }

    private static String envelopeCode(Response response) {
        try {
            if (response.body() == null) {
                return null;
            }
            // string() consumes the body, so it can be read only once. Any parse failure counts as
            // no code.
            BaseResponse envelope = new Gson().fromJson(response.body().string(), BaseResponse.class);
            return envelope == null ? null : envelope.getCode();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A device changed: store it, then tell the screens.
     */
    private void onDeviceMessage(SocketMessage message) {
        Device device = message.toDevice();
        if (device != null) {
            store(device);
            SocketDeviceEvent deviceEvent = new SocketDeviceEvent(device);
            // The screens tell which value changed from the socket key.
            deviceEvent.setSocketKey(message.code);
            EventBus.getDefault().post(deviceEvent);
        }
        // Without a device number and code there is nothing to switch, so the switch and music
        // events are skipped.
        if (message.deviceNo == null || message.code == null) {
            return;
        }
        // If no device could be built, the message's own type number decides the summary group.
        String deviceTypeNo = device != null ? device.getDeviceTypeNo() : message.deviceTypeNo;
        SocketDeviceSwitchEvent switchEvent = message.toSwitchEvent(summaryType(deviceTypeNo));
        if (device != null && DeviceUtils.isCurtain(deviceTypeNo) && device.getCurtainDeviceValue() != null) {
            // The curtain summaries count by how far a curtain is open, not by its open/close
            // command.
            switchEvent.switchV = String.valueOf(device.getCurtainDeviceValue().getControl_percent());
        } else if (switchEvent.switchV == null) {
            // Devices without an on/off state (sensors) leave the summaries' states as they are.
            switchEvent.switchV = "";
        }
        EventBus.getDefault().post(switchEvent);

        if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            postMusicEvent(message, device);
        }
    }

    private void postMusicEvent(SocketMessage message, Device device) {
        String code = message.code;
        if ("play".equals(code) || "play_progress".equals(code)) {
            String value = switchText(message);
            if (value != null) {
                EventBus.getDefault().post(new MusicPlayEvent(message.deviceNo, value));
            }
        } else if ("audio_info".equals(code) && device != null && device.getMusicDeviceValue() != null) {
            EventBus.getDefault().post(new MusicAudioEvent(message.deviceNo, device.getMusicDeviceValue().getAudio_info()));
        }
    }

    private static String switchText(SocketMessage message) {
        if (message.value == null || message.value.isJsonNull()) {
            return null;
        }
        // A primitive yields its text, e.g. 35 gives "35", and a string has no quotes. Objects and
        // arrays yield their JSON.
        return message.value.isJsonPrimitive() ? message.value.getAsString() : message.value.toString();
    }

    /**
     * A device went on or off line: store it, then tell the screens.
     */
    private void onOnlineMessage(SocketMessage message) {
        Device device = message.toDevice();
        SocketDeviceOnlineEvent onlineEvent = message.toOnlineEvent(summaryType(device != null ? device.getDeviceTypeNo() : message.deviceTypeNo));
        if (device != null) {
            // The stored device takes the online flag parsed into the event, so both agree.
            device.setIsOnline(onlineEvent.isOnline);
            store(device);
            SocketDeviceEvent deviceEvent = new SocketDeviceEvent(device);
            deviceEvent.setSocketKey("online");
            EventBus.getDefault().post(deviceEvent);
        }
        if (message.deviceNo != null) {
            EventBus.getDefault().post(onlineEvent);
        }
    }

    /**
     * Replaces a device of the current house in the store, keeping its floor and room names;
     * devices the store does not hold (another house's) are left out. Written on this thread
     * before the events go out, so screens that read the store see the new state.
     */
    private static void store(Device device) {
        try {
            Device stored = Injection.getDevice().getDeviceByNo(device.getDeviceNo());
            // Only devices the store already holds are updated.
            if (stored == null) {
                return;
            }
            device.setFloorName(stored.getFloorName());
            device.setRoomName(stored.getRoomName());
            // The floor and room names are re-derived only when the message names a room;
            // otherwise the stored names are kept.
            if (device.getRoomNo() != null) {
                DataManager.updateDeviceFloorRoomName(device, Injection.getFloor().getAllFloors(), Injection.getRoom().getAllRooms());
            }
            AppDatabase.getInstance().deviceDao().updateDevice(device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty string puts the device in no summary group.
     */
    private static String summaryType(String deviceTypeNo) {
        if (deviceTypeNo == null) {
            return "";
        }
        // The first matching check wins, so a type matching several checks falls in the earliest
        // group.
        if (DeviceUtils.isSensor(deviceTypeNo)) {
            return SUMMARY_SENSOR;
        } else if (DeviceUtils.isRelayLight(deviceTypeNo) || DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            return SUMMARY_LIGHT;
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            return SUMMARY_AC;
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            return SUMMARY_CURTAIN;
        }
        return "";
    }
}
