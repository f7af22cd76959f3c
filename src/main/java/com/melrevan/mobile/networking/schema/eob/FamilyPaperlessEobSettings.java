package com.melrevan.mobile.networking.schema.eob;

import com.melrevan.mobile.networking.schema.members.MemberKey;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Schema to represent EOB settings for an entire family.
 * 
 */
public class FamilyPaperlessEobSettings implements Serializable {

	/**
	 * Kept at 1 through field changes, so older serialized copies still load, with new fields left
	 * at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The top-level holder is a MemberKey object, whereas each nested entry identifies itself only
	 * by a plain memberCode string.
	 */
	@SerializedName("member")
	@Expose
	private MemberKey member;

	@SerializedName("personType")
	@Expose
	private String personType;

	/**
	 * This is an int, so an absent key reads as 0 and cannot be told apart from a position of 0
	 * that was actually sent.
	 */
	@SerializedName("sortPositionInFamily")
	@Expose
	private int sortPositionInFamily;

	@SerializedName("currentPreference")
	@Expose
	private String currentPreference;

	/**
	 * An absent key reads as false. Gson fills the field directly, so the getter name hasEmail()
	 * has no effect on the JSON.
	 */
	@SerializedName("hasEmail")
	@Expose
	private boolean hasEmail;

	@SerializedName("emailAddress")
	@Expose
	private String emailAddress;

	/**
	 * Stays null, not empty, when the key is absent or null, so check for null before iterating.
	 */
	@SerializedName("familyMembers")
	@Expose
	private List<MemberPaperlessEobSettings> familyMembers = null;

	public FamilyPaperlessEobSettings() {
	}

	public FamilyPaperlessEobSettings(MemberKey member, String personType, int sortPositionInFamily, String currentPreference,
			boolean hasEmail, String emailAddress, List<MemberPaperlessEobSettings> familyMembers) {
		this.member = member;
		this.personType = personType;
		this.sortPositionInFamily = sortPositionInFamily;
		this.currentPreference = currentPreference;
		this.hasEmail = hasEmail;
		this.emailAddress = emailAddress;
		// The list is kept by reference, so the caller's later edits to it are visible here.
		this.familyMembers = familyMembers;
	}

	/**
	 * Get the member that holds these settings
	 * 
	 * @return the member
	 */
	public MemberKey getMember() {
		return member;
	}

	/**
	 * Set the member that holds these settings
	 * 
	 * @param member the member to set
	 */
	public void setMember(MemberKey member) {
		this.member = member;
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
	 * Get the email address in the system
	 * 
	 * @return the emailAddress
	 */
	public String getEmailAddress() {
		return emailAddress;
	}

	/**
	 * Set the email address in the system
	 * 
	 * @param emailAddress the emailAddress to set
	 */
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * Get the family members
	 * 
	 * @return the family members
	 */
	public List<MemberPaperlessEobSettings> getFamilyMembers() {
		return familyMembers;
	}

	/**
	 * Set the family members
	 * 
	 * @param familyMembers the familyMembers to set
	 */
	public void setFamilyMembers(List<MemberPaperlessEobSettings> familyMembers) {
		this.familyMembers = familyMembers;
	}
}
