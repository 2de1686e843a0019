package io.callback24.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import io.callback24.Activities.NewSendingActivity;
import io.callback24.CommonClass;
import io.callback24.Others.Access;
import io.callback24.Others.Call;
import io.callback24.Others.CurrentCall;
import io.callback24.Others.DBHelper;
import io.callback24.Others.PhoneCall;

import java.io.File;
import java.util.UUID;

/**
 * Follows the phone's call states (PHONE_STATE) and drives CurrentCall: OFFHOOK starts the call
 * and its recording, IDLE ends them, stores the call and, after a short delay, reads the number
 * from the call log. Enabled and disabled by WSApiClientService.
 */
public class PhoneStateReceiverAndroidApi extends BroadcastReceiver {
    // Time the call log gets to write the ended call before it is read.
    private static final long CALL_LOG_DELAY = 2000;

    public static boolean getPhoneNumberWithDelayFinished = false;
    public static boolean tabsShowingFinished = false;

    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    private static boolean ringing = false;
    private static String number = null;
    private static long callStartTime = 0;
    private static MediaRecorder recorder = null;

    public static void resetValues() {
        getPhoneNumberWithDelayFinished = false;
        tabsShowingFinished = false;
        lastState = TelephonyManager.EXTRA_STATE_IDLE;
        ringing = false;
        number = null;
        callStartTime = 0;
        stopRecording();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) return;
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // The number comes only to apps that may read the call log, and then in a second broadcast
        // of the same state.
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (incomingNumber != null && !incomingNumber.isEmpty()) number = incomingNumber;
        if (state == null || state.equals(lastState)) return;
        Context appContext = context.getApplicationContext();

        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            ringing = true;
        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
            callStarted(appContext);
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            // A call that rang and was never picked up is not stored.
            if (lastState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) callEnded(appContext);
            ringing = false;
            number = null;
        }
        lastState = state;
    }

    private void callStarted(Context context) {
        CurrentCall call = CurrentCall.getCurrentCall();
        // A callback is the call the server handed over after the user answered its request.
        call.isCallback = call.isCallback && call.answered;
        if (call.isCallback) {
            call.type = Call.TYPE_CALLBACK;
        } else {
            call.type = ringing ? Call.TYPE_INCOMING_CALL : Call.TYPE_OUTGOING_CALL;
        }
        getPhoneNumberWithDelayFinished = false;
        tabsShowingFinished = false;
        call.start();
        PhoneCall.startCall(context);
        callStartTime = System.currentTimeMillis();
        call.callStartTime = callStartTime;
        call.addStartCallRecordToDB(context);
        startRecording(context, call);
    }

    private void callEnded(Context context) {
        CurrentCall call = CurrentCall.getCurrentCall();
        if (!call.isActive()) return;
        stopRecording();
        // The recording, if any, is complete now.
        call.isRecordingReady = true;
        call.setCallDuration();
        PhoneCall.finishCall(context);
        if (call.isCallback) {
            context.sendBroadcast(new Intent("runMethod").putExtra("method", "msg")
                    .putExtra("msg", "{\"type\":\"PHONECALL_END\",\"call_id\":\"" + call.conversationId + "\"}"));
        }

        String callNumber = call.isCallback ? call.phoneNumber : number;
        boolean showSending = call.id != null && (Access.canShowCalendar(context) || Access.canShowTags(context, call.type));
        if (!showSending) {
            // Nothing is asked after the call, so the call is ready once its number is read.
            call.isTagsTabFinished = true;
            call.isSendRecordingTabFinished = true;
            tabsShowingFinished = true;
        }
        call.updateCallInDb(context, String.valueOf(call.conversationId), callNumber,
                callNumber != null ? CommonClass.getNameByPhoneNr(context, callNumber) : null,
                String.valueOf(callStartTime), String.valueOf(call.type), String.valueOf(call.duration));

        if (showSending) {
            context.startActivity(new Intent(context, NewSendingActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(NewSendingActivity.INTENT_CALL_ID, call.id.longValue())
                    .putExtra(NewSendingActivity.INTENT_CALLTYPE, call.type.intValue()));
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> numberFromCallLog(context, call), CALL_LOG_DELAY);
    }

    private static void numberFromCallLog(Context context, CurrentCall call) {
        String logNumber = getLastCallLogNumber(context);
        if (logNumber != null && call.contactName == null) {
            call.contactName = CommonClass.getNameByPhoneNr(context, logNumber);
        }
        call.setPhoneNumberRecording(context, logNumber);
        getPhoneNumberWithDelayFinished = true;
        call.finish();
        call.realise(context);
        // The update broadcasts checkAndUpload once the row is written.
        if (tabsShowingFinished) call.update(context);
    }

    private static String getLastCallLogNumber(Context context) {
        try (Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER}, null, null, CallLog.Calls.DATE + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            // No permission or no call log: the number stays as it is.
            e.printStackTrace();
        }
        return null;
    }

    private static void startRecording(Context context, CurrentCall call) {
        if (!Access.canRecording(context, call.type)) return;
        File folder = new File(DBHelper.getAudioRecordingsPath(context));
        if (!folder.exists() && !folder.mkdirs()) return;
        String fileName = UUID.randomUUID().toString() + ".m4a";
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(new File(folder, fileName).getAbsolutePath());
            recorder.prepare();
            recorder.start();
            call.setCallRecording(context, fileName);
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) recorder.release();
            recorder = null;
        }
    }

    private static void stopRecording() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop throws when nothing was recorded.
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }
}
