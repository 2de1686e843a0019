/*
 * Decides which call features the app may use right now (recording, registration, tags, sending,
 * calendar) by combining JSON configs kept in SharedPreferences. These are the company config and
 * license under "CompanyData", the user config and work hours under "UserData", and the recording
 * switch under "LocalSettings". Most can* methods funnel into checkIfCan, which checks the
 * license, the per-call-type "enabled" flag and time window, and for SAVE_LOCAL or SEND_TO_SERVER
 * the "save_at" policy. Work hours are stored per weekday in GMT and compared with the device
 * clock as "HH:mm:ss" strings. Every check re-reads and re-parses the preferences, so values
 * written there apply on the next call.
 */
package io.callback24.Others;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import io.callback24.CommonClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

public class Access {

    /**
     * Service keys name the nested object inside each call-type entry of the configs; checkLicense
     * compares the service against the same literals "recording" and "registration".
     */
    public static final String RECORDINGS = "recording";
    public static final String REGISTRATION = "registration";

    /**
     * Questions checkIfCan answers: CAN_DO stops after the license, enabled and hours checks,
     * while SAVE_LOCAL and SEND_TO_SERVER also consult the save_at policy.
     */
    public static final String CAN_DO = "CAN_DO";
    public static final String SAVE_LOCAL = "SAVE_LOCAL";
    public static final String SEND_TO_SERVER = "SEND_TO_SERVER";


    // nagrywanie
    public static boolean canRecording(@NotNull Context context, int callType) {
        // The diagnostic prints run every check once before the real evaluation, so each check
        // runs twice and re-reads preferences each time.
        System.err.println("debug recording (checkIfCan): " + checkIfCan(context, getCompanyConfig(context), callType, RECORDINGS, CAN_DO));
        System.err.println("debug recording (haveAccessToRecording): " + haveAccessToRecording(context));
        System.err.println("debug recording (recordingAvailable): " + recordingAvailable(context));
        // Needs the company-side gate for this call type, device-side access, and
        // recordingAvailable, which is true when any call type is enabled by both user and
        // company, not necessarily this one.
        return checkIfCan(context, getCompanyConfig(context), callType, RECORDINGS, CAN_DO) && haveAccessToRecording(context) && recordingAvailable(context);
    }

    /**
     * All three must hold: the platform check in CommonClass, the local "recording_enabled" switch
     * (off when never set) and the RECORD_AUDIO runtime permission.
     */
    public static boolean haveAccessToRecording(@NotNull Context context) {
        SharedPreferences localSetting = context.getSharedPreferences("LocalSettings", MODE_PRIVATE);
        return io.callback24.CommonClass.doesPlatformAllowRecording(context) && localSetting.getBoolean("recording_enabled", false) && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    // registration
    public static boolean canRegister(Context context, int callType) {
        return checkIfCan(context, getCompanyConfig(context), callType, REGISTRATION, CAN_DO);
    }

    // Wysyłanie nagrań
    public static boolean canSendRecording(Context context, int callType) {
        // Unlike canRecording, sending needs neither the local switch nor the audio permission,
        // only the config gate and platform support.
        return checkIfCan(context, getCompanyConfig(context), callType, RECORDINGS, SEND_TO_SERVER) && io.callback24.CommonClass.doesPlatformAllowRecording(context);
    }

    // Wysyłanie Registration
    public static boolean canSendRegister(Context context, int callType) {
        return checkIfCan(context, getCompanyConfig(context), callType, REGISTRATION, SEND_TO_SERVER);
    }

    public static boolean canShowTags(Context context, int callType) {
        boolean tags;
        try {
            // Any failure, including a missing key or no stored company config (the null
            // dereference lands in the catch), leaves tags off.
            String Tags = getCompanyConfig(context).getString("tags_enabled");
            if (Tags.equals("1") || Tags.equals("true")) tags = true;
            else tags = false;
        } catch (Exception e) {
            tags = false;
        }

        // Tags need the company switch, permission to send registration for this call type and a
        // license that allows tags.
        return canSendRegister(context, callType) && tags && canHaveTags(context);
    }

    @Nullable
    private static JSONObject getCompanyLicenseConfig(Context context) {
        // Reads the same stored text that getLicenseConfig returns raw; null when nothing is
        // stored or the text is not valid JSON.
        SharedPreferences callData = context.getSharedPreferences("CompanyData", MODE_PRIVATE);
        JSONObject result = null;
        try {
            String config_json = callData.getString("company_license_config", null);
            if (config_json != null)
                result = new JSONObject(config_json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean canHaveTags(Context context) {

        // A present "tags" value decides alone: "1" or "true" allows, anything else falls through
        // to false without trying the fallbacks. Only a missing "tags" moves on to package_name,
        // then name, allowing tags unless the value contains "free" in any case, e.g. "Business"
        // gives true, "FREE plan" false.
        JSONObject object = getCompanyLicenseConfig(context);

        if (object != null) {
            try {
                if (object.getString("tags").equals("1")) return true;
                if (object.getString("tags").equals("true")) return true;

            } catch (JSONException e) {

                try {
                    if (!object.getString("package_name").toLowerCase().contains("free")) return true;

                } catch (JSONException e1) {

                    try {
                        if (!object.getString("name").toLowerCase().contains("free")) return true;
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    } catch (NullPointerException ignored) {
                    }

                    e1.printStackTrace();
                } catch (NullPointerException ignored) {
                }

                e.printStackTrace();
            } catch (NullPointerException ignored) {
            }
        }

        return false;
    }

    public static boolean canSaveRegister(Context context, int callType) {
        return checkIfCan(context, getCompanyConfig(context), callType, REGISTRATION, SAVE_LOCAL);
    }

    public static boolean canSaveRecording(Context context, int callType) {
        return checkIfCan(context, getCompanyConfig(context), callType, RECORDINGS, SAVE_LOCAL);
    }

    /**
     * With no company config stored every request is allowed before license or hours are
     * consulted. Otherwise the checks run in order and the first failure wins; a callType outside
     * 1 to 3 is already rejected by checkLicense.
     */
    private static boolean checkIfCan(Context context, JSONObject companyConfig, int callType, String service, String checkIf) {
        if (companyConfig == null) return true; // jesli nie ma odpowiedzi z serwera o firmie

        // Sprawdzenie Licencji
        if (!checkLicense(context, callType, service)) return false;

        // Sprawdzenie konfiguracji
        if (!checkEnabled(companyConfig, callType, service))
            return false;

        if (!checkWorkHours(context, companyConfig, callType, service)) return false;

        // CAN_DO needs no storage policy, so it is answered here.
        if (checkIf.equals(CAN_DO)) return true;


        try {
            // Sprawdzenie czy ustawienia wysyłania pozwalaja na to

            String incoming_save_at = "ON_SERVER_AND_DEVICE";
            String outgoing_save_at = "ON_SERVER_AND_DEVICE";
            String callback_save_at = "ON_SERVER_AND_DEVICE";

            // Only recordings carry a save_at policy; for registration all three stay
            // "ON_SERVER_AND_DEVICE", so both SAVE_LOCAL and SEND_TO_SERVER pass once the earlier
            // checks do. All three entries are read before choosing, so a missing entry for any
            // call type makes every call type false.
            if (service.equals(RECORDINGS)) {
                incoming_save_at = companyConfig.getJSONObject("incoming_call").getJSONObject(service).getString("save_at");
                outgoing_save_at = companyConfig.getJSONObject("outgoing_call").getJSONObject(service).getString("save_at");
                callback_save_at = companyConfig.getJSONObject("callback_call").getJSONObject(service).getString("save_at");
            }

            if (callType == Call.TYPE_CALLBACK) {
                return checkIfCanAction(context, callType, service, callback_save_at, checkIf);

            } else if (callType == Call.TYPE_INCOMING_CALL) {
                return checkIfCanAction(context, callType, service, incoming_save_at, checkIf);

            } else if (callType == Call.TYPE_OUTGOING_CALL) {
                return checkIfCanAction(context, callType, service, outgoing_save_at, checkIf);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the whole checkIfCan chain again on the user config instead of the company one
     * (license, the user's enabled flag and hours, and the user's own save_at), so the user can
     * only narrow what the company already allowed. With no user config stored it returns true;
     * action_base is not used.
     */
    private static boolean canDoActionUserSettings(Context context, int callType, String service, String action_base, String checkIf) {
        return checkIfCan(context, getUserConfig(context), callType, service, checkIf);
    }

    /**
     * Maps a save_at policy to an answer: "ON_DEVICE" allows only local saving, "ON_SERVER" only
     * sending, "ON_SERVER_AND_DEVICE" both, "USER_SETTINGS" defers to the user config, and any
     * other value or CAN_DO gives false.
     */
    private static boolean checkIfCanAction(Context context, int callType, String service, @NotNull String action_base, String checkIf) {

        switch (checkIf) {
            case CAN_DO:

                break;
            case SAVE_LOCAL:

                if (action_base.equals("ON_DEVICE") || action_base.equals("ON_SERVER_AND_DEVICE")) {
                    return true;
                } else if (action_base.equals("USER_SETTINGS"))
                    return canDoActionUserSettings(context, callType, service, action_base, SAVE_LOCAL);
                break;
            case SEND_TO_SERVER:
                if (action_base.equals("ON_SERVER") || action_base.equals("ON_SERVER_AND_DEVICE")) {
                    return true;
                } else if (action_base.equals("USER_SETTINGS"))
                    return canDoActionUserSettings(context, callType, service, action_base, SEND_TO_SERVER);
                break;
        }
        return false;
    }

    /**
     * Reads the service's "enabled" flag under all three call-type entries before choosing one, so
     * a config lacking any of them fails every call type.
     */
    private static boolean checkEnabled(JSONObject companyConfig, int callType, String service) {

        try {
            String in = companyConfig.getJSONObject("incoming_call").getJSONObject(service).getString("enabled");
            String out = companyConfig.getJSONObject("outgoing_call").getJSONObject(service).getString("enabled");
            String cback = companyConfig.getJSONObject("callback_call").getJSONObject(service).getString("enabled");

            switch (callType) {
                // Only the string "1" counts as enabled.
                case Call.TYPE_CALLBACK:
                    if (cback.equals("1")) return true;
                    break;
                case Call.TYPE_INCOMING_CALL:
                    if (in.equals("1")) return true;
                    break;
                case Call.TYPE_OUTGOING_CALL:
                    return out.equals("1");
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Answers for the call types together, not for one; canRecording adds the per-type gate.
     */
    public static boolean recordingAvailable(Context context) {
        JSONObject companyConfig = getCompanyConfig(context);
        JSONObject userConfig = getUserConfig(context);
        SharedPreferences localSetting = context.getSharedPreferences("LocalSettings", MODE_PRIVATE);
        // With no user or company config stored yet, recording is not available.
        if (userConfig == null || companyConfig == null) return false;
        try {
            // A missing user entry throws and gives false. Otherwise a call type counts when both
            // the user and the company enable recording for it, and the local switch is on.
            String in = userConfig.getJSONObject("incoming_call").getJSONObject("recording").getString("enabled");
            String out = userConfig.getJSONObject("outgoing_call").getJSONObject("recording").getString("enabled");
            String callback = userConfig.getJSONObject("callback_call").getJSONObject("recording").getString("enabled");

            String in_company = companyConfig.getJSONObject("incoming_call").getJSONObject("recording").getString("enabled");
            String out_company = companyConfig.getJSONObject("outgoing_call").getJSONObject("recording").getString("enabled");
            String callback_company = companyConfig.getJSONObject("callback_call").getJSONObject("recording").getString("enabled");

            if (localSetting.getBoolean("recording_enabled", false))
                return (in.equals("1") && in_company.equals("1")) || (out.equals("1") && out_company.equals("1")) || (callback.equals("1") && callback_company.equals("1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Picks the call type's "time" mode and passes it to checkHours; as in checkEnabled, all three
     * entries must exist or the result is false.
     */
    private static boolean checkWorkHours(Context context, JSONObject companyConfig, int callType, String service) {

        try {
            String wtIn = companyConfig.getJSONObject("incoming_call").getJSONObject(service).getString("time");
            String wtOut = companyConfig.getJSONObject("outgoing_call").getJSONObject(service).getString("time");
            String wtCB = companyConfig.getJSONObject("callback_call").getJSONObject(service).getString("time");

            if (callType == Call.TYPE_CALLBACK) return checkHours(context, wtCB);
            else if (callType == Call.TYPE_INCOMING_CALL) return checkHours(context, wtIn);
            else if (callType == Call.TYPE_OUTGOING_CALL) return checkHours(context, wtOut);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Needs both the current call's service to report isWorkNow and the user's hours to include
     * now; with no user hours stored the second part is true.
     */
    static boolean canShowCall(Context context){
        CurrentCall call = CurrentCall.getCurrentCall();
        System.err.println(call.phoneNumber);
        boolean wh = checkHoursByTime(getUserWorkHours(context));
        return call.service.isWorkNow() && wh;
    }

    static boolean isUserWork(Context context){
        return checkHoursByTime(getUserWorkHours(context));
    }

    /**
     * A null schedule means no restriction. The schedule is a JSON object keyed by weekday "0" to
     * "6", each holding "from" and "to" as GMT "HH:mm:ss".
     */
    public static boolean checkHoursByTime(@Nullable String userWorkHours){
        if (userWorkHours == null) return true;

        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting one gives the key, e.g.
        // Monday 2 becomes "1".
        day--;
        try {
            JSONObject Jhours = new JSONObject(userWorkHours);

            // An entry whose text is shorter than five characters, such as an empty string, marks
            // a day off. Other JSON errors, such as a missing day key or an unparsable schedule,
            // reach the catch and allow.
            if (Jhours.getString(String.valueOf(day)).length() < 5) return false;

            Jhours = Jhours.getJSONObject(String.valueOf(day));
            // Both bounds are shifted from GMT to device-local time before comparing with the
            // local clock.
            if (isBeetwenStringTime(GMTToLocalString(Jhours.getString("from")), GMTToLocalString(Jhours.getString("to")))) {
                return true;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }

        return false;
    }

    /**
     * Translates the config's time mode; "USER_SETTINGS" reads the same stored user hours as
     * "USER_WORK_HOURS", and an unrecognised mode denies.
     */
    private static boolean checkHours(Context context, String whichTime) {
        switch (whichTime) {
            case "ALWAYS":
                return true;
            case "COMPANY_WORK_HOURS":
                return checkHoursByTime(getCompanyWorkHours(context));
            case "USER_WORK_HOURS":
                return checkHoursByTime(getUserWorkHours(context));
            case "USER_SETTINGS":
                return checkHoursByTime(getUserSettingsWorkHours(context));
            default:
                return false;
        }
    }

    /**
     * Prefixes a fixed calendar date so the time parses as a GMT instant, then reformats it in the
     * device's default time zone, e.g. "08:00:00" on a GMT+2 device becomes "10:00:00". Because
     * the date is fixed, that date's offset, including any daylight saving, applies all year.
     * Returns null when parsing fails.
     */
    public static String GMTToLocalString(String time) {
        String FAKE_DATE = "2019-07-25 ";
        String strDate = FAKE_DATE + time;
        String mydate = null;
        SimpleDateFormat df_local;
        try {

            df_local = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            df_local.setTimeZone(TimeZone.getTimeZone("GMT"));

            Date newDate = df_local.parse(strDate);
            /*we will store object of SimpleDateFormat to print time in our convenient format*/
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            if (newDate != null)
                mydate = sdf.format(newDate);

            else
                mydate = sdf.format(new Date());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mydate;
    }

    /**
     * The start is exclusive and the end inclusive: exactly at min the result is false, exactly at
     * max true. E.g. min "22:00:00", max "06:00:00", now "23:30:00": min is after max, and the
     * first half from 22:00:00 to 24:00:00 matches.
     */
    public static boolean isBeetwenStringTime(@NotNull String StrTimeMin, @NotNull String StrTimeMax) {
        if (timeStringAfter(StrTimeMin, StrTimeMax)) { // Jeśli min > max sprawdza czy teraz jest od min do 24 lub czy jest od 0 do max
            return isBeetwenStringTime(StrTimeMin, "24:00:00") || isBeetwenStringTime("00:00:00", StrTimeMax);
        } else { // Jeśli min < max sprawdza czy teraz jest pomiędzy min a max

            return timeStringAfter(getNowStringTime(), StrTimeMin) && !timeStringAfter(getNowStringTime(), StrTimeMax);

        }
    }

    // czy StrTime1 jest późniejszy niż StrTime2
    public static boolean timeStringAfter(@NotNull String StrTime1, @NotNull String StrTime2) {

        // Compares hours, then minutes, then seconds at fixed positions, so both strings must be
        // zero-padded "HH:mm:ss" or this throws; equal times give false. E.g. "10:05:00" against
        // "10:04:59": hours tie, 05 beats 04, so true.
        if (Integer.parseInt(StrTime1.substring(0, 2)) > Integer.parseInt(StrTime2.substring(0, 2)))
            return true;
        else if (Integer.valueOf(StrTime1.substring(0, 2)).equals(Integer.valueOf(StrTime2.substring(0, 2)))) {

            if (Integer.parseInt(StrTime1.substring(3, 5)) > Integer.parseInt(StrTime2.substring(3, 5)))
                return true;
            else if (Integer.valueOf(StrTime1.substring(3, 5)).equals(Integer.valueOf(StrTime2.substring(3, 5)))) {

                if (Integer.parseInt(StrTime1.substring(6, 8)) > Integer.parseInt(StrTime2.substring(6, 8)))
                    return true;

            }
        }
        return false;
    }

    /**
     * With no license stored every service is denied. Cases 1 to 3 match Call.TYPE_CALLBACK,
     * TYPE_INCOMING_CALL and TYPE_OUTGOING_CALL; callback registration is always licensed, the
     * other combinations need their flag to equal "1", and any other type or service gives false.
     */
    private static boolean checkLicense(Context context, int callType, String service) {


        try {
            String config_str = getLicenseConfig(context);
            if (config_str == null) return false;
            JSONObject license = new JSONObject(config_str);

            switch (callType) {
                case 1:
                    if (service.equals("recording")) return license.getString("callback_recording").equals("1");
                    else if (service.equals("registration")) return true;
                    break;
                case 2:
                    if (service.equals("recording")) return license.getString("incalls_recording").equals("1");
                    else if (service.equals("registration")) return license.getString("incall_sending").equals("1");
                    break;
                case 3:
                    if (service.equals("recording")) return license.getString("outcalls_recording").equals("1");
                    else if (service.equals("registration")) return license.getString("outcall_sending").equals("1");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Nullable
    private static String getLicenseConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CompanyData", MODE_PRIVATE);
        return prefs.getString("company_license_config", null);
    }

    @Nullable
    private static JSONObject getCompanyConfig(Context context) {
        // Null both when nothing is stored and when the text is not valid JSON; checkIfCan then
        // treats the company as unrestricted.
        SharedPreferences prefs = context.getSharedPreferences("CompanyData", MODE_PRIVATE);
        JSONObject result = null;
        try {
            String json = prefs.getString("company_config", null);
            if (json != null) result = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The first of "type", "name" and "package_name" present decides: paid unless it contains
     * "free" in any case, and none present gives false. canHaveTags tries a different order and
     * skips "type".
     */
    public static boolean hasPaidLicense(Context context) {
        JSONObject object = Access.getCompanyLicenseConfig(context);
        try {
            return !object.getString("type").toLowerCase().contains("free");
        } catch (JSONException e) {
            try {
                return !object.getString("name").toLowerCase().contains("free");
            } catch (JSONException e1) {
                try {
                    return !object.getString("package_name").toLowerCase().contains("free");
                } catch (JSONException e2) {
                    return false;
                }
            }
        }
    }

    public static boolean canShowCalendar(Context context) {
        // A license that is not paid hides the calendar whatever the user config says.
        if (!hasPaidLicense(context)) return false;
        JSONObject userConfig = getUserConfig(context);
        try {
            // Only an explicit "0" hides the calendar. A missing key, or no user config stored
            // yet, shows it.
            return userConfig == null || !userConfig.getString("call_scheduling").equals("0");
        } catch (JSONException e) {
            return true;
        }
    }

    @Nullable
    private static JSONObject getUserConfig(Context context) {
        // Null when absent or unparsable; canDoActionUserSettings and canShowCalendar read null as
        // no restriction, recordingAvailable as not available.
        SharedPreferences prefs = context.getSharedPreferences("UserData", MODE_PRIVATE);
        JSONObject result = null;
        try {
            String json = prefs.getString("user_config", null);
            if (json != null) result = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Current device-local time in the zero-padded "HH:mm:ss" shape timeStringAfter expects.
     */
    private static String getNowStringTime() {
        SimpleDateFormat strCurrentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        return strCurrentTime.format(now);
    }

    /**
     * Null when never stored, which checkHoursByTime treats as always within hours.
     */
    private static String getCompanyWorkHours(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("CompanyData", MODE_PRIVATE);
        return prefs.getString("company_work_hours", null);
    }

    @Nullable
    public static String getUserWorkHours(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("UserData", MODE_PRIVATE);
        return prefs.getString("user_work_hours", null);
    }

    private static String getUserSettingsWorkHours(Context context) {
        return getUserWorkHours(context);
    }

    public static boolean canShowSending(Context context, int callType){
        // Callback calls never show sending, even when canSendRecording would allow their
        // recordings to be sent.
        return haveAccessToRecording(context) && canSendRecording(context, callType) && !(callType == Call.TYPE_CALLBACK);
    }

    /**
     * Stricter than checkHoursByTime: a null schedule or any JSON error denies rather than allows,
     * and the "to" bound first goes through CommonClass.subFiveMin before the GMT conversion.
     */
    private static boolean checkServiceHours(String userWorkHours) {

        if (userWorkHours == null) return false;

            int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        day--;
            try {
                JSONObject Jhours = new JSONObject(userWorkHours);

                if (Jhours.getString(String.valueOf(day)).length() < 5) return false;

                Jhours = Jhours.getJSONObject(String.valueOf(day));
                if (isBeetwenStringTime(GMTToLocalString(Jhours.getString("from")), GMTToLocalString(CommonClass.subFiveMin(Jhours.getString("to"))))) {
                    return true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

        return false;
    }
}
