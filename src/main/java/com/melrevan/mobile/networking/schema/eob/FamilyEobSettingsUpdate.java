package com.melrevan.mobile.networking.schema.eob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Schema to represent EOB settings for an entire family.
 * 
 */
public class FamilyEobSettingsUpdate implements Serializable {

	/**
	 * Kept at 1 through field changes, so older serialized copies still load, with any new fields
	 * left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("memberCode")
	@Expose
	private String memberCode;
	@SerializedName("revisedPreference")
	@Expose
	private String revisedPreference;
	/**
	 * The family-level code and preference are sent alongside this list, and each entry carries
	 * its own memberCode and revisedPreference.
	 */
	@SerializedName("familyMembers")
	@Expose
	private List<MemberEobSettingUpdate> familyMembers;

	public FamilyEobSettingsUpdate() {
	}

	public FamilyEobSettingsUpdate(String memberCode, String revisedPreference, List<MemberEobSettingUpdate> familyMembers) {
		this.memberCode = memberCode;
		this.revisedPreference = revisedPreference;
		// The list is stored by reference, not copied, so later changes by the caller show up in
		// what gets serialized.
		this.familyMembers = familyMembers;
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
	 * Get the revisedPreference
	 * 
	 * @return the revisedPreference
	 */
	public String getRevisedPreference() {
		return revisedPreference;
	}

	/**
	 * Set the revisedPreference
	 * 
	 * @param revisedPreference the revisedPreference to set
	 */
	public void setRevisedPreference(String revisedPreference) {
		this.revisedPreference = revisedPreference;
	}

	/**
	 * Get the list of family members
	 * 
	 * @return the family members
	 */
	public List<MemberEobSettingUpdate> getFamilyMembers() {
		return familyMembers;
	}

	/**
	 * Set the list of family members
	 * 
	 * @param familyMembers the familyMembers to set
	 */
	public void setFamilyMembers(List<MemberEobSettingUpdate> familyMembers) {
		this.familyMembers = familyMembers;
	}
}
