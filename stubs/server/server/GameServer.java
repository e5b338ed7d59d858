/*
 * Stand-in for the app's game server, which can't be had: a plain server on this machine that
 * speaks the app's protocol. Its HTTP side answers /chooseServer (where the socket endpoint is)
 * and /upload (profile photos, kept in a temporary folder and served back under /uploads/), and
 * serves the web offer page (/offer) that its WEBALT reply links to, and the avatar pictures
 * (/avatars/N.png, plain squares of colour). Its
 * Socket.IO side (v2 / Engine.IO 3, for the app's 1.x client) takes each request as event "req"
 * {"en":EVENT,"data":{...}} and answers with event "res" {"en":EVENT,"err":..,"data":..}, in
 * plain JSON since it gives no encKey. Users, chips, buddies, inbox and tables live in memory;
 * the game itself is in Table.
 *
 * Start it from a test with GameServer.start() (the HTTP base URL for the callbreak.server
 * setting) and GameServer.stop(), or from the command line with main(). The pace of the computer
 * players is the system property callbreak.server.delay (ms, default 600); callbreak.server.wait
 * (ms, default 15000) is how long a private table waits for invited players before computer
 * players fill it, and how long a new table waits for the player's table screen. Its operator
 * takes it down for maintenance with maintenance(startsIn, lasts).
 */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class GameServer {
    static final ObjectMapper JSON = new ObjectMapper();
    static final long[] STAKES = {100, 500, 1000, 5000, 10000, 50000};
    static final long[] PRIVATE_STAKES = {500, 1000, 2500, 5000, 10000, 25000};
    static final long[] DAILY_BONUS = {500, 1000, 1500, 2000, 2500, 3000, 5000};
    static final String[][] PLANS = {
            {"plan1", "chips_5000", "5000", "0", "0.99"}, {"plan2", "chips_25000", "25000", "2500", "3.99"},
            {"plan3", "chips_100000", "100000", "20000", "9.99"}};
    static final int START_CHIPS = 5000;
    static final int OTP_TIMER = 30;
    static final int REFER_BONUS = 1000;
    /** The app's deep link (its manifest's host); the login reads the code from "referrer". */
    static final String INVITE_LINK = "http://link.example/invite?referrer=";

    static GameServer instance;

    final long delay = Long.getLong("callbreak.server.delay", 600);
    final long wait = Long.getLong("callbreak.server.wait", 15000);
    final Random random = new Random();
    final ScheduledExecutorService game = Executors.newSingleThreadScheduledExecutor();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Table> tables = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    final Map<String, Map<String, Object>> signUps = new HashMap<>();
    /** The referral code a mobile login or sign-up came with, by number, until its OTP is checked. */
    final Map<String, String> referrals = new HashMap<>();
    final Map<java.util.UUID, User> sessions = new HashMap<>();
    HttpServer http;
    SocketIOServer socket;
    String host;
    int socketPort;
    Path uploads;
    int nextId = 1001;
    /** When the operator's maintenance starts and ends (epoch ms; 0 when none is set; no end until a player asks), and how long it lasts (ms). */
    volatile long maintenanceStart, maintenanceEnd, maintenanceLasts;
    /** The contact-us messages players sent, "userId: text". */
    final List<String> feedback = new ArrayList<>();

    /** Starts the server on free ports of this machine and returns its HTTP base URL. */
    public static synchronized String start() throws IOException {
        return start(0);
    }

    public static synchronized String start(int httpPort) throws IOException {
        if (instance == null) {
            GameServer server = new GameServer();
            server.open(httpPort);
            instance = server;
        }
        return instance.baseUrl();
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /** The last one-time password sent to this mobile number (the server also logs it). */
    public static synchronized String otp(String number) {
        return instance == null ? null : instance.call(() -> instance.otps.get(number));
    }

    /** Registers a user with this mobile number, as a sign-up on another device would; returns its id. */
    public static synchronized String addUser(String name, String number) {
        return instance.call(() -> {
            User user = instance.newUser(name);
            user.number = number;
            user.loginType = "number";
            return user.id;
        });
    }

    /** The data of each request of this event the server's users have sent, each user's oldest first. */
    public static synchronized List<JsonNode> received(String en) {
        return instance.call(() -> instance.users.values().stream().flatMap(user -> user.received.stream())
                .filter(message -> message.path("en").asText().equals(en)).map(message -> message.path("data"))
                .collect(Collectors.toList()));
    }

    /** Counts games the player finished, as the end of a table does: a new level is pushed as LU. */
    public static synchronized void finishGames(String id, int games) {
        instance.call(() -> {
            Table table = new Table(instance, "T" + (instance.nextId++), 0, "solo", "");
            for (int i = 0; i < games; i++) {
                table.finish(instance.users.get(id), 0);
            }
            return null;
        });
    }

    /** The requests the server has had from this user id, in order, each as "EVENT {data}". */
    public static synchronized List<String> requestsOf(String id) {
        return instance.call(() -> !instance.users.containsKey(id) ? List.of() : instance.users.get(id).received.stream()
                .map(message -> message.path("en").asText() + " " + message.path("data")).collect(Collectors.toList()));
    }

    /** Adds chips to (or takes them from) a user's account, as play or a purchase elsewhere would. */
    public static synchronized void credit(String id, long chips, String what) {
        instance.call(() -> {
            instance.credit(instance.users.get(id), chips, what);
            return null;
        });
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Game server stand-in on " + url + " (start the app with -Dcallbreak.server=" + url + ")");
    }

    /**
     * The operator's maintenance switch: connected players are warned (Mmn) startsIn seconds
     * ahead; then they are sent away (Mmr) and chooseServer answers m_mode until lasts seconds
     * after the first /chooseServer that finds it started.
     */
    public static synchronized void maintenance(int startsIn, int lasts) {
        GameServer server = instance;
        server.call(() -> {
            server.maintenanceStart = System.currentTimeMillis() + startsIn * 1000L;
            server.maintenanceEnd = Long.MAX_VALUE;
            server.maintenanceLasts = lasts * 1000L;
            if (startsIn > 0) {
                server.broadcast("Mmn", map("RemoveAfter", startsIn));
            }
            server.later(startsIn * 1000L, () -> server.broadcast("Mmr", map("RemoveAfter", lasts)));
            return null;
        });
    }

    /** The contact-us messages received so far, "userId: text". */
    public static synchronized List<String> feedback() {
        return instance.call(() -> new ArrayList<>(instance.feedback));
    }

    void open(int httpPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        host = loopback.getHostAddress();
        uploads = Files.createTempDirectory("callbreak-uploads");
        try (ServerSocket free = new ServerSocket(0, 1, loopback)) {
            socketPort = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(socketPort);
        socket = new SocketIOServer(config);
        socket.addEventListener("req", String.class, (client, text, ack) -> game.execute(() -> request(client, text)));
        socket.addDisconnectListener(client -> game.execute(() -> disconnected(client)));
        socket.start();
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::http);
        http.start();
    }

    void close() {
        http.stop(0);
        socket.stop();
        game.shutdownNow();
    }

    String baseUrl() {
        return "http://" + host + ":" + http.getAddress().getPort();
    }

    <T> T call(Callable<T> task) {
        try {
            return game.submit(task).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void later(long ms, Runnable task) {
        game.schedule(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- HTTP

    void http(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/chooseServer")) {
                // The socket endpoint is on the host the request came to.
                String requestHost = exchange.getRequestHeaders().getFirst("Host");
                String socketHost = requestHost == null ? host : requestHost.replaceAll(":\\d+$", "");
                long now = System.currentTimeMillis();
                if (now >= maintenanceStart && maintenanceEnd == Long.MAX_VALUE) {
                    maintenanceEnd = now + maintenanceLasts;
                }
                reply(exchange, 200, "application/json", JSON.writeValueAsBytes(map("m_mode",
                        now >= maintenanceStart && now < maintenanceEnd, "RemoveAfter", (maintenanceEnd - now + 999) / 1000,
                        "proto", "http", "host", socketHost, "port", String.valueOf(socketPort), "AFDNV", 0, "LV", "1.6")));
            } else if (path.equals("/terms") || path.equals("/privacy")) {
                // the pages config points the app at
                reply(exchange, 200, "text/html", ("<h3>Call Break</h3><p>This stand-in server keeps your profile, chips and"
                        + " games in memory only, while it runs. No terms apply beyond that.</p>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/upload") && exchange.getRequestMethod().equals("POST")) {
                Map<String, byte[]> parts = multipart(exchange);
                String id = parts.containsKey("id") ? new String(parts.get("id"), StandardCharsets.UTF_8) : "";
                byte[] photo = parts.get("photos");
                String image = call(() -> upload(id, photo));
                reply(exchange, 200, "application/json", JSON.writeValueAsBytes(
                        map("isUploaded", image != null, "image", image == null ? "" : image)));
            } else if (path.equals("/offer")) {
                // The offer page speaks to the app through the query of the links it opens.
                reply(exchange, 200, "text/html", ("<a href='?id=chips&InAppId=chips_25000&PlanId=plan2&StoreType=chip_store"
                        + "&USD_Price=3.99'>25000 chips</a> <a href='?id=Spinner&spinner_id=1&ispreview=1&Order_id=0'>Spin</a>"
                        + " <a href='?id=close'>Close</a>").getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/avatars/[1-6]\\.png")) {
                reply(exchange, 200, "image/png", square(64, 64, Color.getHSBColor((path.charAt(9) - '0') / 6f, 0.6f, 0.9f)));
            } else if (path.matches("/tutorial/[1-4]\\.png")) {
                reply(exchange, 200, "image/png", square(320, 180, new Color[]{Color.BLUE, Color.GREEN, Color.ORANGE, Color.MAGENTA}[path.charAt(10) - '1']));
            } else if (path.startsWith("/uploads/") && photo(path).startsWith(uploads) && Files.isRegularFile(photo(path))) {
                reply(exchange, 200, "image/jpeg", Files.readAllBytes(photo(path)));
            } else {
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A picture of one plain colour (the avatars, the tutorial pages). */
    static byte[] square(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    Path photo(String path) {
        return uploads.resolve(path.substring("/uploads/".length())).normalize();
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The named parts of a multipart/form-data body. */
    static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            return parts;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headersEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    String upload(String id, byte[] photo) throws IOException {
        User user = users.get(id);
        if (user == null || photo == null || photo.length == 0) {
            return null;
        }
        String name = id + "-" + (nextId++) + ".jpg";
        Files.write(uploads.resolve(name), photo);
        user.pp = "uploads/" + name;
        return user.pp;
    }

    // ---------------------------------------------------------------- Socket.IO

    void disconnected(SocketIOClient client) {
        User user = sessions.remove(client.getSessionId());
        if (user != null && user.client == client) {
            user.client = null;
            user.lastSeen = LocalDateTime.now();
        }
    }

    void broadcast(String en, Object data) {
        for (User u : users.values()) {
            send(u, en, data);
        }
    }

    void send(User user, String en, Object data) {
        if (user != null && user.client != null) {
            send(user.client, en, data);
        }
    }

    void send(SocketIOClient client, String en, Object data) {
        emit(client, map("en", en, "err", false, "data", data));
    }

    void error(SocketIOClient client, String en, int errcode, String title, String msg) {
        emit(client, map("en", en, "err", true, "errcode", errcode, "title", title, "msg", msg, "data", map()));
    }

    void emit(SocketIOClient client, Map<String, Object> message) {
        try {
            client.sendEvent("res", JSON.writeValueAsString(message));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Binds the connection to the user; an older connection of the user is told it was replaced. */
    User bind(SocketIOClient client, User user) {
        if (user.client != null && user.client != client && user.client.isChannelOpen()) {
            send(user.client, "RCONNECT", map("title", "Active on another device",
                    "msg", "Your account was opened on another device."));
            sessions.remove(user.client.getSessionId());
        }
        user.client = client;
        sessions.put(client.getSessionId(), user);
        return user;
    }

    /** The connection's user; a connection that comes back without logging in names its user id. */
    User user(SocketIOClient client, JsonNode data) {
        User user = sessions.get(client.getSessionId());
        for (String key : new String[]{"uid", "id", "userId", "UserId"}) {
            if (user == null && users.containsKey(data.path(key).asText())) {
                user = bind(client, users.get(data.path(key).asText()));
            }
        }
        return user;
    }

    void request(SocketIOClient client, String text) {
        try {
            JsonNode message = JSON.readTree(text);
            String en = message.path("en").asText();
            JsonNode data = message.path("data");
            User me = user(client, data);
            if (me != null) {
                me.received.add(message);
            }
            if (me != null && me.table != null && !en.equals("HB")) {
                // A request naming the table shows that the player's table screen is up.
                me.table.seen(me, data.path("t_id").asText());
            }
            switch (en) {
                case "config": send(client, "config", config()); break;
                case "SP": syncProfile(client, data); break;
                case "REG": register(client, data); break;
                case "ROTP": resendOtp(client, data); break;
                case "OTP": checkOtp(client, data); break;
                case "LOGIN": login(client, data); break;
                case "HB": send(client, "HB", map()); break;
                default:
                    if (me != null) {
                        handle(client, me, en, data);
                    }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    void handle(SocketIOClient client, User me, String en, JsonNode data) {
        switch (en) {
            case "ST":
                me.su = data.path("su").asInt(me.su);
                me.vi = data.path("vi").asInt(me.vi);
                me.noti = data.path("noti").asInt(me.noti);
                me.chellange = data.path("chellange").asInt(me.chellange);
                send(client, en, map());
                break;
            case "SO": case "LCR": case "SD": case "GSD": case "RGB": case "UBU": case "RBR": case "AB":
                social(me, en, data);
                send(client, en, map());
                break;
            case "CDB": send(client, "DB", map()); break;
            case "FBB": case "FBFI": send(client, en, map("list", buddies(me))); break;
            case "BU":
                if (users.containsKey(data.path("bdid").asText()) && !data.path("bdid").asText().equals(me.id)) {
                    me.blocked.add(data.path("bdid").asText());
                }
                break;
            case "NM": send(client, "NM", map("list", me.notes)); break;
            case "CS": send(client, "CS", map("list", plans())); break;
            case "HP": purchase(client, me, data); break;
            case "MTI": send(client, "MTI", stakes(STAKES, me.chips)); break;
            case "PRTBI": send(client, "PRTBI", stakes(PRIVATE_STAKES, Long.MAX_VALUE)); break;
            case "DBN": send(client, "DBN", dailyBonus(me)); break;
            case "DBNC":
                collectBonus(me);
                // Daily bonus collected; a player is asked once to rate the app.
                send(client, "DBC", map("_iar", me.askedRating ? 0 : 1));
                me.askedRating = true;
                break;
            case "WEBALT":
                // A player who leaves the store without buying is offered a deal.
                if (data.path("trigger_point").asText().equals("Closing Store")) {
                    send(client, "WEBALT", map("link", baseUrl() + "/offer?uid="));
                }
                break;
            case "PLAY": play(client, me, data, false); break;
            case "PRTB": play(client, me, data, true); break;
            case "JTB": joinTable(client, me, data); break;
            case "TBID": case "MOVE": case "SOR": case "BL":
                if (me.table != null) {
                    me.table.request(me, en, data);
                } else if (en.equals("BL")) {
                    send(client, "BL", map("t_id", data.path("t_id").asText()));
                }
                break;
            case "RJGAME": case "RJT": rejoin(client, me, en); break;
            case "RJTI":
                if (me.table != null && me.table.running()) {
                    send(client, "RJTI", map("t_id", me.table.id));
                } else {
                    error(client, "RJTI", 1001, "Rejoin", "No game is waiting for you.");
                }
                break;
            case "ACP": send(client, "ACP", map("msg", "", "t_id", data.path("t_id").asText())); break;
            case "CM": chat(me, data); break;
            case "SM": privateChat(me, data); break;
            case "UPIT": profile(client, data); break;
            case "EN": editName(client, me, data); break;
            case "GAA": send(client, "GAA", avatars()); break;
            case "CA": chooseAvatar(client, me, data); break;
            case "LB": send(client, "LB", leaderboard(me, data.path("Filter").asText())); break;
            case "SCN": contacts(client, data); break;
            case "CSM": send(client, "CSM", inbox(me)); break;
            case "SUM": readMessage(client, me, data); break;
            case "DUN": me.notes.removeIf(note -> note.get("nid").equals(data.path("nid").asText())); send(client, "DUN", map()); break;
            case "CHL": send(client, "CHL", map("list", me.history)); break;
            case "FTU": send(client, "FTU", tutorial()); break;
            case "FM": report(me, data); break;
            case "CU": feedback.add(me.id + ": " + data.path("feedback").asText()); break;
            default: break; // TRACK, FTUT, FOU, RTI: nothing to answer
        }
    }

    // ---------------------------------------------------------------- login

    Map<String, Object> config() {
        String base = baseUrl() + "/";
        return map("IMAGE_BASE_URL", base, "GAME_POINT", 5, "WIN_POINT", 1, "PING_COUNT", 5, "NOTI_MSG_ANDROID", 1,
                "PRIVACY_POLICY_URL", base + "privacy", "TERMS_CONDITION_URL", base + "terms", "REFERAL_IMAGE", "",
                "MAINTAINANCE_MODE", maintenanceStart > System.currentTimeMillis(), "MAINTAINANCE_DATA",
                map("RemoveAfter", (maintenanceStart - System.currentTimeMillis()) / 1000), "PRIVATE_SLOT", PRIVATE_STAKES, "BV", PRIVATE_STAKES,
                "game_rules", "<h3>Call Break</h3><p>Four players, five rounds of 13 tricks. Each round every player bids"
                        + " the tricks they will take. Follow the suit led, beating the highest card if you can; without it"
                        + " play a trump (K), beating the highest trump if you can. The highest trump wins the trick, else the"
                        + " highest card of the suit led.</p><p>Making the bid scores the bid plus 0.1 for each extra trick;"
                        + " missing it scores minus the bid. The highest total after five rounds wins.</p>");
    }

    void syncProfile(SocketIOClient client, JsonNode data) {
        User user = null;
        String number = data.path("isNumber").asText();
        if (data.path("ult").asText().equals("number") && !number.isEmpty()) {
            user = byNumber(number);
        }
        if (user == null) {
            // the device: its telephony id, else (Android M on) its Android id
            String device = data.path("dids").asText().isEmpty() ? data.path("ndids").asText() : data.path("dids").asText();
            for (User u : users.values()) {
                if (u.number.isEmpty() && !device.isEmpty() && u.device.equals(device)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(data.path("un").asText().trim().isEmpty() ? "Guest" + (nextId % 10000) : data.path("un").asText());
                user.device = device;
            }
        }
        bind(client, user);
        sendProfile(user, data.path("rfc").asText());
    }

    /** The profile (SP); when the app came through an invite link, its code credited or refused (GPGC). */
    void sendProfile(User user, String code) {
        Map<String, Object> referral = code.isEmpty() ? null : referral(user, code);
        send(user, "SP", profileData(user));
        if (referral != null) {
            send(user, "GPGC", referral);
        }
    }

    /**
     * A player's first referral code credits both the player and the code's owner; an unknown
     * code, the player's own or a second one is refused. The notice for the player (GPGC).
     */
    Map<String, Object> referral(User user, String code) {
        User referrer = null;
        for (User u : users.values()) {
            referrer = u.rfc.equals(code) && u != user ? u : referrer;
        }
        String msg = "This referral code is not valid.";
        if (referrer != null && user.referredBy != null) {
            msg = "You have already used a referral code.";
        } else if (referrer != null) {
            user.referredBy = referrer.id;
            credit(user, REFER_BONUS, "Referral bonus");
            credit(referrer, REFER_BONUS, "Referral bonus");
            send(referrer, "UC", map("chips", referrer.chips));
            msg = "You and " + referrer.name + " got " + REFER_BONUS + " chips each.";
        }
        return map("title", "Refer & Earn", "msg", msg, "uid", user.id, "rid", referrer == null ? "" : referrer.id);
    }

    User newUser(String name) {
        User user = new User("p" + (nextId++), name);
        user.pp = "avatars/" + (nextId % 6 + 1) + ".png";
        users.put(user.id, user);
        credit(user, START_CHIPS, "Welcome bonus");
        return user;
    }

    User byNumber(String number) {
        for (User u : users.values()) {
            if (u.number.equals(number)) {
                return u;
            }
        }
        return null;
    }

    Map<String, Object> profileData(User user) {
        return map("_id", user.id, "un", user.name, "pp", user.pp, "chips", user.chips, "rfc", user.rfc,
                "rfl", INVITE_LINK + user.rfc, "level", user.level(), "l_name", "Level " + user.level(),
                "l_p", user.levelProgress(), "_ftp", user.games() == 0 ? 1 : 0, "vi", user.vi, "su", user.su,
                "noti", user.noti, "chellange", user.chellange, "isTrack", 0, "uin", user.uin, "ult", user.loginType,
                "isNumber", user.number, "Coins", 0, "reconnect", user.table != null && user.table.running());
    }

    void register(SocketIOClient client, JsonNode data) {
        String number = data.path("isNumber").asText();
        if (!number.matches("[1-9]\\d{9}")) {
            send(client, "REG", map("success", 0, "msg", "Enter a valid 10 digit mobile number."));
        } else if (byNumber(number) != null) {
            send(client, "REG", map("success", 0, "msg", "This mobile number is already registered. Please log in."));
        } else {
            signUps.put(number, map("un", data.path("un").asText(), "ue", data.path("ue").asText(),
                    "dids", data.path("dids").asText()));
            referrals.put(number, data.path("rfc").asText());
            send(client, "REG", map("success", 1, "isNumber", number));
            sendOtp(client, number);
        }
    }

    void login(SocketIOClient client, JsonNode data) {
        String number = data.path("isNumber").asText();
        if (byNumber(number) == null) {
            send(client, "LOGIN", map("verified", 0, "msg", "This mobile number is not registered. Please sign up."));
        } else {
            referrals.put(number, data.path("rfc").asText());
            sendOtp(client, number);
        }
    }

    void resendOtp(SocketIOClient client, JsonNode data) {
        String number = data.path("isNumber").asText();
        if (byNumber(number) == null && !signUps.containsKey(number)) {
            error(client, "ROTP", 1001, "OTP", "Register this number first.");
        } else {
            sendOtp(client, number);
        }
    }

    void sendOtp(SocketIOClient client, String number) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(number, otp);
        System.out.println("[game server] OTP for " + number + ": " + otp);
        send(client, "ROTP", map("timer", OTP_TIMER));
    }

    void checkOtp(SocketIOClient client, JsonNode data) {
        String number = data.path("isNumber").asText();
        String otp = otps.get(number);
        if (otp == null || !otp.equals(data.path("otp").asText())) {
            send(client, "OTP", map("verified", 0, "msg", "The OTP is not correct."));
            return;
        }
        otps.remove(number);
        User user = byNumber(number);
        if (user == null) {
            Map<String, Object> signUp = signUps.remove(number);
            user = newUser(String.valueOf(signUp.get("un")));
            user.email = String.valueOf(signUp.get("ue"));
            user.device = String.valueOf(signUp.get("dids"));
            user.number = number;
        }
        user.loginType = "number";
        User verified = bind(client, user);
        send(client, "OTP", map("verified", 1, "msg", "Verified"));
        // The login screen gets the profile once the OTP screen has had time to close.
        String code = referrals.remove(number);
        later(Math.max(500, delay), () -> sendProfile(verified, code == null ? "" : code));
    }

    // ---------------------------------------------------------------- lobby

    static List<Map<String, Object>> stakes(long[] boots, long chips) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (long boot : boots) {
            if (boot <= chips) {
                list.add(map("boot", String.valueOf(boot), "prize", String.valueOf(prize(boot))));
            }
        }
        return list;
    }

    /** The winner takes the four boots less a tenth. */
    static long prize(long boot) {
        return boot * 4 * 9 / 10;
    }

    void play(SocketIOClient client, User me, JsonNode data, boolean priv) {
        boolean tutorial = data.path("tutorial").asInt() == 1;
        long boot = tutorial ? 0 : data.path("bv").asLong(STAKES[0]);
        if (boot > me.chips) {
            error(client, "MT", 1120, "Out of chips", "You need " + boot + " chips to play this table.");
            return;
        }
        leaveTable(me);
        String mode = tutorial ? "OFFLINE" : data.path("mode").asText("solo");
        Table table = new Table(this, "T" + (nextId++), boot, mode.isEmpty() ? "solo" : mode, priv ? code() : "");
        tables.put(table.id, table);
        table.seat(me, priv ? 0 : random.nextInt(4));
        if (!priv) {
            table.fillWithComputers();
        } else {
            later(wait, table::fillWithComputers);
            invite(me, table);
        }
        table.open(me);
    }

    /** A new private table invites the creator's online buddies who take challenges and sit at no table. */
    void invite(User me, Table table) {
        for (String id : me.buddies) {
            User buddy = users.get(id);
            if (buddy.client != null && buddy.table == null && buddy.chellange == 1 && !buddy.blocked.contains(me.id)) {
                String nid = "n" + (nextId++);
                buddy.notes.add(0, map("nid", nid, "msg", me.name + " invited you to a private table", "title", me.name, "from", me.id));
                send(buddy, "CTF", map("user", map("pp", me.pp, "un", me.name), "type", "PR", "bv", table.boot,
                        "t_id", table.id, "nid", nid, "mode", table.mode, "userId", me.id));
            }
        }
    }

    String code() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (tableByCode(code) != null);
        return code;
    }

    Table tableByCode(String code) {
        for (Table t : tables.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    void joinTable(SocketIOClient client, User me, JsonNode data) {
        String code = data.path("randomNo").asText();
        Table table = code.isEmpty() ? tables.get(data.path("t_id").asText()) : tableByCode(code);
        String problem = null;
        if (table == null) {
            problem = code.isEmpty() ? "This table has closed." : "No table has the code " + code + ".";
        } else if (table == me.table) {
            table.open(me);
            return;
        } else if (table.boot > me.chips) {
            problem = "You need " + table.boot + " chips to join this table.";
        } else if (table.freeSeat() < 0) {
            problem = "This table is full.";
        }
        if (problem != null) {
            error(client, "JTB", 1113, "Join table", problem);
            emit(client, map("en", "ERROR", "err", true, "errcode", 1113, "title", "Join table", "msg", problem));
            return;
        }
        leaveTable(me);
        int index = data.path("index").asInt(0) - 1;
        table.seat(me, index >= 0 && table.seats[index] == null ? index : table.freeSeat());
        table.open(me);
    }

    void leaveTable(User me) {
        if (me.table != null) {
            me.table.leave(me);
        }
    }

    void rejoin(SocketIOClient client, User me, String en) {
        Table table = me.table;
        if (table == null || !table.running()) {
            if (en.equals("RJGAME")) {
                send(client, "RJGAME", map("status", "complete"));
            } else {
                error(client, "RJT", 1001, "Rejoin", "This game is over.");
            }
        } else if (en.equals("RJGAME")) {
            send(client, "RJGAME", map("status", "running"));
            send(client, "GTI", table.snapshot(me, "reconnect"));
        } else {
            send(client, "RJT", table.snapshot(me, "rejoin"));
        }
    }

    void chat(User me, JsonNode data) {
        String rid = data.path("rid").asText();
        String msg = data.path("msg").asText();
        if (data.path("type").asText().equals("private") && users.containsKey(rid) && !rid.equals(me.id)) {
            User to = users.get(rid);
            if (!to.blocked.contains(me.id)) {
                String id = "m" + (nextId++);
                LocalDateTime now = LocalDateTime.now();
                to.inbox.add(0, map("_id", id, "msg", msg, "time", now.format(DateTimeFormatter.ofPattern("HH:mm ")),
                        "date", now.format(DateTimeFormatter.ofPattern("dd MMM")), "from", me.id, "title", me.name,
                        "pp", me.pp, "read", false));
                to.notes.add(0, map("nid", "n" + id, "_id", id, "msg", msg, "title", me.name, "from", me.id));
                send(to, "NOF", map("cnt", to.unread()));
            }
            send(me, "SMS", map("sid", rid));
        } else if (me.table != null) {
            me.table.chat(me, msg, data.path("type").asText("public"), null);
        }
    }

    void privateChat(User me, JsonNode data) {
        User to = users.get(data.path("sid").asText());
        if (me.table != null && to != null && to.table == me.table) {
            me.table.chat(me, data.path("msg").asText(), "private", to);
        }
    }

    // ---------------------------------------------------------------- account

    void profile(SocketIOClient client, JsonNode data) {
        User user = users.get(data.path("uid").asText());
        if (user == null) {
            error(client, "UPIT", 1001, "Profile", "No such player.");
            return;
        }
        send(client, "UPIT", map("_id", user.id, "un", user.name, "pp", user.pp, "chips", user.chips, "Coins", 0,
                "uin", user.uin, "level", user.level(), "l_p", user.levelProgress(), "pt", 5 - user.games() % 5, "result", map(
                        "solo", map("gp", user.played[0], "gw", user.won[0]),
                        "private", map("gp", user.played[1], "gw", user.won[1]),
                        "offline", map("gp", user.played[2], "gw", user.won[2]))));
    }

    void editName(SocketIOClient client, User me, JsonNode data) {
        String name = data.path("un").asText().trim();
        if (name.isEmpty() || name.length() > 20) {
            error(client, "EN", 1001, "Edit name", "Enter a name of 1 to 20 letters.");
        } else {
            me.name = name;
            send(client, "EN", map("name", name));
        }
    }

    static List<Map<String, Object>> avatars() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 6; i++) {
            list.add(map("_id", "a" + i, "AvatarImage", "avatars/" + i + ".png", "AvatarPrice", 0, "AvatarTitle", "Avatar " + i));
        }
        return list;
    }

    void chooseAvatar(SocketIOClient client, User me, JsonNode data) {
        for (Map<String, Object> avatar : avatars()) {
            if (avatar.get("_id").equals(data.path("aid").asText())) {
                me.pp = (String) avatar.get("AvatarImage");
                send(client, "CA", map("flag", 1, "pp", me.pp));
                return;
            }
        }
        send(client, "CA", map("flag", 0));
    }

    static List<Map<String, Object>> plans() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] plan : PLANS) {
            list.add(map("_id", plan[0], "InAppId", plan[1], "Items", Long.parseLong(plan[2]),
                    "FreeItems", Long.parseLong(plan[3]), "Price", plan[4], "PlanImage", "", "Tag", ""));
        }
        return list;
    }

    void purchase(SocketIOClient client, User me, JsonNode data) {
        for (String[] plan : PLANS) {
            if (plan[0].equals(data.path("PlanId").asText()) || plan[1].equals(data.path("PlanId").asText())) {
                credit(me, Long.parseLong(plan[2]) + Long.parseLong(plan[3]), "Chips purchase");
                send(client, "HP", map("OrderId", data.path("OrderId").asText(), "Spinner", 0));
                send(client, "UC", map("chips", me.chips));
                return;
            }
        }
        error(client, "HP", 1001, "Purchase", "Unknown plan.");
    }

    Map<String, Object> dailyBonus(User me) {
        LocalDate today = LocalDate.now();
        boolean due = !today.toString().equals(me.bonusDate);
        int day = !due ? me.bonusDay : today.minusDays(1).toString().equals(me.bonusDate) ? me.bonusDay % 7 + 1 : 1;
        return map("isBonus", due ? 1 : 0, "d_c", day, "d_b", DAILY_BONUS[day - 1], "bonusArray", DAILY_BONUS);
    }

    void collectBonus(User me) {
        Map<String, Object> bonus = dailyBonus(me);
        if ((int) bonus.get("isBonus") == 1) {
            me.bonusDay = (int) bonus.get("d_c");
            me.bonusDate = LocalDate.now().toString();
            credit(me, (long) bonus.get("d_b"), "Daily bonus");
        }
        send(me, "UC", map("chips", me.chips));
    }

    void credit(User user, long chips, String what) {
        user.history.add(0, map("tp", what, "c", chips, "uc", user.chips, "pc", user.chips + chips, "isCoin", 0));
        user.chips += chips;
    }

    static List<Map<String, Object>> tutorial() {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            pages.add(map("_id", "ftu" + i, "FTUImage", "tutorial/" + i + ".png", "SortOrder", i));
        }
        return pages;
    }

    // ---------------------------------------------------------------- social

    void social(User me, String en, JsonNode data) {
        User other = users.get(data.path("bdid").asText());
        if (other == null || other == me) {
            return;
        }
        if (en.equals("AB")) {
            // Accepting a request makes both buddies; otherwise it is a request to the other player.
            if (me.requests.remove(other.id)) {
                me.buddies.add(other.id);
                other.buddies.add(me.id);
            } else if (!me.buddies.contains(other.id) && !other.blocked.contains(me.id)) {
                other.requests.add(me.id);
            }
        } else if (en.equals("RBR")) {
            me.requests.remove(other.id);
            me.buddies.remove(other.id);
            other.buddies.remove(me.id);
        } else if (en.equals("UBU")) {
            me.blocked.remove(other.id);
        }
    }

    List<Map<String, Object>> buddies(User me) {
        Set<String> ids = new LinkedHashSet<>(me.buddies);
        ids.addAll(me.requests);
        ids.addAll(me.blocked);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            if (u != null) {
                list.add(map("id", u.id, "name", u.name, "pp", u.pp, "cf", "", "chips", u.chips,
                        "isOnline", u.client != null ? 1 : 0, "block", me.blocked.contains(id) ? 1 : 0,
                        "requests", me.requests.contains(id) ? 1 : 0,
                        "t_id", u.table != null ? u.table.id : "0",
                        "ll", u.lastSeen.format(DateTimeFormatter.ofPattern("dd MMM HH:mm"))));
            }
        }
        return list;
    }

    List<Map<String, Object>> leaderboard(User me, String filter) {
        List<User> ranked = new ArrayList<>();
        for (User u : users.values()) {
            if (!filter.equals("friend") || u == me || me.buddies.contains(u.id)) {
                ranked.add(u);
            }
        }
        ranked.sort((a, b) -> Long.compare(b.winnings, a.winnings));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            User u = ranked.get(i);
            Map<String, Object> row = map("_id", u.id, "un", u.name, "pp", u.pp, "chips", u.chips, "wc", u.winnings,
                    "gp", String.valueOf(u.games()), "rank", i + 1, "type", "winnings", "cf", "",
                    "onf", u.client != null ? 1 : 0, "_ison", u.client != null ? 1 : 0);
            // The player's own row comes first.
            list.add(u == me ? 0 : list.size(), row);
        }
        return list;
    }

    /** A report of a player, kept on the reported player's account. */
    void report(User me, JsonNode data) {
        User to = users.get(data.path("reportTo").path("UserId").asText());
        if (to != null) {
            to.reports.add(map("from", me.id, "reason", data.path("reportTo").path("reason").asText(),
                    "text", data.path("FeedBackText").asText()));
        }
    }

    void contacts(SocketIOClient client, JsonNode data) {
        List<Map<String, Object>> others = new ArrayList<>();
        for (JsonNode contact : data.path("contactName")) {
            if (byNumber(contact.path("number").asText()) == null) {
                others.add(map("name", contact.path("name").asText(), "number", contact.path("number").asText()));
            }
        }
        send(client, "SCN", map("otherContact", others));
    }

    Map<String, Object> inbox(User me) {
        List<Map<String, Object>> unread = new ArrayList<>();
        List<Map<String, Object>> read = new ArrayList<>();
        for (Map<String, Object> message : me.inbox) {
            (Boolean.TRUE.equals(message.get("read")) ? read : unread).add(message);
        }
        return map("unread", unread, "read", read);
    }

    void readMessage(SocketIOClient client, User me, JsonNode data) {
        List<String> notes = new ArrayList<>();
        for (Map<String, Object> message : me.inbox) {
            if (message.get("_id").equals(data.path("id").asText())) {
                message.put("read", true);
                notes.add("n" + message.get("_id"));
            }
        }
        send(client, "SUM", map("notiArr", notes));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** A player's account. */
    static final class User {
        final String id;
        final String uin;
        final String rfc;
        String name;
        String pp = "";
        String number = "";
        String email = "";
        String device = "";
        String loginType = "guest";
        long chips;
        long winnings;
        final int[] played = new int[3];
        final int[] won = new int[3];
        int su = 1, vi = 1, noti = 1, chellange = 1;
        String bonusDate = "";
        boolean askedRating;
        /** The player whose referral code this player brought. */
        String referredBy;
        int bonusDay;
        final Set<String> buddies = new LinkedHashSet<>();
        final Set<String> requests = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final List<Map<String, Object>> inbox = new ArrayList<>();
        final List<Map<String, Object>> notes = new ArrayList<>();
        final List<JsonNode> received = new ArrayList<>();
        final List<Map<String, Object>> history = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        SocketIOClient client;
        Table table;
        LocalDateTime lastSeen = LocalDateTime.now();

        User(String id, String name) {
            this.id = id;
            this.name = name;
            this.uin = "CB" + id.substring(1);
            this.rfc = "RF" + id.substring(1);
        }

        int games() {
            return played[0] + played[1] + played[2];
        }

        /** A level for every five games played. */
        int level() {
            return 1 + games() / 5;
        }

        int levelProgress() {
            return games() % 5 * 20;
        }

        int unread() {
            int n = 0;
            for (Map<String, Object> message : inbox) {
                n += Boolean.TRUE.equals(message.get("read")) ? 0 : 1;
            }
            return n;
        }
    }
}
