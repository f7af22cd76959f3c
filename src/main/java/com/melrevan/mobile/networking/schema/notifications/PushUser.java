/*
 * Write-only body registering a device for push: the constructor takes five strings for the OS,
 * device model, OS version, app version and device token, and Gson writes them under the same
 * names.
 */
package com.melrevan.mobile.networking.schema.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body registering this device for push notifications.
 */
public class PushUser implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("operatingSystem")
    private String operatingSystem;

    @Expose
    @SerializedName("deviceModel")
    private String deviceModel;

    @Expose
    @SerializedName("deviceOSVersion")
    private String deviceOSVersion;

    @Expose
    @SerializedName("appVersion")
    private String appVersion;

    @Expose
    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * Arguments are stored without checks; all five share the String type, so swapped arguments
     * still compile but send values under the wrong keys.
     */
    public PushUser(String operatingSystem, String deviceModel, String deviceOSVersion, String appVersion, String deviceToken) {
        this.operatingSystem = operatingSystem;
        this.deviceModel = deviceModel;
        this.deviceOSVersion = deviceOSVersion;
        this.appVersion = appVersion;
        this.deviceToken = deviceToken;
    }
}
