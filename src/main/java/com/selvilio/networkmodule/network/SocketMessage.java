package com.selvilio.networkmodule.network;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvilio.networkmodule.bean.AfterSaleEvent;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Room;
import com.selvilio.networkmodule.data.DataManager;
import com.selvilio.networkmodule.event.FirmwareUpdateEvent;
import com.selvilio.networkmodule.event.SocketDeviceEvent;
import com.selvilio.networkmodule.event.SocketDeviceOnlineEvent;
import com.selvilio.networkmodule.event.SocketDeviceSwitchEvent;
import com.selvilio.networkmodule.network.retrofit.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the cloud's live socket, written once for both ends: the cloud encodes it, the
 * app's WebSocket service decodes it. Every text frame is one JSON object:
 * <pre>
 * {"type":"device","deviceNo":"D0001","deviceTypeNo":"1-001","code":"switch","value":"on",
 *  "switchV":"on","device":{...the device as in device/infos, with its "value" object...}}
 * {"type":"online","deviceNo":"D0001","deviceTypeNo":"1-001","value":false,"device":{...}}
 * {"type":"firmware","firmware":{"sequence":"T1","progress":40,"status":1,"curVersion":"1.0.0",
 *  "curVersionType":"release","updateVersion":"1.1.0","updateVersionType":"release"}}
 * {"type":"afterSale","afterSale":{"qrCode":"...","status":1,"expireTime":"...","agentName":"..."}}
 * {"type":"heartbeat"}
 * </pre>
 * "device" goes to SocketDeviceEvent (the device) and SocketDeviceSwitchEvent (code, value,
 * switchV); "online" to SocketDeviceOnlineEvent; "firmware" is a FirmwareUpdateEvent and
 * "afterSale" an AfterSaleEvent as they are. A client may send {"type":"heartbeat"}, and the cloud
 * answers with the same.
 * <p>
 * The socket lives on the cloud's own address (RetrofitUtil's base URL, one setting for both) at
 * the path {@value #PATH}, with the login token as the query parameter "accessToken".
 */
public class SocketMessage {

    /**
     * socketUrl appends this after the base URL's trailing "/", so it carries no leading slash of
     * its own.
     */
    public static final String PATH = "socket";

    /**
     * decode accepts any type string, or none at all. Receivers compare type with these constants,
     * so a message with an unknown type still decodes but matches none of them.
     */
    public static final String TYPE_DEVICE = "device";
    public static final String TYPE_ONLINE = "online";
    public static final String TYPE_FIRMWARE = "firmware";
    public static final String TYPE_AFTER_SALE = "afterSale";
    public static final String TYPE_HEARTBEAT = "heartbeat";

    /**
     * Gson leaves static fields out, so these constants and this shared instance never appear in
     * an encoded message.
     */
    private static final Gson GSON = new Gson();

    public String type;
    public String deviceNo;
    public String deviceTypeNo;
    /**
     * The command code that changed ("switch", "light", "control", ...); for "online" it is null.
     */
    public String code;
    /**
     * The new value of code; for "online" the new online flag.
     */
    public JsonElement value;
    /**
     * The device's on/off state after the change ("on", "off", or a curtain's "open"/"close"/
     * "stop"), what the summaries count; null for devices without one (sensors).
     */
    public String switchV;
    /**
     * The whole device after the change, in the shape of a device/infos entry.
     */
    public JsonObject device;
    public FirmwareUpdateEvent firmware;
    public AfterSaleEvent afterSale;

    public String encode() {
        // Gson omits null fields, so a message with only type set encodes as {"type":"heartbeat"}.
        return GSON.toJson(this);
    }

    /**
     * The message in text, or null when the text is not a message.
     */
    public static SocketMessage decode(String text) {
        try {
            // Malformed JSON and a field of the wrong shape both throw inside Gson. Both end as
            // null here, so the exception does not reach the socket listener.
            return GSON.fromJson(text, SocketMessage.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The socket address for a cloud base URL: http becomes ws (https wss), then PATH and the
     * token, e.g. "ws://127.0.0.1:8080/socket?accessToken=T".
     */
    public static String socketUrl(String baseUrl, String accessToken) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        if (url.startsWith("https://")) {
            url = "wss://" + url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            url = "ws://" + url.substring("http://".length());
        }
        // A null token still produces the parameter, with an empty value.
        return url + PATH + "?accessToken=" + (accessToken == null ? "" : accessToken);
    }

    /**
     * socketUrl for the base URL RetrofitUtil uses.
     */
    public static String socketUrl(String accessToken) {
        return socketUrl(RetrofitUtil.getBaseUrl(), accessToken);
    }

    /**
     * The device of a "device" or "online" message as the app's Device bean, its value mapped by
     * type exactly as DataManager maps device/infos; null when there is none or its type is
     * unknown. Floor and room names are left for the receiver to fill from its store.
     */
    public Device toDevice() {
        if (device == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        // The copy keeps whatever updateAllDevicesSync does to the entry away from this message's
        // own device object. The one-element array is the device/infos shape that method reads.
        array.add(device.deepCopy());
        List<Device> devices = new ArrayList<>();
        DataManager.updateAllDevicesSync(array, devices, null, new ArrayList<Room>(), false);
        return devices.isEmpty() ? null : devices.get(0);
    }

    public SocketDeviceEvent toDeviceEvent() {
        Device d = toDevice();
        if (d == null) {
            return null;
        }
        SocketDeviceEvent event = new SocketDeviceEvent(d);
        event.setSocketKey(code);
        return event;
    }

    /**
     * summaryType is the receiver's own summary group of the device, which the cloud does not
     * know. A string value is passed as its text, any other as its JSON text.
     */
    public SocketDeviceSwitchEvent toSwitchEvent(String summaryType) {
        return new SocketDeviceSwitchEvent(deviceNo, code, valueText(), switchV, summaryType);
    }

    public SocketDeviceOnlineEvent toOnlineEvent(String summaryType) {
        // Only JSON true, or the string "true", counts as online. A number, an object, JSON null
        // or a missing value all give offline.
        boolean online = value != null && value.isJsonPrimitive() && value.getAsBoolean();
        return new SocketDeviceOnlineEvent(deviceNo, online, summaryType);
    }

    private String valueText() {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        // For example, "on" gives on without quotes, 40 gives "40", and {"r":1} gives its JSON
        // text.
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
