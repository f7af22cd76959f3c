/*
 * Kinds of app link. UNDEFINED is available as the value when no specific kind applies.
 */
package com.melrevan.mobile.data.models.applinks;

public enum AppLinkType {
    CLAIMS_EOB,
    UNDEFINED
}
