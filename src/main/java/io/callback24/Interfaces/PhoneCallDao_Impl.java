/*
 * Implements PhoneCallDao over a Room database, with every record held in the `calls` table across
 * 22 columns. The constructor builds the insert, update and delete adapters and one shared
 * delete-by-file-name statement, and the write methods reuse them inside a transaction on the same
 * RoomDatabase. Each read method binds its arguments into a RoomSQLiteQuery when it is called, and
 * RxRoom.createSingle then runs that query when the Single is subscribed. Every result row is read
 * by column name into a new PhoneCall. Nullable Booleans are stored as 1, 0 or NULL, and the
 * timestamp and tag set go through the static Converters methods in both directions. The returned
 * Single or Completable does no work until something subscribes to it.
 */
package io.callback24.Interfaces;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.callback24.Database.Converters;
import io.callback24.Models.PhoneCall;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhoneCallDao_Impl implements PhoneCallDao {
  // The database that every adapter, shared statement and query in this class runs against. The
  // write methods begin, mark and end their transactions on this same object, so all of them share
  // its connection and transaction state.
  private final RoomDatabase __db;

  // Writes one complete PhoneCall as a new row. It is used only by insert(), which supplies the
  // surrounding transaction.
  private final EntityInsertionAdapter<PhoneCall> __insertionAdapterOfPhoneCall;

  // Removes a row by its id alone. The values of the other 21 fields on the passed object play no
  // part in the delete.
  private final EntityDeletionOrUpdateAdapter<PhoneCall> __deletionAdapterOfPhoneCall;

  // Overwrites every column of the row whose id matches the object's id. It is used only by
  // update().
  private final EntityDeletionOrUpdateAdapter<PhoneCall> __updateAdapterOfPhoneCall;

  // One prepared DELETE statement reused by every deleteByRecordingName call. Each call acquires
  // it, binds the file name, runs it and releases it again, so no two callers keep it bound across
  // a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRecordingName;

  // Builds the adapters and the shared statement from their SQL text and keeps them for the life
  // of this DAO. No SQL runs here; each statement runs only when a write method's returned
  // Completable or Single is subscribed.
  public PhoneCallDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below fills placeholders 1 to 22 in the exact order of the column list in
    // createQuery. A PhoneCall value therefore becomes one row with no field skipped. Under OR
    // ABORT, a constraint conflict such as a duplicate key makes the statement throw rather than
    // replace the existing row.
    this.__insertionAdapterOfPhoneCall = new EntityInsertionAdapter<PhoneCall>(__db) {
      @Override
      public String createQuery() {
        // The column order here and the bind indices in bind() must stay in step. Adding, removing
        // or reordering a column means changing both, or values land in the wrong columns without
        // any error.
        return "INSERT OR ABORT INTO `calls` (`id`,`conversation_id`,`user_id`,`date`,`duration`,`phone_nr`,`call_type`,`name`,`file_name`,`sended`,`send_recording`,`send_registration`,`save_recording_local`,`keep_local`,`service_name`,`page_title`,`group_name`,`website`,`tags`,`recording_ready`,`tags_ready`,`send_recording_ready`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneCall value) {
        // Each placeholder gets a value even when the field is null, because every one of the 22
        // indices is fixed in the statement. A null field is written as NULL rather than being
        // left out of the row.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.conversationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.conversationId);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.userId);
        }
        // The timestamp is stored as whatever string Converters.dateToString produces, or as NULL
        // when it returns null. The date-based queries later apply SQLite's DATE() to this text,
        // so the stored format decides whether those queries can match a row.
        final String _tmp = Converters.dateToString(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.duration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.duration);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phoneNumber);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.type);
        }
        if (value.contactName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.contactName);
        }
        if (value.fileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fileName);
        }
        // A nullable Boolean is written as a three-state integer: TRUE becomes 1, FALSE becomes 0
        // and null becomes NULL. getReadyToSend depends on this by testing `sended=0 OR sended IS
        // NULL`, so an unsent flag of either FALSE or null still counts as not sent.
        final Integer _tmp_1;
        if (value.isSended == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSended ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        // canSendRecording is written to the send_recording column. getReadyToSend uses that
        // column both to select rows and to decide whether the recording-readiness checks apply to
        // a row.
        final Integer _tmp_2;
        if (value.canSendRecording == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.canSendRecording ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        // canSendRegistration is written to send_registration. In getReadyToSend, a row qualifies
        // when this column or send_recording equals 1.
        final Integer _tmp_3;
        if (value.canSendRegistration == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.canSendRegistration ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        // The field name and the column name differ here: canSaveRecording is written to
        // save_recording_local. None of the queries in this class filter on that column.
        final Integer _tmp_4;
        if (value.canSaveRecording == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.canSaveRecording ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        // keepLocal is written to keep_local. Every recording query requires `keep_local = 1`, so
        // a row stored with FALSE or null is never returned by those queries.
        final Integer _tmp_5;
        if (value.keepLocal == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.keepLocal ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // Free-text fields such as serviceName are bound as strings unchanged. The NULL-or-string
        // pattern is the same one used for every String field in this adapter.
        if (value.serviceName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.serviceName);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pageTitle);
        }
        if (value.groupName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.groupName);
        }
        if (value.website == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.website);
        }
        // The whole tag set is serialised into one string by Converters.setToString and stored in
        // the single `tags` column. NULL is written when the converter returns null.
        final String _tmp_6 = Converters.setToString(value.tags);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        // isRecordingReady is written to recording_ready. getReadyToSend requires this column to
        // equal 1 whenever send_recording is 1.
        final Integer _tmp_7;
        if (value.isRecordingReady == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isRecordingReady ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_7);
        }
        // Another place where the names differ: isTagsTabFinished is written to tags_ready.
        // getReadyToSend requires this column to be exactly 1, so a stored NULL or 0 keeps the row
        // out of that list.
        final Integer _tmp_8;
        if (value.isTagsTabFinished == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isTagsTabFinished ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_8);
        }
        // isSendRecordingTabFinished is written to send_recording_ready. getReadyToSend checks it
        // alongside recording_ready for rows that have send_recording equal to 1.
        final Integer _tmp_9;
        if (value.isSendRecordingTabFinished == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSendRecordingTabFinished ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
      }
    };
    // Only index 1, the id, is bound. A null id binds NULL, and because `id = NULL` is never true
    // in SQL, no row is deleted in that case and no error is raised.
    this.__deletionAdapterOfPhoneCall = new EntityDeletionOrUpdateAdapter<PhoneCall>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `calls` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneCall value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // Sets all 22 columns from the object and picks the target row by the id bound again at index
    // 23. Every stored value is replaced, so a field left null on the object becomes NULL in the
    // row. If no row has that id, the statement changes zero rows and does not throw.
    this.__updateAdapterOfPhoneCall = new EntityDeletionOrUpdateAdapter<PhoneCall>(__db) {
      @Override
      public String createQuery() {
        // This statement has 23 placeholders, one more than the insert. The first 22 follow the
        // insert's column order, and the 23rd is the WHERE id.
        return "UPDATE OR ABORT `calls` SET `id` = ?,`conversation_id` = ?,`user_id` = ?,`date` = ?,`duration` = ?,`phone_nr` = ?,`call_type` = ?,`name` = ?,`file_name` = ?,`sended` = ?,`send_recording` = ?,`send_registration` = ?,`save_recording_local` = ?,`keep_local` = ?,`service_name` = ?,`page_title` = ?,`group_name` = ?,`website` = ?,`tags` = ?,`recording_ready` = ?,`tags_ready` = ?,`send_recording_ready` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneCall value) {
        // Index 1 rewrites the id column with the object's own id. The row matched by index 23
        // therefore keeps the same key.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.conversationId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.conversationId);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.userId);
        }
        // The update must convert the timestamp exactly as the insert does. This keeps rows
        // written by either path in the same text form for the DATE() filters and for
        // Converters.stringToDate when the row is read back.
        final String _tmp = Converters.dateToString(value.timestamp);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.duration == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.duration);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.phoneNumber);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.type);
        }
        if (value.contactName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.contactName);
        }
        if (value.fileName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.fileName);
        }
        // The Booleans use the same 1, 0 or NULL encoding as the insert adapter. An update
        // therefore leaves a row just as readable by getReadyToSend as a fresh insert.
        final Integer _tmp_1;
        if (value.isSended == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isSended ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.canSendRecording == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.canSendRecording ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.canSendRegistration == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.canSendRegistration ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.canSaveRecording == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.canSaveRecording ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.keepLocal == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.keepLocal ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        if (value.serviceName == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.serviceName);
        }
        if (value.pageTitle == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.pageTitle);
        }
        if (value.groupName == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.groupName);
        }
        if (value.website == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.website);
        }
        // As in the insert, the tag set is stored as one converted string. An update replaces the
        // stored tags as a whole; it does not merge them with the tags already in the row.
        final String _tmp_6 = Converters.setToString(value.tags);
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.isRecordingReady == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isRecordingReady ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.isTagsTabFinished == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.isTagsTabFinished ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.isSendRecordingTabFinished == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.isSendRecordingTabFinished ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, _tmp_9);
        }
        // Index 23 is the WHERE clause's id. With a null id, `id = NULL` matches nothing and the
        // update changes no row.
        if (value.id == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.id);
        }
      }
    };
    // A single reusable statement that deletes every row whose file_name equals the bound value.
    // Several rows with the same file name are all removed together.
    this.__preparedStmtOfDeleteByRecordingName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM calls WHERE file_name = ?";
        return _query;
      }
    };
  }

  // Returns a Single that, when subscribed, inserts the call and emits the new row's id.
  // Single.fromCallable re-runs the callable on every subscription, so subscribing twice inserts
  // two rows.
  @Override
  public Single<Long> insert(final PhoneCall phoneCall) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction makes the insert all-or-nothing. If insertAndReturnId throws, for
        // example because OR ABORT hits a conflict, setTransactionSuccessful is skipped.
        // endTransaction in the finally block then rolls back, and the exception reaches the
        // subscriber through onError.
        __db.beginTransaction();
        try {
          // insertAndReturnId runs the 22-column INSERT and returns the row id SQLite reports for
          // the new row. That id is the value the Single emits.
          long _result = __insertionAdapterOfPhoneCall.insertAndReturnId(phoneCall);
          __db.setTransactionSuccessful();
          // Returning from inside the try still runs the finally block first. endTransaction
          // therefore commits before the id is handed to the subscriber.
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Returns a Completable that deletes the row with the object's id when subscribed. It completes
  // normally even when no row matched, because the count returned by handle is not checked.
  @Override
  public Completable delete(final PhoneCall phoneCall) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the id and runs the DELETE. Inside the transaction, a failure skips
          // setTransactionSuccessful and the finally block rolls back.
          __deletionAdapterOfPhoneCall.handle(phoneCall);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Returns a Completable that overwrites the row with the object's id when subscribed. It
  // completes even when the id matches no row, since the number of changed rows is discarded.
  @Override
  public Completable update(final PhoneCall phoneCall) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all 23 placeholders and runs the UPDATE. setTransactionSuccessful follows
          // it, so only an update that ran without throwing is committed.
          __updateAdapterOfPhoneCall.handle(phoneCall);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  // Returns a Completable that deletes every row whose file_name equals fileName. A null argument
  // binds NULL, and because `file_name = NULL` matches no row, nothing is deleted in that case.
  @Override
  public Completable deleteByRecordingName(final String fileName) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired and bound before the transaction begins. The release in
        // the finally block hands it back for the next call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRecordingName.acquire();
        int _argIndex = 1;
        if (fileName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileName);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of removed rows, which is discarded here. Zero
          // matches still completes the Completable normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // The release comes after endTransaction and sits in the finally block. The shared
          // statement is therefore returned even when the delete throws, so later calls can
          // acquire it again.
          __preparedStmtOfDeleteByRecordingName.release(_stmt);
        }
      }
    });
  }

  // Returns every stored call with no filter and no ORDER BY, so row order is whatever SQLite
  // produces. An empty table yields an empty list rather than an error.
  @Override
  public Single<List<PhoneCall>> getAll() {
    final String _sql = "SELECT * FROM calls";
    // The query object is taken from Room's pool as soon as getAll() is called, not at
    // subscription. It has zero arguments because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // RxRoom.createSingle runs call() when the Single is subscribed and emits the list it returns,
    // or signals any exception thrown while reading.
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // DBUtil.query opens a cursor on __db, with false for copying the result and no
        // cancellation signal. The read runs outside any explicit transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column index is resolved by name once, before the row loop. The mapping below
          // therefore does not depend on the column order SELECT * returns. A missing column makes
          // getColumnIndexOrThrow throw, and the Single fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // The list is sized from the cursor's row count up front. It grows to exactly one
          // PhoneCall per row.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. With zero
          // rows the loop never runs.
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            // Each nullable column is checked with isNull before it is read. A NULL column becomes
            // a null field instead of the 0 that getLong or getInt would return.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              // conversationId and userId are read with getInt, while id and duration use getLong.
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            // The date column is read as raw text, or as null, and passed to
            // Converters.stringToDate. That converter alone decides how the text becomes the
            // timestamp field.
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            // Integer flags are turned back into Booleans by testing for non-zero. A stored 1
            // reads as TRUE and 0 as FALSE; any other non-zero value would also read as TRUE. NULL
            // stays null, so the three-state encoding from the adapters survives a round trip.
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            // The single tags string, or null, is turned back into a set by
            // Converters.stringToSet, reversing setToString from the adapters.
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block. This holds even when a converter throws
          // partway through a row, in which case the partial list is dropped and the error goes to
          // the subscriber.
          _cursor.close();
        }
      }

      // The bound query is kept for the whole life of this callable, because every subscription
      // runs call() again against the same statement. It is returned to Room's pool only when the
      // callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Single that emits the one call with the given id. If no row matches, the Single
  // fails with EmptyResultSetException. The parameter is an int, but the id column is read back as
  // a long.
  @Override
  public Single<PhoneCall> get(final int id) {
    final String _sql = "SELECT * FROM calls WHERE id = ?";
    // The id is bound now, when get() is called, so every subscription to this Single looks up
    // that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<PhoneCall>() {
      @Override
      @SuppressWarnings("deprecation")
      public PhoneCall call() throws Exception {
        // Same cursor query as the list readers, but only the first row is ever read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          final PhoneCall _result;
          // moveToFirst returns false on an empty result, which leads to the null branch below.
          // When it returns true, only the first row is mapped and any further rows are ignored.
          if(_cursor.moveToFirst()) {
            _result = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _result.id = null;
            } else {
              _result.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _result.conversationId = null;
            } else {
              _result.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _result.userId = null;
            } else {
              _result.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            // The timestamp comes back through Converters.stringToDate in the same way as in the
            // list queries, so a row written by either adapter reads back the same.
            _result.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _result.duration = null;
            } else {
              _result.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _result.phoneNumber = null;
            } else {
              _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _result.contactName = null;
            } else {
              _result.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _result.fileName = null;
            } else {
              _result.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _result.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _result.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _result.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _result.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            _result.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _result.serviceName = null;
            } else {
              _result.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _result.pageTitle = null;
            } else {
              _result.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _result.groupName = null;
            } else {
              _result.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _result.website = null;
            } else {
              _result.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            // The tag string is converted back into a set here as in the list readers. A NULL tags
            // column passes null to the converter.
            _result.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _result.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _result.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _result.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
          } else {
            // No row was found, so _result is null. The check that follows turns this into an
            // error signal rather than an empty value.
            _result = null;
          }
          // RxJava's Single cannot emit null, so a missing row is reported as
          // EmptyResultSetException carrying the SQL text. Callers must handle the "not found"
          // case in onError.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the locally kept calls whose contact name or phone number contains contactName and
  // whose stored date falls on the given day, newest id first. date must be text that can equal
  // what SQLite's DATE() returns, which is the YYYY-MM-DD form; any other text matches nothing.
  @Override
  public Single<List<PhoneCall>> getRecordingsByNameAndDate(final String contactName, final String date) {
    // '%' || ? || '%' turns the argument into a substring pattern. For example, "an" matches the
    // names "Anna" and "Dan", and LIKE ignores ASCII case in SQLite by default. An empty string
    // matches every non-NULL name or number. A null argument makes the pattern NULL, so no row
    // matches. Any % or _ typed by the user acts as a wildcard. DATE(date) yields NULL for stored
    // text it cannot parse, which drops that row.
    final String _sql = "SELECT * FROM calls WHERE keep_local = 1 AND (name LIKE '%' || ? || '%' OR phone_nr LIKE '%' || ? || '%') AND DATE(date) = ? ORDER BY id DESC";
    // The statement is acquired with three arguments because the SQL has three placeholders.
    // contactName fills two of them and date fills the third.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    // Placeholder 2 receives the same contactName, so one search term is tried against both the
    // name column and the phone_nr column.
    _argIndex = 2;
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    // Placeholder 3 is compared with DATE(date). A null date binds NULL, and the equality is then
    // never true, so the result list is empty.
    _argIndex = 3;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // The query runs on subscription with the arguments bound earlier. Resubscribing repeats
        // the same search rather than reading new arguments.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // ORDER BY id DESC in the SQL decides the order of rows in this list. The loop appends
          // them in cursor order without sorting.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            // The timestamp field is rebuilt from the same text the DATE() filter just examined,
            // through Converters.stringToDate.
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            // keep_local passed the `= 1` filter, so every row in this result has keepLocal TRUE.
            // The general decoding is kept so the mapping code stays the same across queries.
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            // Tags come back as a set through the converter. The search itself never looks at
            // them.
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in the finally block frees it whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      // Each returned Single holds its own pooled query until its callable is collected, since its
      // bound arguments must survive repeated subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns locally kept calls recorded on one day, newest id first. The day is matched by
  // comparing date with DATE() applied to the stored text. A null date, or text not in YYYY-MM-DD
  // form, produces an empty list.
  @Override
  public Single<List<PhoneCall>> getRecordingsByDate(final String date) {
    // DATE(date) removes any time part from the stored timestamp before comparing. Two calls
    // stored at different times of the same day therefore both match the same date argument.
    final String _sql = "SELECT * FROM calls WHERE keep_local = 1 AND DATE(date) = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (date == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, date);
    }
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // The query reads rows on subscription with the date bound when getRecordingsByDate was
        // called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // One PhoneCall is added per matching row. No matching day yields an empty list rather
          // than an error.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            // Each row's timestamp is decoded with Converters.stringToDate, whichever time of day
            // it holds.
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            // Every row here passed `keep_local = 1`, so keepLocal always decodes to TRUE in this
            // result.
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even if a conversion throws.
          _cursor.close();
        }
      }

      // The pooled query is released only when this callable is garbage-collected, because it may
      // be executed on more than one subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns locally kept calls whose name or phone number contains contactName, on any date,
  // newest id first. The matching rules are those of getRecordingsByNameAndDate without the day
  // filter: an empty string matches every non-NULL name or number, and null matches nothing.
  @Override
  public Single<List<PhoneCall>> getRecordingsByName(final String contactName) {
    // One search term is checked against both columns with OR. For example, "12" returns a call
    // whose phone_nr contains "12" even when its name does not.
    final String _sql = "SELECT * FROM calls WHERE keep_local = 1 AND (name LIKE '%' || ? || '%' OR phone_nr LIKE '%' || ? || '%') ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    // The same value is bound a second time because the SQL contains two separate placeholders,
    // and SQLite does not reuse the first one.
    _argIndex = 2;
    if (contactName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactName);
    }
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // The cursor is opened on subscription, using the two copies of contactName bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // The list is sized from the cursor's row count and filled in ORDER BY id DESC order.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            // The timestamp is decoded here even though this query does not filter on it.
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            // The stored tag text is turned back into a set for each row.
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in the finally block on both the success and the error path.
          _cursor.close();
        }
      }

      // The query is released back to Room's pool only after the callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every locally kept call that has a recording file name, newest id first, with no name
  // or date filter. A row with keep_local 1 but a NULL file_name is left out. An empty-string file
  // name is not NULL, so such a row is still included.
  @Override
  public Single<List<PhoneCall>> getRecordings() {
    // keep_local = 1 excludes rows whose flag is 0 or NULL. file_name IS NOT NULL excludes calls
    // whose file name was never set.
    final String _sql = "SELECT * FROM calls WHERE keep_local = 1 AND file_name IS NOT NULL ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // This query takes no arguments, so every subscription runs the same SQL against the
        // current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // The cursor's row count sets the list capacity before any rows are mapped.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              // file_name is never NULL in this result because of the SQL filter. The isNull
              // branch is simply the shared mapping pattern.
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping finishes or throws.
          _cursor.close();
        }
      }

      // The pooled query lives as long as this callable, which may run once per subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns calls that are not yet sent and are ready to send, with no ORDER BY. A row qualifies
  // when sended is 0 or NULL, recording or registration sending is enabled, and tags_ready is 1.
  // If send_recording is 1, both recording_ready and send_recording_ready must also be 1. An empty
  // result is an empty list.
  @Override
  public Single<List<PhoneCall>> getReadyToSend() {
    // For example, a row with sended NULL, send_recording 1, send_registration 0, recording_ready
    // 1, send_recording_ready 1 and tags_ready 1 qualifies; change recording_ready to 0 and it is
    // dropped. A row with send_recording 0 and send_registration 1 skips both recording checks. A
    // NULL tags_ready, or a NULL in both send flags, always excludes the row, because comparisons
    // with NULL are not true.
    final String _sql = "SELECT * FROM calls WHERE (sended=0 OR sended IS NULL) AND (send_recording=1 OR send_registration = 1) AND (recording_ready=1 OR send_recording=0) AND (send_recording_ready=1 OR send_recording=0) AND tags_ready=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<PhoneCall>>() {
      @Override
      @SuppressWarnings("deprecation")
      public List<PhoneCall> call() throws Exception {
        // The cursor is opened at subscription. The readiness is therefore judged against the
        // flags stored at that moment.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_nr");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "call_type");
          final int _cursorIndexOfContactName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfIsSended = CursorUtil.getColumnIndexOrThrow(_cursor, "sended");
          final int _cursorIndexOfCanSendRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording");
          final int _cursorIndexOfCanSendRegistration = CursorUtil.getColumnIndexOrThrow(_cursor, "send_registration");
          final int _cursorIndexOfCanSaveRecording = CursorUtil.getColumnIndexOrThrow(_cursor, "save_recording_local");
          final int _cursorIndexOfKeepLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "keep_local");
          final int _cursorIndexOfServiceName = CursorUtil.getColumnIndexOrThrow(_cursor, "service_name");
          final int _cursorIndexOfPageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "page_title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfIsRecordingReady = CursorUtil.getColumnIndexOrThrow(_cursor, "recording_ready");
          final int _cursorIndexOfIsTagsTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "tags_ready");
          final int _cursorIndexOfIsSendRecordingTabFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "send_recording_ready");
          // Each qualifying row becomes one PhoneCall in the list, in no guaranteed order.
          final List<PhoneCall> _result = new ArrayList<PhoneCall>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PhoneCall _item;
            _item = new PhoneCall();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getLong(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfConversationId)) {
              _item.conversationId = null;
            } else {
              _item.conversationId = _cursor.getInt(_cursorIndexOfConversationId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            _item.timestamp = Converters.stringToDate(_tmp);
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _item.duration = null;
            } else {
              _item.duration = _cursor.getLong(_cursorIndexOfDuration);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phoneNumber = null;
            } else {
              _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfContactName)) {
              _item.contactName = null;
            } else {
              _item.contactName = _cursor.getString(_cursorIndexOfContactName);
            }
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _item.fileName = null;
            } else {
              _item.fileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSended)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSended);
            }
            // sended passed the `0 OR IS NULL` filter, so isSended decodes as FALSE or null in
            // this result, never TRUE.
            _item.isSended = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanSendRecording)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanSendRecording);
            }
            _item.canSendRecording = _tmp_2 == null ? null : _tmp_2 != 0;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfCanSendRegistration)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfCanSendRegistration);
            }
            _item.canSendRegistration = _tmp_3 == null ? null : _tmp_3 != 0;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCanSaveRecording)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCanSaveRecording);
            }
            _item.canSaveRecording = _tmp_4 == null ? null : _tmp_4 != 0;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfKeepLocal)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfKeepLocal);
            }
            _item.keepLocal = _tmp_5 == null ? null : _tmp_5 != 0;
            if (_cursor.isNull(_cursorIndexOfServiceName)) {
              _item.serviceName = null;
            } else {
              _item.serviceName = _cursor.getString(_cursorIndexOfServiceName);
            }
            if (_cursor.isNull(_cursorIndexOfPageTitle)) {
              _item.pageTitle = null;
            } else {
              _item.pageTitle = _cursor.getString(_cursorIndexOfPageTitle);
            }
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _item.groupName = null;
            } else {
              _item.groupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            if (_cursor.isNull(_cursorIndexOfWebsite)) {
              _item.website = null;
            } else {
              _item.website = _cursor.getString(_cursorIndexOfWebsite);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfTags);
            }
            _item.tags = Converters.stringToSet(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsRecordingReady)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsRecordingReady);
            }
            _item.isRecordingReady = _tmp_7 == null ? null : _tmp_7 != 0;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfIsTagsTabFinished)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfIsTagsTabFinished);
            }
            // tags_ready had to equal 1 to pass the filter, so isTagsTabFinished is always TRUE
            // here.
            _item.isTagsTabFinished = _tmp_8 == null ? null : _tmp_8 != 0;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIsSendRecordingTabFinished)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfIsSendRecordingTabFinished);
            }
            _item.isSendRecordingTabFinished = _tmp_9 == null ? null : _tmp_9 != 0;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
        }
      }

      // The pooled query is returned only when this callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, so Room supplies no converter instances to this DAO. Every Converters
  // method used above is called statically.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
