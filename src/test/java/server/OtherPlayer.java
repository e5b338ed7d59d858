package server;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Another player for the tests: a second Socket.IO connection to the stand-in server, logged in
 * as a guest, that sends requests as that player's app would; and a look at what the server holds.
 */
public class OtherPlayer {
    final Socket socket;
    final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    public final String id;
    /** The profile the server gave this player (SP). */
    public final JSONObject profile;

    public OtherPlayer(String name) throws Exception {
        GameServer server = GameServer.instance;
        socket = IO.socket("http://" + server.host + ":" + server.socketPort);
        socket.on("res", args -> {
            try {
                received.add(new JSONObject(String.valueOf(args[0])));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        socket.connect();
        send("SP", "un", name, "dids", name);
        profile = await("SP").getJSONObject("data");
        id = profile.getString("_id");
    }

    /** Sends the request en with these keys and values as its data. */
    public void send(String en, Object... keysAndValues) throws Exception {
        send(en, new JSONObject(GameServer.map(keysAndValues)));
    }

    /** Sends the request en with this data. */
    public void send(String en, JSONObject data) throws Exception {
        socket.emit("req", new JSONObject().put("en", en).put("data", data).toString());
    }

    /** The next reply named en; the replies before it are passed over. */
    public JSONObject await(String en) throws Exception {
        for (JSONObject reply; (reply = received.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (reply.getString("en").equals(en)) {
                return reply;
            }
        }
        throw new AssertionError("no " + en + " came");
    }

    public void close() {
        socket.disconnect();
    }

    /** A field of a player's account as the server holds it (name, pp, buddies, blocked, inbox...). */
    public static Object held(String userId, String field) {
        try {
            GameServer server = GameServer.instance;
            Field f = GameServer.User.class.getDeclaredField(field);
            return server.call(() -> f.get(server.users.get(userId)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
