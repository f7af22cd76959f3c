package com.melrevan.mobile.data.models.members;

import com.melrevan.mobile.data.models.groups.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberContext implements Serializable {
	private static final long serialVersionUID = 1L;

	// All Member Groups, one per unique Group, that a member is associated with.
	private List<Member> memberGroups;
	// All Members including the Member Group Primary.
	private List<Member> memberAuthorizedFamilyMembers;
	// Selected/Active data to be used.
	// One Member Group to be the Primary one for activities.
	private Member selectedMemberGroup;
	// One Member of the families to be the active one and its data shown.
	private Member selectedFamilyMember;

	/**
	 * Constructor for MemberContext.
	 *
	 * @param memberGroupList                List of all member groups for a username.
	 * @param selectedMemberGroupIndex       The Selected Member Group in that List.
	 * @param authorizedFamilyMembers        List of all family members for a selected member group.
	 * @param selectedFamilyMemberIndex      The Selected Family Member in that List.
	 */
	public MemberContext(List<Member> memberGroupList,
						 int selectedMemberGroupIndex,
						 List<AuthorizedMember> authorizedFamilyMembers,
						 int selectedFamilyMemberIndex) {

		// Members are copied, so later changes to the caller's list do not reach this context.
		this.memberGroups = new ArrayList<>(memberGroupList.size());
		for (Member memberGroup : memberGroupList)
			this.memberGroups.add(new Member(memberGroup));

		// Convert the authorized family members into Member objects.
		this.memberAuthorizedFamilyMembers = new ArrayList<>(authorizedFamilyMembers.size());
		for (AuthorizedMember authorizedMember : authorizedFamilyMembers) {
			// The member id is the source flag followed by the sequence number, e.g. "A" + "0042"
			// gives "A0042". It is compared against member group ids to find the family's group.
			String memberId = authorizedMember.getSourceFlag() + authorizedMember.getSequenceNumber();
			MemberIdentifier memberIdentifier = new MemberIdentifier(authorizedMember.getSourceFlag(), authorizedMember.getSequenceNumber(), authorizedMember.getMemberCode());

			// Lookup the actual group to which this family members belongs.
			Group group = null;
			// The match ignores case and the first hit wins. If no member group matches, group
			// stays null when it is passed to the Member constructor.
			for (Member memberGroup : this.memberGroups)
				if (memberGroup.getMemberId().equalsIgnoreCase(memberId)) {
					group = new Group(memberGroup.getGroup());
					break;
				}
			Member authorizedMemberData = new Member(memberId, authorizedMember.getFirstName(), authorizedMember.getLastName(), memberIdentifier, group);
			this.memberAuthorizedFamilyMembers.add(authorizedMemberData);
		}

		// Finally set the active / selected values.
		this.selectedMemberGroup = this.memberGroups.get(selectedMemberGroupIndex);
		// Both indexes must be within their lists, or List.get throws IndexOutOfBoundsException.
		// The selections are the stored copies, not the caller's objects.
		this.selectedFamilyMember = this.memberAuthorizedFamilyMembers.get(selectedFamilyMemberIndex);
	}


	public List<Member> getAuthorizedFamilyMembers() {
		return Collections.unmodifiableList(memberAuthorizedFamilyMembers);
	}

	/**
	 * Gets the selected family member.
	 *
	 * @return the selected family member
	 */
	public Member getSelectedFamilyMember() {
		return selectedFamilyMember;
	}

	/**
	 * Gets the selected family member index in the original list of family member groups.
	 *
	 * @return The index of the selected family member in the group.
	 */
	public int getSelectedFamilyMemberIndex() {
		// Member does not override equals, so indexOf matches by identity. A member set from
		// outside the stored list gives -1.
		return memberAuthorizedFamilyMembers.indexOf(selectedFamilyMember);
	}

	/**
	 * Sets the selected family member.
	 *
	 * @param member the new selected family member
	 */
	public void setSelectedFamilyMember(Member member) {
		// The member is stored as given, with no check that it belongs to the authorized list.
		selectedFamilyMember = member;
	}


	/**
	 * Sets the selected family member by memberCode
	 *
	 * @param memberCode Member code of the member to be selected.
	 */
	public void setSelectedFamilyMember(String memberCode) {
		// The match ignores case and the first one wins. When nothing matches, the current
		// selection is left unchanged.
		for (Member member : memberAuthorizedFamilyMembers) {
			if (member.getMemberIdentifier().getMemberCode().equalsIgnoreCase(memberCode)) {
				setSelectedFamilyMember(member);
				break;
			}
		}
	}

	/**
	 * Sets the selected family member.
	 *
	 * @param index the index position of the member group to select
	 * @return true, if successfully set
	 */
	public boolean setSelectedFamilyMember(int index) {
		// An out-of-range index leaves the selection unchanged and returns false instead of
		// throwing.
		if (index < 0 || index >= memberAuthorizedFamilyMembers.size())
			return false;

		setSelectedFamilyMember(memberAuthorizedFamilyMembers.get(index));
		return true;
	}


	/**
	 * Gets the selected member group index in the original list of member groups.
	 *
	 * @return The index of the selected member group in the group.
	 */
	public int getSelectedMemberGroupIndex() {
		// selectedMemberGroup is set only in the constructor, from this same list, so this
		// identity lookup finds it.
		return memberGroups.indexOf(selectedMemberGroup);
	}

	/**
	 * Gets the selected member group.
	 *
	 * @return the selected member group
	 */
	public Member getSelectedMemberGroup() {
		return selectedMemberGroup;
	}

	public List<Member> getMemberGroupList() {
		return Collections.unmodifiableList(memberGroups);
	}

	/**
	 * Gets the member group for the Group Number.
	 *
	 * @param groupNumber the group number to lookup.
	 *
	 * @return The first member group matching this group number.
	 */
	public Member getMemberForGroup(String groupNumber) {
		// Returns the stored instance, so it matches entries of getMemberGroupList by identity.
		for (Member member : memberGroups)
			if (member.getGroup().getGroupNumber().equalsIgnoreCase(groupNumber))
				return member;

		// No match found.
		return null;
	}

	/**
	 * Gets the index for a member group for the Group Number.
	 *
	 * @param groupNumber the group number to find the index.
	 *
	 * @return The index of the first member group matching this group number or -1.
	 */
	public int getIndexForMemberGroup(String groupNumber) {
		for (int i = 0, size = memberGroups.size(); i < size; i++) {
			Member member = memberGroups.get(i);
			if (member.getGroup().getGroupNumber().equalsIgnoreCase(groupNumber))
				return i;
		}

		// No match found.
		return -1;
	}


	@Override
	public String toString() {
		return String.format("Selected Active: %s of MemberGroupList: %s, Selected Family Member: %s of AuthorizedFamilyMembers: %s", selectedMemberGroup, memberGroups, selectedFamilyMember, memberAuthorizedFamilyMembers);
	}
}
