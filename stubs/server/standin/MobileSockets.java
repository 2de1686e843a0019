// Stand-in for the company's socket server (part of CompanyServer): wss://ws.service.example/ws/mobile/<token>
// takes only the push token of a logged-in device, answers PING and ends the session on LOGOUT.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

public class MobileSockets extends WebSocketServer {

    private static final String PATH = "/ws/mobile/";

    private final CompanyServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    MobileSockets(CompanyServer server, InetSocketAddress address, SSLContext ssl) {
        super(address);
        this.server = server;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("socket server did not start");
        if (startError != null) throw startError;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        CompanyServer.Session session = path.startsWith(PATH) ? server.sessions.get(path.substring(PATH.length())) : null;
        if (session == null) {
            conn.close(CloseFrame.POLICY_VALIDATION, "Not logged in");
            return;
        }
        conn.setAttachment(session);
        session.sockets.add(conn);
        server.calls.opened(session.userId, conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        CompanyServer.Session session = conn.getAttachment();
        if (session != null) session.sockets.remove(conn);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        CompanyServer.Session session = conn.getAttachment();
        if (session == null) return;
        JsonObject message;
        try {
            message = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        server.received(session.userId).add(message);
        String type = message.has("type") ? message.get("type").getAsString() : "";
        switch (type) {
            case "PING":
                conn.send("{\"type\":\"PONG\"}");
                break;
            case "LOGOUT":
                server.endSession(session);
                break;
            default:
                // the call protocol's messages (ANSWEAR_PHONECALL, CALL_STATUS, ...)
                server.calls.received(session.userId, conn, type, message);
                break;
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server itself: failed to bind
            startError = ex;
            started.countDown();
        }
    }
}
