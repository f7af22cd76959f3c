/*
 * Exposes the current member context and its selected family member. One overload selects by list
 * index and reports success as a boolean; the other selects by group number, and that group's
 * index can also be looked up.
 */
package com.melrevan.mobile.common;

import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberContext;
import com.melrevan.mobile.data.models.members.MemberIdentifier;

public interface ApplicationMemberContext {

	MemberContext getMemberContext();
	void setMemberContext(MemberContext memberContext);

	MemberIdentifier getAppUserMemberIdentifier();
	Member getSelectedFamilyMember();
	boolean setSelectedFamilyMember(int selectedFamilyMemberIndex);

	void setSelectedFamilyMember(String groupNumber);
	int getIndexForMemberGroup(String groupNumber);

}
