/*
 * Drives the call history screen under Robolectric against the app's database, which setUp
 * rebuilds for each test with four stored calls. Three of those calls have a small recording file
 * that ShadowMediaPlayer knows. Most tests host LocalHistoryFragment in the bare Screen activity.
 * The list loads off the main thread, so await, shows and row poll the main looper and the
 * RecyclerView until the expected rows are laid out before any view is touched. The last test goes
 * through the signed-in MainActivity instead, because the age-based deletion takes effect only
 * when that screen starts again.
 */
package io.callback24.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import io.callback24.Activities.MainActivity;
import io.callback24.Database.AppDatabase;
import io.callback24.Live;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.DBHelper;
import io.callback24.R;
import io.callback24.Receivers.CallRegistrationTest;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Host;

/**
 * The call history: list, search, date filter, playback, deleting one and several calls.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalHistoryFragmentTest extends Live {
    /**
     * Built fresh in setUp after the singleton is cleared; the tests use it to store calls and
     * later to count the rows that remain.
     */
    private AppDatabase db;
    private Screen host;
    private RecyclerView list;
    /**
     * The MediaPlayer most recently created by the code under test, captured by the create
     * listener set in setUp.
     */
    private MediaPlayer player;

    /** Any screen of the app can host the history; this one keeps its action mode at hand. */
    public static class Screen extends AppCompatActivity {
        /**
         * Set by onSupportActionModeStarted when a long click starts multi-selection; the test
         * deletes through this mode's menu.
         */
        ActionMode mode;

        @Override
        public void onSupportActionModeStarted(ActionMode mode) {
            this.mode = mode;
        }
    }

    /**
     * Clearing AppDatabase's static instance by reflection makes getAppDatabase open a new
     * database for this test's application instead of reusing an earlier test's. The four calls
     * fall on March 5, 6, 6 and 7 of 2024, and the last one has no recording.
     */
    @Before
    public void setUp() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        store("Ewa Kwiatkowska", "+48600100200", 5, "a.m4a", false);
        store("Jan Kowalski", "+48500300400", 6, "b.m4a", true);
        store(null, "+48700999888", 6, "c.m4a", true);
        store("No Recording", "+48111222333", 7, null, true);
        // Registered after the inserts, so only players created later are captured, such as the
        // one created by the play button.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
    }

    /**
     * Stores an incoming 65 s call at noon. When fileName is set, it also writes a three-byte file
     * where the call expects its recording and registers a 60 000 ms duration for that file, so
     * the shadow player can prepare and seek it.
     */
    private void store(String name, String number, int day, String fileName, boolean toSend) throws Exception {
        PhoneCall call = new PhoneCall();
        call.contactName = name;
        call.phoneNumber = number;
        // GregorianCalendar months are zero-based, so 2 is March.
        call.timestamp = new GregorianCalendar(2024, 2, day, 12, 0).getTime();
        call.type = PhoneCall.TYPE_INCOMING_CALL;
        call.duration = 65L;
        call.keepLocal = true;
        call.canSendRecording = false;
        call.canSendRegistration = toSend;
        call.fileName = fileName;
        if (fileName != null) {
            File file = call.getFile(RuntimeEnvironment.getApplication());
            // A fresh application may not have the recordings directory yet, and writing the file
            // would fail without it.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // Blocking here guarantees that all rows exist before any test opens the history.
        db.phoneCallDao().insert(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Makes at most 100 rounds. Each round runs main-looper tasks due within 20 ms of virtual time
     * and then sleeps 20 ms of real time so background threads can finish. list is looked up again
     * on each round so it refers to the RecyclerView currently on screen, and the final assert
     * fails the test if the condition never held.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list = host.findViewById(R.id.rv_local_history);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Also requires the last row's view holder to exist, so that row() calls made afterwards find
     * laid-out views. With zero rows only the count is checked, because position -1 has no holder.
     */
    private void shows(int rows) throws InterruptedException {
        await(() -> list.getAdapter().getItemCount() == rows && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null));
    }

    private android.view.View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Relies on the date picker being the latest dialog shown; the chosen day is always in March
     * 2024.
     */
    private void pickDate(int day) {
        host.findViewById(R.id.btn_select_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Resolves the file through the same DBHelper path the app uses, so existence checks see what
     * the app deleted.
     */
    private static File recording(String fileName) {
        return new File(DBHelper.getAudioRecordingsPath(RuntimeEnvironment.getApplication()), fileName);
    }

    private static boolean exists(String fileName) {
        return recording(fileName).exists();
    }

    @Test
    public void listsSearchesFiltersPlaysAndDeletes() throws Exception {
        host = Robolectric.buildActivity(Screen.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalHistoryFragment()).commitNow();
        list = host.findViewById(R.id.rv_local_history);
        // Three rows are expected although four calls are stored.
        shows(3);
        EditText search = host.findViewById(R.id.edt_search_name);
        // The fragment is expected to search by name: one stored name contains this text.
        search.setText("Kowal");
        shows(1);
        // Fragment of the unnamed call's number, so one row is expected from a number search.
        search.setText("0999");
        shows(1);
        search.setText("");
        shows(3);
        // Day 6 holds two recorded calls, so the filter leaves two rows.
        pickDate(6);
        shows(2);

        // Play the first recording and skip ten seconds.
        row(0, R.id.play_recording_button).performClick();
        // Triggers the fragment's prepared callback, which is expected to start playback.
        shadowOf(player).invokePreparedListener();
        assertTrue(player.isPlaying());
        row(0, R.id.next_ten_sec_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After a 10-second skip the position must be at least 10 000 ms. Up to 999 ms more is
        // allowed for playback time that passed on the shadow clock.
        assertTrue(player.getCurrentPosition() >= 10_000 && player.getCurrentPosition() < 11_000);
        // The other call's skip buttons leave the playing recording where it is.
        row(1, R.id.next_ten_sec_button).performClick();
        row(1, R.id.prew_ten_sec_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 10_000 && player.getCurrentPosition() < 11_000);

        // Select both calls of that day and delete them together.
        row(0, R.id.call_view_element_main_layout).performLongClick();
        // With selection active, a click on the second row adds it to the selection.
        row(1, R.id.call_view_layout_small).performClick();
        // Runs the action mode's option1 item, which is expected to delete every selected call and
        // its recording.
        host.mode.getMenu().performIdentifierAction(R.id.option1, 0);
        shows(0);
        assertFalse(exists("b.m4a") || exists("c.m4a"));

        // Delete the other day's call alone.
        pickDate(5);
        shows(1);
        // Opens a confirmation dialog; pressing btnYes confirms the delete.
        row(0, R.id.layoutDeleteRecord).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnYes).performClick();
        shows(0);
        assertFalse(exists("a.m4a"));
        // Three of the four rows are deleted, leaving only the unlisted call without a recording.
        await(() -> db.phoneCallDao().getAll().subscribeOn(Schedulers.io()).blockingGet().size() == 1);
    }

    /** The phone's contacts, as in the call registration's test: Jan's name is found only when the test lets it. */
    public static class Contacts extends CallRegistrationTest.Phone {
        /**
         * Holds the lookup for the one number this provider knows until the test counts down, or
         * for at most 5 s.
         */
        static final CountDownLatch jan = new CountDownLatch(1);
        /**
         * Counted down after the name row is added, so the test knows the delayed lookup has
         * produced its result.
         */
        static final CountDownLatch janFound = new CountDownLatch(1);

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("+48500300400".equals(uri.getLastPathSegment())) {
                try {
                    jan.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                cursor.addRow(new Object[]{"Jan Kowalski"});
                janFound.countDown();
            }
            return cursor;
        }
    }

    @Test
    public void rowsBoundAgainAfterADeleteShowTheirOwnCall() throws Exception {
        // Registering under the contacts authority routes the fragment's name lookups to the
        // delayed Contacts provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        host = Robolectric.buildActivity(Screen.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LocalHistoryFragment()).commitNow();
        list = host.findViewById(R.id.rv_local_history);
        shows(3);
        // Row 1 must first show stored call id 2, whose lookup is the one held back.
        assertEquals("2", ((TextView) row(1, R.id.local_call_id)).getText().toString());

        // Jan's call is deleted before his name is found.
        row(1, R.id.layoutDeleteRecord).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnYes).performClick();
        // After the delete, the same position must hold two rows with the row at position 1
        // rebound to call id 1.
        await(() -> list.getChildCount() == 2 && "1".equals(((TextView) row(1, R.id.local_call_id)).getText().toString()));

        // Jan's row now shows Ewa's call, which has nothing to send.
        assertEquals(View.GONE, row(1, R.id.call_sync).getVisibility());
        Contacts.jan.countDown();
        // Waits until the held lookup has finished; the sleep and idle that follow let its result
        // reach the main thread.
        assertTrue(Contacts.janFound.await(5, TimeUnit.SECONDS));
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        // The late lookup result must not overwrite the rebound row, so it still shows id 1's own
        // number.
        assertEquals("+48600100200", ((TextView) row(1, R.id.phone_number)).getText().toString());
    }

    @Test
    public void aListThatComesAfterTheHistoryClosedIsDropped() throws Exception {
        // RxJava passes errors that can no longer be delivered to a subscriber to this global
        // handler, so any failure after the fragment has closed ends up in this list.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        host = Robolectric.buildActivity(Screen.class).setup().get();
        // The list's query waits until the history has been closed.
        CountDownLatch closed = new CountDownLatch(1);
        // Occupies the single scheduler's only thread with a task, so the list query runs only
        // once closed is counted down, by which point the fragment has been removed.
        Schedulers.single().scheduleDirect(() -> {
            try {
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        LocalHistoryFragment history = new LocalHistoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(history).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(history.getActivity());
        closed.countDown();
        // Runs after the query and after the delivery of its result.
        CountDownLatch delivered = new CountDownLatch(1);
        // The outer task runs after the query, and the inner one runs after the outer task and
        // anything the query queued, including delivery of its result.
        Schedulers.single().scheduleDirect(() -> Schedulers.single().scheduleDirect(delivered::countDown));
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        // Reset before the assertion, so that the collecting handler is not left installed for
        // later tests if the assertion fails.
        RxJavaPlugins.reset();
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void settingDeletesOlderRecordingsAtTheNextStartOfTheMainScreen() throws Exception {
        MainActivity main = Live.signIn();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.navigation_item_call_history, 0);
        Live.await("the call history", () -> main.findViewById(R.id.imgBtn_local_history_settings) != null);
        main.findViewById(R.id.imgBtn_local_history_settings).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) settings.findViewById(R.id.edt_delete_after_days)).setText("7");
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // 86 400 000 ms in one day.
        long day = 24 * 60 * 60 * 1000L;
        // Eight days old, which is past the 7-day limit, so this file must be deleted.
        assertTrue(recording("a.m4a").setLastModified(System.currentTimeMillis() - 8 * day));
        // Six days old, which is within the limit, so this file must stay.
        assertTrue(recording("b.m4a").setLastModified(System.currentTimeMillis() - 6 * day));
        main.finish();
        // The next launch counts as a new start of the main screen only after this one is
        // destroyed.
        Live.await("the main screen closed", main::isDestroyed);
        Host.launch(MainActivity.class);
        // Of the four stored rows, three remain, so the deleted recording's database row must go
        // as well.
        Live.await("the old recording deleted", () -> !exists("a.m4a")
                && db.phoneCallDao().getAll().subscribeOn(Schedulers.io()).blockingGet().size() == 3);
        assertTrue(exists("b.m4a") && exists("c.m4a"));
    }
}
