/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL. The manufacturer is
 * prefixed only when the model does not already start with it, and capitalize uppercases the first
 * letter after each whitespace run.
 */
package com.melrevan.mobile.common.util;

import android.os.Build;
import android.text.TextUtils;

@SuppressWarnings("unused")
public final class DeviceInfoHelper {
    private DeviceInfoHelper() {
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive, so a lowercase manufacturer followed by a capitalized
        // model still gets prefixed.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private static String capitalize(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // The flag waits for the next letter, not the next character, so "x 1abc" becomes "X
            // 1Abc"; digits and punctuation do not clear it.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }
}
