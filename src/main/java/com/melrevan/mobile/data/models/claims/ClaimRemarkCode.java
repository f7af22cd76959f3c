/*
 * Serializable pair of a remark code and its description, tied to a claim by claim number. `id` is
 * the only field set after construction.
 */
package com.melrevan.mobile.data.models.claims;

import java.io.Serializable;

public class ClaimRemarkCode implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0 until `setId` is called.
     */
    private int id;
    private final String claimNumber;
    private final String code;
    private final String description;

    /**
     * Stores the values unchecked. Duplicate codes for the same claim are not detected here.
     */
    public ClaimRemarkCode(String claimNumber, String code, String description) {
        this.claimNumber = claimNumber;
        this.code = code;
        this.description = description;
    }

    public void setId(int id) { this.id = id; }
    public int getId() { return id; }
    public String getClaimNumber() { return claimNumber; }
    public String getCode() { return code; }
    public String getDescription() { return description; }

}
