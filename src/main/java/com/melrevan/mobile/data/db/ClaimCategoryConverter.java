package com.melrevan.mobile.data.db;

import androidx.room.TypeConverter;

import com.melrevan.mobile.data.models.claims.ClaimCategory;

/**
 * Stores a ClaimCategory by its name. Null stays null both ways.
 */
public class ClaimCategoryConverter {

    @TypeConverter
    public static String toCategoryString(ClaimCategory claimCategory) {
        return claimCategory == null ? null : claimCategory.name();
    }

    @TypeConverter
    public static ClaimCategory toClaimCategory(String name) {
        return name == null ? null : ClaimCategory.valueOf(name);
    }
}
