/*
 * Declares the Room contract for stored content items: a replacing list insert, a delete of every
 * row, and three equality-filtered reads. The reads filter by collection, by collection and area,
 * or by user type, area, function and state.
 */
package com.melrevan.mobile.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.melrevan.mobile.data.models.content.ContentItem;

import java.util.List;

@Dao
public interface ContentItemDAO {
    /**
     * REPLACE overwrites a conflicting row instead of failing the whole list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertContentItems(List<ContentItem> contentItems);

    @Query("DELETE FROM content_items")
    void deleteAllContent();

    @Query("SELECT * FROM content_items WHERE collection_name = :collectionName")
    List<ContentItem> getContentCollection(String collectionName);

    @Query("SELECT * FROM content_items WHERE collection_name = :collectionName AND area_name = :areaName")
    List<ContentItem> getContentCollectionArea(String collectionName, String areaName);

    @Query("SELECT * FROM content_items WHERE user_type = :userTypeName AND area_name = :areaName AND function_name = :functionName AND state_name = :stateName")
    List<ContentItem> getContentItems(String userTypeName, String areaName, String functionName, String stateName);
}
