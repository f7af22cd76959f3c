/*
 * Holds the three string parts that identify a member. Gson maps each part to a JSON key of the
 * same name, so the type can be nested as the "member" object in the authorization payloads. Only
 * fields marked with Expose take part when Gson is set to require that annotation.
 */
package com.melrevan.mobile.networking.schema.members;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MemberKey implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("sourceFlag")
    private String sourceFlag;

    @Expose
    @SerializedName("sequenceNumber")
    private String sequenceNumber;

    @Expose
    @SerializedName("memberCode")
    private String memberCode;


    /**
     * Lets Gson and callers build an empty key and fill it through the setters.
     */
    public MemberKey() {
        // default constructor
    }

    public MemberKey(String sourceFlag, String sequenceNumber, String memberCode) {
        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
    }


    public String getSourceFlag() {
        return sourceFlag;
    }

    public void setSourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }


    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }


    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }
}
