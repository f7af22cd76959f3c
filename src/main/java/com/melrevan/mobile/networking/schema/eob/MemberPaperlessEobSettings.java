package com.melrevan.mobile.networking.schema.eob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Schema to represent EOB settings for a member.
 * 
 */
public class MemberPaperlessEobSettings implements Serializable {

	/**
	 * Kept at 1 through field changes, so older serialized copies still load, with new fields left
	 * at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("firstName")
	@Expose
	private String firstName;

	@SerializedName("lastName")
	@Expose
	private String lastName;

	@SerializedName("memberCode")
	@Expose
	private String memberCode;

	@SerializedName("personType")
	@Expose
	private String personType;

	/**
	 * An int, so a missing key reads as 0, the same as a real position of 0.
	 */
	@SerializedName("sortPositionInFamily")
	@Expose
	private int sortPositionInFamily;

	@SerializedName("currentPreference")
	@Expose
	private String currentPreference;

	/**
	 * The three boolean flags read as false when their keys are absent, with no way to tell that
	 * apart from an explicit false.
	 */
	@SerializedName("editEnabled")
	@Expose
	private boolean editEnabled;

	@SerializedName("phiAuthorized")
	@Expose
	private boolean phiAuthorized;

	/**
	 * Gson reads and writes the field directly, so the getter name hasEmail() does not affect the
	 * JSON key.
	 */
	@SerializedName("hasEmail")
	@Expose
	private boolean hasEmail;
        
        /**
         * Stays null when the key is absent. Nothing here sets a default text.
         */
        @SerializedName("explanation")
	@Expose
	private String explanation;

	public MemberPaperlessEobSettings() {
	}

	/**
	 * Four adjacent String parameters and three adjacent booleans mean a swapped argument still
	 * compiles, so keep the call sites in this exact order.
	 */
	public MemberPaperlessEobSettings(String firstName, String lastName, String memberCode, String personType, int sortPositionInFamily,
			String currentPreference, boolean editEnabled, boolean phiAuthorized, boolean hasEmail, String explanation) {
		this.firstName = firstName;
		this.lastName = lastName;
		this.memberCode = memberCode;
		this.personType = personType;
		this.sortPositionInFamily = sortPositionInFamily;
		this.currentPreference = currentPreference;
		this.editEnabled = editEnabled;
		this.phiAuthorized = phiAuthorized;
		this.hasEmail = hasEmail;
                this.explanation = explanation;
	}

	/**
	 * Get the firstName that holds these settings
	 * 
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Set the firstName that holds these settings
	 * 
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * Get the lastName that holds these settings
	 * 
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Set the lastName that holds these settings
	 * 
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * Get the memberCode specific to this entry
	 * 
	 * @return the memberCode
	 */
	public String getMemberCode() {
		return memberCode;
	}

	/**
	 * Set the memberCode specific to this entry
	 * 
	 * @param memberCode the memberCode to set
	 */
	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	/**
	 * Get the personType
	 * 
	 * @return the personType
	 */
	public String getPersonType() {
		return personType;
	}

	/**
	 * Set the personType
	 * 
	 * @param personType the personType to set
	 */
	public void setPersonType(String personType) {
		this.personType = personType;
	}

	/**
	 * Get the sortPositionInFamily
	 * 
	 * @return the sortPositionInFamily
	 */
	public int getSortPositionInFamily() {
		return sortPositionInFamily;
	}

	/**
	 * Set the sortPositionInFamily
	 * 
	 * @param sortPositionInFamily the sortPositionInFamily to set
	 */
	public void setSortPositionInFamily(int sortPositionInFamily) {
		this.sortPositionInFamily = sortPositionInFamily;
	}

	/**
	 * Get the currentPreference
	 * 
	 * @return the currentPreference
	 */
	public String getCurrentPreference() {
		return currentPreference;
	}

	/**
	 * Set the current preference
	 * 
	 * @param currentPreference the currentPreference to set
	 */
	public void setCurrentPreference(String currentPreference) {
		this.currentPreference = currentPreference;
	}

	/**
	 * @return the editEnabled
	 */
	public boolean isEditEnabled() {
		return editEnabled;
	}

	/**
	 * @param editEnabled the editEnabled to set
	 */
	public void setEditEnabled(boolean editEnabled) {
		this.editEnabled = editEnabled;
	}

	/**
	 * @return the phiAuthorized
	 */
	public boolean isPhiAuthorized() {
		return phiAuthorized;
	}

	/**
	 * @param phiAuthorized the phiAuthorized to set
	 */
	public void setPhiAuthorized(boolean phiAuthorized) {
		this.phiAuthorized = phiAuthorized;
	}

	/**
	 * Get whether or not the member has an email address in the system
	 * 
	 * @return whether the member has an email address
	 */
	public boolean hasEmail() {
		return hasEmail;
	}

	/**
	 * Set whether or not the member has an email address in the system
	 * 
	 * @param hasEmail whether the member has an email address
	 */
	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}
        
         /**
         * Get the explanation
         * 
         * @return the explanation
         */
        public String getExplanation() {
                return this.explanation;
        }
        /**
         * Set the explanation
         * 
         * @param explanation the explanation to set
         */
        public void setExplanation(String explanation) {
                this.explanation = explanation;
        }

}
