/*
 * Claim states carried by each ClaimListItemBase entry. They cover received, in process, dental
 * pre-treatment, pended and processed claims.
 */
package com.melrevan.mobile.data.models.claims;

public enum ClaimCategory {
    RECEIVED,
    IN_PROCESS,
    DENTAL_PRE,
    PENDED,
    PROCESSED
}
