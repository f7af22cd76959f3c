/*
 * Pairs a signup id with a yes or no answer, serialized by Gson as "signupID" and "agrees".
 */
package com.melrevan.mobile.networking.schema.phi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationPhiAgreementStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key uses upper-case "ID" while the field uses "Id"; only the annotation value
     * decides the wire name.
     */
    @Expose
    @SerializedName("signupID")
    private String signupId;

    @Expose
    @SerializedName("agrees")
    private boolean agrees;


    public RegistrationPhiAgreementStatus() {
        // default constructor
    }

    public RegistrationPhiAgreementStatus(String signupId, boolean agrees) {
        this.signupId = signupId;
        this.agrees = agrees;
    }


    public String getSignupId() {
        return signupId;
    }

    public void setSignupId(String signupId) {
        this.signupId = signupId;
    }


    public boolean isAgrees() {
        return agrees;
    }

    public void setAgrees(boolean agrees) {
        this.agrees = agrees;
    }

}
