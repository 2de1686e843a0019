/*
 * Computes a postpone target as two strings: a label for the user and a timestamp in a fixed
 * pattern. The first constructor adds the offset chosen from CallIn. The second goes 30 days ahead
 * and then forward to a working day, and the third picks a weekday in this week or next week. Each
 * constructor starts from the current moment, so only the date or clock moves by the chosen
 * amount; the getters and setters just read or replace the two strings.
 */
package io.callback24.Others;

import android.content.Context;
import android.util.Pair;

import io.callback24.CommonClass;
import io.callback24.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ElementPostpone {

    private String userVisiblePostponeTime = null;
    private String datePostPone = null;

    public enum CallIn {
        _5_MINUTES,
        _30_MINUTES,
        _1_HOUR,
        _2_HOURS,
        _1_DAY,
        _7_DAYS,
        _14_DAYS,
        _30_DAYS
    }

    public ElementPostpone(Context context, CallIn time) {
        Calendar calendar = Calendar.getInstance();
        // No locale or zone is given, so the device's default locale and time zone shape the
        // output.
        SimpleDateFormat sdf_post_to = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        switch (time) {
            case _5_MINUTES:
                userVisiblePostponeTime = context.getString(R.string.postpone_5_mins);
                calendar.add(Calendar.MINUTE, 5);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _30_MINUTES:
                userVisiblePostponeTime = context.getString(R.string.postpone_30_mins);
                calendar.add(Calendar.MINUTE, 30);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _1_HOUR:
                userVisiblePostponeTime = context.getString(R.string.postpone_1_hour);
                // Adding to HOUR moves by whole hours, carrying into the next day when needed.
                calendar.add(Calendar.HOUR, 1);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _2_HOURS:
                userVisiblePostponeTime = context.getString(R.string.postpone_2_hours);
                calendar.add(Calendar.HOUR, 2);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _1_DAY:
                userVisiblePostponeTime = context.getString(R.string.postpone_1_day);
                // Day additions roll over month and year ends, and the time of day is kept.
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _7_DAYS:
                userVisiblePostponeTime = context.getString(R.string.postpone_7_days);
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _14_DAYS:
                userVisiblePostponeTime = context.getString(R.string.postpone_14_days);
                calendar.add(Calendar.DAY_OF_YEAR, 14);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
            case _30_DAYS:
                userVisiblePostponeTime = context.getString(R.string.postpone_30_days);
                calendar.add(Calendar.DAY_OF_YEAR, 30);
                datePostPone = sdf_post_to.format(calendar.getTime());
                break;
        }
    }

    public ElementPostpone(Context context, WorkingHours workingHours, int tillPostpone) {
        Calendar calendar = Calendar.getInstance();
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        calendar.add(Calendar.DAY_OF_YEAR, 30);
        // Indexes run from 0 for Sunday to 6 for Saturday, since Calendar.DAY_OF_WEEK starts at 1
        // for Sunday.
        int dayIn30Days = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        WorkingHoursDay workingHoursDay = CommonClass.getDayByIndex(workingHours, dayIn30Days);

        // A day without a start hour counts as non-working, so the date moves forward to the next
        // working day that CommonClass finds.
        if (workingHoursDay.getFrom() == null) {
            Pair<Pair<Boolean, Integer>, WorkingHoursDay> nextDay = CommonClass.getFirstAvailableNextWorkingDay(workingHours, calendar.get(Calendar.DAY_OF_WEEK) - 1);
            if (nextDay != null) {
                int dayWithPostpone = nextDay.first.second;
                // Wraps past the week end: from Saturday (6) to Monday (1) adds 7 - 6 + 1 = 2
                // days, while from Wednesday (3) to Friday (5) the else branch adds 5 - 3 = 2.
                if (dayWithPostpone < dayIn30Days)
                    calendar.add(Calendar.DAY_OF_YEAR, 7 - dayIn30Days + dayWithPostpone);
                else
                    calendar.add(Calendar.DAY_OF_YEAR, dayWithPostpone - dayIn30Days);
            } else {
                // With no working day at all, the date moves on to the next Sunday, e.g. from
                // Wednesday (3) by 7 - 3 = 4 days.
                calendar.add(Calendar.DAY_OF_YEAR, 7 - dayIn30Days);
            }
        }

        SimpleDateFormat sdf_post_to = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");


        Date tempDatePostPone = calendar.getTime();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        // This constructor's label is a numeric day/month/year date.
        userVisiblePostponeTime = sdf.format(tempDatePostPone);

        datePostPone = sdf_post_to.format(tempDatePostPone);
    }

    /**
     * isNextOrThisWeek true means next week. dayInTheWeek uses the same 0-for-Sunday index, and a
     * null for either throws on unboxing.
     */
    public ElementPostpone(Context context, Boolean isNextOrThisWeek, Integer dayInTheWeek, WorkingHoursDay workingHoursDay) {
        Calendar calendar = Calendar.getInstance();
        int currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        // With today Wednesday (3), next week's Monday (1) is 7 - 3 + 1 = 5 days ahead and this
        // week's Friday (5) is 5 - 3 = 2 days ahead.
        if (isNextOrThisWeek)
            calendar.add(Calendar.DAY_OF_YEAR, 7 - currentDayOfWeek + dayInTheWeek);
        else
            calendar.add(Calendar.DAY_OF_YEAR, dayInTheWeek - currentDayOfWeek);

        SimpleDateFormat sdf_post_to = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        Date tempDatePostPone = calendar.getTime();
        // After the increment this is tomorrow's index, so a matching day of this week gets the
        // "tomorrow" label instead of a weekday name.
        currentDayOfWeek++;
        if (!isNextOrThisWeek && dayInTheWeek == currentDayOfWeek) {
            userVisiblePostponeTime = context.getString(R.string.tomorrow);
        } else {
            userVisiblePostponeTime = CommonClass.getDayOfWeekName(context, calendar);
        }
        datePostPone = sdf_post_to.format(tempDatePostPone);
    }

    public String getUserVisiblePostponeTime() {
        return userVisiblePostponeTime;
    }

    public void setUserVisiblePostponeTime(String userVisiblePostponeTime) {
        this.userVisiblePostponeTime = userVisiblePostponeTime;
    }

    public String getDatePostPone() {
        return datePostPone;
    }

    public void setDatePostPone(String datePostPone) {
        this.datePostPone = datePostPone;
    }
}
