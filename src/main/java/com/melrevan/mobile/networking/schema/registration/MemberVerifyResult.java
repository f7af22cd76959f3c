package com.melrevan.mobile.networking.schema.registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the member verification, both on success and in the error body.
 */
public class MemberVerifyResult implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The registration id on success; on failure, the id of the signup issue.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getId() {
        return id;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
