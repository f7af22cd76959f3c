package com.melrevan.mobile.networking.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of the API's JSON answers: the payload under "body" plus metadata. The token endpoint
 * and file downloads are not wrapped in it.
 */
public class ApiResponse<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("body")
    private T body;

    @Expose
    @SerializedName("metadata")
    private ApiResponseMetadata metadata;

    public T getBody() {
        return body;
    }
}
