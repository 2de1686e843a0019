/*
 * Room type converters: dates are stored as ISO-like text with milliseconds and a colon in the
 * zone offset, and string sets are stored as JSON arrays.
 */
package io.callback24.Database;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Converters {
    @TypeConverter
    public static Date stringToDate(String date) {
        try {
            // A null column reads as the current time, not as null.
            if (date == null) {
                return new Date();
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
                // The regex drops the colon from a trailing offset, so +02:00 becomes +0200, the
                // form this pattern parses; text that still fails to parse yields null.
                return simpleDateFormat.parse(date.replaceFirst("(\\d\\d):(\\d\\d)$", "$1$2"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    @TypeConverter
    public static String dateToString(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
        // Null is written as the current time, so a null date never comes back as null.
        if (date == null) {
            date = new Date();
        }
        // The offset is kept as +hh:mm, which SQLite's DATE() reads; a JVM writes ZZZZZ as +hhmm.
        return simpleDateFormat.format(date).replaceFirst("(\\d\\d)(\\d\\d)$", "$1:$2");
    }

    /**
     * Shared reader; writing builds its own Gson with HTML escaping turned off.
     */
    static Gson gson = new Gson();

    @TypeConverter
    public static Set<String> stringToSet(String data) {
        if (data == null) {
            return null;
        }
        Type listType = new TypeToken<HashSet<String>>() {
        }.getType();

        // Duplicate entries collapse into one, and a JSON null literal yields null.
        return gson.fromJson(data, listType);
    }

    @TypeConverter
    public static String setToString(Set<String> listSelectedTags) {
        if (listSelectedTags != null) {
            // {a, b} gives ["a","b"]; quotes and backslashes in a tag are escaped, so the text
            // reads back.
            return new GsonBuilder().disableHtmlEscaping().create().toJson(listSelectedTags);
        }
        // A null set is stored as an empty array, so it reads back as an empty set rather than
        // null.
        return "[]";
    }
}
