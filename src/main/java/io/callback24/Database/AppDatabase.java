/*
 * Keeps one Room database of PhoneCall rows for the process, built lazily on first request, plus a
 * shortcut that reads one PhoneCall by id.
 */
package io.callback24.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import io.callback24.Interfaces.PhoneCallDao;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.DBHelper;
import io.reactivex.rxjava3.core.Single;

import java.io.File;

@Database(entities = {PhoneCall.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract PhoneCallDao phoneCallDao();

    private static AppDatabase instance = null;

    AppDatabase() {
    }

    // Synchronized so that racing first calls build a single instance; the application context
    // keeps the database from holding an activity.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            File myDB = new File(DBHelper.getAudioRecordingsPath(context) + "myDB");
            if (myDB.exists()) {
                // Room copies myDB in only when no database file exists yet.
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "Callback24Records.myDB").createFromFile(myDB).build();
            } else {
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "Callback24Records.myDB").build();
            }

        }

        return instance;
    }

    // instance is null until getAppDatabase has run.
    public static Single<PhoneCall> getPhoneCall(int id) {
        return instance.phoneCallDao().get(id);
    }

}
