/*
 * Holds one phone call's details as public mutable fields: type, number, contact, source metadata,
 * timing, database id and service. reset returns them to a blank state, and setCallDuration
 * derives the length from the start time.
 */
package io.callback24.Others;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Call {

    /**
     * Values stored in type; Access.checkLicense switches on the same numbers 1 to 3.
     */
    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_CALLBACK = 1;
    public static final int TYPE_INCOMING_CALL = 2;
    public static final int TYPE_OUTGOING_CALL = 3;

    public String callData, callFrom, domain, group, callAt, referer, title, website;
    public String phoneNumber;
    public String timestamp;
    public Date additionTime;
    public long callDuration;
    public long callStartTime;
    public long callIdInDb;
    public String contactName;
    public Service service;
    public int type;
    public int conversationId;
    public boolean newCall;

    /**
     * Clears every field except callIdInDb and service, which keep their previous values; text
     * metadata becomes empty strings, while phoneNumber and contactName become null.
     */
    public void reset() {
        contactName = null;
        conversationId = 0;
        additionTime = new Date();
        phoneNumber = null;
        type = TYPE_UNDEFINED;



        // Stamps the reset moment as text with milliseconds and zone offset, in the default
        // locale.
        timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault()).format(new Date());

        callData = "";
        callFrom = "";
        domain = "";
        group = "";
        callAt = "";
        referer = "";
        title = "";
        website = "";
        callDuration = 0;
        callStartTime = 0;
        type = Call.TYPE_UNDEFINED;
        newCall = false;
    }

    /**
     * Expects callStartTime in epoch milliseconds; integer division truncates to whole seconds,
     * e.g. a start 61500 ms ago gives 61.
     */
    public void setCallDuration() {
        callDuration = System.currentTimeMillis() - callStartTime;
        callDuration = callDuration / 1000;
    }
}
