/*
 * Opens a SQLite database of recorded calls, creates or migrates its calls table, and supplies
 * folder paths for audio recordings. The constants name the table and columns for code that builds
 * queries. onCreate makes the full schema for a new file, while onUpgrade adds columns step by
 * step to a file at a lower schema version.
 */
package io.callback24.Others;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

public class DBHelper extends SQLiteOpenHelper {
    public static final String AUDIORECORDINGS_TABLE_NAME = "calls";
    public static final String AUDIORECORDINGS_FOLDER_NAME = "Callback24Records";
    /**
     * Both paths are under the shared external storage root, are computed once when the class
     * loads, and differ only in the trailing separator.
     */
    public static final String DEFAULT_AUDIORECORDINGS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AUDIORECORDINGS_FOLDER_NAME + File.separator;
    public static final String DEFAULT_AUDIORECORDINGS_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + AUDIORECORDINGS_FOLDER_NAME;
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_CONVERSATIO_ID = "conversation_id";
    public static final String COLUMN_TAGS = "tags";
    public static final String COLUMN_RECORDING_READY = "recording_ready";
    public static final String COLUMN_TAGS_READY = "tags_ready";
    public static final String COLUMN_SEND_RECORDING_READY = "send_recording_ready";
    public static final String COLUMN_NAME_PHONE_NR = "phone_nr";
    public static final String COLUMN_POSTPONED = "postpone_call_to";
    public static final String COLUMN_CALL_TYPE = "call_type";
    public static final String COLUMN_NAME_WEBSITE = "website";

    /**
     * The file name is the given name plus "myDB", so "user" opens "usermyDB"; version 5 is what
     * sends older files through onUpgrade.
     */
    public DBHelper(Context c, String databaseName) {
        // context, name, DB... factory, version
        super(c, databaseName + "myDB", null, 5);
    }

    public static String getAudioRecordingsPath(Context context) {
        // This path sits in the app's own external files directory and ends with a separator, so a
        // file name can be appended directly. getExternalFilesDir returns null when shared storage
        // is unavailable, and requireNonNull then throws.
        return Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath() + File.separator + AUDIORECORDINGS_FOLDER_NAME + File.separator;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new file gets every column at once, so no upgrade step runs for it.
        db.execSQL("create table " + AUDIORECORDINGS_TABLE_NAME + " (" +
                COLUMN_NAME_ID + " integer primary key autoincrement," +
                COLUMN_NAME_CONVERSATIO_ID + " integer," +
                "user_id integer," +
                "date text," +
                "duration integer," +
                COLUMN_NAME_PHONE_NR + " text," +
                "call_type integer," +
                "name text," +
                "file_name text," +
                "sended integer," +
                "send_recording integer," +
                "send_registration integer," +
                "save_recording_local integer," +
                "keep_local integer," +
                "service_name text," +
                "page_title text," +
                "group_name text," +
                "website text," +
                COLUMN_TAGS + " text," +
                COLUMN_RECORDING_READY + " integer," +
                COLUMN_TAGS_READY + " integer," +
                COLUMN_SEND_RECORDING_READY + " integer" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step sets oldVersion to the next value so the following step runs too: a version 1
        // file gets all three blocks in one call, while a version 2 file starts at the tags
        // column.
        if (oldVersion == 1) {
            // With default 0, existing rows hold 0 in these columns instead of null.
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column sended integer default 0");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column send_recording integer default 0");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column send_registration integer default 0");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column save_recording_local integer default 0");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column keep_local integer default 0");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column service_name integer");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column page_title text");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column group_name text");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column website text");
            oldVersion = 2;
        }
        if (oldVersion == 2) {
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column " + COLUMN_TAGS + " text");
            oldVersion = 3;
        }
        // A version 4 file matches none of the steps and gets no change.
        if (oldVersion == 3) {
            // The ready columns have no default, so existing rows hold null in them.
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column " + COLUMN_RECORDING_READY + " integer");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column " + COLUMN_TAGS_READY + " integer");
            db.execSQL("alter table " + AUDIORECORDINGS_TABLE_NAME + " add column " + COLUMN_SEND_RECORDING_READY + " integer");
        }
    }
}
