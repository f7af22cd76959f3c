/*
 * Groups a member identifier, a group number and the AppLinkEobItem rows for one app-link EOB
 * payload. The item list is exposed only through a read-only view.
 */
package com.melrevan.mobile.data.models.applinks;

import com.melrevan.mobile.data.models.members.MemberIdentifier;

import java.util.Collections;
import java.util.List;

public class AppLinkEobPayload {

    private final MemberIdentifier memberIdentifier;
    private final String groupNumber;
    private final List<AppLinkEobItem> eobItems;

    public AppLinkEobPayload(MemberIdentifier memberIdentifier, String groupNumber, List<AppLinkEobItem> eobItems) {
        this.memberIdentifier = memberIdentifier;
        this.groupNumber = groupNumber;
        // Keeps the caller's list reference without copying it, so later changes the caller makes
        // to that list show through this object.
        this.eobItems = eobItems;
    }

    public MemberIdentifier getMemberIdentifier() { return memberIdentifier; }
    public String getGroupNumber() { return groupNumber; }
    /**
     * Returns an unmodifiable view: callers cannot add or remove items, but they still see changes
     * made to the underlying list. A null list makes this call throw NullPointerException.
     */
    public List<AppLinkEobItem> getEobItems() { return Collections.unmodifiableList(eobItems); }

}
