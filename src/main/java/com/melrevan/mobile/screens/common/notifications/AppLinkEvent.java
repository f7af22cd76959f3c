package com.melrevan.mobile.screens.common.notifications;

import android.net.Uri;

import java.io.Serializable;

/**
 * AppLinkEvent models an App Link URI together with the redirect ID read from its
 * "redirectId" query parameter. The event is resolvable only when a redirect ID is present.
 */
public final class AppLinkEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient Uri appLinkUri;
    private final String appLinkUriString;
    private String redirectId;

    public AppLinkEvent(Uri appLinkUri) {
        this.appLinkUri = appLinkUri;
        this.appLinkUriString = (appLinkUri != null) ? appLinkUri.toString() : null;
        // Opaque URIs such as mailto: throw from getQueryParameterNames; any failure leaves
        // redirectId empty, so isResolvable returns false.
        try {
            if (appLinkUri.getQueryParameterNames().contains("redirectId")) {
                this.redirectId = appLinkUri.getQueryParameter("redirectId");
            } else {
                this.redirectId = "";
            }
        } catch (Exception exception) {
            this.redirectId = "";
        }
    }

    public Uri getAppLinkUri() {
        if (appLinkUri == null && appLinkUriString != null) {
            appLinkUri = Uri.parse(appLinkUriString);
        }
        return appLinkUri;
    }

    public String getRedirectId() {
        return redirectId;
    }

    public boolean isResolvable() {
        // A parameter given without a value, as in "?redirectId", also yields an empty ID and is
        // not resolvable.
        return (redirectId.length() > 0);
    }
}
