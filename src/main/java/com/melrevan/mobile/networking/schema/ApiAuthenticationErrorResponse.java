package com.melrevan.mobile.networking.schema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * OAuth2 error body of a failed token request. The description is the text shown to the user.
 */
public class ApiAuthenticationErrorResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("error_description")
    private String errorDescription;

    public String getErrorDescription() {
        return errorDescription;
    }
}
