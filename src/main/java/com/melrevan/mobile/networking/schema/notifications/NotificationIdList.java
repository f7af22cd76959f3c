/*
 * Wraps an array of notification ids that Gson writes as the "notificationIds" JSON array.
 */
package com.melrevan.mobile.networking.schema.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationIdList implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("notificationIds")
    private int[] notificationIds;


    public NotificationIdList(int[] notificationIds) {
        this.notificationIds = notificationIds;
    }


    public int[] getNotificationIds() {
        return notificationIds;
    }

    /**
     * Treats a null array as empty, so an instance built with null reports 0 instead of throwing.
     */
    public int size() {
        return (notificationIds != null) ? notificationIds.length : 0;
    }

}
