package io.callback24.Others;

import android.content.Context;

import io.callback24.Database.AppDatabase;
import io.callback24.Interfaces.IUploadAPI;
import io.callback24.Models.PhoneCall;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one stored call (its registration and, where it may be sent, its recording) to the
 * server, and marks it sent when the server answers status 1.
 */
public class CallUploader {
    // Calls on their way: several checkAndUpload runs can find a call before it is marked sent.
    private static final Set<Long> sending = ConcurrentHashMap.newKeySet();
    private final Context context;
    private final PhoneCall phoneCall;

    public CallUploader(Context context, PhoneCall phoneCall) {
        this.context = context;
        this.phoneCall = phoneCall;
    }

    public void upload() {
        if (phoneCall.id != null && !sending.add(phoneCall.id)) return;
        // A run that read the call before an earlier upload marked it sent must not send it again.
        if (phoneCall.id != null && AppDatabase.getAppDatabase(context).phoneCallDao().getReadyToSend().blockingGet()
                .stream().noneMatch(ready -> phoneCall.id.equals(ready.id))) {
            done();
            return;
        }
        IUploadAPI service = ServiceGenerator.createService(IUploadAPI.class);

        // The recording goes only when the call may send it and the file is there.
        MultipartBody.Part body = null;
        if (Boolean.TRUE.equals(phoneCall.canSendRecording) && phoneCall.fileName != null) {
            File file = phoneCall.getFile(context);
            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body = MultipartBody.Part.createFormData("call_rec_link", file.getName(), requestFile);
            }
        }

        // The addition time is the start time, as the server expects for calls made on the phone.
        String startTime = phoneCall.getDate();
        String token = context.getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).getString("token", "");

        Call<ResponseBody> call = service.upload(
                form(phoneCall.conversationId != null ? String.valueOf(phoneCall.conversationId) : "-1"),
                form(startTime),
                form(String.valueOf(phoneCall.type)),
                form(startTime),
                form(phoneCall.getEndDate()),
                form(String.valueOf(phoneCall.userId)),
                form(phoneCall.phoneNumber),
                form(phoneCall.contactName),
                form(token),
                body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null && new JSONObject(response.body().string()).getInt("status") == 1) {
                        markSent();
                        return;
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                done();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.err.println("Upload error: " + t.getMessage());
                done();
            }
        });
    }

    private void done() {
        if (phoneCall.id != null) sending.remove(phoneCall.id);
    }

    // A null value is sent as an empty field.
    private static RequestBody form(String value) {
        return RequestBody.create(MultipartBody.FORM, value != null ? value : "");
    }

    private void markSent() {
        phoneCall.isSended = true;
        AppDatabase.getAppDatabase(context).phoneCallDao().update(phoneCall)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        System.err.println("Debug upload: marking sent");
                    }

                    @Override
                    public void onComplete() {
                        System.err.println("Debug upload: sent " + phoneCall.id);
                        done();
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.err.println("Debug upload: marking sent failed");
                        done();
                    }
                });
    }
}
