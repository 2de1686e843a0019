/*
 * Static helpers for a calling app: they tint buttons, check permissions and connectivity, store
 * tags and server configuration in shared preferences, format and parse dates and call durations,
 * look up contacts, build postpone choices from stored working hours, and open the calendar or
 * system settings. Most methods stand alone and take a Context. The shared state is the preference
 * files: setupUpdate writes "CompanyData", "UserData" and the tags preference. getWorkingHoursUser
 * and getListTags read them back, so setupUpdate must run before the postpone lists are built. The
 * accessibility check is reused by the recording and dialog helpers.
 */
package io.callback24;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.Gson;

import io.callback24.Fragments.LocalHistoryFragment;
import io.callback24.Others.Access;
import io.callback24.Others.ElementPostpone;
import io.callback24.Others.WorkingHours;
import io.callback24.Others.WorkingHoursDay;
import io.callback24.Services.MyAccessibilityService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonClass {
    /**
     * Shared timestamp pattern: getDateFromLong and addSelectedDateToTheCalendar use it, and
     * getCallEndTime builds the same pattern from pieces for its first parse attempt and its
     * output.
     */
    public  static  final String DATE_FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    public  static  String currentToken = "";

    private static String colorDisabled = "#83D3D3D3";


    public static String ACTION_CALL_OFFLINE = "action_call_offline";
    public static String ACTION_OPEN_MISSING_CALLS = "action_open_missing_calls";

    public static String CALL_NOTIFICATION_CHANNEL_ID = "io.callback24.call";
    public static String OFFLINE_NOTIFICATION_CHANNEL_ID = "io.callback24.offline";


    /**
     * Fallback for getUserId when no id is stored; it must stay a numeric string because getUserId
     * passes it to Integer.valueOf.
     */
    public static String currentUserId = "0";


    /**
     * Tints the button's background drawable with colorDisabled using SRC_ATOP, so only the
     * drawable's opaque pixels are tinted; disableColorFilterDisabled undoes it by clearing the
     * filter.
     */
    public static void applyColorFilterDisabled(ImageButton imageButton)
    {
        imageButton.getBackground().setColorFilter(Color.parseColor(colorDisabled), PorterDuff.Mode.SRC_ATOP);

    }

    /**
     * Reads the tags string that setupUpdate stores under pref_tags and splits it into ids; if
     * setupUpdate never stored one, the result is an empty array.
     */
    public static String[] getListTags(Context c)
    {
        // Get the string which is format like this: [1,4,5]
        String json = PreferenceManager.getDefaultSharedPreferences(c).getString(c.getString(R.string.pref_tags),null);
        // Return array with the ids ({1,4,5})
        return parseTags(json);
    }

    // Return true if accessibility service is enable
    public static boolean isAccessibilitySettingsOn(Context mContext) {
        // Stays 0 when the secure setting is missing, so a missing setting counts as disabled.
        int accessibilityEnabled = 0;
        // Entries in the enabled-services setting have the form "package/class", so the expected
        // entry is built the same way for the comparison below.
        final String serviceName = mContext.getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }


        // The enabled-services setting joins its entries with ':'; the splitter walks them one at
        // a time.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();
                    // The match ignores case; any enabled entry that equals the expected name is
                    // enough.
                    if (accessibilityService.equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Turns the stored list back into ids by removing brackets and quotes, then splitting on
     * commas; for example "[\"3\",\"7\"]" becomes {"3","7"}. Null and "[]" both give an empty
     * array rather than a one-element array.
     */
    private static String[] parseTags(String json)
    {
        // Return an empty array if no ids found
        if(json == null ||json.equals("[]"))
        {
            return new String[0];
        }
        else {
            // Remove with replace() all the unnecessary characters, and then split the numbers at the ','

            json = json.replace("[","");
            json = json.replace("]", "");
            json = json.replace("\"", "");

            return json.split(",");
        }

    }

    /**
     * Builds the quoted list that parseTags reads back; for example {"3","7"} becomes
     * "[\"3\",\"7\"]". Set order decides the order of the ids.
     */
    public static String formatTags(Set<String> tagI)
    {
        StringBuilder sb = new StringBuilder("[");
        for (String id: tagI) {
           sb.append("\"").append(id).append("\",");
        }
        // Drops the trailing comma; with an empty set only "[" is present, the length check skips
        // the cut, and the result is "[]".
        if(sb.length() > 1)  sb = new StringBuilder(sb.substring(0, sb.length() - 1));

        sb.append("]");

        return sb.toString();
    }

    public static void disableColorFilterDisabled(ImageButton imageButton)
    {
        // Delete colorFilter
        imageButton.getBackground().clearColorFilter();
    }

    // return whole date: YYYY-MM-DD
    public static String formatDate(int year, int month, int day)
    {
        // Any -1 part means no date was picked, and the caller gets null instead of a string.
        if(year == -1 || month == -1 || day == -1) return null;

        // Generate whole date
        final Calendar c = Calendar.getInstance();
        // Month is zero-based as Calendar expects, so 0 is January. Calendar is lenient by
        // default, so day 31 in a 30-day month moves to the first of the next month. The current
        // time of day is kept but the pattern does not print it.
        c.set(year, month, day);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date mDate = new Date(c.getTimeInMillis());

        return sdf.format(mDate);
    }

    /**
     * Turns a seconds string into minutes and seconds: "125" gives "02:05". Minutes are not capped
     * at an hour, so "3725" gives "62:05". An empty or non-numeric input gives "-".
     */
    public static String getCallDurationFormated(String seconds)
    {
        if(seconds.length()<1) return "-";
        try {
            int sec = Integer.parseInt(seconds);
            return String.format("%02d:%02d",
                    sec/60, (sec%60));
        }
        catch (Exception e)
        {
            return "-";
        }
    }

    /**
     * Accepts text only when getCleanNr keeps it and it holds at least three digits: "+1 (555)"
     * passes, while "12:30" and "ab123" fail because getCleanNr returns "" for them.
     */
    public static boolean checkTextForNr(String str){
        String cleanNr = getCleanNr(str);
        StringBuilder nbrs = new StringBuilder();
        for(int i=0; i<cleanNr.length(); i++){
            String mzn = String.valueOf(cleanNr.charAt(i));
            if("1234567890".contains(mzn)) nbrs.append(mzn);
        }
        return nbrs.length() >= 3;
    }

    /**
     * Returns "" as soon as a colon or any character outside digits, parentheses, '-', '+' and
     * space appears, so the result is either the whole trimmed input or empty.
     */
    private static String getCleanNr(String phoneNr) {
        // Remove right to left filter:
        String strWithoutFilter = phoneNr.replace("\u202c", "").replace("\u202a", "");

        // Bail out if it's a time
        if(strWithoutFilter.contains(":")){
            return "";
        }

        String cleanNr = "";

        for(int i=0; i<strWithoutFilter.length(); i++){
            String mzn = String.valueOf(strWithoutFilter.charAt(i));
            if("1234567890()-+ ".contains(mzn)){
                cleanNr = cleanNr+ mzn;
            }else{
                return "";
            }
        }

        cleanNr = cleanNr.trim();
        cleanNr = cleanNr.replace("[^0-9]","");

        return cleanNr;
    }

    /**
     * Asks the contacts provider's phone lookup for the number and takes the display name of the
     * first match. The result is null when the cursor is null, nothing matches, the column is
     * absent, or the query throws (for example without contacts permission).
     */
    public static String getNameByPhoneNr(Context c, String phoneNr) {
        String name = null;
        try {
            Cursor cur = c.getContentResolver().query(
                    Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(phoneNr)
                    ),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                    null,
                    null,
                    null
            );

            if (cur == null) {
                return name;
            }
            if (cur.moveToFirst()) {

                int nameIndex = cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                if (nameIndex < 0) {
                    return name;
                }
                name = cur.getString(nameIndex);
            }

            if (!cur.isClosed()) {
                cur.close();
            }
        } catch (Exception e) {
            return null;
        }

        return name;
    }

    public static void toast(Context c,String txt)
    {
        Toast.makeText(c,txt,Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context returns false before the system service lookup.
        if (context == null) return false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as online only when an active network exists and reports itself connected.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Writes to the app's default preferences, using the string resource behind prefId as the key.
     */
    public static void setPreferenceBool(Context c,int prefId,boolean value)
    {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);
        sp.edit().putBoolean(c.getString(prefId), value).apply();
    }

    // Use this function to add struct like {"key": true/false}
    public static void setSharedPrefBool(Context c,String SharePrefName,String key,boolean value)
    {
        SharedPreferences sp = c.getSharedPreferences(SharePrefName, Context.MODE_PRIVATE);
        sp.edit().putBoolean(key,value).apply();
    }

    public static boolean  getSharedPrefBool(Context c, String SharePrefName,String key)
    {
        SharedPreferences sp = c.getSharedPreferences(SharePrefName, Context.MODE_PRIVATE);
        // A key that was never written reads as false.
        return sp.getBoolean(key,false);
    }

    /**
     * Copies the server's login or update payload into preferences. Every company value is read
     * first, so a missing key throws JSONException before any company or user data is written. The
     * tags write at the tags step happens before the user work hours are read, so tags may be
     * saved even when a later read fails.
     */
    public static void setupUpdate(Context c, JSONObject obj)
    {
        try {
            String userConfig = obj.getJSONObject("userdata").getJSONObject("config").toString();

            String companyConfig = obj.getJSONObject("companydata").getJSONObject("config").toString();
            String company_work_hours = obj.getJSONObject("companydata").getString("work_hours");
            String company_license_config = obj.getJSONObject("companydata").getJSONObject("license_config").toString();

            // Tags are read and stored only when Access allows this user to have tags; otherwise
            // the stored tags stay as they were.
            if (Access.canHaveTags(c)) {
                String tags = obj.getJSONObject("userdata").getString("tags");
                PreferenceManager.getDefaultSharedPreferences(c).edit().putString(c.getString(R.string.pref_tags), tags).apply();
            }

            String userWorkHours = obj.getJSONObject("userdata").getString("work_hours");


            SharedPreferences sp = c.getSharedPreferences("CompanyData", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("company_config", companyConfig);
            ed.putString("company_work_hours", company_work_hours);
            ed.putString("company_license_config", company_license_config);
            ed.apply();

            sp = c.getSharedPreferences("UserData", Context.MODE_PRIVATE);
            ed = sp.edit();
            // getWorkingHoursUser later parses this value into WorkingHours.
            ed.putString("user_work_hours", userWorkHours);
            ed.putString("user_config", userConfig);
            ed.apply();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Opens the vendor permission editor named in the intent for this package. NEW_TASK is added
     * because the context may not be an activity. Any failure, including a missing activity on
     * other devices, is only printed.
     */
    public static void displaySettingsMIUIBackground(Context c)
    {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", c.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(intent);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Reads a system property through reflection, because SystemProperties is not public SDK API.
     * A non-empty value means true; a null or empty value, or any reflection error, means false.
     */
    public static boolean isDeviceMIUI(){
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String miui = (String) get.invoke(c, "ro.miui.ui.version.code");
            if (miui != null && !miui.isEmpty())
                return true;
            else
                return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Before Android 9 (API 28) recording is always allowed; from API 28 on it also needs the
     * app's accessibility service to be enabled.
     */
    public static boolean doesPlatformAllowRecording(final Context lContext) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.P) {
            return true;
        } else
            return CommonClass.isAccessibilitySettingsOn(lContext) && sdk >= Build.VERSION_CODES.P;
    }

    /**
     * The destination file must have a parent path, because its parent directory is created here
     * if missing.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {

        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            // Opening the output stream truncates an existing destination, so old content is
            // replaced rather than merged.
            destination = new FileOutputStream(destFile).getChannel();
            // Transfers the whole source, from position 0 for source.size() bytes, in one call.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }

    }

    // Try to get userId, id default is 0
    public static Integer getUserId(Context c)
    {
        SharedPreferences sp = c.getSharedPreferences("UserLoginData", Context.MODE_PRIVATE);

       String saved = sp.getString("id",null);
        if (saved ==null || saved.length() == 0)
        {
            return Integer.valueOf(currentUserId);
        }
        else
        {
            return Integer.valueOf(saved);
        }
    }

    public static String getDateFromLong(Long time)
    {
        // The formatter uses the device's default locale and time zone, so the text carries the
        // local offset.
        SimpleDateFormat formatter = new SimpleDateFormat (DATE_FORMAT_UTC, Locale.getDefault());
         Date date = new Date(time);
        return  formatter.format(date);
    }


    /**
     * Offers four fixed delays and then, when any weekday has working hours, a slot on the next
     * working day after today.
     */
    public static List<ElementPostpone> getListPostponeShortly(Context c)
    {


        List<ElementPostpone> list = new ArrayList<>();

        WorkingHours workingHours = getWorkingHoursUser(c);

        list.add(new ElementPostpone(c, ElementPostpone.CallIn._5_MINUTES));
        list.add(new ElementPostpone(c, ElementPostpone.CallIn._30_MINUTES));
        list.add(new ElementPostpone(c, ElementPostpone.CallIn._1_HOUR));
        list.add(new ElementPostpone(c, ElementPostpone.CallIn._2_HOURS));

        Calendar c1 = Calendar.getInstance();
        // Calendar counts Sunday as 1, so subtracting one gives the 0 (Sunday) to 6 (Saturday)
        // index that getDayByIndex expects.
        int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK) - 1;

        Pair<Pair<Boolean, Integer>, WorkingHoursDay> data = getFirstAvailableNextWorkingDay(workingHours, dayOfWeek);
        if (data != null) {
            list.add(new ElementPostpone(c, data.first.first, data.first.second, data.second));
        }

        return list;
    }

    // Return the next day with working hours set: ((wrapped to next week, day index), that day's hours)
    public static Pair<Pair<Boolean, Integer>, WorkingHoursDay> getFirstAvailableNextWorkingDay(WorkingHours workingHours, int curDayOfWeek) {
        WorkingHoursDay wh;

        for (int i = curDayOfWeek + 1 ; i < 7 ; i++)
        {
            wh = getDayByIndex(workingHours, i);
            if (wh.getFrom() != null) {
                return new Pair<>(new Pair<>(false, i), wh);
            }
        }

        for (int i = 0 ; i <= curDayOfWeek ; i++)
        {
            wh = getDayByIndex(workingHours, i);
            if (wh.getFrom() != null) {
                return new Pair<>(new Pair<>(true, i), wh);
            }
        }
        return null;
    }

    // Search with a switch the according day
    public static WorkingHoursDay getDayByIndex(WorkingHours workingHours, int i) {
        switch (i) {
            case 0: { return workingHours.get0(); }
            case 1: { return workingHours.get1(); }
            case 2: { return workingHours.get2(); }
            case 3: { return workingHours.get3(); }
            case 4: { return workingHours.get4(); }
            case 5: { return workingHours.get5(); }
            case 6: { return workingHours.get6(); }
            default: return null;
        }
    }


    /**
     * Puts the next working day first, then 7 and 14 days, then an entry built from the working
     * hours and the value 30.
     */
    public static List<ElementPostpone> getListPostponeLater(Context c)
    {
        List<ElementPostpone> list = new ArrayList<>();

        WorkingHours workingHours = getWorkingHoursUser(c);

        Calendar c1 = Calendar.getInstance();
        int dayOfWeek = c1.get(Calendar.DAY_OF_WEEK) - 1;


        Pair<Pair<Boolean, Integer>, WorkingHoursDay> data = getFirstAvailableNextWorkingDay(workingHours, dayOfWeek);
        if (data != null)
            list.add(new ElementPostpone(c, data.first.first, data.first.second, data.second));

        list.add(new ElementPostpone(c, ElementPostpone.CallIn._7_DAYS));
        list.add(new ElementPostpone(c, ElementPostpone.CallIn._14_DAYS));
        list.add(new ElementPostpone(c, workingHours, 30));

        return list;
    }


    // Load employee working hours base on SharedPreferences
    public static WorkingHours getWorkingHoursUser(Context c) {
        SharedPreferences pref;

        pref = c.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        String workingHours = pref.getString("user_work_hours", null);
        // Replaces empty-string values with empty objects, so that a day stored as "" becomes {}
        // and Gson can map it to a WorkingHoursDay object instead of failing on a string.
        workingHours = workingHours.replace("\"\"", "{}");


        Gson gson = new Gson();

        return gson.fromJson(workingHours, WorkingHours.class);
    }


    /**
     * Tries three start formats in turn: full pattern with milliseconds and offset, then
     * space-separated, then a literal trailing 'Z'. It adds the duration in seconds and always
     * formats the result with the first pattern: a start at 10:00:00.000 plus 90 gives
     * 10:01:30.000. An empty or null start returns "".
     */
    public static String getCallEndTime(String startTime, int callDuration)
    {
        if(startTime !=null && startTime.length() > 0) {
            Date date = null;
            try {
                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss." + "SSS" + "ZZZZZ", Locale.getDefault()).parse(startTime);
            } catch (ParseException e) {
                e.printStackTrace();
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(startTime);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(startTime);
                    } catch (ParseException ex) {
                        e1.printStackTrace();
                        // A start in none of the three formats gives no end time, as no start does.
                        return "";
                    }
                }
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.add carries the seconds into minutes, hours and days as needed, so a
            // duration past midnight moves the date forward.
            cal.add(Calendar.SECOND, callDuration);

            Date newDate = cal.getTime();

            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss." + "SSS" + "ZZZZZ", Locale.getDefault());

            return sdf.format(newDate);
        }
        else
        {
            return  "";
        }
    }


    /**
     * Matches by class name among the services ActivityManager reports, up to Integer.MAX_VALUE
     * entries, and returns true only when a match is in the foreground.
     */
    public static boolean isServiceRunningInForeground(Context c, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }

            }
        }
        return false;
    }


    // Return day in the week according to a calendar
    public static String getDayOfWeekName(Context c, Calendar cal) {
        String day = null;
        int dayCount = cal.get(Calendar.DAY_OF_WEEK);
        switch(dayCount)
        {
            case Calendar.SUNDAY:day = c.getString(R.string.sunday); break;
            case Calendar.MONDAY:day = c.getString(R.string.monday); break;
            case Calendar.TUESDAY:day = c.getString(R.string.tuesday); break;
            case Calendar.WEDNESDAY:day = c.getString(R.string.wednesday); break;
            case Calendar.THURSDAY:day = c.getString(R.string.thursday); break;
            case Calendar.FRIDAY:day = c.getString(R.string.friday); break;
            case Calendar.SATURDAY:day = c.getString(R.string.saturday); break;
            default: day = null; break;
        }

        return day;
    }


    public static void updateCall(Context c)
    {

    }

    /**
     * Parses dateTime with DATE_FORMAT_UTC and opens the calendar's insert screen for a reminder
     * at that moment. A parse failure only prints the stack trace and opens nothing.
     */
    public static void addSelectedDateToTheCalendar(Context c, String dateTime,String nr,String website)
    {
        System.err.println("testphonenumbercd: " +nr);
        Calendar selectedCal = Calendar.getInstance();
        try {
            selectedCal.setTime(new SimpleDateFormat(CommonClass.DATE_FORMAT_UTC).parse(dateTime));

            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, selectedCal.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, selectedCal.getTimeInMillis() + (60 * 10000))
                    .putExtra(CalendarContract.Events.TITLE, c.getString(R.string.reminder_call_title))
                    .putExtra(CalendarContract.Events.DESCRIPTION, new SimpleDateFormat("dd/MM/yyyy — HH:mm:ss").format(new Date()) + "\n" + (website == null ? "" : website) + "\n\n" + (nr == null ? "-" : nr) )
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                    .putExtra(CalendarContract.Events.HAS_ALARM, true)
                    .putExtra(CalendarContract.Reminders.EVENT_ID, "_id");
            c.startActivity(intent);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
    }



    /**
     * Opens the calendar insert screen for an event that starts now and lasts 7*3*60*1000 ms,
     * which is 1,260,000 ms or 21 minutes, with fixed title and description text. When no app can
     * handle the intent, the exception is only printed.
     */
    public static void generateIcalFile(Context c, String title, String decription)
    {
        // Open the calendar's insert screen with a sample event
        try {

            c.startActivity(
                    new Intent(Intent.ACTION_INSERT)
                            .setData(CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, System.currentTimeMillis())
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,System.currentTimeMillis()+7*3*60 * 1000)
                            .putExtra(CalendarContract.Events.TITLE, "My Title")
                            .putExtra(CalendarContract.Events.DESCRIPTION, "My description")
                            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                            .putExtra(CalendarContract.Events.HAS_ALARM, true)
                            .putExtra(CalendarContract.Reminders.EVENT_ID, "_id")
            );




        }
        catch (ActivityNotFoundException e){
            e.printStackTrace();

        }



    }

    /**
     * content: URIs ask their provider for the type. Other URIs map their lowercased file
     * extension through MimeTypeMap. The result is null when either path does not know the type.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }

    /**
     * Expects "HH:mm" at the start of the text and moves it five minutes earlier: "10:00" gives
     * "09:55:00" and "10:20" gives "10:15:00". Minutes 1 to 15, and "00:00", fall outside the
     * condition, so that input is returned unchanged and gets no ":00" seconds suffix.
     */
    public static String subFiveMin(String time)
    {
        String newTime  = time;
        int h  = Integer.parseInt(time.substring(0,2));
        int m  = Integer.parseInt(time.substring(3,5));

        // Check the minutes and hours, be careful for the outer limits, and check if is possible to subtract
        if(m == 0 && h > 0  || m > 15)
        {
            // If m is 0, then you need to subtract an hour
            if(m==0)
            {
                m=55;
                h= h-1;
            }
            else
            {
                // Else just subtract 5 minutes
                m= m-5;
            }

            // Add the '0' char if h or m are only a digit
            newTime = String.format("%02d",h) + ":" + String.format("%02d",m) + ":00";

        }
        return newTime;
    }



    /**
     * Acts only when recording is enabled in "LocalSettings". The full-screen explanation dialog
     * is built each time but shown only while the accessibility service is off.
     */
    public static void showAccessiblityDialogInfoIfNeed(Activity act)
    {


        if (getSharedPrefBool(act, "LocalSettings", "recording_enabled")) {

            final Dialog dialog = new Dialog(act,android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

            LayoutInflater inflater = act.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.layout_accessibility_info, null);

            TextView tvIgnore = dialogView.findViewById(R.id.tvIgnore);
            tvIgnore.setClickable(true);
            // Ignoring records the choice in pref_ignore_accessibility, turns recording off, and
            // unchecks the recordings switch when the current activity has one.
            tvIgnore.setOnClickListener(v1 -> { // Ignore and turn the record off
                CommonClass.setPreferenceBool(act, R.string.pref_ignore_accessibility, true);
                CommonClass.setSharedPrefBool(act, "LocalSettings", "recording_enabled", false);


                SwitchCompat SB_recording = act.findViewById(R.id.switch_recordings);
                if (SB_recording != null)
                    SB_recording.setChecked(false);
                dialog.cancel();
            });

            Button gotit = dialogView.findViewById(R.id.layout_accessibility_info_button_grant);
            gotit.setOnClickListener(v1 -> {

                dialog.cancel();
                // Settings are opened only on API 26 and above, and only if the service is still
                // off when the button is pressed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!CommonClass.isAccessibilitySettingsOn(act)) {
                        // Open the android accessibility settings
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        act.startActivity(intent);
                        Toast.makeText(act, act.getString(R.string.please_enable_accessibility_service), Toast.LENGTH_LONG).show();
                        // Clears the fragment's static flag after leaving for settings, so that
                        // its later permission check runs as a fresh one.
                        LocalHistoryFragment.checkingPermissions = false;

                    }
                }

            });

            dialog.setContentView(dialogView); // Set this content

            // Checked again here, so a user who already enabled the service never sees the dialog
            // even though recording is on.
            if(!CommonClass.isAccessibilitySettingsOn(act))
                dialog.show();

        }

    }


}
