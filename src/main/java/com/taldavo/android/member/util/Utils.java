/*
 * Small static helpers for dates, messages, phone numbers and HTML.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {

    public static Date convertDateString(Context context, String date) {
        try {
            // Parses the pattern yyyy-MM-dd in Locale.US, so "2010-04-05" gives 5 April 2010 and
            // an unparseable string gives null. SimpleDateFormat is lenient, so "2010-13-01" rolls
            // over to 1 January 2011.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static DateFormat getDateFormat(Context context) {
        // Uses the device's short date style, for example 4/5/10 for 2010-04-05 in the tests'
        // locale.
        return android.text.format.DateFormat.getDateFormat(context);
    }

    public static String formatMessage(Context context, String pattern, Object... arguments) {
        // Fills MessageFormat placeholders: "{0} of {1}" with 1 and 2 gives "1 of 2". Single
        // quotes in the pattern quote literal text.
        return MessageFormat.format(pattern, arguments);
    }

    public static String getObfuscatedGovernmentId() {
        return "•••-••-••••";
    }

    public static String getFormattedPhoneNumber(Context context, String phoneNumber) {
        String formatted = PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
        // Formats for the default locale's country, so 6175551234 becomes (617) 555-1234 for the
        // US. When formatNumber returns null, the input comes back unchanged.
        return formatted != null ? formatted : phoneNumber;
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
