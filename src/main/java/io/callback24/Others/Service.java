/*
 * Models a service parsed from JSON, with an id, name, online/offline mode and per-day opening
 * hours, and tells whether it is open right now. The opening hours arrive as a JSON string keyed
 * by day number, "0" for Sunday through "6" for Saturday. Each day holds GMT from/to times that
 * are converted to local time before comparing.
 */
package io.callback24.Others;

import io.callback24.CommonClass;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Service {
    public final static String MODE_ONLINE = "ONLINE";
    public final static String MODE_OFFLINE = "OFFLINE";

    public int id;
    public String name;
    public String mode;
    public JSONObject openHours;

    /**
     * A missing key or a bad opening_hours string stops parsing at that field, leaving it and the
     * later fields at their defaults.
     */
    public Service(JSONObject jsonObject) {
        try {
            this.id = jsonObject.getInt("service_id");
            this.name = jsonObject.getString("service_name");
            this.mode = jsonObject.getString("mode");
            this.openHours = new JSONObject(jsonObject.getString("opening_hours"));
        } catch (JSONException e) {
            System.err.println("parse error :(");
            e.printStackTrace();
        }
    }

    public boolean isWorkNow() {
        // Calendar's SUNDAY=1 to SATURDAY=7, minus 1, gives the keys "0" to "6".
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        // With no opening hours parsed, the service counts as closed.
        if (this.openHours == null) return false;

        try {
            // Entries shorter than 5 characters, such as an empty string, count as closed before
            // any attempt to parse them as JSON.
            if (this.openHours.getString(String.valueOf(day)).length() < 5)
                return false;

            JSONObject dayTime = this.openHours.getJSONObject(String.valueOf(day));

            return Access.isBeetwenStringTime(
                    Access.GMTToLocalString(dayTime.getString("from")),
                    Access.GMTToLocalString(CommonClass.subFiveMin(dayTime.getString("to")))
                );
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
