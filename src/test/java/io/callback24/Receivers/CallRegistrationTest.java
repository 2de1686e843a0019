/*
 * Follows calls from start to finish with PHONE_STATE_CHANGED broadcasts, while one
 * ContentProvider answers both contact and call-log queries. Each test first signs in through
 * Live. The call helper sends the call's states, waits for CurrentCall to get a row id, moves the
 * start time back 65 s and ends the call. logRead then advances the clock for the call-log read,
 * and stored polls until the row holds the full duration. Tests check the stored rows and the
 * uploads that CompanyServer keeps, for the plan granted at sign-in and for a paid plan written
 * into CompanyData. Other tests cover end-time and postpone date helpers and a request that
 * arrives while an earlier call's row is being written.
 */
package io.callback24.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import io.callback24.Activities.CallScreenActivity;
import io.callback24.Activities.NewSendingActivity;
import io.callback24.CommonClass;
import io.callback24.Database.AppDatabase;
import io.callback24.Live;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.CurrentCall;
import io.callback24.Others.ElementPostpone;
import io.callback24.R;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.CallRequests;
import standin.CompanyServer;
import standin.Host;

/**
 * Calls followed through PHONE_STATE broadcasts, stored, asked about and uploaded to the server
 * stand-in, for the free plan the stand-in grants and for a paid plan written into CompanyData.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRegistrationTest extends Live {
    /**
     * Copied from Live.server after each sign-in, which replaces the server, so it always refers
     * to the current test's instance.
     */
    private static CompanyServer server;
    private Application app;

    /** The phone's contacts and call log. */
    public static class Phone extends ContentProvider {
        /**
         * Maps a number to a contact name; the key is the last path segment of a lookup URI. The
         * map is static because the provider is built by Robolectric, so the tests reach its data
         * only through these fields.
         */
        static final Map<String, String> contacts = new HashMap<>();
        /**
         * The number that the call log reports as the last call; call() sets it before each call.
         */
        static String lastCall;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The authority decides the answer: call_log always returns lastCall, whatever the
            // path. Any other authority looks up the last path segment, so a URI ending in
            // +48600100200 yields the name stored for it, and an unknown number yields an empty
            // cursor.
            String value = uri.getAuthority().equals("call_log") ? lastCall : contacts.get(uri.getLastPathSegment());
            // The row has a single value, so MatrixCursor.addRow throws IllegalArgumentException
            // unless the projection has exactly one column.
            if (value != null) cursor.addRow(new Object[]{value});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Static state left by an earlier test is cleared before signing in: the database singleton,
     * the receiver's values and any current call. The providers and contacts are also in place
     * before the app starts.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        PhoneStateReceiverAndroidApi.resetValues();
        CurrentCall.getCurrentCall().finish();
        Robolectric.setupContentProvider(Phone.class, "com.android.contacts");
        Robolectric.setupContentProvider(Phone.class, "call_log");
        Phone.contacts.clear();
        Phone.contacts.put("+48600100200", "Ewa Kwiatkowska");
        Phone.contacts.put("+48500300400", "Jan Kowalski");
        Live.signIn();
        server = Live.server;
        // Cleared after sign-in so that each test counts only the uploads its own calls cause.
        server.uploads.clear();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        Live.await("the app", condition);
    }

    /**
     * The number extra is added only when given, and idle delivers the broadcast to registered
     * receivers before returning.
     */
    private void state(String state, String number) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
        if (number != null) intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // One call of 65 s: started (OFFHOOK after an optional RINGING), ended, call log read.
    private void call(boolean incoming, String number) throws InterruptedException {
        // Set before the call, so the call-log read that follows IDLE finds this number.
        Phone.lastCall = number;
        if (incoming) state(TelephonyManager.EXTRA_STATE_RINGING, number);
        // An outgoing call's number travels with OFFHOOK, while an incoming one has already
        // arrived with RINGING.
        state(TelephonyManager.EXTRA_STATE_OFFHOOK, incoming ? null : number);
        // The start record must have its row id before the call ends.
        await(() -> CurrentCall.getCurrentCall().id != null);
        // Moving the start time back by 65 000 ms makes the call last 65 s without any real
        // waiting.
        CurrentCall.getCurrentCall().callStartTime -= 65_000;
        state(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    private void logRead() {
        // Three seconds of virtual main-looper time, so that a delayed call-log read posted there
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private List<PhoneCall> stored() {
        return AppDatabase.getAppDatabase(app).phoneCallDao().getAll().subscribeOn(Schedulers.io()).blockingGet();
    }

    private PhoneCall row(String number) {
        return stored().stream().filter(c -> number.equals(c.phoneNumber)).findFirst().orElse(null);
    }

    private PhoneCall stored(String number) throws InterruptedException {
        // A row exists from the moment the call starts, so its presence alone is not enough; the
        // test also waits for the final duration.
        await(() -> row(number) != null && row(number).duration >= 65);
        return row(number);
    }

    private void assertCall(PhoneCall call, int type, String name) {
        assertEquals(type, (int) call.type);
        assertEquals(name, call.contactName);
        // Allows 65 to 69 s, because the end is measured on the clock after the start was moved
        // back.
        assertTrue(call.duration >= 65 && call.duration < 70);
    }

    @Test
    public void freePlanStoresEveryCallAndSendsOnlyTheCallback() throws Exception {
        // A request rings, the user answers it, the server hands it over and the phone dials it.
        CallRequests.Call request = server.calls.request(3, "+48600100200", "Wooden windows", "Warsaw office");
        // The incoming request must open the call screen with its call button before the test can
        // press it.
        await(() -> Host.current(CallScreenActivity.class) != null && Host.current().findViewById(R.id.callBtn) != null);
        Host.current().findViewById(R.id.callBtn).performClick();
        await(() -> Live.dialled("+48600100200"));
        call(false, "+48600100200");
        logRead();
        // Matching the dialled request makes the call a callback, and the name comes from the
        // Phone provider.
        assertCall(stored("+48600100200"), PhoneCall.TYPE_CALLBACK, "Ewa Kwiatkowska");
        await(() -> CallRequests.REALISED.equals(request.status));

        call(true, "+48500300400");
        logRead();
        assertCall(stored("+48500300400"), PhoneCall.TYPE_INCOMING_CALL, "Jan Kowalski");
        call(false, "+48700999888");
        logRead();
        // This number is not in contacts, so no name is stored.
        assertCall(stored("+48700999888"), PhoneCall.TYPE_OUTGOING_CALL, null);

        // The free plan asks nothing after a call, records nothing and sends only the callback.
        assertFalse(Host.launched.contains(NewSendingActivity.class));
        assertTrue(stored().stream().allMatch(c -> c.fileName == null));
        await(() -> server.uploads.size() == 1);
        Map<String, String> fields = server.uploads.get(0).fields;
        assertEquals(String.valueOf(request.id), fields.get("call_id"));
        // The free plan's single upload must carry type 1 for the callback.
        assertEquals("1", fields.get("type"));
        assertEquals("+48600100200", fields.get("phone_num"));
        assertEquals("Ewa Kwiatkowska", fields.get("contact_name"));
        // Matches Live.USER.
        assertEquals("12", fields.get("user_id"));
        assertNull(server.uploads.get(0).file);
        await(() -> Boolean.TRUE.equals(row("+48600100200").isSended));
        // After the row is marked as sent, more time passes and the upload count must stay at one,
        // so nothing is sent again.
        Host.settle(500);
        assertEquals(1, server.uploads.size());
    }

    @Test
    public void paidPlanRecordsAsksPostponeTagsAndSendingThenUploadsTheRecording() throws Exception {
        // The license config switches on tags, recording and sending for callbacks, incoming calls
        // and outgoing calls.
        app.getSharedPreferences("CompanyData", 0).edit().putString("company_license_config",
                "{\"type\":\"PRO\",\"name\":\"Pro\",\"tags\":\"1\",\"callback_recording\":\"1\",\"incalls_recording\":\"1\","
                        + "\"incall_sending\":\"1\",\"outcalls_recording\":\"1\",\"outcall_sending\":\"1\"}").apply();
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_tags), "[\"Offer\",\"Complaint\"]").apply();
        app.getSharedPreferences("LocalSettings", 0).edit().putBoolean("recording_enabled", true).apply();
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Together with the recording flag and RECORD_AUDIO, an enabled accessibility service is
        // part of what this plan's recording path is given.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "io.callback24/io.callback24.Services.MyAccessibilityService");

        call(false, "+48500300400");
        logRead();
        PhoneCall recorded = stored("+48500300400");
        assertNotNull(recorded.fileName);
        // The recorder here writes nothing, so the test puts the sound in its place.
        File file = recorded.getFile(app);
        // Four bytes are written here, and the uploaded file must later have the same length.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});

        await(() -> Host.current(NewSendingActivity.class) != null && Host.current().findViewById(R.id.tw_timer) != null);
        NewSendingActivity activity = Host.current(NewSendingActivity.class);
        assertEquals((long) recorded.id, activity.getIntent().getLongExtra(NewSendingActivity.INTENT_CALL_ID, -1));
        // The activity must receive call type 3 for this outgoing recorded call.
        assertEquals(3, activity.getIntent().getIntExtra(NewSendingActivity.INTENT_CALLTYPE, -1));

        // Postpone: pick the first choice, the calendar's insert screen opens, then the tags.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ViewGroup choices = activity.findViewById(R.id.container_tags);
        assertTrue(choices.getChildCount() > 1);
        choices.getChildAt(0).findViewById(R.id.tag_name).performClick();
        activity.findViewById(R.id.clickable_next).performClick();
        // The first postpone choice must start the calendar's insert screen as the next started
        // activity.
        Intent calendar = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(android.provider.CalendarContract.Events.CONTENT_URI, calendar.getData());

        // Tags: pick one and add a new one, then go on to sending the recording.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tags = activity.findViewById(R.id.container_tags);
        assertEquals(3, tags.getChildCount());
        // Child 1 must be the Complaint tag, because the stored tags are later checked to contain
        // it.
        tags.getChildAt(1).findViewById(R.id.tag_name).performClick();
        activity.findViewById(R.id.btnAddNewTag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtTagName)).setText("Urgent");
        dialog.findViewById(R.id.btnOk).performClick();
        activity.findViewById(R.id.clickable_next).performClick();
        // Two tags are expected: the one picked and the one added through the dialog.
        await(() -> row("+48500300400").tags != null && row("+48500300400").tags.size() == 2);
        assertTrue(stored("+48500300400").tags.contains("Complaint"));
        assertTrue(stored("+48500300400").tags.contains("Urgent"));

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnSave).performClick();
        // Saving finishes the activity.
        assertTrue(activity.isFinishing());

        // The registration and the recording reach the stand-in.
        await(() -> server.uploads.size() == 1);
        CompanyServer.Upload upload = server.uploads.get(0);
        assertEquals("3", upload.fields.get("type"));
        assertEquals("Jan Kowalski", upload.fields.get("contact_name"));
        assertEquals(file.getName(), upload.fileName);
        // Matches the four bytes written in place of the recording.
        assertEquals(4, upload.file.length);
        await(() -> Boolean.TRUE.equals(row("+48500300400").isSended));
        Host.settle(500);
        assertEquals(1, server.uploads.size());
    }

    @Test
    public void callEndTimeIsTheStartPlusTheDurationAndEmptyForAStartInNoKnownFormat() {
        // 12:00:00 plus 65 s gives 12:01:05, written with a T and milliseconds.
        assertTrue(CommonClass.getCallEndTime("2024-03-05 12:00:00", 65).startsWith("2024-03-05T12:01:05.000"));
        // A dotted day-first start is not parsed, so an empty string is expected.
        assertEquals("", CommonClass.getCallEndTime("05.03.2024 12:00", 65));
    }

    // A paid plan, recording switched on, and the user's and the company's settings not stored yet.
    @Test
    public void callBeforeTheSettingsAreStoredIsStored() throws Exception {
        // Removing both configs while keeping a paid license checks that the call is still stored
        // without them.
        app.getSharedPreferences("CompanyData", 0).edit().remove("company_config")
                .putString("company_license_config", "{\"type\":\"PRO\",\"name\":\"Pro\"}").apply();
        app.getSharedPreferences("UserData", 0).edit().remove("user_config").apply();
        app.getSharedPreferences("LocalSettings", 0).edit().putBoolean("recording_enabled", true).apply();
        call(false, "+48700999888");
        logRead();
        assertCall(stored("+48700999888"), PhoneCall.TYPE_OUTGOING_CALL, null);
    }

    // A request that rings while the last call's row is still being written leaves that row to the last call.
    @Test
    public void requestWhileTheLastCallIsWrittenLeavesItsRow() throws Exception {
        // A single-thread executor stands in as the io scheduler, and its first task blocks on
        // written, so every io task queues behind it.
        ExecutorService io = Executors.newSingleThreadExecutor();
        CountDownLatch written = new CountDownLatch(1);
        io.execute(() -> {
            try {
                written.await();
            } catch (InterruptedException ignored) {
            }
        });
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        try {
            CurrentCall last = CurrentCall.getCurrentCall();
            last.type = PhoneCall.TYPE_OUTGOING_CALL;
            // Its write stays queued, so last has no id yet when the request arrives.
            last.addStartCallRecordToDB(app);
            server.calls.request(3, "+48600100200", "Wooden windows", "Warsaw office");
            await(() -> Host.current(CallScreenActivity.class) != null);
            written.countDown();
            await(() -> last.id != null);
            // After the request, the current call is another object without a row id, so the
            // finished write went only to the earlier call.
            assertNull(CurrentCall.getCurrentCall().id);
        } finally {
            // Runs in finally so that later tests get the normal io scheduler even if this one
            // fails; shutdown ends the executor's thread.
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    // Postponed by 30 days onto a day off, the call goes to the next working day: with only today's
    // weekday worked, five weeks on.
    @Test
    public void postponeByThirtyDaysGoesToTheNextWorkingDay() throws Exception {
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so this gives 0 to 6, with Sunday as 0.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        JSONObject hours = new JSONObject();
        for (int day = 0; day < 7; day++) {
            // Only today's weekday gets hours; every other day gets an empty string.
            hours.put(String.valueOf(day), day == today ? new JSONObject("{\"from\":\"08:00:00\",\"to\":\"16:00:00\"}") : "");
        }
        app.getSharedPreferences("UserData", 0).edit().putString("user_work_hours", hours.toString()).apply();
        List<ElementPostpone> later = CommonClass.getListPostponeLater(app);
        Calendar expected = Calendar.getInstance();
        // Thirty days ahead lands two weekdays after today (30 mod 7 = 2), which is a day off. The
        // next day with today's weekday is 35 days away.
        expected.add(Calendar.DAY_OF_YEAR, 35);
        // The last postpone option is the 30-day one, shown in dd/MM/yyyy format.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(expected.getTime()), later.get(later.size() - 1).getUserVisiblePostponeTime());
    }
}
