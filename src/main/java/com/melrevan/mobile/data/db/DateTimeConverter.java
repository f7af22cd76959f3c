package com.melrevan.mobile.data.db;

import androidx.room.TypeConverter;

import java.time.LocalDate;

/**
 * Stores a LocalDate as its epoch day. Null stays null both ways.
 */
public class DateTimeConverter {

    @TypeConverter
    public static Long toTimestamp(LocalDate date) {
        return date == null ? null : date.toEpochDay();
    }

    @TypeConverter
    public static LocalDate toLocalDate(Long timestamp) {
        return timestamp == null ? null : LocalDate.ofEpochDay(timestamp);
    }
}
