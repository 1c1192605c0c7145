/*
 * Checks device control end to end against HouseCloud. One test opens the app's live socket with
 * the login token, sets a dimmer's light value, and expects both the value read back and a pushed
 * socket frame to carry it. The other executes a scene and reads back the new states of two of its
 * devices. Every request goes through call, which waits for the observer to finish, so the steps
 * run strictly in order.
 */
package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.network.SocketMessage;
import com.selvilio.networkmodule.network.request.DeviceRequestUtils;
import com.selvilio.networkmodule.network.request.SceneRequestUtils;

import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class CloudDeviceTest extends AgainstHouseCloud {

    @Test
    public void operatedValueIsReadBackAndPushedOnTheSocket() throws Exception {
        // The token both authorises the requests and builds the socket URL, so login must come
        // first.
        String token = login();
        // Listener callbacks arrive on OkHttp's own threads, so a blocking queue hands the frames
        // to the test thread. The "open" marker is queued first, so the first poll proves the
        // connection is up before anything is operated.
        final BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(
                new Request.Builder().url(SocketMessage.socketUrl(token)).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                        frames.add("open");
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        frames.add(text);
                    }
                });
        assertEquals("open", frames.poll(5, TimeUnit.SECONDS));

        // The device is operated only after the open marker was taken, so the frame pushed for it
        // cannot be missed.
        assertTrue(call(o -> DeviceRequestUtils.postDeviceOperate("D0002", "light", 35, o)).success);

        Result value = call(o -> DeviceRequestUtils.getDeviceValue("D0002", o));
        // The 35 sent above must come back under value.light, and the dimmer's switch must then
        // read on.
        assertEquals(35, value.data.getAsJsonObject("value").get("light").getAsInt());
        assertEquals("on", value.data.getAsJsonObject("value").get("switch").getAsString());

        // The next frame after the open marker is expected to be the push for this operation. It
        // must decode to the light code and convert to a Device for D0002 holding the same 35.
        SocketMessage pushed = SocketMessage.decode(frames.poll(5, TimeUnit.SECONDS));
        assertEquals("light", pushed.code);
        Device device = pushed.toDevice();
        assertEquals("D0002", device.getDeviceNo());
        assertEquals(35, device.getDimmerDeviceValue().getLight());
        // Code 1000 is the normal WebSocket closure.
        socket.close(1000, null);
    }

    @Test
    public void executedSceneSwitchesItsDevices() {
        login();
        // Once scene S0001 has run, D0001 must read switch off and D0005 must read control close.
        assertTrue(call(o -> SceneRequestUtils.postSceneExecute("Leave Home", "S0001", o)).success);

        Result light = call(o -> DeviceRequestUtils.getDeviceValue("D0001", o));
        assertEquals("off", light.data.getAsJsonObject("value").get("switch").getAsString());
        Result curtain = call(o -> DeviceRequestUtils.getDeviceValue("D0005", o));
        assertEquals("close", curtain.data.getAsJsonObject("value").get("control").getAsString());
    }
}
