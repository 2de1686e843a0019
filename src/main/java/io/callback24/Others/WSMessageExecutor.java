package io.callback24.Others;

import android.os.Handler;
import android.os.Looper;

import io.callback24.CommonClass;
import io.callback24.Services.WSApiClientService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands each server message to its handler by the message's "type". Messages arrive on the
 * socket's thread; the handlers run on the main thread, where the screens read the current call.
 * Types without a handler (PONG, STATUS) and text that does not parse are ignored.
 */
public class WSMessageExecutor {
    private final WSApiClientService service;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WSMessageExecutor(WSApiClientService service) {
        this.service = service;
    }

    public void execute(String text) {
        handler.post(() -> handle(text));
    }

    private void handle(String text) {
        JSONObject message;
        String type;
        try {
            message = new JSONObject(text);
            type = message.getString("type");
        } catch (JSONException e) {
            return;
        }

        switch (type) {
            case "SET_PHONECALL":
                PhoneCall.setCall(service, message, service);
                break;
            case "CANCEL_PHONECALL":
                PhoneCall.cancelCall(service, message, service);
                break;
            case "ACCEPTED_PHONECALL":
                PhoneCall.accepted(service, message, service);
                break;
            case "CURRENTLY_ON_PHONECALL":
                PhoneCall.busyNow(service, service);
                break;
            case "ACCEPTED_OLD_PHONECALL":
                PhoneCall.acceptedOld(service, message, service);
                break;
            case "ANSWEAR_OLD_PHONECALL_FAILED":
                PhoneCall.answerOldFailed(service, message);
                break;
            case "OFFLINE_PHONECALL":
                // Each offline call gets a notification id of its own.
                PhoneCall.offlineCall(service, message, service.UNIQUE_NOTIFY_ID++);
                break;
            case "CALLS_COUNT":
                service.updateNotification(message);
                break;
            case "SETTINGS_UPDATE":
                CommonClass.setupUpdate(service, message);
                break;
        }
    }
}
