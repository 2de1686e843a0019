// Stand-in for the company server's call desk (part of CompanyServer): it keeps the call requests of the
// services in stubs/server/users.json, offers each to its company's users over the socket (MobileSockets)
// and answers the app's side of the call protocol. Tests and tries drive the visitors and the other users.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallRequests {

    public static final String OPEN = "OPEN", ON_CALL = "ON_CALL", REALISED = "REALISED";

    // One request: what the app is sent (call), who took it and where it stands.
    public static class Call {
        public final int id;
        public final String companyId;
        public final JsonObject call;
        public volatile String status = OPEN;
        public volatile String takenBy;
        public volatile boolean old;

        Call(int id, String companyId, JsonObject call) {
            this.id = id;
            this.companyId = companyId;
            this.call = call;
        }
    }

    private final CompanyServer server;
    private int nextId = 101;
    public final Map<Integer, Call> calls = new ConcurrentHashMap<>();
    // the request ringing at each user, until answered or given back
    public final Map<String, Integer> ringing = new ConcurrentHashMap<>();

    CallRequests(CompanyServer server) {
        this.server = server;
    }

    // A visitor of a service's page asks to be called back: SET_PHONECALL to the company's connected
    // users when the service is online, OFFLINE_PHONECALL when it is offline.
    public synchronized Call request(int serviceId, String phoneNum, String title, String groupName) {
        String companyId = null;
        JsonObject service = null;
        for (Map.Entry<String, JsonElement> company : server.data.getAsJsonObject("companies").entrySet()) {
            for (JsonElement element : company.getValue().getAsJsonObject().getAsJsonArray("services")) {
                if (element.getAsJsonObject().get("service_id").getAsInt() == serviceId) {
                    companyId = company.getKey();
                    service = element.getAsJsonObject();
                }
            }
        }
        if (service == null) throw new IllegalArgumentException("no service " + serviceId);

        String now = OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        JsonObject call = new JsonObject();
        call.addProperty("id", nextId);
        call.addProperty("phone_num", phoneNum);
        call.addProperty("addition_time", now);
        call.addProperty("call_at", now);
        call.addProperty("title", title);
        call.addProperty("group_name", groupName);
        call.addProperty("website", service.get("website").getAsString());
        call.addProperty("domain", service.get("domain").getAsString());
        call.addProperty("call_from", service.get("domain").getAsString());
        call.addProperty("call_data", "[]");
        call.add("service_id", service.get("service_id"));
        call.add("service_name", service.get("service_name"));
        call.add("mode", service.get("mode"));
        // the app parses the opening hours from a string
        call.addProperty("opening_hours", service.get("opening_hours").toString());
        Call request = new Call(nextId++, companyId, call);
        calls.put(request.id, request);

        boolean online = "ONLINE".equals(service.get("mode").getAsString());
        for (String userId : users(companyId)) {
            if (!server.hasSocket(userId)) continue;
            if (online) ringing.put(userId, request.id);
            server.push(userId, message(online ? "SET_PHONECALL" : "OFFLINE_PHONECALL", "call", call).toString());
        }
        return request;
    }

    // Another user of the company answered (ACCEPT) or removed (REJECT) the request: CANCEL_PHONECALL
    // with that user's name to the other users.
    public synchronized void handledBy(int callId, String userId, String status) {
        Call call = calls.get(callId);
        call.takenBy = userId;
        call.status = "ACCEPT".equals(status) ? ON_CALL : REALISED;
        JsonObject cancel = message("CANCEL_PHONECALL", "realised_by", name(userId));
        cancel.addProperty("status", status);
        for (String other : users(call.companyId)) {
            if (other.equals(userId)) continue;
            ringing.remove(other, callId);
            server.push(other, cancel.toString());
        }
    }

    // New missed and planned counts for the user's notification.
    public void counts(String userId, int missed, int planned) {
        JsonObject data = new JsonObject();
        data.addProperty("missed_calls", String.valueOf(missed));
        data.addProperty("planned_calls", String.valueOf(planned));
        server.push(userId, message("CALLS_COUNT", "data", data).toString());
    }

    // The user's and the company's settings as they are now, in the shape of the login reply.
    public void settingsUpdate(String userId) {
        JsonObject user = server.user(userId);
        JsonObject company = server.data.getAsJsonObject("companies").getAsJsonObject(user.get("company").getAsString());
        JsonObject update = message("SETTINGS_UPDATE", "userdata", server.settings(user, "tags"));
        update.add("companydata", server.settings(company, "license_config"));
        server.push(userId, update.toString());
    }

    // The app's side of the protocol, from a socket of the user's session.
    synchronized void received(String userId, WebSocket conn, String type, JsonObject message) {
        Call call = null;
        try {
            call = calls.get(message.get("call_id").getAsInt());
        } catch (RuntimeException e) {
            // no call id, or not a number
        }
        switch (type) {
            case "ANSWEAR_PHONECALL":
                ringing.remove(userId);
                if (call == null) break;
                if (OPEN.equals(call.status)) {
                    call.status = ON_CALL;
                    call.takenBy = userId;
                    conn.send(message("ACCEPTED_PHONECALL", "call", call.call).toString());
                    for (String other : users(call.companyId)) {
                        if (!other.equals(userId) && ringing.remove(other, call.id)) {
                            JsonObject cancel = message("CANCEL_PHONECALL", "realised_by", name(userId));
                            cancel.addProperty("status", "ACCEPT");
                            server.push(other, cancel.toString());
                        }
                    }
                } else {
                    JsonObject cancel = message("CANCEL_PHONECALL", "realised_by", name(call.takenBy));
                    cancel.addProperty("status", ON_CALL.equals(call.status) ? "ACCEPT" : "REJECT");
                    conn.send(cancel.toString());
                }
                break;
            case "REJECT_PHONECALL":
            case "PHONE_BUSY":
                // given back: the request stays open for the others
                ringing.remove(userId);
                break;
            case "PHONECALL_END":
                if (call == null) call = taken(userId);
                if (call != null && userId.equals(call.takenBy)) call.status = REALISED;
                break;
            case "ANSWEAR_OLD_PHONECALL":
                if (call == null) break;
                if (OPEN.equals(call.status)) {
                    call.status = ON_CALL;
                    call.takenBy = userId;
                    call.old = true;
                    conn.send(message("ACCEPTED_OLD_PHONECALL", "call", call.call).toString());
                } else {
                    JsonObject failed = message("ANSWEAR_OLD_PHONECALL_FAILED", "realised_by", name(call.takenBy));
                    failed.addProperty("status", ON_CALL.equals(call.status) ? "BUSY" : REALISED);
                    conn.send(failed.toString());
                }
                break;
            case "CALL_STATUS":
                JsonObject reply = new JsonObject();
                reply.addProperty("type", "STATUS");
                reply.addProperty("status", status(userId));
                conn.send(reply.toString());
                break;
            default:
                break;
        }
    }

    // A socket that opens learns the user's state, as a message of that type.
    synchronized void opened(String userId, WebSocket conn) {
        JsonObject state = new JsonObject();
        state.addProperty("type", status(userId));
        conn.send(state.toString());
    }

    private String status(String userId) {
        Call current = taken(userId);
        if (current != null) return current.old ? "ON_OLD_CALL" : ON_CALL;
        return ringing.containsKey(userId) ? "WAITING_FOR_CALL_PICK_UP" : "WAITING_FOR_CALL";
    }

    // The call the user is on, or null.
    private Call taken(String userId) {
        for (Call call : calls.values()) {
            if (ON_CALL.equals(call.status) && userId.equals(call.takenBy)) return call;
        }
        return null;
    }

    private List<String> users(String companyId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("company").getAsString().equals(companyId)) ids.add(user.get("id").getAsString());
        }
        return ids;
    }

    private JsonObject name(String userId) {
        JsonObject user = server.user(userId);
        JsonObject name = new JsonObject();
        name.add("first_name", user.get("first_name"));
        name.add("last_name", user.get("last_name"));
        return name;
    }

    private static JsonObject message(String type, String key, JsonObject value) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add(key, value);
        return message;
    }
}
