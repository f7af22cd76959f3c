package com.melrevan.mobile.networking.schema.applinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents the AppLink payload carrying claims with EOBs.
 *
 */
public class AppLinkPayloadClaimsEob extends AppLinkPayloadBase implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The list of claims with EOBs.
     */
    @Expose
    @SerializedName("claims")
    private ArrayList<EobClaimData> claims = new ArrayList<>();

    /**
     * Default constructor.
     */
    public AppLinkPayloadClaimsEob() {}

    /**
     * Constructor with all required values.
     *
     * @param sourceFlag The source flag.
     * @param sequenceNumber The sequence number.
     * @param memberCode The member code.
     * @param groupNumber The group number.
     * @param claims The list of claims.
     */
    public AppLinkPayloadClaimsEob(String sourceFlag, String sequenceNumber, String memberCode, String groupNumber, ArrayList<EobClaimData> claims) {
        // The base values go through the superclass constructor, which Java requires to run first.
        super(sourceFlag, sequenceNumber, memberCode, groupNumber);
        // The caller's list is stored by reference, not copied, so later changes to it show up in
        // this payload; passing null replaces the empty default list.
        this.claims = claims;
    }

    /**
     * Gets the list of claims.
     *
     * @return The list of claims.
     */
    public ArrayList<EobClaimData> getClaims() {
        return claims;
    }

    /**
     * Sets the list of claims.
     *
     * @param claims The list of claims.
     */
    public void setClaims(ArrayList<EobClaimData> claims) {
        this.claims = claims;
    }
}
