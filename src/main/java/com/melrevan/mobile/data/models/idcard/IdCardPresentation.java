/*
 * Enumerates the two ID card presentation modes, FULL and SPLIT.
 */
package com.melrevan.mobile.data.models.idcard;

public enum IdCardPresentation {

    FULL,
    SPLIT
}
