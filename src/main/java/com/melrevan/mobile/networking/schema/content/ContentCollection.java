/*
 * Groups content items under one shared context as Gson reads them; unlike most schema classes
 * here it is not Serializable.
 */
package com.melrevan.mobile.networking.schema.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One collection of content items, all sharing the same context.
 */
public class ContentCollection {

    @SerializedName("context")
    @Expose
    private Context context;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns the list Gson built, not a copy.
     */
    public List<Item> getItems() {
        return this.items;
    }
}
