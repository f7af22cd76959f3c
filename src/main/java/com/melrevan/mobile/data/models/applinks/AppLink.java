/*
 * Serializable record of a single app link. It holds ids, the raw payload string, creation and
 * expiry dates, an AppLinkType, a portal URL and an Android path. The constructor sets every field
 * and the type exposes only getters, so the values cannot change after construction.
 */
package com.melrevan.mobile.data.models.applinks;

import java.time.LocalDate;

import java.io.Serializable;

public class AppLink implements Serializable {

    /**
     * Fixed serialization version. Changing the fields without updating this can break reading
     * instances that were serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    private String payloadId;
    private String userId;
    private String payload;
    /**
     * Plain calendar dates with no time or zone, so any expiry comparison works at day
     * granularity.
     */
    private LocalDate createDate;
    private LocalDate expirationDate;
    private AppLinkType appLinkType;
    private String portalUrl;
    private String androidPath;

    /**
     * Stores each argument as given, with no null or date-order checks.
     */
    public AppLink(String payloadId, String userId, String payload, LocalDate createDate, LocalDate expirationDate,
                   AppLinkType appLinkType, String portalUrl, String androidPath) {
        this.payloadId = payloadId;
        this.userId = userId;
        this.payload = payload;
        this.createDate = createDate;
        this.expirationDate = expirationDate;
        this.appLinkType = appLinkType;
        this.portalUrl = portalUrl;
        this.androidPath = androidPath;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPayload() {
        return payload;
    }

    public LocalDate getCreateDate() {
        return createDate;
    }

    public LocalDate getExpirationDate() {
        return expirationDate;
    }

    public AppLinkType getAppLinkType() {
        return appLinkType;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getAndroidPath() {
        return androidPath;
    }

}
