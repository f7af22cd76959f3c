package com.melrevan.mobile.data.transform;

/**
 * An exception thrown when an error occurs when transforming data.
 */
public class DataTransformException extends Exception{

    /**
     * Creates an exception from a message.
     * @param message A message that describes the error.
     */
    public DataTransformException(String message) {
        super(message);
    }

    /**
     * Creates an exception from a message and a throwable object.
     * @param message A message describing the error.
     * @param throwable The throwable object associated with the error.
     */
    public DataTransformException(String message, Throwable throwable) {
        // Keeping the throwable as the cause preserves its stack trace alongside this message.
        super(message, throwable);
    }
}
