/*
 * Read-only notification as Gson reads it from JSON: an int id, header, sub-header and body text,
 * a date string, a read flag and a map of extra string data.
 */
package com.melrevan.mobile.networking.schema.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Notification implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("header")
    private String header;

    @Expose
    @SerializedName("subHeader")
    private String subHeader;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * Formatted yyyy-MM-dd'T'HH:mm:ss.
     */
    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Defaults to false when the key is absent, so a missing flag reads as unread.
     */
    @Expose
    @SerializedName("read")
    private boolean read;

    /**
     * Null when the key is absent; otherwise holds the string pairs sent in the JSON object.
     */
    @Expose
    @SerializedName("dataPayload")
    private Map<String, String> dataPayload;

    /**
     * Zero when the key is missing.
     */
    public int getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public String getSubHeader() {
        return subHeader;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public boolean getRead() {
        return read;
    }

    public Map<String, String> getDataPayload() {
        return dataPayload;
    }
}
