/*
 * One content entry as Gson reads it: area, function, state and contentKey together locate a
 * value, and contentValue holds the text itself.
 */
package com.melrevan.mobile.networking.schema.content;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One content value, found by its area, function, state and key.
 */
public class Item {

    @SerializedName("area")
    @Expose
    private String area;

    @SerializedName("function")
    @Expose
    private String function;

    @SerializedName("state")
    @Expose
    private String state;

    @SerializedName("contentKey")
    @Expose
    private String contentKey;

    /**
     * Any of these fields is null when its key is absent, so lookups matching on the four keys
     * must compare null-safely.
     */
    @SerializedName("contentValue")
    @Expose
    private String contentValue;

    public String getArea() {
        return this.area;
    }

    public String getFunction() {
        return this.function;
    }

    public String getState() {
        return this.state;
    }

    public String getContentKey() {
        return this.contentKey;
    }

    public String getContentValue() {
        return this.contentValue;
    }
}
