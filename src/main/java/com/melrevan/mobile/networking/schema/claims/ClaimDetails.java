package com.melrevan.mobile.networking.schema.claims;

import com.melrevan.mobile.networking.schema.members.Member;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Represents a detailed claim with itemized (line) data.
 *
 */
public class ClaimDetails implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The member associated with this claim.
     */
    @Expose
    @SerializedName("member")
    private Member member;

    /**
     * The claim status.
     */
    @Expose
    @SerializedName("claimStatus")
    private String claimStatus;

    /**
     * The claimant's name.
     */
    @Expose
    @SerializedName("claimant")
    private String claimant;

    /**
     * The claim number.
     */
    @Expose
    @SerializedName("claimNumber")
    private String claimNumber;

    /**
     * The incurred from date.
     */
    @Expose
    @SerializedName("incurredFromDate")
    private String incurredFromDate;

    /**
     * The incurred to date.
     */
    @Expose
    @SerializedName("incurredToDate")
    private String incurredToDate;

    /**
     * The employee's name.
     */
    @Expose
    @SerializedName("employeeName")
    private String employeeName;

    /**
     * The group number.
     */
    @Expose
    @SerializedName("groupNumber")
    private String groupNumber;

    /**
     * The group name.
     */
    @Expose
    @SerializedName("groupName")
    private String groupName;

    /**
     * The provider name.
     */
    @Expose
    @SerializedName("providerName")
    private String providerName;

    /**
     * The collection of itemized line items.
     */
    @Expose
    @SerializedName("lineItems")
    private ArrayList<LineItem> lineItems = new ArrayList<>();

    /**
     * The collection of codes billed.
     */
    @Expose
    @SerializedName("codesBilled")
    private ArrayList<CodesBilled> codesBilled = new ArrayList<>();

    /**
     * The collection of pay-to details.
     */
    @Expose
    @SerializedName("payToDetails")
    private ArrayList<PayToDetail> payToDetails = new ArrayList<>();

    /**
     * The collection of remarks.
     */
    @Expose
    @SerializedName("remarks")
    private ArrayList<Remark> remarks = new ArrayList<>();

    /**
     * The has EOB file flag.
     */
    @Expose
    private Boolean hasEobFile = false;

    /**
     * Gets the value of the {@link #member} property.
     *
     * @return The value of the {@link #member}.
     */
    public Member getMember() {
        // Java serialization of this object also writes member and every list element, so Member,
        // CodesBilled, PayToDetail and Remark must implement Serializable for it to succeed, as
        // LineItem does. member stays null when its key is absent.
        return member;
    }

    /**
     * Sets the value of the {@link #member} property.
     *
     * @param member The value of the {@link #member}.
     */
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Gets the value of the {@link #claimStatus} property.
     *
     * @return The value of the {@link #claimStatus}.
     */
    public String getClaimStatus() {
        // The status is free text; no set of allowed values is enforced here.
        return claimStatus;
    }

    /**
     * Sets the value of the {@link #claimStatus} property.
     *
     * @param claimStatus The value of the {@link #claimStatus}.
     */
    public void setClaimStatus(String claimStatus) {
        this.claimStatus = claimStatus;
    }

    /**
     * Gets the value of the {@link #claimant} property.
     *
     * @return The value of the {@link #claimant}.
     */
    public String getClaimant() {
        return claimant;
    }

    /**
     * Sets the value of the {@link #claimant} property.
     *
     * @param claimant The value of the {@link #claimant}.
     */
    public void setClaimant(String claimant) {
        this.claimant = claimant;
    }

    /**
     * Gets the value of the {@link #claimNumber} property.
     *
     * @return The value of the {@link #claimNumber}.
     */
    public String getClaimNumber() {
        // A plain field with no fallback, unlike Claim.getClaimNumber(), so null or blank values
        // come back exactly as received.
        return claimNumber;
    }

    /**
     * Sets the value of the {@link #claimNumber} property.
     *
     * @param claimNumber The value of the {@link #claimNumber}.
     */
    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    /**
     * Gets the value of the {@link #incurredFromDate} property.
     *
     * @return The value of the {@link #incurredFromDate}.
     */
    public String getIncurredFromDate() {
        // Both incurred dates are raw strings; nothing here parses them or checks that the from
        // date precedes the to date.
        return incurredFromDate;
    }

    /**
     * Sets the value of the {@link #incurredFromDate} property.
     *
     * @param incurredFromDate The value of the {@link #incurredFromDate}.
     */
    public void setIncurredFromDate(String incurredFromDate) {
        this.incurredFromDate = incurredFromDate;
    }

    /**
     * Gets the value of the {@link #incurredToDate} property.
     *
     * @return The value of the {@link #incurredToDate}.
     */
    public String getIncurredToDate() {
        return incurredToDate;
    }

    /**
     * Sets the value of the {@link #incurredToDate} property.
     *
     * @param incurredToDate The value of the {@link #incurredToDate}.
     */
    public void setIncurredToDate(String incurredToDate) {
        this.incurredToDate = incurredToDate;
    }

    /**
     * Gets the value of the {@link #employeeName} property.
     *
     * @return The value of the {@link #employeeName}.
     */
    public String getEmployeeName() {
        return employeeName;
    }

    /**
     * Sets the value of the {@link #employeeName} property.
     *
     * @param employeeName The value of the {@link #employeeName}.
     */
    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    /**
     * Gets the value of the {@link #groupNumber} property.
     *
     * @return The value of the {@link #groupNumber}.
     */
    public String getGroupNumber() {
        return groupNumber;
    }

    /**
     * Sets the value of the {@link #groupNumber} property.
     *
     * @param groupNumber The value of the {@link #groupNumber}.
     */
    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    /**
     * Gets the value of the {@link #groupName} property.
     *
     * @return The value of the {@link #groupName}.
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Sets the value of the {@link #groupName} property.
     *
     * @param groupName The value of the {@link #groupName}.
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Gets the value of the {@link #providerName} property.
     *
     * @return The value of the {@link #providerName}.
     */
    public String getProviderName() {
        return providerName;
    }

    /**
     * Sets the value of the {@link #providerName} property.
     *
     * @param providerName The value of the {@link #providerName}.
     */
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    /**
     * Gets the value of the {@link #lineItems} property.
     *
     * @return The value of the {@link #lineItems}.
     */
    public ArrayList<LineItem> getLineItems() {
        // The four lists start empty, so a response that omits their keys yields an empty list
        // rather than null; an explicit JSON null or a null passed to a setter still replaces a
        // list with null. Getters return the stored list itself, so changes made through them
        // alter this object.
        return lineItems;
    }

    /**
     * Sets the value of the {@link #lineItems} property.
     *
     * @param lineItems The value of the {@link #lineItems}.
     */
    public void setLineItems(ArrayList<LineItem> lineItems) {
        this.lineItems = lineItems;
    }

    /**
     * Gets the value of the {@link #codesBilled} property.
     *
     * @return The value of the {@link #codesBilled}.
     */
    public ArrayList<CodesBilled> getCodesBilled() {
        return codesBilled;
    }

    /**
     * Sets the value of the {@link #codesBilled} property.
     *
     * @param codesBilled The value of the {@link #codesBilled}.
     */
    public void setCodesBilled(ArrayList<CodesBilled> codesBilled) {
        this.codesBilled = codesBilled;
    }

    /**
     * Gets the value of the {@link #payToDetails} property.
     *
     * @return The value of the {@link #payToDetails}.
     */
    public ArrayList<PayToDetail> getPayToDetails() {
        return payToDetails;
    }

    /**
     * Sets the value of the {@link #payToDetails} property.
     *
     * @param payToDetails The value of the {@link #payToDetails}.
     */
    public void setPayToDetails(ArrayList<PayToDetail> payToDetails) {
        this.payToDetails = payToDetails;
    }

    /**
     * Gets the value of the {@link #remarks} property.
     *
     * @return The value of the {@link #remarks}.
     */
    public ArrayList<Remark> getRemarks() {
        return remarks;
    }

    /**
     * Sets the value of the {@link #remarks} property.
     *
     * @param remarks The value of the {@link #remarks}.
     */
    public void setRemarks(ArrayList<Remark> remarks) {
        this.remarks = remarks;
    }

    /**
     * Gets the value of the {@link #hasEobFile} property.
     *
     * @return The value of the {@link #hasEobFile}.
     */
    public Boolean getHasEobFile() {
        // hasEobFile has no @SerializedName, so under Gson's default naming policy its JSON key is
        // the Java field name, and renaming the field changes the wire key. It is a boxed Boolean
        // that starts at false; a JSON null or setHasEobFile(null) makes this return null, and
        // unboxing that in a condition throws a NullPointerException.
        return hasEobFile;
    }

    /**
     * Sets the value of the {@link #hasEobFile} property.
     *
     * @param hasEobFile The value of the {@link #hasEobFile}.
     */
    public void setHasEobFile(Boolean hasEobFile) {
        this.hasEobFile = hasEobFile;
    }
}
