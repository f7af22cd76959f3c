/*
 * Enumerates the two forms an ID card can take, IMAGE and FILE.
 */
package com.melrevan.mobile.data.models.idcard;

public enum IdCardType {

    IMAGE,
    FILE
}
