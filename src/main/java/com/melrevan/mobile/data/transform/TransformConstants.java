package com.melrevan.mobile.data.transform;

/**
 * Defines constants used for data transformation.
 */
public class TransformConstants {

    /**
     * A key used to access a body value.
     */
    public static final String BODY_KEY = "body";
}
