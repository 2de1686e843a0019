/*
 * Keeps the one call in progress as a shared instance of the phone-call model and mirrors it into
 * the app database as the call moves on. A server callback enters through setCurrentCall, which
 * builds a fresh instance from JSON. start, updateCallInDb and the recording setters then fill it,
 * and each write goes through save, which inserts while id is null and updates afterwards. The
 * recording setters write only once an id exists, so a row must first be inserted, as
 * addStartCallRecordToDB does. realise saves once more and drops the instance so getCurrentCall
 * starts over.
 */
package io.callback24.Others;

import android.content.Context;

import io.callback24.CommonClass;
import io.callback24.Database.AppDatabase;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrentCall extends io.callback24.Models.PhoneCall {
    private static CurrentCall currentCall;

    /**
     * Set only by setCurrentCall and cleared by finish; while true, updateCallInDb keeps the
     * server's phone number.
     */
    public boolean isCallback = false;
    /**
     * While true, save writes nothing; addStartCallRecordToDB resets it.
     */
    public boolean deleted = false;
    public boolean answered = false;

    public boolean needCheckTags = true;


    private CurrentCall() {
    }

    public static boolean hasCurrentCall() {
        return currentCall != null;
    }

    /**
     * Creates an empty instance on first use, so it never returns null; hasCurrentCall tests
     * without creating one.
     */
    public static CurrentCall getCurrentCall() {
        if (currentCall == null) {
            currentCall = new CurrentCall();
        }
        return currentCall;
    }

    /**
     * Replaces the shared instance with a new object and fills that one, so the receiver itself is
     * unchanged. A missing required key or a bad date is only logged, and the shared instance
     * stays filled up to the failing step.
     */
    public void setCurrentCall(JSONObject call) {
        currentCall = new CurrentCall();
        try {
            currentCall.conversationId = call.getInt("id");
            currentCall.phoneNumber = call.getString("phone_num");
            SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            currentCall.callStartTime = Objects.requireNonNull(parserSDF.parse(call.getString("addition_time"))).getTime();
            currentCall.timestamp = parserSDF.parse(call.getString("addition_time"));
            currentCall.type = TYPE_CALLBACK;
            currentCall.service = new Service(call);
            currentCall.website = getOrDefault(call, "website");
            currentCall.pageTitle = getOrDefault(call, "title");
            currentCall.callAt = getOrDefault(call, "call_at");
            // Compared as text: when call_at is absent it reads "-", so isPlanned is true.
            currentCall.isPlanned = !currentCall.callAt.equals(call.getString("addition_time"));
            currentCall.domain = getOrDefault(call, "domain");
            currentCall.groupName = getOrDefault(call, "group_name");
            currentCall.callFrom = getOrDefault(call, "call_from");
            // call_data is required: unlike the fields above, its absence throws into the catch
            // below.
            currentCall.callData = call.getString("call_data");
            currentCall.newCall = true;
            currentCall.isCallback = true;
            currentCall.deleted = false;
            currentCall.answered = false;
            currentCall.needCheckTags = true;
        } catch (JSONException | ParseException e) {
            System.err.println("parse error");
            e.printStackTrace();
        }
    }

    /**
     * Returns "-" both for a missing key and for a value that can't be read as a string.
     */
    private String getOrDefault(JSONObject j, String key) {
        if (j.has(key)) {
            try {
                return j.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
                System.err.println("parse error");
                return "-";
            }
        } else {
            return "-";
        }
    }


    private boolean active = false;

    public boolean isActive() {
        return active;
    }

    /**
     * Has effect only for callback calls.
     */
    public void setAnswered() {
        if (type.equals(TYPE_CALLBACK)) {
            answered = true;
        }
    }

    public void start() {
        active = true;
        // Clears upload state so nothing carries over from the previous call.
        isRecordingReady = isSended = false;
        needCheckTags = true;
    }

    public void finish() {
        active = false;
        isCallback = false;
        answered = false;
    }

    /**
     * Resetting id to null makes save insert a new row instead of overwriting the previous call's
     * row. Only callbacks keep the server conversationId and number.
     */
    public void addStartCallRecordToDB(Context context) {
        deleted = false;
        id = null;
        userId = CommonClass.getUserId(context);
        duration = 0L;
        if (!type.equals(TYPE_CALLBACK)) {
            conversationId = null;
            phoneNumber = null;
        }
        canSendRegistration = Access.canSendRegister(context, type);
        canSendRecording = Access.canSendRecording(context, type);
        isTagsTabFinished = !Access.canShowTags(context, type);
        isSendRecordingTabFinished = !Access.canShowSending(context, type);
        canSaveRecording = Access.canSaveRecording(context, type);
        // Without permission to send the recording there is nothing to wait for, so it counts as
        // ready at once.
        isRecordingReady = !canSendRecording;
        keepLocal = Access.canSaveRegister(context, type);
        fileName = null;
        contactName = null;
        save(context);
    }

    /**
     * type and duration must parse as numbers, and date, when given, as epoch milliseconds;
     * without a date the timestamp is now. A non-numeric value throws NumberFormatException before
     * anything is saved.
     */
    public void updateCallInDb(Context context, String callId, String phoneNumber, String contactName, String date, String type, String duration) {
        this.type = Integer.parseInt(type);
        this.timestamp = new Date();
        if (date != null) {
            this.timestamp = new Date(Long.parseLong(date));
        }
        if (phoneNumber != null && !isCallback) {
            this.phoneNumber = phoneNumber;
        }
        if (contactName != null) {
            this.contactName = contactName;
        }
        this.userId = CommonClass.getUserId(context);
        if (duration != null) {
            this.duration = Long.parseLong(duration);
        }
        canSendRegistration = Access.canSendRegister(context, Integer.parseInt(type));
        canSendRecording = Access.canSendRecording(context, Integer.parseInt(type));
        canSaveRecording = Access.canSaveRecording(context, Integer.parseInt(type));
        keepLocal = Access.canSaveRegister(context, Integer.parseInt(type));
        // These flags are only ever set to true here, so a finished tab stays finished.
        if (!Access.canShowTags(context, Integer.parseInt(type))) {
            isTagsTabFinished = true;
        }
        if (!Access.canShowSending(context, Integer.parseInt(type))) {
            isSendRecordingTabFinished = true;
            isRecordingReady = true;
        }
        // Service, page, group and website details belong to callbacks only.
        if (this.type != TYPE_CALLBACK) {
            serviceName = null;
            pageTitle = null;
            groupName = null;
            website = null;
        }
        save(context);
    }

    public void setCallRecording(Context context, String recordingPath) {
        this.fileName = recordingPath;
        // Before the insert has returned an id, the path stays in memory until the next save.
        if (id != null) {
            save(context);
        }
    }

    public void setPhoneNumberRecording(Context context, String phoneNumber) {
        // Five characters or fewer are ignored: "12345" is dropped, "123456" is kept.
        if (phoneNumber == null || phoneNumber.length() <= 5) {
            return;
        } else {
            this.phoneNumber = phoneNumber;
        }
        if (id != null) {
            save(context);
        }
    }

    /**
     * Does nothing once deleted is set. The choice between insert and update follows this call's
     * id. That id is assigned only when the insert succeeds on the io scheduler, and until then it
     * stays null.
     */
    public void save(Context context) {
        if (!deleted) {
            if (id == null) {
                // Runs on the io scheduler and only logs results. The id arrives in onSuccess, so
                // a save made before then takes this insert branch again.
                AppDatabase.getAppDatabase(context).phoneCallDao().insert(this).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.err.println("Debug insert: subscribed ");
                    }

                    @Override
                    public void onSuccess(Long id) {
                        CurrentCall.this.id = id;
                        System.err.println("Debug insert: success " + id);
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.err.println("Debug insert: error" + e.getMessage());
                    }
                });
            } else {
                AppDatabase.getAppDatabase(context).phoneCallDao().update(this).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.err.println("Debug update: subscribed ");
                    }

                    @Override
                    public void onComplete() {
                        System.err.println("Debug update: success");
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.err.println("Debug update: error");
                    }
                });
            }
        }
    }

    public void realise(Context context) {
        // The pending insert callback still writes its id into this object, not into the next
        // current call.
        save(context);
        currentCall = null;
    }
}
