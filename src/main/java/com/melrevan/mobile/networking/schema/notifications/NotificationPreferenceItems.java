/*
 * Carries a user's notification settings between app and server: three message-category switches,
 * a grouping type string and an optional custom send time. Gson maps each field to a JSON key that
 * differs from the Java name, such as userMessagesEnabled to "enableUserMessages". A field can
 * therefore be renamed without touching the JSON, while editing a SerializedName value changes the
 * wire format.
 */
package com.melrevan.mobile.networking.schema.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationPreferenceItems implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("enableUserMessages")
    private boolean userMessagesEnabled;

    @Expose
    @SerializedName("enableGeneralMessages")
    private boolean generalMessagesEnabled;

    @Expose
    @SerializedName("enableSystemMessages")
    private boolean systemMessagesEnabled;

    @Expose
    @SerializedName("messageGroupingType")
    private String messageGroupingType;

    /**
     * customSendTime is stored independently of this flag; nothing here clears or checks the time
     * when the flag is false.
     */
    @Expose
    @SerializedName("enableCustomSendTime")
    private boolean customSendTimeEnabled;

    /**
     * A plain int with no unit or range check in this class; a payload without the key leaves it
     * at 0.
     */
    @Expose
    @SerializedName("customSendTime")
    private int customSendTime;



    /**
     * Leaves every boolean false, the int 0 and the grouping type null until they are set or
     * filled from JSON.
     */
    public NotificationPreferenceItems() {
        // default constructor
    }

    /**
     * Arguments follow field order; messageGroupingType is the only reference argument and may be
     * null.
     */
    public NotificationPreferenceItems(boolean userMessagesEnabled, boolean generalMessagesEnabled, boolean systemMessagesEnabled, String messageGroupingType, boolean customSendTimeEnabled, int customSendTime) {
        this.userMessagesEnabled = userMessagesEnabled;
        this.generalMessagesEnabled = generalMessagesEnabled;
        this.systemMessagesEnabled = systemMessagesEnabled;
        this.messageGroupingType = messageGroupingType;
        this.customSendTimeEnabled = customSendTimeEnabled;
        this.customSendTime = customSendTime;
    }


    public boolean isUserMessagesEnabled() {
        return userMessagesEnabled;
    }

    public void setUserMessagesEnabled(boolean userMessagesEnabled) {
        this.userMessagesEnabled = userMessagesEnabled;
    }


    public boolean isGeneralMessagesEnabled() {
        return generalMessagesEnabled;
    }

    public void setGeneralMessagesEnabled(boolean generalMessagesEnabled) {
        this.generalMessagesEnabled = generalMessagesEnabled;
    }


    public boolean isSystemMessagesEnabled() {
        return systemMessagesEnabled;
    }

    public void setSystemMessagesEnabled(boolean systemMessagesEnabled) {
        this.systemMessagesEnabled = systemMessagesEnabled;
    }


    public String getMessageGroupingType() {
        return messageGroupingType;
    }

    public void setMessageGroupingType(String messageGroupingType) {
        this.messageGroupingType = messageGroupingType;
    }


    public boolean isCustomSendTimeEnabled() {
        return customSendTimeEnabled;
    }

    public void setCustomSendTimeEnabled(boolean customSendTimeEnabled) {
        this.customSendTimeEnabled = customSendTimeEnabled;
    }


    public int getCustomSendTime() {
        return customSendTime;
    }

    public void setCustomSendTime(int customSendTime) {
        this.customSendTime = customSendTime;
    }

}
