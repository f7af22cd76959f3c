package com.melrevan.mobile.networking.schema.eob;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Schema to represent EOB settings for a member.
 * 
 */
public class MemberEobSettingUpdate implements Serializable {

	/**
	 * Kept at 1 through field changes, so older serialized copies still load, with new fields left
	 * at defaults.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("memberCode")
	@Expose
	private String memberCode;
	/**
	 * Nothing here checks either value. Null fields are left out of the JSON unless the Gson
	 * instance is set to serialize nulls.
	 */
	@SerializedName("revisedPreference")
	@Expose
	private String revisedPreference;

	public MemberEobSettingUpdate() {
	}

	public MemberEobSettingUpdate(String memberCode, String revisedPreference) {
		this.memberCode = memberCode;
		this.revisedPreference = revisedPreference;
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

}
