/*
 * STAND-IN for the house cloud. The real cloud keeps the accounts and houses and commands the
 * terminals and devices in people's homes; it commands other machines and cannot be had here.
 * This plain stand-in serves, on a loopback port, the REST paths of GetTask, PutTask, PostTask and
 * DeleteTask (each answer a BaseResponse {code, data, message}, "10000" for success) and the live
 * socket (path "socket", messages in com.selvilio.networkmodule.network.SocketMessage's format),
 * from state kept in memory and changed by the calls it gets. Its starting data is
 * house_cloud.json beside this file (on the classpath as cloud/house_cloud.json). Nothing here
 * moves a real device: "operate" changes the stored value and tells the connected sockets.
 *
 * Run on its own: java cloud.HouseCloud [port]; point the app at it with the system property
 * duwi.cloud.url (RetrofitUtil.BASE_URL_PROPERTY), or RetrofitUtil.setBaseUrl(cloud.url()).
 */
package cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.selvilio.networkmodule.bean.AfterSaleEvent;
import com.selvilio.networkmodule.event.FirmwareUpdateEvent;
import com.selvilio.networkmodule.network.SocketMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * An in-memory imitation of the house cloud's REST API and live socket, with this class as the
 * MockWebServer dispatcher. The constructor loads the JSON state, prepare() fills record defaults,
 * and routes() registers one lambda per "METHOD path" key. dispatch() finds the route, checks the
 * access token unless the key is in OPEN, runs the route under this object's monitor, and wraps
 * its result or CloudError in the code/data/message envelope. State changes to devices go through
 * change(), which applies device rules, meters energy, writes a log and pushes a SocketMessage to
 * accepted members' sockets. The public "what a device/installer/agent does" methods and the timer
 * tasks hold the same monitor, so they interleave safely with requests.
 */
public class HouseCloud extends Dispatcher {

    /**
     * Result codes for the envelope's "code"; routes report them with HTTP 200, and only unknown
     * paths (404) and refused sockets (401) use another HTTP status.
     */
    public static final String CODE_SUCCESS = "10000";
    /**
     * Also the code dispatch gives any RuntimeException a route throws, such as a missing body
     * member or an unparsable number.
     */
    public static final String CODE_PARAM = "10001";
    /**
     * Missing, unknown or logged-out access token; the app must log in again.
     */
    public static final String CODE_TOKEN_ERROR = "10002";
    public static final String CODE_NOT_REGISTERED = "11001";
    public static final String CODE_WRONG_PASSWORD = "11002";
    public static final String CODE_WRONG_CAPTCHA = "11003";
    public static final String CODE_REGISTERED = "11004";
    public static final String CODE_NO_HOUSE = "12001";
    public static final String CODE_NO_ROOM = "13001";
    public static final String CODE_NO_FLOOR = "13002";
    public static final String CODE_ROOM_NOT_EMPTY = "13003";
    public static final String CODE_AFTER_SALE_FINISHED = "14001";
    public static final String CODE_NO_DEVICE = "16006";
    public static final String CODE_DEVICE_OFFLINE = "16018";
    public static final String CODE_NO_TERMINAL = "17001";
    public static final String CODE_UPGRADING = "17002";
    public static final String CODE_NO_FIRMWARE = "17003";
    public static final String CODE_SCENE_GONE = "20001";
    public static final String CODE_SCENE_NOT_MANUAL = "20003";
    public static final String CODE_SCENE_NOT_USED = "20004";
    public static final String CODE_NO_PERMISSION = "22001";
    public static final String CODE_INVITE_SELF = "22002";
    public static final String CODE_ALREADY_MEMBER = "22003";
    public static final String CODE_INVITEE_UNKNOWN = "22004";
    public static final String CODE_NOT_MEMBER = "22005";

    /**
     * Loaded through the class loader, so it must be on the classpath; the constructor throws
     * IllegalStateException otherwise.
     */
    private static final String DATA_FILE = "cloud/house_cloud.json";
    /**
     * One hour in millis: the width of the slices addEnergy cuts spans into, and the unit of the
     * token lifetimes login reports.
     */
    private static final long HOUR = 3600_000L;
    /**
     * serializeNulls keeps JsonNull members in answers, e.g. agentInfo's "article" when the agent
     * has none, and null command values stored by change().
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Paths that answer without a token. */
    private static final Set<String> OPEN = new HashSet<>(java.util.Arrays.asList(
            "POST account/login", "POST account/register", "PUT account/token", "PUT account/password",
            "GET account/phone/*", "GET message/captcha", "POST message/captchaCheck",
            // the My tab asks for the app's newest version, the Find tab for its articles, also
            // before anyone logs in
            "GET systemSetting/appInfo", "GET systemSetting/shows"));

    /**
     * Returns the envelope's data; null becomes an empty object, and a thrown CloudError becomes a
     * coded failure.
     */
    private interface Route {
        JsonObject handle(Req r) throws CloudError;
    }

    /**
     * A failure with a result code; its message goes into the envelope's "message".
     */
    private static class CloudError extends Exception {
        final String code;

        CloudError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its query and JSON body, and the account its token belongs to. */
    private static class Req {
        String tail;
        okhttp3.HttpUrl url;
        /**
         * The accessToken header as sent; null when absent.
         */
        String token;
        /**
         * Stays an empty object for a blank body, so body lookups give null instead of throwing.
         */
        JsonObject body = new JsonObject();
        /**
         * Null only when the token is missing or unknown, which dispatch lets through on OPEN
         * paths alone; other routes can rely on it.
         */
        JsonObject account;

        /** A query parameter, else a body member as text; null when neither is there. */
        String p(String name) {
            // A query value wins over a body value of the same name; a body number 5 comes back as
            // "5" and a nested object as its JSON text.
            String q = url.queryParameter(name);
            return q != null ? q : s(body, name);
        }

        /**
         * Like p, but a missing value ends the request with CODE_PARAM naming the parameter.
         */
        String need(String name) throws CloudError {
            String v = p(name);
            if (v == null) throw new CloudError(CODE_PARAM, "缺少参数 " + name);
            return v;
        }

        /**
         * Null on an OPEN path without a known token, since s() gives null for a null object.
         */
        String acc() {
            return s(account, "accountNo");
        }
    }

    /** A stretch of time a metered device was on, at its rated power. */
    private static class Span {
        /**
         * Energy of a span is watts × hours: 1000 W for 30 minutes counts 0.5 kWh.
         */
        final String deviceNo;
        final long from;
        final long to;
        final double watts;

        Span(String deviceNo, long from, long to, double watts) {
            this.deviceNo = deviceNo;
            this.from = from;
            this.to = to;
            this.watts = watts;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    /**
     * The whole data file as one object of named lists, changed in place by routes; answers are
     * built with pick, without, toArray or deepCopy so the app never holds a live record.
     */
    private final JsonObject state;
    /**
     * Access token → accountNo, filled by login and emptied only by logout; the expiry times login
     * reports are not checked.
     */
    private final Map<String, String> tokens = new HashMap<>();
    /**
     * Refresh token → accountNo; account/token removes the one it is given, so each refresh token
     * works once.
     */
    private final Map<String, String> refreshTokens = new HashMap<>();
    /**
     * Phone → last code sent; a new captcha request replaces it, and checkCaptcha does not remove
     * it, so one code can be checked several times.
     */
    private final Map<String, String> captchas = new HashMap<>();
    /**
     * Uploaded pictures by file name, served under "images/" without a token.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /** App packages published with publishApp, by file name (served under "app/"). */
    private final Map<String, byte[]> packages = new HashMap<>();
    /**
     * Concurrent because the socket listener adds and removes entries on web socket threads
     * without the monitor while push iterates it under the monitor.
     */
    private final Map<WebSocket, String> sockets = new ConcurrentHashMap<>();
    /** "METHOD path?query" of every request, oldest first. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * deviceNo → millis when a metered device went on; change() turns the entry into a closed Span
     * when the device goes off.
     */
    private final Map<String, Long> onSince = new HashMap<>();
    /**
     * Closed spans only; spans() adds the running ones from onSince when asked.
     */
    private final List<Span> spans = new ArrayList<>();
    /** deviceNo -> readings {time, value} of the sensor's main value. */
    private final Map<String, List<double[]>> readings = new HashMap<>();
    /**
     * One thread runs delayed scene actions and firmware steps in turn; daemon so it alone does
     * not keep the JVM running.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "house-cloud-timer");
        t.setDaemon(true);
        return t;
    });
    private final Random random = new Random();
    /**
     * Read each time a step is scheduled, so a change applies from the next step on.
     */
    private long firmwareStepMillis = 300;
    /**
     * One counter shared by invite ids, message and log ids, custom command ids, image file names
     * and newNo numbers, so none of them repeat across kinds; from 100, the first newNo("R") is
     * "R0100".
     */
    private int nextId = 100;

    /**
     * The state must be loaded before prepare() and routes() read it; the server is only
     * configured here and listens after start().
     */
    public HouseCloud() {
        InputStream in = HouseCloud.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) throw new IllegalStateException(DATA_FILE + " is not on the classpath");
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Turns the data file's passwords into md5(phone + password) and starts the meters of
        // devices that are on.
        prepare();
        routes();
        server.setDispatcher(this);
    }

    public static void main(String[] args) throws Exception {
        // Port from the first argument, else 8080.
        HouseCloud cloud = new HouseCloud();
        cloud.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[cloud] house cloud stand-in at " + cloud.url() + " (socket " + SocketMessage.socketUrl(cloud.url(), "<token>") + ")");
        // Joining the current thread never returns, so the process serves until it is killed.
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL. */
    public String start() throws IOException {
        // Port 0 lets the operating system pick a free one.
        return start(0);
    }

    public String start(int port) throws IOException {
        // Bound to loopback only, so only this machine can reach it.
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return url();
    }

    /** The base URL, e.g. "http://127.0.0.1:41234/", for RetrofitUtil.setBaseUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() throws IOException {
        // Sockets are closed first with 1001 (going away) so clients see a clean close before the
        // server stops.
        for (WebSocket ws : sockets.keySet()) ws.close(1001, "cloud stopping");
        timer.shutdownNow();
        server.shutdown();
    }

    /** Time between two progress messages of a firmware upgrade (five steps in all). */
    public void setFirmwareStepMillis(long millis) {
        // Each step adds 20 to the progress, so an upgrade takes five steps of this length.
        firmwareStepMillis = millis;
    }

    /** The last captcha "sent" to phone; the stand-in has no SMS, so it keeps and prints it. */
    public synchronized String captchaFor(String phone) {
        // Synchronized because the captcha route writes the map under the same monitor.
        return captchas.get(phone);
    }

    /** What a device does by itself: goes on or off line. Tells the sockets and raises an alarm. */
    public synchronized void setOnline(String deviceNo, boolean online) {
        // An unknown deviceNo is ignored. The value is set directly, not through change(), so
        // nothing is logged or metered.
        JsonObject d = find("devices", "deviceNo", deviceNo);
        if (d == null) return;
        d.getAsJsonObject("value").addProperty("online", online);
        JsonObject h = find("houses", "houseNo", s(d, "houseNo"));
        // Alarm messages (type 2) only when going offline, and only to accepted members
        // (inviteStatus 1).
        if (!online) {
            for (JsonObject m : all("members", "houseNo", s(d, "houseNo"))) {
                if (i(m, "inviteStatus") == 1) addMessage(s(m, "accountNo"), 2, s(d, "deviceName") + " is offline", h, d);
            }
        }
        // An online message carries no code; its value is the new online flag.
        SocketMessage msg = deviceMessage(d, null, new JsonPrimitive(online));
        msg.type = SocketMessage.TYPE_ONLINE;
        push(s(d, "houseNo"), msg);
    }

    /** The REST requests the stand-in got, each as "METHOD path?query", oldest first. */
    public List<String> received() {
        // A snapshot; later requests do not change the returned list.
        return new ArrayList<>(received);
    }

    /** How many live sockets are open to the stand-in. */
    public int openSockets() {
        return sockets.size();
    }

    /** The value a device holds now (a copy), e.g. to see what a command changed. */
    public synchronized JsonObject deviceValue(String deviceNo) {
        JsonObject d = find("devices", "deviceNo", deviceNo);
        // Null when the device is unknown; the copy keeps the caller from changing the stored
        // value.
        return d == null ? null : d.getAsJsonObject("value").deepCopy();
    }

    /**
     * Copies of the records the stand-in holds in one of its lists whose key has value, e.g.
     * ("timeSettings", "timeTypeValue", "D0001") or ("devices", "deviceNo", "D0001").
     */
    public synchronized List<JsonObject> records(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        // Matching is by text, as in all(), so a numeric key matches its string form.
        for (JsonObject o : all(list, key, value)) out.add(o.deepCopy());
        return out;
    }

    /**
     * What a device does by itself: reports a new value of one of its codes (a reading, a
     * presence, a protection that trips). Stored and told to the sockets like a command's change.
     */
    public synchronized void report(String deviceNo, String code, JsonElement value) {
        JsonObject d = find("devices", "deviceNo", deviceNo);
        // An unknown deviceNo is ignored; otherwise it runs through the same rules, meter, log and
        // socket push as an app command.
        if (d != null) change(d, code, value);
    }

    /**
     * What an installer does: adds a terminal and the devices on it, records in the form of
     * house_cloud.json (a device's house follows from its room).
     */
    public synchronized void install(String terminal, String... devices) {
        // The terminal is stored as given, so it must carry its own houseNo for terminal lookups
        // to find it.
        list("terminals").add(JsonParser.parseString(terminal));
        for (String device : devices) {
            JsonObject d = JsonParser.parseString(device).getAsJsonObject();
            list("devices").add(d);
            // The seq default is the device's position after adding: with six devices already
            // listed, the new one gets 7; its houseNo is taken from its room.
            prepareDevice(d, list("devices").size(), System.currentTimeMillis());
        }
    }

    /**
     * What a metered device did earlier: it was on from one time to another (millis) at its rated
     * power, which the energy statistics count from then on.
     */
    public synchronized void addUse(String deviceNo, long from, long to) {
        JsonObject d = find("devices", "deviceNo", deviceNo);
        // Ignored unless the device is metered; the rated power is read now and fixed in the span.
        if (d != null && metered(d)) spans.add(new Span(deviceNo, from, to, d.get("ratedPower").getAsDouble()));
    }

    /**
     * What the app's publisher does: releases version with what it changes and its package, which
     * systemSetting/appInfo then offers and the stand-in serves under "app/".
     */
    public synchronized void publishApp(String version, String updateContent, byte[] apk) {
        // Publishing the same version again replaces its package.
        String file = "duwi-" + version + ".apk";
        packages.put(file, apk);
        JsonObject info = state.getAsJsonObject("appInfo");
        info.addProperty("appVersion", version);
        // An absolute link with the current port, so it must be published after the server has its
        // port.
        info.addProperty("downloadUrl", url() + "app/" + file);
        // E.g. 2048 bytes give "2.0 KB".
        info.addProperty("appSize", String.format(Locale.ROOT, "%.1f KB", apk.length / 1024.0));
        info.addProperty("updateTime", now());
        info.addProperty("updateContent", updateContent);
    }

    /**
     * What the service agent's scan does: activates the after-sale of qrCode. The agent's account
     * becomes the request's accountNo (empty until then, which is how the app tells an authorised
     * request from one still waiting); the applicant is told on the socket.
     */
    public synchronized boolean activateAfterSale(String qrCode) {
        JsonObject a = find("afterSales", "qrCode", qrCode);
        // Refused when the code is unknown, the request is not open (status 1) or already
        // activated, so each request is activated at most once.
        if (a == null || i(a, "status") != 1 || !s(a, "accountNo").isEmpty()) return false;
        JsonObject agent = find("agents", "agentNo", s(a, "agentNo"));
        // The agent's number becomes accountNo, ending the empty value that marks a waiting
        // request.
        a.addProperty("accountNo", s(a, "agentNo"));
        a.addProperty("agentName", agent == null ? "" : s(agent, "name"));
        AfterSaleEvent e = new AfterSaleEvent();
        e.setQrCode(qrCode);
        e.setStatus(1);
        // Stored in millis; the event carries it as formatted text.
        e.setExpireTime(format(a.get("expireTime").getAsLong()));
        e.setAgentName(s(a, "agentName"));
        SocketMessage msg = new SocketMessage();
        msg.type = SocketMessage.TYPE_AFTER_SALE;
        msg.afterSale = e;
        // Told only to the applicant's sockets, whatever house they are looking at.
        pushAccount(s(a, "applicantNo"), msg);
        addMessage(s(a, "applicantNo"), 1, "After-sale service started by " + s(a, "agentName"),
                find("houses", "houseNo", s(a, "houseNo")), null);
        return true;
    }

    // ------------------------------------------------------------------ dispatch

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // The socket path, images and app packages are answered before the request is recorded or
        // a token checked.
        okhttp3.HttpUrl url = request.getRequestUrl();
        String path = String.join("/", url.pathSegments());
        if (SocketMessage.PATH.equals(path)) return socket(request);
        if (path.startsWith("images/")) return image(path.substring("images/".length()));
        if (path.startsWith("app/")) return appPackage(path.substring("app/".length()));
        // Only REST requests reach this list, query included.
        received.add(request.getMethod() + " " + path + (url.query() == null ? "" : "?" + url.query()));
        String key = request.getMethod() + " " + path;
        Req r = new Req();
        r.url = url;
        Route route = routes.get(key);
        if (route == null) {
            int slash = path.lastIndexOf('/');
            if (slash > 0) {
                key = request.getMethod() + " " + path.substring(0, slash) + "/*";
                route = routes.get(key);
                r.tail = path.substring(slash + 1);
            }
        }
        if (route == null) {
            // An unknown path answers HTTP 404 with code "404".
            return envelope(404, "404", null, "no such path: " + request.getMethod() + " " + path);
        }
        // The body is read before taking the monitor, so a slow upload does not hold up other
        // requests.
        String text = request.getBody().readUtf8();
        // Every state access goes through this monitor, the same one the public methods and timer
        // tasks take.
        synchronized (this) {
            try {
                // A body that is not a JSON object throws, which the RuntimeException branch turns
                // into CODE_PARAM.
                if (!text.trim().isEmpty()) r.body = JsonParser.parseString(text).getAsJsonObject();
                r.token = request.getHeader("accessToken");
                String accountNo = r.token == null ? null : tokens.get(r.token);
                r.account = accountNo == null ? null : find("accounts", "accountNo", accountNo);
                if (r.account == null && !OPEN.contains(key)) {
                    throw new CloudError(CODE_TOKEN_ERROR, "登录已失效，请重新登录");
                }
                JsonObject data = route.handle(r);
                // A success always carries a data object, empty when the route returned null.
                return envelope(200, CODE_SUCCESS, data == null ? new JsonObject() : data, "成功");
            } catch (CloudError e) {
                return envelope(200, e.code, null, e.getMessage());
            } catch (RuntimeException e) {
                // E.g. a NumberFormatException from Integer.parseInt or a NullPointerException
                // from a missing body member ends as code 10001 with the exception's text, still
                // HTTP 200.
                return envelope(200, CODE_PARAM, null, "参数错误: " + e);
            }
        }
    }

    private static MockResponse envelope(int status, String code, JsonObject data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        // A failure carries no "data": BaseResponse.data is a JsonObject, and Gson cannot put a
        // JSON null there.
        if (data != null) o.add("data", data);
        o.addProperty("message", message);
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(o));
    }

    private synchronized MockResponse appPackage(String name) {
        // An unknown file answers a bare 404.
        byte[] bytes = packages.get(name);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes));
    }

    private synchronized MockResponse image(String name) {
        // Every picture is served as JPEG, whatever was uploaded.
        byte[] bytes = images.get(name);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(bytes));
    }

    private MockResponse socket(RecordedRequest request) {
        // The token may come in the query or, failing that, the accessToken header.
        String token = request.getRequestUrl().queryParameter("accessToken");
        if (token == null) token = request.getHeader("accessToken");
        final String accountNo;
        synchronized (this) {
            accountNo = token == null ? null : tokens.get(token);
        }
        // A missing or unknown token gets a 401 envelope instead of the upgrade.
        if (accountNo == null) return envelope(401, CODE_TOKEN_ERROR, null, "登录已失效，请重新登录");
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                // Registered on open, so messages pushed before the handshake ends miss this
                // socket.
                sockets.put(webSocket, accountNo);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                SocketMessage m = SocketMessage.decode(text);
                // Only heartbeats are answered, by echoing them back; other messages and
                // undecodable text are ignored.
                if (m != null && SocketMessage.TYPE_HEARTBEAT.equals(m.type)) webSocket.send(m.encode());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the client's close with 1000 to finish the handshake.
                sockets.remove(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                sockets.remove(webSocket);
            }
        });
    }

    /** Sends msg to every socket of an accepted member of the house. */
    private void push(String houseNo, SocketMessage msg) {
        // Only accepted members (inviteStatus 1) hear of the house; pending or refused invitees
        // get nothing. An account with two open sockets gets the message on both.
        Set<String> accounts = new HashSet<>();
        for (JsonObject m : all("members", "houseNo", houseNo)) {
            if (i(m, "inviteStatus") == 1) accounts.add(s(m, "accountNo"));
        }
        String text = msg.encode();
        for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
            if (accounts.contains(e.getValue())) e.getKey().send(text);
        }
    }

    private void pushAccount(String accountNo, SocketMessage msg) {
        // Sent to every socket of the account, independent of any house.
        String text = msg.encode();
        for (Map.Entry<WebSocket, String> e : sockets.entrySet()) {
            if (e.getValue().equals(accountNo)) e.getKey().send(text);
        }
    }

    private void on(String method, String path, Route route) {
        // A later registration of the same key replaces the earlier one.
        routes.put(method + " " + path, route);
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // account
        on("POST", "account/login", r -> {
            // The app sends the password already hashed; it is compared case-insensitively to the
            // stored upper-case MD5. Without a password the login is by captcha.
            String phone = r.need("phone");
            JsonObject a = find("accounts", "phone", phone);
            if (a == null) throw new CloudError(CODE_NOT_REGISTERED, "账号未注册");
            String password = r.p("password");
            if (password != null) {
                if (!password.equalsIgnoreCase(s(a, "password"))) throw new CloudError(CODE_WRONG_PASSWORD, "账号或密码错误");
            } else {
                checkCaptcha(phone, r.p("captcha"));
            }
            // The push client id is stored on the account when given.
            if (r.p("clientId") != null) a.addProperty("clientId", r.p("clientId"));
            return login(a);
        });
        on("POST", "account/logout", r -> {
            // Only the access token is dropped; the refresh token issued with it still works.
            tokens.remove(r.token);
            return null;
        });
        on("POST", "account/register", r -> {
            String phone = r.need("phone");
            if (find("accounts", "phone", phone) != null) throw new CloudError(CODE_REGISTERED, "该手机号已注册");
            checkCaptcha(phone, r.p("captcha"));
            JsonObject a = new JsonObject();
            a.addProperty("accountNo", newNo("A"));
            // The name is "User" plus the last four digits, e.g. 13812345678 gives "User5678"; a
            // phone of four characters or fewer is used whole.
            a.addProperty("accountName", phone.length() > 4 ? "User" + phone.substring(phone.length() - 4) : phone);
            a.addProperty("phone", phone);
            // Stored as sent, whereas prepare() hashed the data file's passwords itself.
            a.addProperty("password", r.need("password"));
            a.addProperty("headImgUrl", "");
            // A copy of the defaults, so each account changes its own settings.
            a.add("pushSettings", state.getAsJsonArray("pushSettings").deepCopy());
            list("accounts").add(a);
            return pick(a, "accountNo", "accountName", "phone");
        });
        on("PUT", "account/token", r -> {
            // The refresh token is removed before it is checked, so a second use fails with
            // CODE_TOKEN_ERROR.
            String accountNo = refreshTokens.remove(r.need("refreshToken"));
            JsonObject a = accountNo == null ? null : find("accounts", "accountNo", accountNo);
            if (a == null) throw new CloudError(CODE_TOKEN_ERROR, "登录已失效，请重新登录");
            return login(a);
        });
        on("PUT", "account/password", r -> {
            String phone = r.need("phone");
            JsonObject a = find("accounts", "phone", phone);
            if (a == null) throw new CloudError(CODE_NOT_REGISTERED, "账号未注册");
            // With oldPassword the change needs the old one; without it a captcha to the phone.
            String old = r.p("oldPassword");
            if (old != null) {
                if (!old.equalsIgnoreCase(s(a, "password"))) throw new CloudError(CODE_WRONG_PASSWORD, "原密码错误");
            } else {
                checkCaptcha(phone, r.p("captcha"));
            }
            a.addProperty("password", r.need("newPassword"));
            return null;
        });
        on("GET", "account/phone/*", r -> {
            // The captcha must match before the registration state is told.
            checkCaptcha(r.tail, r.p("captcha"));
            JsonObject o = new JsonObject();
            o.addProperty("phone", r.tail);
            o.addProperty("isRegister", find("accounts", "phone", r.tail) != null);
            return o;
        });
        on("GET", "account/info", r -> {
            JsonObject o = pick(r.account, "accountNo", "accountName", "phone", "headImgUrl");
            // True when either system (1) or alarm (2) messages are unread.
            o.addProperty("isHaveUnRead", unread(r.acc(), 1) || unread(r.acc(), 2));
            return o;
        });
        // set() returns null, so the answer's data is an empty object.
        on("PUT", "account/name", r -> set(r.account, "accountName", r.need("accountName")));
        on("PUT", "account/headImage", r -> {
            // The stored URL is absolute, with this server's port.
            r.account.addProperty("headImgUrl", saveImage("head-" + r.acc(), r.need("headImageBase64")));
            return pick(r.account, "headImgUrl");
        });
        on("GET", "account/fences", r -> {
            // House fences only for houses with a location; scene fences from every scene of the
            // caller's houses.
            JsonArray houseFences = new JsonArray();
            JsonArray sceneFences = new JsonArray();
            for (JsonObject h : myHouses(r)) {
                if (s(h, "location") != null && !s(h, "location").isEmpty()) houseFences.add(pick(h, "houseNo", "location", "radius"));
                for (JsonObject sc : all("scenes", "houseNo", s(h, "houseNo"))) {
                    for (JsonObject f : sceneFences(sc)) sceneFences.add(f);
                }
            }
            JsonObject o = new JsonObject();
            o.add("houseFences", houseFences);
            o.add("sceneFences", sceneFences);
            return o;
        });

        // captcha and messages
        on("GET", "message/captcha", r -> {
            String phone = r.need("phone");
            // Six digits with leading zeros: nextInt giving 4821 yields "004821".
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            captchas.put(phone, code);
            System.out.println("[cloud] captcha for " + phone + ": " + code);
            return null;
        });
        on("POST", "message/captchaCheck", r -> {
            checkCaptcha(r.need("phone"), r.p("captcha"));
            return null;
        });
        on("GET", "message/infos", r -> {
            int type = Integer.parseInt(r.need("type"));
            // The page is taken over both types' records filtered to the requested type, newest
            // first.
            List<JsonObject> page = page(all("messages", "accountNo", r.acc()), "type", type, r.p("sortId"), r.p("pageSize"));
            JsonArray messages = new JsonArray();
            for (JsonObject m : page) {
                // Reading a page marks its messages read, so the summaries below already count
                // them.
                m.addProperty("read", true);
                messages.add(without(m, "accountNo", "read"));
            }
            JsonArray summaries = new JsonArray();
            for (int t = 1; t <= 2; t++) {
                JsonObject sum = new JsonObject();
                sum.addProperty("type", t);
                sum.addProperty("isHaveUnRead", unread(r.acc(), t));
                summaries.add(sum);
            }
            JsonObject o = new JsonObject();
            o.add("messages", messages);
            o.add("summaries", summaries);
            return o;
        });
        on("GET", "message/logInfos", r -> {
            // Checks membership of the house; the logs are then filtered by typeNo and paged by
            // type.
            house(r, r.need("houseNo"));
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject l : all("logs", "houseNo", r.p("houseNo"))) {
                if (r.need("typeNo").equals(s(l, "typeNo"))) logs.add(l);
            }
            JsonArray messages = new JsonArray();
            for (JsonObject l : page(logs, "type", Integer.parseInt(r.need("type")), r.p("sortId"), r.p("pageSize"))) {
                messages.add(l.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("messages", messages);
            return o;
        });
        // id 0 deletes every message of that type for the caller; another id only that one.
        on("DELETE", "message/infos", r -> {
            int type = Integer.parseInt(r.need("type"));
            int id = Integer.parseInt(r.need("id"));
            list("messages").asList().removeIf(e -> {
                JsonObject m = e.getAsJsonObject();
                return r.acc().equals(s(m, "accountNo")) && i(m, "type") == type && (id == 0 || i(m, "id") == id);
            });
            return null;
        });
        on("DELETE", "message/logs", r -> {
            // Deletes the house's logs of one owner (typeNo) and type.
            house(r, r.need("houseNo"));
            int type = Integer.parseInt(r.need("type"));
            String typeNo = r.need("typeNo");
            list("logs").asList().removeIf(e -> {
                JsonObject l = e.getAsJsonObject();
                return r.p("houseNo").equals(s(l, "houseNo")) && i(l, "type") == type && typeNo.equals(s(l, "typeNo"));
            });
            return null;
        });

        // houses
        on("GET", "house/infos", r -> {
            JsonArray houses = new JsonArray();
            for (JsonObject h : myHouses(r)) houses.add(houseOut(h, r.acc()));
            JsonObject o = new JsonObject();
            o.add("houseInfos", houses);
            return o;
        });
        // The answer includes the caller's role and today's energy, as houseOut builds it.
        on("GET", "house/info", r -> houseOut(house(r, r.need("houseNo")), r.acc()));
        on("PUT", "house/name", r -> set(admin(r, r.need("houseNo")), "houseName", r.need("houseName")));
        on("PUT", "house/address", r -> {
            JsonObject h = admin(r, r.need("houseNo"));
            // Missing members are stored as JsonNull, since addProperty takes a null string as
            // null.
            for (String k : new String[]{"address", "location", "regionName"}) h.addProperty(k, r.p(k));
            h.addProperty("radius", Integer.parseInt(r.need("radius")));
            return null;
        });
        on("PUT", "house/image", r -> {
            JsonObject h = admin(r, r.need("houseNo"));
            h.addProperty("houseImageUrl", saveImage("house-" + s(h, "houseNo"), r.need("houseImageBase64")));
            return pick(h, "houseImageUrl");
        });
        on("GET", "house/sensorSetting", r -> {
            JsonObject o = new JsonObject();
            // A copy, so the answer is not the stored array.
            o.add("sensorSettings", arr(house(r, r.need("houseNo")), "sensorSettings").deepCopy());
            return o;
        });
        on("GET", "house/sensorDefaultSetting", r -> {
            house(r, r.need("houseNo"));
            int type = Integer.parseInt(r.need("settingType"));
            JsonArray settings = new JsonArray();
            // Only the defaults of the asked settingType.
            for (JsonElement e : list("sensorDefaultSettings")) {
                if (i(e.getAsJsonObject(), "settingType") == type) settings.add(e.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("sensorSettings", settings);
            return o;
        });
        on("PUT", "house/updateSensorSetting", r -> {
            JsonObject h = admin(r, r.need("houseNo"));
            JsonArray settings = arr(h, "sensorSettings");
            // A setting with the same settingType and settingSubType is replaced and the new one
            // appended, so updated entries move to the end. A body without settingTypeInfos ends
            // in CODE_PARAM.
            for (JsonElement e : r.body.getAsJsonArray("settingTypeInfos")) {
                JsonObject n = e.getAsJsonObject();
                settings.asList().removeIf(o -> i(o.getAsJsonObject(), "settingType") == i(n, "settingType")
                        && i(o.getAsJsonObject(), "settingSubType") == i(n, "settingSubType"));
                settings.add(n.deepCopy());
            }
            // arr() gives a detached new array when the house had none, so it is attached here.
            h.add("sensorSettings", settings);
            return null;
        });
        on("POST", "house/transfer", r -> {
            JsonObject h = house(r, r.need("houseNo"));
            JsonObject me = member(s(h, "houseNo"), r.acc());
            // Only the owner (role 1) may hand the house over, and must confirm with the
            // recipient's captcha.
            if (i(me, "role") != 1) throw new CloudError(CODE_NO_PERMISSION, "只有户主可以转让房屋");
            String phone = r.need("phone");
            checkCaptcha(phone, r.p("captcha"));
            JsonObject to = null;
            for (JsonObject m : all("members", "houseNo", s(h, "houseNo"))) {
                if (phone.equals(s(m, "phone")) && i(m, "inviteStatus") == 1) to = m;
            }
            // to == me when the owner gives their own phone.
            if (to == null || to == me) throw new CloudError(CODE_NOT_MEMBER, "该手机号不是房屋成员，无法转让");
            // The recipient becomes owner and the old owner's membership is deleted, so they leave
            // the house.
            to.addProperty("role", 1);
            remove("members", "inviteId", s(me, "inviteId"));
            return null;
        });

        // floors and rooms
        on("GET", "floor/infos", r -> {
            JsonObject o = new JsonObject();
            o.add("floors", sorted(all("floors", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))));
            return o;
        });
        on("GET", "room/infos", r -> {
            JsonObject o = new JsonObject();
            o.add("rooms", sorted(all("rooms", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))));
            return o;
        });
        on("GET", "floor/floorsAndRooms", r -> {
            String houseNo = s(house(r, r.need("houseNo")), "houseNo");
            JsonObject o = new JsonObject();
            o.add("floors", sorted(all("floors", "houseNo", houseNo)));
            o.add("rooms", sorted(all("rooms", "houseNo", houseNo)));
            return o;
        });
        on("PUT", "floor/name", r -> set(floor(r, r.need("floorNo")), "floorName", r.need("floorName")));
        on("PUT", "floor/sort", r -> {
            for (JsonElement e : r.body.getAsJsonArray("floors")) {
                JsonObject f = e.getAsJsonObject();
                // Each entry is checked through floor(), so a floor the caller cannot see fails
                // the request; entries before it stay changed.
                floor(r, s(f, "floorNo")).addProperty("seq", i(f, "seq"));
            }
            return null;
        });
        on("POST", "room/create", r -> {
            JsonObject f = floor(r, r.need("floorNo"));
            JsonObject room = new JsonObject();
            room.addProperty("roomNo", newNo("R"));
            room.addProperty("houseNo", s(f, "houseNo"));
            room.addProperty("floorNo", s(f, "floorNo"));
            room.addProperty("floorName", s(f, "floorName"));
            room.addProperty("roomName", r.need("roomName"));
            // Counted before the room is added: a floor with two rooms gives the new one seq 3.
            room.addProperty("seq", all("rooms", "floorNo", s(f, "floorNo")).size() + 1);
            room.addProperty("createTime", now());
            list("rooms").add(room);
            return room.deepCopy();
        });
        on("PUT", "room/name", r -> set(room(r, r.need("roomNo")), "roomName", r.need("roomName")));
        on("PUT", "room/sort", r -> {
            for (JsonElement e : r.body.getAsJsonArray("rooms")) {
                JsonObject o = e.getAsJsonObject();
                room(r, s(o, "roomNo")).addProperty("seq", i(o, "seq"));
            }
            return null;
        });
        on("DELETE", "room", r -> {
            JsonObject room = room(r, r.need("roomNo"));
            // Refused while any device or scene still names the room.
            if (!all("devices", "roomNo", s(room, "roomNo")).isEmpty() || !all("scenes", "roomNo", s(room, "roomNo")).isEmpty()) {
                throw new CloudError(CODE_ROOM_NOT_EMPTY, "房间内还有设备或场景，无法删除");
            }
            remove("rooms", "roomNo", s(room, "roomNo"));
            return null;
        });

        // members and invitations
        on("GET", "member/infos", r -> {
            JsonArray members = new JsonArray();
            // Pending and refused invitations are listed too.
            for (JsonObject m : all("members", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))) {
                members.add(memberOut(m));
            }
            JsonObject o = new JsonObject();
            o.add("members", members);
            return o;
        });
        on("GET", "member/info", r -> {
            JsonObject m = invite(r, r.need("inviteId"));
            // Confirms the caller is an accepted member of the invitation's house.
            house(r, s(m, "houseNo"));
            JsonObject o = memberOut(m);
            o.add("deviceNos", arr(m, "deviceNos").deepCopy());
            o.add("sceneNos", arr(m, "sceneNos").deepCopy());
            return o;
        });
        on("POST", "member/invite", r -> {
            // A non-zero inviteId re-sends that invitation, setting it back to pending; zero
            // creates a new one.
            long inviteId = Long.parseLong(r.need("inviteId"));
            if (inviteId != 0) {
                JsonObject m = invite(r, String.valueOf(inviteId));
                admin(r, s(m, "houseNo"));
                m.addProperty("inviteStatus", 0);
                inviteMessage(m);
                return pick(m, "inviteId");
            }
            JsonObject h = admin(r, r.need("houseNo"));
            String phone = r.need("phone");
            // The caller's own phone is refused.
            if (phone.equals(s(r.account, "phone"))) throw new CloudError(CODE_INVITE_SELF, "不能邀请自己");
            JsonObject invitee = find("accounts", "phone", phone);
            if (invitee == null) throw new CloudError(CODE_INVITEE_UNKNOWN, "该手机号尚未注册");
            // member() finds accepted members only, so a pending or refused invitee can be invited
            // again, which adds another record.
            JsonObject old = member(s(h, "houseNo"), s(invitee, "accountNo"));
            if (old != null) throw new CloudError(CODE_ALREADY_MEMBER, "该用户已是房屋成员");
            JsonObject m = new JsonObject();
            // Stored as a number; find() compares by text, so "100" from a request still matches.
            m.addProperty("inviteId", nextId++);
            m.addProperty("houseNo", s(h, "houseNo"));
            m.addProperty("accountNo", s(invitee, "accountNo"));
            m.addProperty("phone", phone);
            m.addProperty("name", r.p("name") == null ? s(invitee, "accountName") : r.p("name"));
            m.addProperty("role", Integer.parseInt(r.need("role")));
            m.addProperty("inviteStatus", 0);
            // deviceNos and sceneNos are copied as sent, empty arrays when absent.
            m.add("deviceNos", r.body.has("deviceNos") ? r.body.get("deviceNos").deepCopy() : new JsonArray());
            m.add("sceneNos", r.body.has("sceneNos") ? r.body.get("sceneNos").deepCopy() : new JsonArray());
            m.addProperty("inviterNo", r.acc());
            m.addProperty("createTime", now());
            list("members").add(m);
            inviteMessage(m);
            return pick(m, "inviteId");
        });
        on("POST", "member/handle", r -> {
            JsonObject m = find("members", "inviteId", r.need("inviteId"));
            // Only the invitee may answer, and only while it is pending (0).
            if (m == null || !r.acc().equals(s(m, "accountNo")) || i(m, "inviteStatus") != 0) {
                throw new CloudError(CODE_NOT_MEMBER, "邀请不存在或已处理");
            }
            // handleType "1" accepts (1); any other value refuses (2).
            m.addProperty("inviteStatus", "1".equals(r.need("handleType")) ? 1 : 2);
            return pick(m, "inviteId", "inviteStatus", "houseNo");
        });
        on("GET", "member/unHandledInviteInfos", r -> {
            JsonArray invites = new JsonArray();
            for (JsonObject m : all("members", "accountNo", r.acc())) {
                // Only pending invitations are listed.
                if (i(m, "inviteStatus") != 0) continue;
                JsonObject o = memberOut(m);
                JsonObject h = find("houses", "houseNo", s(m, "houseNo"));
                JsonObject inviter = find("accounts", "accountNo", s(m, "inviterNo"));
                o.addProperty("houseNo", s(m, "houseNo"));
                o.addProperty("houseName", h == null ? "" : s(h, "houseName"));
                o.addProperty("inviterName", inviter == null ? "" : s(inviter, "accountName"));
                o.addProperty("createTime", s(m, "createTime"));
                invites.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("inviteInfos", invites);
            return o;
        });
        on("PUT", "member/name", r -> {
            JsonObject m = invite(r, r.need("inviteId"));
            admin(r, s(m, "houseNo"));
            return set(m, "name", r.need("name"));
        });
        on("PUT", "member/role", r -> {
            JsonObject m = invite(r, r.need("inviteId"));
            admin(r, s(m, "houseNo"));
            // The owner's role cannot be changed; deviceNos and sceneNos must be in the body.
            if (i(m, "role") == 1) throw new CloudError(CODE_NO_PERMISSION, "不能修改户主的权限");
            m.addProperty("role", Integer.parseInt(r.need("role")));
            m.add("deviceNos", r.body.get("deviceNos").deepCopy());
            m.add("sceneNos", r.body.get("sceneNos").deepCopy());
            return null;
        });
        on("DELETE", "member/delete", r -> {
            JsonObject m = invite(r, r.need("inviteId"));
            JsonObject me = member(s(m, "houseNo"), r.acc());
            // Leaving by oneself needs no admin role; removing another member does.
            if (m != me) admin(r, s(m, "houseNo"));
            // The owner can be removed by no one, themselves included.
            if (i(m, "role") == 1) throw new CloudError(CODE_NO_PERMISSION, "户主不能被删除");
            remove("members", "inviteId", s(m, "inviteId"));
            return null;
        });

        // devices
        on("GET", "device/infos", r -> {
            JsonArray devices = new JsonArray();
            // Each device carries its isOnline flag and has ratedPower removed.
            for (JsonObject d : all("devices", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))) {
                devices.add(deviceOut(d));
            }
            JsonObject o = new JsonObject();
            o.add("devices", devices);
            return o;
        });
        on("GET", "device/detailInfos", r -> {
            JsonObject t = terminal(r, r.need("terminalSequence"));
            JsonArray devices = new JsonArray();
            for (JsonObject d : all("devices", "terminalSequence", s(t, "terminalSequence"))) devices.add(deviceOut(d));
            JsonObject o = new JsonObject();
            o.add("devices", devices);
            return o;
        });
        on("GET", "device/info", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonObject o = deviceOut(d);
            JsonObject v = d.getAsJsonObject("value");
            // Built from the device's value; keyBindingQuantity is always 0 here.
            o.addProperty("longestOpenTime", String.valueOf(i(v, "long_open_time")));
            o.addProperty("isUseLongestOpenTime", b(v, "long_open_use") ? "1" : "0");
            o.addProperty("timeSettingQuantity", all("timeSettings", "timeTypeValue", s(d, "deviceNo")).size());
            o.addProperty("keyBindingQuantity", 0);
            JsonObject sub = find("deviceSubTypes", "deviceSubTypeNo", s(d, "deviceSubTypeNo"));
            o.addProperty("deviceSubTypeName", sub == null ? "" : s(sub, "deviceSubTypeName"));
            return o;
        });
        on("GET", "device/value", r -> pick(deviceOut(device(r, r.need("deviceNo"))), "deviceNo", "value"));
        on("GET", "device/longestOpenTime", r -> {
            JsonObject v = device(r, r.need("deviceNo")).getAsJsonObject("value");
            JsonObject o = new JsonObject();
            o.addProperty("isUse", b(v, "long_open_use") ? 1 : 0);
            o.addProperty("settingValue", i(v, "long_open_time"));
            return o;
        });
        on("PUT", "device/longestOpenTime", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            // Two changes, so two log lines and two socket messages.
            change(d, "long_open_time", new JsonPrimitive(Integer.parseInt(r.need("settingValue"))));
            change(d, "long_open_use", new JsonPrimitive("1".equals(r.need("isUse"))));
            return null;
        });
        on("GET", "device/deviceTypeInfos", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonArray types = new JsonArray();
            for (JsonObject t : all("deviceSubTypes", "deviceTypeNo", s(d, "deviceTypeNo"))) types.add(t.deepCopy());
            JsonObject o = new JsonObject();
            o.add("deviceSubTypeInfos", types);
            return o;
        });
        on("PUT", "device/type", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonObject sub = find("deviceSubTypes", "deviceSubTypeNo", r.need("deviceSubTypeNo"));
            // The sub type must belong to the device's own deviceTypeNo.
            if (sub == null || !s(sub, "deviceTypeNo").equals(s(d, "deviceTypeNo"))) {
                throw new CloudError(CODE_PARAM, "设备类型不存在");
            }
            return set(d, "deviceSubTypeNo", s(sub, "deviceSubTypeNo"));
        });
        on("PUT", "device/name", r -> set(device(r, r.need("deviceNo")), "deviceName", r.need("deviceName")));
        on("PUT", "device/icon", r -> set(device(r, r.need("deviceNo")), "icon", r.need("icon")));
        on("PUT", "device/room", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonObject room = room(r, r.need("roomNo"));
            // The room must be in the device's house.
            if (!s(room, "houseNo").equals(s(d, "houseNo"))) throw new CloudError(CODE_NO_ROOM, "房间不存在");
            return set(d, "roomNo", s(room, "roomNo"));
        });
        on("PUT", "device/isFavorite", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            // "1" or "true" marks a favourite; e.g. "true" fails the first test and passes the
            // second, giving 1.
            d.addProperty("isFavorite", "1".equals(r.need("isFavorite")) || "true".equals(r.p("isFavorite")) ? 1 : 0);
            d.addProperty("favoriteTime", now());
            return pick(d, "favoriteTime");
        });
        on("PUT", "device/isElecStatistics", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            // Boolean.parseBoolean: only "true", in any case, is true; "1" gives false. A device
            // already on when statistics are enabled starts metering at its next switch, since
            // change() opens spans only on a switch.
            d.addProperty("isElecStatistics", Boolean.parseBoolean(r.need("isElecStatistics")));
            // The device takes the setting as its elec_use value, which the app reads back.
            d.getAsJsonObject("value").addProperty("elec_use", b(d, "isElecStatistics"));
            return null;
        });
        on("POST", "device/operate", r -> {
            // Refused for an offline device; a missing body value is stored as JsonNull.
            JsonObject d = operable(r, r.need("deviceNo"));
            change(d, r.need("code"), r.body.get("value"));
            return pick(deviceOut(d), "deviceNo", "value");
        });
        on("POST", "device/batchCommandOperate", r -> {
            JsonObject d = operable(r, r.need("deviceNo"));
            // Each command is its own change, log line and socket message.
            for (JsonElement e : r.body.getAsJsonArray("commands")) {
                JsonObject c = e.getAsJsonObject();
                change(d, s(c, "code"), c.get("value"));
            }
            return pick(deviceOut(d), "deviceNo", "value");
        });
        on("POST", "device/batchOperate", r -> {
            int type = Integer.parseInt(r.need("type"));
            List<JsonObject> targets = new ArrayList<>();
            JsonArray nos = r.body.getAsJsonArray("deviceNos");
            // An explicit deviceNos list wins and ignores type; otherwise the room's devices of
            // the asked kind are taken.
            if (nos != null && nos.size() > 0) {
                for (JsonElement e : nos) targets.add(device(r, e.getAsString()));
            } else if (r.p("roomNo") != null) {
                for (JsonObject d : all("devices", "roomNo", s(room(r, r.p("roomNo")), "roomNo"))) {
                    if (kindOf(d) == type) targets.add(d);
                }
            }
            JsonArray done = new JsonArray();
            for (JsonObject d : targets) {
                String[] off = offCommand(d);
                // Sensors and offline devices are skipped without failing; only switched devices
                // are listed back.
                if (off == null || !online(d)) continue;
                // The 100- devices take a boolean false, others the text, e.g. a curtain gets
                // "control":"close".
                change(d, off[0], "switch_led".equals(off[0]) ? new JsonPrimitive(false) : new JsonPrimitive(off[1]));
                done.add(s(d, "deviceNo"));
            }
            JsonObject o = new JsonObject();
            o.add("deviceNos", done);
            return o;
        });
        on("GET", "device/customCommands", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonObject o = new JsonObject();
            o.add("customCommands", toArray(all("customCommands", "deviceNo", s(d, "deviceNo"))));
            return o;
        });
        on("GET", "device/customCommandsByHouse", r -> {
            JsonObject o = new JsonObject();
            o.add("customCommands", toArray(all("customCommands", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))));
            return o;
        });
        on("POST", "device/customCommand", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            JsonObject c = new JsonObject();
            // Ids come from nextId, so they are numbers; lookups by the string parameter still
            // match.
            c.addProperty("customId", nextId++);
            c.addProperty("houseNo", s(d, "houseNo"));
            c.addProperty("deviceNo", s(d, "deviceNo"));
            c.addProperty("name", r.need("name"));
            c.addProperty("code", r.need("code"));
            // A body without value ends in CODE_PARAM.
            c.add("value", r.body.get("value").deepCopy());
            list("customCommands").add(c);
            return pick(c, "customId");
        });
        on("PUT", "device/customCommand", r -> {
            JsonObject c = customCommand(r);
            c.addProperty("name", r.need("name"));
            c.add("value", r.body.get("value").deepCopy());
            return null;
        });
        on("DELETE", "device/customCommand", r -> {
            remove("customCommands", "customId", s(customCommand(r), "customId"));
            return null;
        });

        // scenes
        on("GET", "scene/infos", r -> {
            JsonObject o = new JsonObject();
            o.add("scenes", sorted(all("scenes", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))));
            return o;
        });
        // Triggers, conditions and actions come back as the editor sent them.
        on("GET", "scene/info", r -> scene(r, r.need("sceneNo")).deepCopy());
        on("POST", "scene/add", r -> {
            JsonObject h = house(r, r.need("houseNo"));
            JsonObject sc = new JsonObject();
            sc.addProperty("sceneNo", newNo("S"));
            sc.addProperty("houseNo", s(h, "houseNo"));
            // Counted before adding: with four scenes the new one gets seq 5.
            sc.addProperty("seq", all("scenes", "houseNo", s(h, "houseNo")).size() + 1);
            sc.addProperty("createTime", now());
            sc.addProperty("favoriteTime", "");
            // editScene runs first, so a failing room check leaves no half-made scene in the list.
            editScene(r, sc);
            list("scenes").add(sc);
            return pick(sc, "sceneNo");
        });
        on("PUT", "scene/update", r -> {
            editScene(r, scene(r, r.need("sceneNo")));
            return null;
        });
        on("DELETE", "scene", r -> {
            JsonObject sc = scene(r, r.need("sceneNo"));
            remove("scenes", "sceneNo", s(sc, "sceneNo"));
            return null;
        });
        on("POST", "scene/execute", r -> {
            JsonObject sc = scene(r, r.need("sceneNo"));
            // An unused scene is refused before the manual check.
            if (!b(sc, "isUse")) throw new CloudError(CODE_SCENE_NOT_USED, "场景未启用");
            if (!b(sc, "isManualExecute")) throw new CloudError(CODE_SCENE_NOT_MANUAL, "该场景不能手动执行");
            execute(sc);
            return pick(sc, "sceneNo");
        });
        on("POST", "scene/fenceTrigger", r -> {
            // A trigger fence (type 1) runs the scene when the phone arrives at (status 1) or
            // leaves (2) it as the fence says; a condition fence (type 2) only reports.
            JsonObject sc = scene(r, r.need("sceneNo"));
            JsonObject fence = null;
            for (JsonObject f : sceneFences(sc)) {
                // The id from sceneFences, e.g. "S0101_1_2" for the second trigger fence of scene
                // S0101.
                if (s(f, "id").equals(r.need("id"))) fence = f;
            }
            if (fence == null) throw new CloudError(CODE_PARAM, "围栏不存在");
            // E.g. conditionType 1, type 2 and status 2 run the scene when it is in use; a
            // mismatch only answers.
            if (i(fence, "conditionType") == 1 && i(fence, "type") == Integer.parseInt(r.need("status")) && b(sc, "isUse")) {
                execute(sc);
            }
            return pick(sc, "sceneNo");
        });
        on("PUT", "scene/name", r -> sceneSet(r, "sceneName", new JsonPrimitive(r.need("sceneName"))));
        on("PUT", "scene/icon", r -> sceneSet(r, "icon", new JsonPrimitive(r.need("icon"))));
        on("PUT", "scene/isUse", r -> sceneSet(r, "isUse", new JsonPrimitive(Boolean.parseBoolean(r.need("isUse")))));
        on("PUT", "scene/room", r -> {
            room(r, r.need("roomNo"));
            // The room is checked for membership only.
            return sceneSet(r, "roomNo", new JsonPrimitive(r.p("roomNo")));
        });
        on("PUT", "scene/isFavorite", r -> {
            sceneSet(r, "isFavorite", new JsonPrimitive(Boolean.parseBoolean(r.need("isFavorite"))));
            // Two updates; the second returns the scene, whose new favoriteTime is answered.
            return pick(sceneSet(r, "favoriteTime", new JsonPrimitive(now())), "favoriteTime");
        });

        // time settings
        on("GET", "timeSetting/infos", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : all("timeSettings", "timeTypeValue", r.need("timeTypeValue"))) {
                // Only settings of the asked timeType in houses the caller is an accepted member
                // of.
                if (r.need("timeType").equals(s(t, "timeType")) && member(s(t, "houseNo"), r.acc()) != null) found.add(t);
            }
            JsonObject o = new JsonObject();
            o.add("timeSettings", toArray(found));
            return o;
        });
        on("POST", "timeSetting/add", r -> {
            JsonObject h = house(r, r.need("houseNo"));
            JsonObject t = new JsonObject();
            t.addProperty("timeSettingNo", newNo("TS"));
            t.addProperty("houseNo", s(h, "houseNo"));
            t.addProperty("timeType", r.need("timeType"));
            t.addProperty("timeTypeValue", r.need("timeTypeValue"));
            // A new schedule starts in use.
            t.addProperty("isUse", true);
            t.addProperty("createTime", now());
            // editTime copies the editor's fields after the fixed ones, so the body cannot replace
            // the number or house.
            editTime(r, t);
            list("timeSettings").add(t);
            return pick(t, "timeSettingNo");
        });
        on("PUT", "timeSetting", r -> {
            editTime(r, timeSetting(r));
            return null;
        });
        // Boolean.parseBoolean: only "true" enables.
        on("PUT", "timeSetting/isUse", r -> set(timeSetting(r), "isUse", Boolean.parseBoolean(r.need("isUse"))));
        on("DELETE", "timeSetting", r -> {
            remove("timeSettings", "timeSettingNo", s(timeSetting(r), "timeSettingNo"));
            return null;
        });

        // terminals and firmware
        on("GET", "terminal/infos", r -> {
            JsonArray ts = new JsonArray();
            for (JsonObject t : all("terminals", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))) ts.add(terminalOut(t));
            JsonObject o = new JsonObject();
            o.add("terminals", ts);
            return o;
        });
        on("GET", "terminal/info", r -> {
            // The list (Terminal) counts hasUpdate as 0/1; the settings (TerminalSetting) as a flag.
            JsonObject o = terminalOut(terminal(r, r.need("terminalSequence")));
            // The 0/1 from terminalOut becomes true/false here.
            o.addProperty("hasUpdate", o.get("hasUpdate").getAsInt() == 1);
            return o;
        });
        on("GET", "terminal/value", r -> pick(terminal(r, r.need("terminalSequence")), "terminalSequence", "value"));
        on("PUT", "terminal/name", r -> set(terminal(r, r.need("terminalSequence")), "terminalName", r.need("terminalName")));
        on("PUT", "terminal/autoUpdate", r -> set(terminal(r, r.need("terminalSequence")), "isAutoUpdate", Integer.parseInt(r.need("isAutoUpdate"))));
        on("POST", "terminal/batchCommandOperate", r -> {
            JsonObject t = terminal(r, r.need("terminalSequence"));
            for (JsonElement e : r.body.getAsJsonArray("commands")) {
                JsonObject c = e.getAsJsonObject();
                // Stored straight into the terminal's value: no device rules and no socket
                // message, but a terminal log line (type 2).
                t.getAsJsonObject("value").add(s(c, "code"), c.get("value").deepCopy());
                addLog(t, 2, s(t, "terminalSequence"), s(c, "code") + ": " + text(c.get("value")), s(t, "terminalName"), null);
            }
            return pick(t, "terminalSequence", "value");
        });
        on("GET", "firmware/autoSetting", r -> house(r, r.need("houseNo")).getAsJsonObject("firmwareAutoSetting").deepCopy());
        on("PUT", "firmware/autoSetting", r -> {
            // Only owners and administrators may change it.
            JsonObject a = admin(r, r.need("houseNo")).getAsJsonObject("firmwareAutoSetting");
            a.addProperty("isUse", Boolean.parseBoolean(r.need("isUse")));
            a.addProperty("startTime", r.need("startTime"));
            a.addProperty("endTime", r.need("endTime"));
            return null;
        });
        on("GET", "firmware/info", r -> firmwareOut(terminal(r, r.need("terminalSequence"))));
        on("GET", "firmware/infos", r -> {
            JsonArray fs = new JsonArray();
            for (JsonObject t : all("terminals", "houseNo", s(house(r, r.need("houseNo")), "houseNo"))) fs.add(firmwareOut(t));
            JsonObject o = new JsonObject();
            o.add("firmwareInfos", fs);
            return o;
        });
        on("POST", "firmware/upgrade", r -> {
            JsonObject t = terminal(r, r.need("terminalSequence"));
            // A terminal already upgrading (updateStatus 1) is refused.
            if (i(t, "updateStatus") == 1) throw new CloudError(CODE_UPGRADING, "终端正在升级");
            JsonObject fw = null;
            // The last matching version of the terminal's model is used.
            for (JsonObject v : all("firmwareVersions", "productModel", s(t, "productModel"))) {
                if (r.need("version").equals(s(v, "version"))) fw = v;
            }
            if (fw == null) throw new CloudError(CODE_NO_FIRMWARE, "没有该版本的固件");
            t.addProperty("updateStatus", 1);
            t.addProperty("progress", 0);
            t.addProperty("upgradingVersion", s(fw, "version"));
            // The request's versionType, when sent, overrides the firmware record's.
            t.addProperty("upgradingVersionType", r.p("versionType") == null ? s(fw, "versionType") : r.p("versionType"));
            // Schedules the first step; each step schedules the next, so the upgrade runs on the
            // timer after this answer.
            upgradeStep(s(t, "terminalSequence"));
            return null;
        });

        // statistics
        on("GET", "statistics/elecInfos", r -> {
            String houseNo = s(house(r, r.need("houseNo")), "houseNo");
            int type = Integer.parseInt(r.need("recordType"));
            // Without startTime the range begins at the epoch; without endTime it ends now.
            long start = time(r.p("startTime"), 0), end = timeEnd(r.p("endTime"), System.currentTimeMillis());
            TreeMap<Long, Double> kwh = new TreeMap<>();
            for (Span sp : spans(houseNo, r.p("deviceNo"))) addEnergy(kwh, null, sp, type, start, end);
            // The fee is kWh × unit price, 0 when the house's price is not in use.
            double price = unitPrice(find("houses", "houseNo", houseNo));
            JsonArray infos = new JsonArray();
            for (Map.Entry<Long, Double> e : kwh.entrySet()) {
                JsonObject o = bucket(e.getKey(), type);
                o.addProperty("value", round(e.getValue()));
                o.addProperty("elecTotalFee", round(e.getValue() * price));
                infos.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("elecInfos", infos);
            // The same buckets are given under both names.
            o.add("electInfos", infos.deepCopy());
            // True when a span starts before the range; with no spans earliest() gives
            // Long.MAX_VALUE, so false.
            o.addProperty("isCanPrev", earliest(spans(houseNo, r.p("deviceNo"))) < start);
            return o;
        });
        on("GET", "statistics/elecRankInfos", r -> {
            String houseNo = s(house(r, r.need("houseNo")), "houseNo");
            int type = Integer.parseInt(r.need("recordType"));
            long start = time(r.p("startTime"), 0), end = timeEnd(r.p("endTime"), System.currentTimeMillis());
            TreeMap<Long, Map<String, Double>> byBucket = new TreeMap<>();
            for (Span sp : spans(houseNo, null)) addEnergy(null, byBucket, sp, type, start, end);
            JsonArray infos = new JsonArray();
            for (Map.Entry<Long, Map<String, Double>> e : byBucket.entrySet()) {
                List<Map.Entry<String, Double>> rank = new ArrayList<>(e.getValue().entrySet());
                // Largest consumer first; List.sort is stable, so ties keep the order devices
                // first appeared in the bucket.
                rank.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
                JsonArray devs = new JsonArray();
                for (Map.Entry<String, Double> d : rank) {
                    JsonObject o = new JsonObject();
                    o.addProperty("deviceNo", d.getKey());
                    o.addProperty("value", round(d.getValue()));
                    devs.add(o);
                }
                JsonObject o = bucket(e.getKey(), type);
                o.add("deviceElecInfo", devs);
                infos.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("elecRankInfos", infos);
            return o;
        });
        on("GET", "statistics/sensorInfos", r -> {
            JsonObject d = device(r, r.need("deviceNo"));
            int type = Integer.parseInt(r.need("recordType"));
            long start = time(r.p("startTime"), 0), end = timeEnd(r.p("endTime"), System.currentTimeMillis());
            // A device with no readings gives an empty list and no buckets.
            List<double[]> rs = readings.containsKey(s(d, "deviceNo")) ? readings.get(s(d, "deviceNo")) : new ArrayList<double[]>();
            TreeMap<Long, List<Double>> byBucket = new TreeMap<>();
            boolean canPrev = false;
            for (double[] x : rs) {
                // Any reading before the range allows paging back, even when it is skipped below.
                if ((long) x[0] < start) canPrev = true;
                if ((long) x[0] < start || (long) x[0] > end) continue;
                byBucket.computeIfAbsent(truncate((long) x[0], type), k -> new ArrayList<>()).add(x[1]);
            }
            JsonArray infos = new JsonArray();
            for (Map.Entry<Long, List<Double>> e : byBucket.entrySet()) {
                double sum = 0, min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
                for (double v : e.getValue()) {
                    sum += v;
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
                JsonObject o = bucket(e.getKey(), type);
                // Readings 21.4 and 23.2 give avgValue "22.3", minValue 21 (floor) and maxValue 24
                // (ceiling).
                o.addProperty("avgValue", String.valueOf(round(sum / e.getValue().size())));
                o.addProperty("minValue", (int) Math.floor(min));
                o.addProperty("maxValue", (int) Math.ceil(max));
                infos.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("sensorInfos", infos);
            o.addProperty("isCanPrev", canPrev);
            return o;
        });
        on("GET", "statistics/elecPriceInfo", r -> house(r, r.need("houseNo")).getAsJsonObject("electricPrice").deepCopy());
        on("PUT", "statistics/isUseElectricPrice", r -> {
            admin(r, r.need("houseNo")).getAsJsonObject("electricPrice").addProperty("isUse", Boolean.parseBoolean(r.need("isUse")));
            return null;
        });
        on("PUT", "statistics/setElectricPrice", r -> {
            JsonObject p = admin(r, r.need("houseNo")).getAsJsonObject("electricPrice");
            // Only members present in the body are replaced; the rest of the price stays.
            for (String k : new String[]{"elecType", "unitPrice", "isStepPrice", "isUse", "initialConsumption", "timeOfUsePrices", "stepPrices"}) {
                if (r.body.has(k)) p.add(k, r.body.get(k).deepCopy());
            }
            return null;
        });

        // after-sales
        on("POST", "afterSale/apply", r -> {
            // Only owners and administrators may apply.
            JsonObject h = admin(r, r.need("houseNo"));
            long now = System.currentTimeMillis();
            JsonObject a = new JsonObject();
            a.addProperty("afterSaleNo", newNo("AS"));
            a.addProperty("applicantNo", r.acc());
            // Empty until activateAfterSale sets the agent's number.
            a.addProperty("accountNo", "");
            a.addProperty("agentNo", s(h, "agentNo"));
            a.addProperty("agentName", "");
            a.addProperty("houseNo", s(h, "houseNo"));
            a.addProperty("houseName", s(h, "houseName"));
            a.addProperty("address", s(h, "address"));
            a.addProperty("status", 1);
            a.addProperty("finishType", "");
            a.addProperty("validMinutes", Integer.parseInt(r.need("validInterval")));
            a.addProperty("createTime", now());
            a.addProperty("qrCode", UUID.randomUUID().toString().replace("-", ""));
            // Stored in millis: validInterval 30 gives now + 1,800,000.
            a.addProperty("expireTime", now + i(a, "validMinutes") * 60_000L);
            list("afterSales").add(a);
            return pick(a, "afterSaleNo", "qrCode", "expireTime", "createTime");
        });
        on("GET", "afterSale/infos", r -> {
            JsonArray infos = new JsonArray();
            // In the list the expiry is a date to show; apply and qRCodeInfo give it in millis.
            for (JsonObject a : all("afterSales", "applicantNo", r.acc())) {
                JsonObject o = without(a, "applicantNo", "validMinutes");
                o.addProperty("expireTime", format(a.get("expireTime").getAsLong()));
                infos.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("afterSaleInfos", infos);
            return o;
        });
        // afterSale() refuses requests of other applicants and finished ones.
        on("GET", "afterSale/qRCodeInfo", r -> pick(afterSale(r, "qrCode", r.need("qRCode")), "qrCode", "expireTime"));
        on("PUT", "afterSale/refreshQRCode", r -> {
            JsonObject a = afterSale(r, "qrCode", r.need("qRCode"));
            a.addProperty("qrCode", UUID.randomUUID().toString().replace("-", ""));
            // A new code and a new expiry counted from now, with the original validity.
            a.addProperty("expireTime", System.currentTimeMillis() + i(a, "validMinutes") * 60_000L);
            return pick(a, "qrCode", "expireTime");
        });
        on("PUT", "afterSale/handle", r -> {
            // Finished requests (status 2) are refused by afterSale(), so a request is handled
            // once.
            JsonObject a = afterSale(r, "afterSaleNo", r.need("afterSaleNo"));
            a.addProperty("status", 2);
            // handleType 1 voids the request (finishType "4", cancelled); 0 ends the service.
            a.addProperty("finishType", "1".equals(r.need("handleType")) ? "4" : "3");
            return null;
        });

        // system settings
        on("GET", "systemSetting/commands", r -> {
            // Only commands with a timespan after the given one; empty or missing means all.
            // deleteCommands is always empty here.
            long since = r.p("timespan") == null || r.p("timespan").isEmpty() ? 0 : Long.parseLong(r.p("timespan"));
            JsonArray changed = new JsonArray();
            for (JsonElement e : list("commands")) {
                if (e.getAsJsonObject().get("timespan").getAsLong() > since) changed.add(e.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("addOrUpdateCommands", changed);
            o.add("deleteCommands", new JsonArray());
            return o;
        });
        on("GET", "systemSetting/push", r -> {
            JsonObject o = new JsonObject();
            o.add("pushSettings", pushSettings(r.account).deepCopy());
            return o;
        });
        on("PUT", "systemSetting/push", r -> {
            JsonArray settings = pushSettings(r.account);
            int type = Integer.parseInt(r.need("pushType"));
            // The setting of the same pushType is replaced; others stay.
            settings.asList().removeIf(e -> i(e.getAsJsonObject(), "pushType") == type);
            JsonObject p = new JsonObject();
            p.addProperty("pushType", type);
            p.addProperty("isPush", Boolean.parseBoolean(r.need("isPush")));
            p.addProperty("startTime", r.p("startTime"));
            p.addProperty("endTime", r.p("endTime"));
            settings.add(p);
            return null;
        });
        on("GET", "systemSetting/shows", r -> {
            JsonObject o = new JsonObject();
            o.add("showDatas", list("showDatas").deepCopy());
            return o;
        });
        // Changed by publishApp.
        on("GET", "systemSetting/appInfo", r -> state.getAsJsonObject("appInfo").deepCopy());
        on("GET", "systemSetting/agentInfo", r -> {
            JsonObject agent = agent(r);
            JsonObject o = without(agent, "articles", "agentNo");
            JsonArray articles = arr(agent, "articles");
            // The last article of the list, or JsonNull when there is none.
            o.add("article", articles.size() == 0 ? JsonNull.INSTANCE : articles.get(articles.size() - 1).deepCopy());
            return o;
        });
        on("GET", "systemSetting/agentArticleList", r -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonElement e : arr(agent(r), "articles")) articles.add(e.getAsJsonObject());
            JsonObject o = new JsonObject();
            // Paged like messages, by each article's "id".
            o.add("articles", toArray(page(articles, null, 0, r.p("sortId"), r.p("pageSize"))));
            return o;
        });
    }

    // ------------------------------------------------------------------ state changes

    /** Gives every record its defaults, the account its push settings, and starts the meters. */
    private void prepare() {
        // All defaults are stamped with one time, so devices on at start begin their spans
        // together.
        long now = System.currentTimeMillis();
        for (JsonElement e : list("accounts")) {
            JsonObject a = e.getAsJsonObject();
            // Hashes phone + password as the app does, so login can compare the stored value with
            // what the app sends.
            a.addProperty("password", md5(s(a, "phone") + s(a, "password")));
            if (!a.has("pushSettings")) a.add("pushSettings", list("pushSettings").deepCopy());
        }
        int seq = 0;
        for (JsonElement e : list("devices")) prepareDevice(e.getAsJsonObject(), ++seq, now);
        // Creates the lists the routes add to or filter when the data file lacks them.
        for (String name : new String[]{"timeSettings", "customCommands", "messages", "logs", "afterSales"}) list(name);
    }

    private void prepareDevice(JsonObject d, int seq, long now) {
        // houseNo always comes from the room; an unknown room gives JsonNull.
        JsonObject room = find("rooms", "roomNo", s(d, "roomNo"));
        d.addProperty("houseNo", s(room, "houseNo"));
        putDefault(d, "isUse", new JsonPrimitive(1));
        putDefault(d, "isFavorite", new JsonPrimitive(0));
        putDefault(d, "favoriteTime", new JsonPrimitive(""));
        putDefault(d, "seq", new JsonPrimitive(seq));
        putDefault(d, "createTime", new JsonPrimitive(s(room, "createTime")));
        putDefault(d, "isElecStatistics", new JsonPrimitive(false));
        // A metered device that is on starts a running span now.
        if (metered(d) && isOn(d)) onSince.put(s(d, "deviceNo"), now);
        recordReading(d, now);
    }

    /**
     * Sets one command value of a device, with the rules a device follows by itself: a curtain's
     * open/close moves its percentage, a dimmer or bulb that is dimmed or coloured goes on. Then
     * the meters, the device log and the sockets hear of it.
     */
    private void change(JsonObject d, String code, JsonElement value) {
        // wasOn is taken before the new value so a switch can be detected below.
        JsonObject v = d.getAsJsonObject("value");
        boolean wasOn = isOn(d);
        // A null value is stored as JsonNull; the copy keeps the caller's element out of the
        // state.
        v.add(code, value == null ? JsonNull.INSTANCE : value.deepCopy());
        String type = s(d, "deviceTypeNo");
        // A curtain's "open" sets 100 percent and "close" 0; other controls leave the percentage.
        // A percentage of 40 sets control "open", 0 sets "close".
        if (type.startsWith("4-") && "control".equals(code)) {
            if ("open".equals(text(value))) v.addProperty("control_percent", 100);
            if ("close".equals(text(value))) v.addProperty("control_percent", 0);
        } else if (type.startsWith("4-") && "control_percent".equals(code)) {
            v.addProperty("control", value.getAsInt() > 0 ? "open" : "close");
        } else if (type.startsWith("3-") && (code.equals("light") || code.equals("color_temp") || code.equals("color"))) {
            v.addProperty("switch", "on");
        } else if (type.startsWith("3-") && code.startsWith("custom_mode_") && value != null && value.isJsonObject()) {
            // A colour temperature mode is no value of its own: the light takes the brightness
            // and colour temperature the mode holds, and goes on.
            v.remove(code);
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) v.add(e.getKey(), e.getValue().deepCopy());
            v.addProperty("switch", "on");
        } else if (type.startsWith("100-") && code.equals("colour_data_v2")) {
            v.addProperty("switch_led", true);
        } else if (type.startsWith("7-") && (code.equals("human_state") || code.equals("trigger_state"))) {
            // A presence or trigger sensor stamps its new state, in epoch seconds.
            v.addProperty("state_time", String.valueOf(System.currentTimeMillis() / 1000));
        }
        long now = System.currentTimeMillis();
        // Off→on opens a span; on→off closes it with the current rated power: on at 10:00, off at
        // 10:30, 2000 W records 1 kWh.
        if (metered(d) && wasOn != isOn(d)) {
            Long since = onSince.remove(s(d, "deviceNo"));
            if (isOn(d)) onSince.put(s(d, "deviceNo"), now);
            else if (since != null) spans.add(new Span(s(d, "deviceNo"), since, now, d.get("ratedPower").getAsDouble()));
        }
        // A sensor's reading is recorded on any change, whatever code changed.
        recordReading(d, now);
        JsonObject room = find("rooms", "roomNo", s(d, "roomNo"));
        // The log line reads "code: value", e.g. "switch: on".
        addLog(d, 1, s(d, "deviceNo"), code + ": " + text(value), s(d, "deviceName"), room);
        push(s(d, "houseNo"), deviceMessage(d, code, value));
    }

    private SocketMessage deviceMessage(JsonObject d, String code, JsonElement value) {
        // Carries a full device snapshot with its isOnline flag along with the changed code.
        SocketMessage m = new SocketMessage();
        m.type = SocketMessage.TYPE_DEVICE;
        m.deviceNo = s(d, "deviceNo");
        m.deviceTypeNo = s(d, "deviceTypeNo");
        m.code = code;
        m.value = value == null ? null : value.deepCopy();
        m.switchV = switchState(d);
        m.device = deviceOut(d);
        return m;
    }

    /**
     * Runs a scene's actions as the editor sent them in "actions": device commands on online
     * devices, another scene enabled (actionValue 1) or disabled, a notification to the house's
     * members (the default text or the content); an action with isDelay waits delayValue seconds.
     */
    private void execute(JsonObject scene) {
        // Without an actions object the scene does nothing. Kinds run in the order devices,
        // scenes, messages; each action runs at once in the caller's thread or later on the timer.
        JsonObject actions = scene.getAsJsonObject("actions");
        if (actions == null) return;
        for (String kind : new String[]{"devices", "scenes", "messages"}) {
            for (JsonElement e : arr(actions, kind)) {
                final JsonObject g = e.getAsJsonObject();
                // Delay in seconds: delayValue 5 with isDelay runs the action five seconds later.
                long delay = b(g, "isDelay") ? i(g, "delayValue") : 0;
                Runnable action = () -> {
                    // Reentrant, so an immediate action run from a route already holding the
                    // monitor does not block.
                    synchronized (HouseCloud.this) {
                        if (kind.equals("devices")) {
                            JsonObject d = find("devices", "deviceNo", s(g, "deviceNo"));
                            // A device gone or offline at run time is skipped without notice.
                            if (d == null || !online(d)) return;
                            for (JsonElement c : arr(g, "commands")) {
                                change(d, s(c.getAsJsonObject(), "code"), c.getAsJsonObject().get("value"));
                            }
                        } else if (kind.equals("scenes")) {
                            JsonObject other = find("scenes", "sceneNo", s(g, "actionSceneNo"));
                            // actionValue 1 enables the other scene; anything else disables it; an
                            // unknown scene is ignored.
                            if (other != null) other.addProperty("isUse", i(g, "actionValue") == 1);
                        } else {
                            // The default text is "<scene name> has run".
                            String content = b(g, "isDefault") ? s(scene, "sceneName") + " has run" : s(g, "content");
                            JsonObject h = find("houses", "houseNo", s(scene, "houseNo"));
                            for (JsonObject m : all("members", "houseNo", s(scene, "houseNo"))) {
                                if (i(m, "inviteStatus") == 1) addMessage(s(m, "accountNo"), 1, content, h, null);
                            }
                        }
                    }
                };
                if (delay > 0) timer.schedule(action, delay, TimeUnit.SECONDS);
                else action.run();
            }
        }
    }

    /**
     * The scene's fields from the body; triggerConditions, extraConditions and actions are kept as
     * sent and given back so by scene/info. A scene runs by hand when its manual trigger has type 1.
     */
    private void editScene(Req r, JsonObject sc) throws CloudError {
        // The room is required and must be visible to the caller, so an edit without roomNo fails.
        room(r, r.need("roomNo"));
        for (String k : new String[]{"sceneName", "roomNo", "isFavorite", "isUse", "timeZone", "icon"}) {
            // Only members in the body are changed; an update keeps the others.
            if (r.body.has(k)) sc.add(k, r.body.get(k).deepCopy());
        }
        for (String k : new String[]{"triggerConditions", "actions", "extraConditions"}) {
            JsonElement part = r.body.get(k);
            // A part that is not an object is ignored, keeping the earlier one or the default
            // below.
            if (part != null && part.isJsonObject()) sc.add(k, part.deepCopy());
        }
        putDefault(sc, "triggerConditions", JsonParser.parseString(
                "{\"manual\":{\"type\":0,\"value\":null},\"times\":[],\"suns\":[],\"fences\":[],\"environments\":[],\"sensors\":[]}"));
        putDefault(sc, "extraConditions", JsonParser.parseString(
                "{\"times\":[],\"suns\":[],\"fences\":[],\"sensors\":[],\"devices\":[],\"environments\":[]}"));
        putDefault(sc, "actions", JsonParser.parseString("{\"messages\":[],\"scenes\":[],\"devices\":[]}"));
        JsonObject manual = sc.getAsJsonObject("triggerConditions").getAsJsonObject("manual");
        // Derived on each edit from the manual trigger.
        sc.addProperty("isManualExecute", manual != null && i(manual, "type") == 1);
        sc.addProperty("updateTime", now());
    }

    private void editTime(Req r, JsonObject t) {
        for (String k : new String[]{"timeSettingName", "settingTime", "commands", "isPeriod", "startPeriod", "timePeriod", "timeZone"}) {
            // Only members in the body are changed.
            if (r.body.has(k)) t.add(k, r.body.get(k).deepCopy());
        }
        // A one-off schedule has no repeat days: its period is empty, as the app's schedule list
        // and editors read it.
        if (t.has("isPeriod") && !b(t, "isPeriod")) t.addProperty("timePeriod", "");
        t.addProperty("updateTime", now());
    }

    /** One progress step of a terminal's upgrade; the last one sets its version. */
    private void upgradeStep(String sequence) {
        // Each step adds 20 capped at 100, so 0→20→40→60→80→100. A step stops the chain when the
        // terminal is gone or no longer upgrading.
        timer.schedule(() -> {
            synchronized (HouseCloud.this) {
                JsonObject t = find("terminals", "terminalSequence", sequence);
                if (t == null || i(t, "updateStatus") != 1) return;
                int progress = Math.min(100, i(t, "progress") + 20);
                t.addProperty("progress", progress);
                FirmwareUpdateEvent e = new FirmwareUpdateEvent();
                e.setSequence(sequence);
                e.setProgress(progress);
                // Set before the final swap, so the last message still reports the old version as
                // current.
                e.setCurVersion(s(t, "currentVersion"));
                e.setCurVersionType(s(t, "versionType"));
                e.setUpdateVersion(s(t, "upgradingVersion"));
                e.setUpdateVersionType(s(t, "upgradingVersionType"));
                e.setStatus(1);
                if (progress == 100) {
                    t.addProperty("currentVersion", s(t, "upgradingVersion"));
                    t.addProperty("versionType", s(t, "upgradingVersionType"));
                    t.addProperty("updateStatus", 0);
                    t.addProperty("progress", 0);
                    // The last message has status 2 and the terminal is back to idle with progress
                    // 0.
                    e.setStatus(2);
                    // Logged after the swap, so the line names the new version.
                    addLog(t, 2, sequence, "firmware " + s(t, "currentVersion"), s(t, "terminalName"), null);
                }
                SocketMessage m = new SocketMessage();
                m.type = SocketMessage.TYPE_FIRMWARE;
                m.firmware = e;
                push(s(t, "houseNo"), m);
                if (progress < 100) upgradeStep(sequence);
            }
        }, firmwareStepMillis, TimeUnit.MILLISECONDS);
    }

    private void inviteMessage(JsonObject m) {
        JsonObject h = find("houses", "houseNo", s(m, "houseNo"));
        // A system message (type 1) to the invitee.
        addMessage(s(m, "accountNo"), 1, "You are invited to " + s(h, "houseName"), h, null);
    }

    private void addMessage(String accountNo, int type, String content, JsonObject house, JsonObject device) {
        // Type 1 is "system", 2 "alarm"; room and floor come from the device when one is given.
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId++);
        m.addProperty("accountNo", accountNo);
        m.addProperty("type", type);
        m.addProperty("content", content);
        m.addProperty("createTime", now());
        m.addProperty("typeName", type == 1 ? "system" : "alarm");
        m.addProperty("shortCode", device == null ? "" : s(device, "deviceNo"));
        m.addProperty("houseName", house == null ? "" : s(house, "houseName"));
        JsonObject room = device == null ? null : find("rooms", "roomNo", s(device, "roomNo"));
        m.addProperty("roomName", room == null ? "" : s(room, "roomName"));
        JsonObject floor = room == null ? null : find("floors", "floorNo", s(room, "floorNo"));
        m.addProperty("floorName", floor == null ? "" : s(floor, "floorName"));
        m.addProperty("read", false);
        list("messages").add(m);
    }

    /** A device (type 1) or terminal (type 2) log line. */
    private void addLog(JsonObject owner, int type, String typeNo, String content, String typeName, JsonObject room) {
        // shortCode repeats typeNo; the house comes from the owner's houseNo.
        JsonObject l = new JsonObject();
        l.addProperty("id", nextId++);
        l.addProperty("houseNo", s(owner, "houseNo"));
        l.addProperty("type", type);
        l.addProperty("typeNo", typeNo);
        l.addProperty("content", content);
        l.addProperty("createTime", now());
        l.addProperty("typeName", typeName);
        l.addProperty("shortCode", typeNo);
        JsonObject h = find("houses", "houseNo", s(owner, "houseNo"));
        l.addProperty("houseName", h == null ? "" : s(h, "houseName"));
        l.addProperty("roomName", room == null ? "" : s(room, "roomName"));
        JsonObject floor = room == null ? null : find("floors", "floorNo", s(room, "floorNo"));
        l.addProperty("floorName", floor == null ? "" : s(floor, "floorName"));
        list("logs").add(l);
    }

    private JsonObject login(JsonObject a) {
        // Each login adds a new pair; earlier tokens stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(a, "accountNo"));
        refreshTokens.put(refresh, s(a, "accountNo"));
        JsonObject u = pick(a, "accountNo", "accountName", "phone", "headImgUrl");
        long now = System.currentTimeMillis();
        u.addProperty("accessToken", token);
        // Seven and thirty days from now, reported only.
        u.addProperty("accessTokenExpireTime", format(now + 7 * 24 * HOUR));
        u.addProperty("refreshToken", refresh);
        u.addProperty("refreshTokenExpireTime", format(now + 30 * 24 * HOUR));
        u.addProperty("isHaveUnRead", unread(s(a, "accountNo"), 1) || unread(s(a, "accountNo"), 2));
        return u;
    }

    private void checkCaptcha(String phone, String captcha) throws CloudError {
        // Null, empty or not the last code sent to that phone all fail.
        if (captcha == null || captcha.isEmpty() || !captcha.equals(captchas.get(phone))) {
            throw new CloudError(CODE_WRONG_CAPTCHA, "验证码错误");
        }
    }

    private String saveImage(String name, String base64) {
        // Drops a "data:...;base64," prefix up to the first comma; the MIME decoder accepts line
        // breaks.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        // E.g. name "head-A0001" with nextId 123 gives "head-A0001-123.jpg".
        String file = name + "-" + (nextId++) + ".jpg";
        images.put(file, Base64.getMimeDecoder().decode(data));
        return url() + "images/" + file;
    }

    // ------------------------------------------------------------------ lookups with access checks

    private List<JsonObject> myHouses(Req r) {
        // Only accepted memberships, houses ordered by their seq.
        List<JsonObject> houses = new ArrayList<>();
        for (JsonObject m : all("members", "accountNo", r.acc())) {
            JsonObject h = find("houses", "houseNo", s(m, "houseNo"));
            if (h != null && i(m, "inviteStatus") == 1) houses.add(h);
        }
        houses.sort((x, y) -> i(x, "seq") - i(y, "seq"));
        return houses;
    }

    /**
     * Only accepted members (inviteStatus 1) count; pending or refused records give null.
     */
    private JsonObject member(String houseNo, String accountNo) {
        for (JsonObject m : all("members", "houseNo", houseNo)) {
            if (accountNo.equals(s(m, "accountNo")) && i(m, "inviteStatus") == 1) return m;
        }
        return null;
    }

    private JsonObject house(Req r, String houseNo) throws CloudError {
        // An unknown house and one the caller is not a member of give the same error.
        JsonObject h = find("houses", "houseNo", houseNo);
        if (h == null || member(houseNo, r.acc()) == null) throw new CloudError(CODE_NO_HOUSE, "房屋不存在");
        return h;
    }

    /** The house, when the account is its owner (role 1) or an administrator (role 2). */
    private JsonObject admin(Req r, String houseNo) throws CloudError {
        // Role 3 and above are refused.
        JsonObject h = house(r, houseNo);
        if (i(member(houseNo, r.acc()), "role") > 2) throw new CloudError(CODE_NO_PERMISSION, "没有权限");
        return h;
    }

    private JsonObject device(Req r, String deviceNo) throws CloudError {
        // The device's house decides access, as for every lookup below.
        JsonObject d = find("devices", "deviceNo", deviceNo);
        if (d == null || member(s(d, "houseNo"), r.acc()) == null) throw new CloudError(CODE_NO_DEVICE, "设备不存在");
        return d;
    }

    private JsonObject operable(Req r, String deviceNo) throws CloudError {
        JsonObject d = device(r, deviceNo);
        if (!online(d)) throw new CloudError(CODE_DEVICE_OFFLINE, "设备离线");
        return d;
    }

    private JsonObject floor(Req r, String floorNo) throws CloudError {
        JsonObject f = find("floors", "floorNo", floorNo);
        if (f == null || member(s(f, "houseNo"), r.acc()) == null) throw new CloudError(CODE_NO_FLOOR, "楼层不存在");
        return f;
    }

    private JsonObject room(Req r, String roomNo) throws CloudError {
        JsonObject room = find("rooms", "roomNo", roomNo);
        if (room == null || member(s(room, "houseNo"), r.acc()) == null) throw new CloudError(CODE_NO_ROOM, "房间不存在");
        return room;
    }

    /**
     * The fences of a scene: its arrive/leave triggers (conditionType 1, type 1 arrive or 2 leave)
     * and its location conditions (conditionType 2), each with an id of its own. The ids hold no
     * '-': the app's fence receiver takes an id with '-' for a house fence.
     */
    private static List<JsonObject> sceneFences(JsonObject sc) {
        // Trigger fences get conditionType 1, condition fences 2; a scene without a part
        // contributes none.
        List<JsonObject> fences = new ArrayList<>();
        String[] parts = {"triggerConditions", "extraConditions"};
        for (int t = 0; t < parts.length; t++) {
            JsonObject part = sc.getAsJsonObject(parts[t]);
            int n = 0;
            for (JsonElement e : part == null ? new JsonArray() : arr(part, "fences")) {
                JsonObject f = pick(e.getAsJsonObject(), "type", "location", "address", "radius");
                f.addProperty("conditionType", t + 1);
                // Numbered from 1 within each part: the second condition fence of S0101 is
                // "S0101_2_2".
                f.addProperty("id", s(sc, "sceneNo") + "_" + (t + 1) + "_" + (++n));
                f.addProperty("sceneNo", s(sc, "sceneNo"));
                f.addProperty("initTrigger", false);
                fences.add(f);
            }
        }
        return fences;
    }

    private JsonObject scene(Req r, String sceneNo) throws CloudError {
        JsonObject sc = find("scenes", "sceneNo", sceneNo);
        if (sc == null || member(s(sc, "houseNo"), r.acc()) == null) throw new CloudError(CODE_SCENE_GONE, "场景不存在");
        return sc;
    }

    private JsonObject sceneSet(Req r, String key, JsonElement value) throws CloudError {
        // The scene is looked up on each call, so two calls in one route see the first call's
        // change.
        JsonObject sc = scene(r, r.need("sceneNo"));
        sc.add(key, value);
        sc.addProperty("updateTime", now());
        return sc;
    }

    private JsonObject terminal(Req r, String sequence) throws CloudError {
        JsonObject t = find("terminals", "terminalSequence", sequence);
        if (t == null || member(s(t, "houseNo"), r.acc()) == null) throw new CloudError(CODE_NO_TERMINAL, "终端不存在");
        return t;
    }

    private JsonObject invite(Req r, String inviteId) throws CloudError {
        JsonObject m = find("members", "inviteId", inviteId);
        if (m == null || member(s(m, "houseNo"), r.acc()) == null) throw new CloudError(CODE_NOT_MEMBER, "成员不存在");
        return m;
    }

    private JsonObject timeSetting(Req r) throws CloudError {
        // An unknown or foreign schedule gives CODE_PARAM.
        JsonObject t = find("timeSettings", "timeSettingNo", r.need("timeSettingNo"));
        if (t == null || member(s(t, "houseNo"), r.acc()) == null) throw new CloudError(CODE_PARAM, "定时不存在");
        return t;
    }

    private JsonObject customCommand(Req r) throws CloudError {
        JsonObject c = find("customCommands", "customId", r.need("customId"));
        if (c == null || member(s(c, "houseNo"), r.acc()) == null) throw new CloudError(CODE_PARAM, "自定义命令不存在");
        return c;
    }

    private JsonObject afterSale(Req r, String key, String value) throws CloudError {
        JsonObject a = find("afterSales", key, value);
        // Only the applicant sees the request.
        if (a == null || !r.acc().equals(s(a, "applicantNo"))) throw new CloudError(CODE_PARAM, "售后单不存在");
        if (i(a, "status") == 2) throw new CloudError(CODE_AFTER_SALE_FINISHED, "售后已结束");
        return a;
    }

    private JsonObject agent(Req r) throws CloudError {
        JsonObject agent = find("agents", "agentNo", s(house(r, r.need("houseNo")), "agentNo"));
        if (agent == null) throw new CloudError(CODE_PARAM, "该房屋没有服务商");
        return agent;
    }

    private JsonArray pushSettings(JsonObject account) {
        // The live array, so changes to it change the account.
        return account.getAsJsonArray("pushSettings");
    }

    // ------------------------------------------------------------------ what the answers show

    private JsonObject houseOut(JsonObject h, String accountNo) {
        // The price and firmware settings are left out; the viewer's role and counts are added.
        JsonObject o = without(h, "electricPrice", "firmwareAutoSetting");
        String houseNo = s(h, "houseNo");
        // The weather is that of the house's location: a house without one has none.
        if (s(h, "location") == null || s(h, "location").isEmpty()) o.remove("environment");
        o.addProperty("role", i(member(houseNo, accountNo), "role"));
        o.addProperty("deviceCount", all("devices", "houseNo", houseNo).size());
        o.addProperty("hostCount", all("terminals", "houseNo", houseNo).size());
        long dayStart = truncate(System.currentTimeMillis(), 3);
        TreeMap<Long, Double> today = new TreeMap<>();
        // Day buckets from midnight today, so elecValue is today's kWh of the house's metered
        // devices.
        for (Span sp : spans(houseNo, null)) addEnergy(today, null, sp, 3, dayStart, Long.MAX_VALUE);
        o.addProperty("elecValue", round(today.isEmpty() ? 0 : today.firstEntry().getValue()));
        return o;
    }

    private JsonObject deviceOut(JsonObject d) {
        // ratedPower stays internal; isOnline is added.
        JsonObject o = without(d, "ratedPower");
        o.addProperty("isOnline", online(d));
        return o;
    }

    private JsonObject memberOut(JsonObject m) {
        JsonObject o = pick(m, "accountNo", "inviteId", "inviteStatus", "name", "phone", "role");
        JsonObject a = find("accounts", "accountNo", s(m, "accountNo"));
        o.addProperty("headImage", a == null ? "" : s(a, "headImgUrl"));
        return o;
    }

    private JsonObject terminalOut(JsonObject t) {
        JsonObject o = t.deepCopy();
        JsonObject fw = firmware(t, s(t, "versionType"));
        // 1 when the terminal's channel has a version other than the installed one.
        o.addProperty("hasUpdate", fw != null && !s(fw, "version").equals(s(t, "currentVersion")) ? 1 : 0);
        return o;
    }

    /**
     * The firmware screen's reading: status 1 while upgrading and 4 when not; latestVersion is
     * the version of the terminal's own channel (versionType "GA" stable, any other a test
     * channel) when it is not the installed one, else empty; the other channel's version, if the
     * model has one, can be switched to.
     */
    private JsonObject firmwareOut(JsonObject t) {
        // other ends as the last version of the model in a different channel.
        JsonObject fw = firmware(t, s(t, "versionType"));
        boolean newer = fw != null && !s(fw, "version").equals(s(t, "currentVersion"));
        JsonObject other = null;
        for (JsonObject v : all("firmwareVersions", "productModel", s(t, "productModel"))) {
            if (!s(v, "versionType").equals(s(t, "versionType"))) other = v;
        }
        JsonObject upgrading = null;
        for (JsonObject v : all("firmwareVersions", "productModel", s(t, "productModel"))) {
            if (s(v, "version").equals(s(t, "upgradingVersion"))) upgrading = v;
        }
        JsonObject o = new JsonObject();
        o.addProperty("terminalSequence", s(t, "terminalSequence"));
        o.addProperty("currentVersion", s(t, "currentVersion"));
        o.addProperty("versionType", s(t, "versionType"));
        o.addProperty("latestVersion", newer ? s(fw, "version") : "");
        o.addProperty("latestVersionUpdateContent", newer ? s(fw, "updateContent") : "");
        o.addProperty("hasUpgrade", newer);
        o.addProperty("status", i(t, "updateStatus") == 1 ? 1 : 4);
        o.addProperty("progress", i(t, "progress"));
        o.addProperty("upgradingVersion", s(t, "upgradingVersion"));
        o.addProperty("upgradingVersionType", s(t, "upgradingVersionType"));
        o.addProperty("upgradingVersionUpdateContent", upgrading == null ? "" : s(upgrading, "updateContent"));
        o.addProperty("isCanSwitchVersionType", other != null);
        o.addProperty("switchVersion", other == null ? "" : s(other, "version"));
        o.addProperty("switchVersionType", other == null ? "" : s(other, "versionType"));
        o.addProperty("switchVersionUpdateContent", other == null ? "" : s(other, "updateContent"));
        return o;
    }

    /** The firmware of the terminal's model in channel versionType, or null. */
    private JsonObject firmware(JsonObject t, String versionType) {
        // The first version of the model in that channel.
        for (JsonObject v : all("firmwareVersions", "productModel", s(t, "productModel"))) {
            if (s(v, "versionType").equals(versionType)) return v;
        }
        return null;
    }

    // ------------------------------------------------------------------ devices, meters, sensors

    private static boolean online(JsonObject d) {
        // A device with no online flag counts as offline.
        return b(d.getAsJsonObject("value"), "online");
    }

    /** Only relays (type 1-) meter their electricity, as the app's energy screens expect. */
    private static boolean metered(JsonObject d) {
        // Also needs ratedPower and isElecStatistics, so a relay without either is never metered.
        return s(d, "deviceTypeNo").startsWith("1-") && d.has("ratedPower") && b(d, "isElecStatistics");
    }

    /** The device's on/off state as the summaries count it, or null for sensors. */
    private static String switchState(JsonObject d) {
        JsonObject v = d.getAsJsonObject("value");
        String type = s(d, "deviceTypeNo");
        // More specific prefixes first: "5-001…" uses ac_switch, and any type not listed falls to
        // "switch".
        if (type.startsWith("5-001")) return s(v, "ac_switch");
        if (type.startsWith("5-002")) return s(v, "fh_switch");
        if (type.startsWith("4-")) return s(v, "control");
        if (type.startsWith("8-")) return s(v, "play");
        if (type.startsWith("100-")) return b(v, "switch_led") ? "on" : "off";
        if (type.startsWith("7-")) return null;
        return s(v, "switch");
    }

    private static boolean isOn(JsonObject d) {
        String sw = switchState(d);
        // A curtain's "open" counts as on.
        return "on".equals(sw) || "open".equals(sw);
    }

    /** The summary group a batch operate names: 1 lights, 2 curtains, 3 air conditioners. */
    private static int kindOf(JsonObject d) {
        // Types outside the three groups give 0, which batch operate never matches for types 1 to
        // 3.
        String type = s(d, "deviceTypeNo");
        if (type.startsWith("1-") || type.startsWith("3-") || type.startsWith("100-")) return 1;
        if (type.startsWith("4-")) return 2;
        if (type.startsWith("5-001")) return 3;
        return 0;
    }

    /** The command that switches a device off (closes a curtain); null for sensors. */
    private static String[] offCommand(JsonObject d) {
        // Mirrors switchState's prefixes, so the code set is the one isOn reads.
        String type = s(d, "deviceTypeNo");
        if (type.startsWith("5-001")) return new String[]{"ac_switch", "off"};
        if (type.startsWith("5-002")) return new String[]{"fh_switch", "off"};
        if (type.startsWith("4-")) return new String[]{"control", "close"};
        if (type.startsWith("8-")) return new String[]{"play", "off"};
        if (type.startsWith("100-")) return new String[]{"switch_led", "false"};
        if (type.startsWith("7-")) return null;
        return new String[]{"switch", "off"};
    }

    private void recordReading(JsonObject d, long time) {
        // Only the first numeric value among these keys, in this order: a sensor with temperature
        // and humidity records temperature alone.
        if (!s(d, "deviceTypeNo").startsWith("7-")) return;
        JsonObject v = d.getAsJsonObject("value");
        for (String k : new String[]{"temp_value", "humidity_value", "bright_value", "pm25_value", "co2_value", "iaq_value"}) {
            JsonElement e = v.get(k);
            if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                readings.computeIfAbsent(s(d, "deviceNo"), x -> new ArrayList<>()).add(new double[]{time, e.getAsDouble()});
                return;
            }
        }
    }

    /** Closed spans and the running ones up to now, of one device or every metered one of the house. */
    private List<Span> spans(String houseNo, String deviceNo) {
        // A null or empty deviceNo takes every device of the house.
        Set<String> nos = new HashSet<>();
        for (JsonObject d : all("devices", "houseNo", houseNo)) {
            if (deviceNo == null || deviceNo.isEmpty() || deviceNo.equals(s(d, "deviceNo"))) nos.add(s(d, "deviceNo"));
        }
        List<Span> out = new ArrayList<>();
        for (Span sp : spans) if (nos.contains(sp.deviceNo)) out.add(sp);
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Long> e : onSince.entrySet()) {
            JsonObject d = find("devices", "deviceNo", e.getKey());
            // Running spans end now, at the device's current rated power.
            if (nos.contains(e.getKey()) && d != null) out.add(new Span(e.getKey(), e.getValue(), now, d.get("ratedPower").getAsDouble()));
        }
        return out;
    }

    private static long earliest(List<Span> spans) {
        // Long.MAX_VALUE when there are no spans.
        long min = Long.MAX_VALUE;
        for (Span sp : spans) min = Math.min(min, sp.from);
        return min;
    }

    /** Adds a span's kWh, cut at the hours and clipped to [start, end], to its buckets. */
    private static void addEnergy(TreeMap<Long, Double> total, TreeMap<Long, Map<String, Double>> perDevice,
                                  Span sp, int recordType, long start, long end) {
        // Cut at hour boundaries: 1000 W from 10:30 to 11:15 adds 0.5 kWh to hour 10 and 0.25 to
        // hour 11; with recordType 3 both land in the day bucket, 0.75. Either map may be null.
        long t = Math.max(sp.from, start);
        long stop = Math.min(sp.to, end);
        while (t < stop) {
            long next = Math.min(stop, truncate(t, 4) + HOUR);
            // watts × millis / HOUR gives watt-hours; / 1000 gives kWh.
            double kwh = sp.watts * (next - t) / HOUR / 1000.0;
            long key = truncate(t, recordType);
            if (total != null) total.merge(key, kwh, Double::sum);
            if (perDevice != null) perDevice.computeIfAbsent(key, k -> new LinkedHashMap<>()).merge(sp.deviceNo, kwh, Double::sum);
            t = next;
        }
    }

    private static double unitPrice(JsonObject house) {
        JsonObject p = house.getAsJsonObject("electricPrice");
        // 0 when no price is set or it is not in use.
        return p != null && b(p, "isUse") && p.has("unitPrice") ? p.get("unitPrice").getAsDouble() : 0;
    }

    /** Start of the year (recordType 1), month (2), day (3) or hour (4) holding time. */
    private static long truncate(long time, int recordType) {
        // In the JVM's default time zone: recordType 2 turns 14:37 on a month's 15th into 00:00 on
        // its 1st; recordType 4 keeps the hour.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        if (recordType <= 3) c.set(Calendar.HOUR_OF_DAY, 0);
        if (recordType <= 2) c.set(Calendar.DAY_OF_MONTH, 1);
        if (recordType <= 1) c.set(Calendar.MONTH, 0);
        return c.getTimeInMillis();
    }

    private static JsonObject bucket(long time, int recordType) {
        // Fields finer than the record type are 0; month is 1-based.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        JsonObject o = new JsonObject();
        o.addProperty("recordType", recordType);
        o.addProperty("year", c.get(Calendar.YEAR));
        o.addProperty("month", recordType >= 2 ? c.get(Calendar.MONTH) + 1 : 0);
        o.addProperty("day", recordType >= 3 ? c.get(Calendar.DAY_OF_MONTH) : 0);
        o.addProperty("hour", recordType >= 4 ? c.get(Calendar.HOUR_OF_DAY) : 0);
        return o;
    }

    // ------------------------------------------------------------------ small JSON helpers

    private JsonArray list(String name) {
        JsonArray a = state.getAsJsonArray(name);
        // A missing list is created and attached, so later adds are kept in the state.
        if (a == null) {
            a = new JsonArray();
            state.add(name, a);
        }
        return a;
    }

    private JsonObject find(String list, String key, String value) {
        // Compared as text through s(), so a stored number 101 matches "101"; a null value matches
        // nothing.
        if (value == null) return null;
        for (JsonElement e : list(list)) {
            if (value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> all(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            // Live records, not copies; callers copy before answering.
            if (value != null && value.equals(s(e.getAsJsonObject(), key))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private void remove(String list, String key, String value) {
        for (Iterator<JsonElement> it = list(list).iterator(); it.hasNext(); ) {
            // Every match is removed.
            if (value.equals(s(it.next().getAsJsonObject(), key))) it.remove();
        }
    }

    private boolean unread(String accountNo, int type) {
        // True as soon as one message of the type is unread.
        for (JsonObject m : all("messages", "accountNo", accountNo)) {
            if (i(m, "type") == type && !b(m, "read")) return true;
        }
        return false;
    }

    /** Newest first: the records of the type (any when typeKey is null) older than sortId, at most pageSize. */
    private static List<JsonObject> page(List<JsonObject> records, String typeKey, int type, String sortId, String pageSize) {
        // Empty, missing or "0" sortId sets no bound; pageSize defaults to 20. Ids 105, 103, 101
        // with sortId 105 and pageSize 1 give [103].
        long before = sortId == null || sortId.isEmpty() || "0".equals(sortId) ? Long.MAX_VALUE : Long.parseLong(sortId);
        int size = pageSize == null ? 20 : Integer.parseInt(pageSize);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : records) {
            if ((typeKey == null || i(o, typeKey) == type) && i(o, "id") < before) out.add(o);
        }
        out.sort((x, y) -> i(y, "id") - i(x, "id"));
        return out.size() > size ? out.subList(0, size) : out;
    }

    private static JsonArray sorted(List<JsonObject> records) {
        List<JsonObject> copy = new ArrayList<>(records);
        // Ascending seq, returned as copies.
        copy.sort((x, y) -> i(x, "seq") - i(y, "seq"));
        return toArray(copy);
    }

    private static JsonArray toArray(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject o : records) a.add(o.deepCopy());
        return a;
    }

    private static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        // Missing keys are skipped.
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    private static JsonObject without(JsonObject o, String... keys) {
        // Works on a deep copy, so the record keeps its members.
        JsonObject out = o.deepCopy();
        for (String k : keys) out.remove(k);
        return out;
    }

    private static JsonObject set(JsonObject o, String key, Object value) {
        // Returns null so routes can end with return set(...) and answer an empty data object.
        o.add(key, GSON.toJsonTree(value));
        return null;
    }

    private static void putDefault(JsonObject o, String key, JsonElement value) {
        // A key already present, even as JsonNull, is kept.
        if (!o.has(key)) o.add(key, value);
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or non-array member gives a new detached array; adding to it changes nothing
        // stored.
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        // Primitives as text (5 → "5", true → "true"), objects and arrays as JSON, null for a
        // missing member, JsonNull or a null object.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int i(JsonObject o, String key) {
        String v = s(o, key);
        // Read through double, so "2.9" gives 2; missing or empty gives 0; text that is no number
        // throws.
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    /** true, "true", 1 and "1" are true. */
    private static boolean b(JsonObject o, String key) {
        // Anything else, such as "on" or 2, is false.
        String v = s(o, key);
        return "true".equals(v) || "1".equals(v);
    }

    private static String text(JsonElement e) {
        // Like s(), but for an element, and empty text for null.
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double round(double v) {
        // Three decimals: 0.12345 becomes 0.123.
        return Math.round(v * 1000) / 1000.0;
    }

    private String newNo(String prefix) {
        // At least four digits: nextId 7 gives "R0007"; past 9999 it grows.
        return prefix + String.format(Locale.ROOT, "%04d", nextId++);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe and this runs on
        // request and timer threads; default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(millis);
    }

    /** Millis of "yyyy-MM-dd HH:mm:ss" or a shorter prefix of it; def when empty or unreadable. */
    private static long time(String text, long def) {
        // The format is chosen by the trimmed text's length and parsed strictly; a 10-character
        // text is read as yyyy-MM-dd.
        if (text == null || text.trim().isEmpty()) return def;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd", "yyyy-MM", "yyyy"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ROOT);
                p.setLenient(false);
                if (text.trim().length() == f.length()) return p.parse(text.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return def;
    }

    /**
     * End of a time range: the end of the unit that "yyyy-MM-dd HH:mm:ss" or a shorter prefix of it
     * names, so "2024-01-02" takes in the whole day; def when empty or unreadable.
     */
    private static long timeEnd(String text, long def) {
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd", "yyyy-MM", "yyyy"};
        int[] units = {Calendar.SECOND, Calendar.MINUTE, Calendar.HOUR_OF_DAY, Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};
        // Long.MIN_VALUE marks an unreadable start.
        long start = time(text, Long.MIN_VALUE);
        if (start == Long.MIN_VALUE) return def;
        for (int k = 0; k < formats.length; k++) {
            if (text.trim().length() == formats[k].length()) {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(start);
                // One unit is added to the start, so a yyyy-MM-dd text ends at the next midnight
                // and a yyyy text at the next year's start.
                c.add(units[k], 1);
                return c.getTimeInMillis();
            }
        }
        return def;
    }

    /** Upper-case hex MD5, as MD5EncryptUtil makes the password the app sends. */
    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // Two upper-case hex digits per byte, 32 characters in all.
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Wrapped as unchecked so callers need no checked exception.
            throw new IllegalStateException(e);
        }
    }
}
