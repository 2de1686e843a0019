/*
 * Checks the Room database through PhoneCallDao on Robolectric's application. Calls are inserted
 * and then found again by name, number or day, picked out as ready to send, and read back with
 * their tags intact. The DAO returns RxJava Single and Completable values, which are blocked on
 * from an io thread. Each test gets the DAO through AppDatabase.getAppDatabase.
 */
package io.callback24.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.callback24.Interfaces.PhoneCallDao;
import io.callback24.Models.PhoneCall;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    // Room refuses the main thread, so each query runs on an io thread.
    private static <T> T run(io.reactivex.rxjava3.core.Single<T> single) {
        return single.subscribeOn(Schedulers.io()).blockingGet();
    }

    /**
     * Builds a call at noon on the given day of calendar month 2, which is the third month because
     * GregorianCalendar counts months from 0. The file name comes from the contact name, the call
     * is kept locally and not yet sent, and both tab flags take tabsFinished.
     */
    private static PhoneCall call(String name, String number, int day, boolean tabsFinished) {
        PhoneCall call = new PhoneCall();
        call.contactName = name;
        call.phoneNumber = number;
        call.timestamp = new GregorianCalendar(2024, 2, day, 12, 0).getTime();
        call.fileName = name + ".mp3";
        call.keepLocal = true;
        call.isSended = false;
        call.canSendRecording = false;
        call.canSendRegistration = true;
        call.isTagsTabFinished = tabsFinished;
        call.isSendRecordingTabFinished = tabsFinished;
        return call;
    }

    @Test
    public void storesCallsAndFindsThemInHistoryAndForSending() {
        PhoneCallDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).phoneCallDao();
        PhoneCall anna = call("Anna Nowak", "+48600111222", 5, true);
        // insert yields the new row id; it is stored on anna so the later finds and the update
        // match by id.
        anna.id = run(dao.insert(anna));
        long janId = run(dao.insert(call("Jan Kowalski", "+48700333444", 6, false)));

        // A piece of one contact's name finds only that call, and a piece of the other's phone
        // number finds only that one.
        List<PhoneCall> byName = run(dao.getRecordingsByName("Nowa"));
        assertEquals(1, byName.size());
        assertEquals(anna.id, byName.get(0).id);
        List<PhoneCall> byNumber = run(dao.getRecordingsByName("0333"));
        assertEquals(1, byNumber.size());
        assertEquals(janId, (long) byNumber.get(0).id);
        // SQLite DATE() reads a stored zone only as +hh:mm or Z (not +hhmm).
        List<PhoneCall> byDate = run(dao.getRecordingsByDate("2024-03-05"));
        assertEquals(1, byDate.size());
        assertEquals(anna.id, byDate.get(0).id);

        // Only the call with finished tabs is ready; once sent it is not.
        List<PhoneCall> ready = run(dao.getReadyToSend());
        assertEquals(1, ready.size());
        assertEquals(anna.id, ready.get(0).id);
        anna.isSended = true;
        // update returns a Completable, awaited on an io thread for the same reason as in run.
        dao.update(anna).subscribeOn(Schedulers.io()).blockingAwait();
        assertTrue(run(dao.getReadyToSend()).isEmpty());
    }

    // Tags are kept as a JSON array; one with quotes or a backslash reads back as it was.
    @Test
    public void storesTagsWithQuotesAndBackslashes() {
        PhoneCallDao dao = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).phoneCallDao();
        PhoneCall anna = call("Anna Nowak", "+48600111222", 5, true);
        anna.tags = new HashSet<>(Arrays.asList("Offer", "Said \"after 5\"", "Folder C:\\calls"));
        long id = run(dao.insert(anna));
        // The row read back by id must hold an equal set of tags.
        assertEquals(anna.tags, run(dao.get((int) id)).tags);
        // A set with one tag is stored as a JSON array holding one quoted string.
        assertEquals("[\"Offer\"]", Converters.setToString(new HashSet<>(Arrays.asList("Offer"))));
    }
}
