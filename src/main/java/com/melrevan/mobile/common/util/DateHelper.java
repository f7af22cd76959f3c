/*
 * Parses date strings with US-locale SimpleDateFormat patterns, either into a Date for a pattern
 * the caller supplies or as a strict yes/no check against month/day/year.
 */
package com.melrevan.mobile.common.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateHelper {

    public static Date parseDate(String dateString, String parseFormat) throws ParseException {
        DateFormat sdf = new SimpleDateFormat(parseFormat, Locale.US);
        return sdf.parse(dateString);
    }

    public static boolean isValidDate(String dateStr) {
        DateFormat sdf = new SimpleDateFormat("M/d/yyyy", Locale.US);
        // Non-lenient parsing rejects out-of-range fields, so 2/30 fails instead of rolling over
        // into March.
        sdf.setLenient(false);
        // The whole string must parse, so trailing text after a valid date is refused.
        ParsePosition pos = new ParsePosition(0);
        return sdf.parse(dateStr, pos) != null && pos.getIndex() == dateStr.length();
    }
}
