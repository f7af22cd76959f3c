/*
 * Builds the two halves of a date-range label. Each method picks a pattern by checking whether the
 * dates are equal, share a year, or share a month, so the start half drops the year that the end
 * half carries.
 */
package com.melrevan.mobile.common.util;

import androidx.annotation.NonNull;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public abstract class DatePhrase {
    /**
     * Month names come from the device's default locale, because ofPattern is called without a
     * locale.
     */
    private static final String FORMAT_MMM_d = "MMM d";
    private static final String FORMAT_MMM_d_yyyy = "MMM d, yyyy";
    private static final String FORMAT_d_yyyy = "d, yyyy";

    public static String getStartPhrase(LocalDate start, @NonNull LocalDate end) {

        // Equal dates give the full month, day and year pattern here and in getEndPhrase alike.
        if (start.equals(end)) {
            return start.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d_yyyy));
        } else if (start.getYear() == end.getYear()) {
            if (start.getMonthValue() == end.getMonthValue()) {
                return start.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d));
            } else {
                return start.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d));
            }
        } else {
            // When the years differ, both halves carry their own year, for example Dec 30 of one
            // year and Jan 2 of the next.
            return start.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d_yyyy));
        }
    }

    public static String getEndPhrase(@NonNull LocalDate start, @NonNull LocalDate end) {
        if (start.equals(end)) {
            return end.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d_yyyy));
        } else if (start.getYear() == end.getYear()) {
            // Within one month, the end half drops the month: Mar 3 and Mar 9 of one year give
            // "Mar 3" and "9, " followed by the year.
            if (start.getMonthValue() == end.getMonthValue()) {
                return end.format(DateTimeFormatter.ofPattern(FORMAT_d_yyyy));
            } else {
                return end.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d_yyyy));
            }
        } else {
            return end.format(DateTimeFormatter.ofPattern(FORMAT_MMM_d_yyyy));
        }
    }
}
