/*
 * Room entity for one row of phone_calls; fields marked @Ignore exist only in memory, and the rest
 * map to columns named after the field unless @ColumnInfo renames them. fileName and timestamp map
 * to the call_recording and date columns that the DAO filters and sorts on. Helpers derive the
 * duration, an end time, a display-ready name and number, and the recording's file. update writes
 * the row on an RxJava io thread and, on success, broadcasts a checkAndUpload request.
 */
package io.callback24.Models;

import android.content.Context;
import android.content.Intent;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import io.callback24.Database.AppDatabase;
import io.callback24.Database.Converters;
import io.callback24.Others.DBHelper;
import io.callback24.Others.Service;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

@Entity(tableName = "phone_calls")
public class PhoneCall {

    public static final Integer TYPE_CALLBACK = 1;
    public static final Integer TYPE_OUTGOING_CALL = 3;
    public static final Integer TYPE_INCOMING_CALL = 2;
    public static final Integer TYPE_UNDEFINED = 0;

    @ColumnInfo(name = "call_recording")
    public String fileName;

    @Ignore
    public Service service;
    @PrimaryKey(autoGenerate = true)
    public Long id;
   public String phoneNumber;
    @ColumnInfo(name = "contact_name")
    public String contactName;
    public String serviceName;
   public String domain;
    public String groupName;
    public String website;
    public String callFrom = "";
    public String callData;
    public String callAt;
    @ColumnInfo(name = "date")
    public Date timestamp;
    public Date additionTime;
    public String pageTitle;
    public Integer type;
    public Boolean isSended;
    public Long duration;
    public long callStartTime;
    public boolean newCall;

    public Integer conversationId;
    public Integer userId;

    public boolean isPlanned = false;

    @Ignore
    public Set<String> tags;

    @Ignore
    public Boolean canSendRegistration;

    @ColumnInfo(name = "is_send_recording_tab_finished")
    public Boolean isSendRecordingTabFinished;

    @ColumnInfo(name = "is_tags_tab_finished")
    public Boolean isTagsTabFinished;

    @Ignore
    public Boolean isRecordingReady;

    @ColumnInfo(name = "can_send_recording")
    public Boolean canSendRecording;

    @Ignore
    public Boolean canSaveRecording;

    @Ignore
    public Boolean keepLocal;

    public void setCallDuration(){
        // callStartTime must already hold a System.currentTimeMillis value; integer division
        // truncates, so 90500 ms gives 90.
        duration = (System.currentTimeMillis() - callStartTime)/1000; //sec
    }

    public String getDate() {
        return Converters.dateToString(timestamp);
    }

    /**
     * Fills timestamp with the current time and duration with 0 when they are null, so calling it
     * writes those fields. Example: timestamp 10:00:00 with duration 125 gives an end time of
     * 10:02:05, formatted by Converters; intValue truncates durations beyond the int range.
     */
    public String getEndDate() {
        Calendar c = Calendar.getInstance();
        if (timestamp == null) {
            timestamp = new Date();
        }
        c.setTime(timestamp);
        if (duration == null) {
            duration = 0L;
        }
        c.add(Calendar.SECOND, duration.intValue());
        Date newDate = c.getTime();
        return Converters.dateToString(newDate);
    }

    public String getTags(){
        return Converters.setToString(tags);
    }

    public File getFile(Context context) {
        // A null fileName is concatenated as the text null, so the path then ends in that name.
        return new File(DBHelper.getAudioRecordingsPath(context) + File.separator + fileName);
    }

    public String getContactName() {
        // Returns a dash instead of null, so callers can show the result directly.
        return contactName != null ? contactName : "-";
    }

    public String getPhoneNumber() {
        return phoneNumber != null ? phoneNumber : "-";
    }

    @Override
    public String toString() {
        return "timestamp: "+ timestamp+ " type: "+type+" contact name:"+ contactName + " phone number:"+phoneNumber;
    }

    public void update(Context context){
        AppDatabase db = AppDatabase.getAppDatabase(context);

        // Subscribing starts the update off the calling thread, and the callbacks run on io too,
        // so the broadcast is sent from a background thread; on failure the error is only printed
        // and no broadcast is sent.
        db.phoneCallDao().update(this)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        System.err.println("Debug update: subscribed ");
                    }

                    @Override
                    public void onComplete() {
                        System.err.println("Debug update: success 1");
                        context.sendBroadcast(new Intent("runMethod")
                                .putExtra("method", "checkAndUpload"));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        System.err.println("Debug update: error");
                    }
                });
    }
}
