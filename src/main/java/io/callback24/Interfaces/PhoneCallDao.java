/*
 * Room data access for the phone_calls table; queries return RxJava Single or Completable and run
 * when subscribed. Recording queries keep only rows with a recording file name, newest first. Name
 * filters match any substring with LIKE, and date filters compare the first ten characters of the
 * date column, since SQLite substr starting at 0 yields one character fewer than the given length.
 * getReadyToSend skips rows where any flag is null or false.
 */
package io.callback24.Interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import io.callback24.Models.PhoneCall;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

@Dao
public interface PhoneCallDao {

    @Query("SELECT * FROM phone_calls")
    Single<List<PhoneCall>> getAll();

    /**
     * When no row matches, Room ends this Single with an EmptyResultSetException error rather than
     * emitting null.
     */
    @Query("SELECT * FROM phone_calls WHERE id = :item_id")
    Single<PhoneCall> get(int item_id);

    @Query("SELECT * FROM phone_calls WHERE call_recording IS NOT NULL ORDER BY date DESC")
    Single<List<PhoneCall>> getRecordings();

    @Query("SELECT * FROM phone_calls WHERE call_recording IS NOT NULL AND contact_name LIKE '%' || :name || '%' ORDER BY date DESC")
    Single<List<PhoneCall>> getRecordingsByName(String name);

    @Query("SELECT * FROM phone_calls WHERE call_recording IS NOT NULL AND SUBSTR(date,0,11) = :date ORDER BY date DESC")
    Single<List<PhoneCall>> getRecordingsByDate(String date);

    @Query("SELECT * FROM phone_calls WHERE call_recording IS NOT NULL AND contact_name LIKE '%' || :name || '%' AND SUBSTR(date,0,11) = :date ORDER BY date DESC")
    Single<List<PhoneCall>> getRecordingsByNameAndDate(String name, String date);

    @Query("SELECT * FROM phone_calls WHERE can_send_recording AND is_send_recording_tab_finished AND is_tags_tab_finished")
    Single<List<PhoneCall>> getReadyToSend();

    @Insert
    Single<Long> insert(PhoneCall item);

    @Update
    Completable update(PhoneCall item);

    @Delete
    Completable delete(PhoneCall item);

    @Query("DELETE FROM phone_calls WHERE call_recording = :fileName")
    Completable deleteByRecordingName(String fileName);
}
