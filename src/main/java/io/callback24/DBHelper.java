package io.callback24;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

/**
 * The database file is the given directory plus "myDB", so the path must end with a separator, as
 * the default does.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String AUDIORECORDINGS_TABLE_NAME = "calls";

    public static final String DEFAULT_AUDIORECORDINGS_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Callback24 Records" + File.separator;

    Context context;

    /**
     * Schema version 1. onUpgrade does nothing, so a schema change needs a new version number and
     * migration code.
     */
    public DBHelper(Context context, String AUDIORECORDINGS_PATH) {
        super(context, AUDIORECORDINGS_PATH
                + "myDB", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        db.execSQL(
                "create table calls " +
                        "(id integer primary key autoincrement,conversation_id integer,user_id integer,date text,duration integer,phone_nr text,call_type integer,name text,file_name text);"
        );

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
