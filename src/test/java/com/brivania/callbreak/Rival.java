package com.brivania.callbreak;

import org.json.JSONObject;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import api.request.SocketManager;
import io.socket.client.IO;
import io.socket.client.Socket;

/** Another player on the stand-in server, as a second device would be: a plain Socket.IO client. */
class Rival {
    final Socket socket;
    final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
    final String id;

    Rival(String name) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        socket = IO.socket(SocketManager.serverUrl, options);
        socket.on("res", args -> messages.add(String.valueOf(args[0])));
        socket.connect();
        send("SP", new JSONObject().put("un", name).put("dids", name).put("ult", "guest"));
        id = await("SP").getJSONObject("data").getString("_id");
    }

    void send(String en, JSONObject data) throws Exception {
        socket.emit("req", new JSONObject().put("en", en).put("data", data).toString());
    }

    /** The next message of this name from the server. */
    JSONObject await(String en) throws Exception {
        for (String message; (message = messages.poll(20, TimeUnit.SECONDS)) != null; ) {
            JSONObject json = new JSONObject(message);
            if (json.getString("en").equals(en)) return json;
        }
        throw new AssertionError("no " + en + " for " + id);
    }

    void close() {
        socket.close();
    }
}
