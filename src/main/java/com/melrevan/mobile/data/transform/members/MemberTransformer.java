/*
 * Maps network member records onto the app's member models through static methods that share no
 * state. A schema member becomes either a full Member, with its identifier triple and group nested
 * as objects, or just that identifier triple. An authorized-view record becomes an
 * AuthorizedMember that holds the same triple and the names as flat fields.
 */
package com.melrevan.mobile.data.transform.members;

import com.melrevan.mobile.data.models.groups.Group;
import com.melrevan.mobile.data.models.members.AuthorizedMember;
import com.melrevan.mobile.data.models.members.Member;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.schema.members.AuthorizedViewMember;

public final class MemberTransformer {

    private MemberTransformer() {
        // no construction
    }

    /**
     * Each field is read straight from the schema object, so a null schemaMember throws
     * NullPointerException at the first getter.
     */
    public static Member generateMemberFrom(com.melrevan.mobile.networking.schema.members.Member schemaMember) {
        return new Member(
            schemaMember.getMemberId(),
            schemaMember.getFirstName(),
            schemaMember.getLastName(),
            new MemberIdentifier(
                schemaMember.getSourceFlag(),
                schemaMember.getSequenceNumber(),
                schemaMember.getMemberCode()),
            new Group(
                schemaMember.getGroupNumber(),
                schemaMember.getGroupName())
        );
    }

    public static AuthorizedMember generateAuthorizedViewFrom(AuthorizedViewMember schemaAuthorizedViewMember) {
        return new AuthorizedMember(
            schemaAuthorizedViewMember.getSourceFlag(),
            schemaAuthorizedViewMember.getSequenceNumber(),
            schemaAuthorizedViewMember.getMemberCode(),
            schemaAuthorizedViewMember.getFirstName(),
            schemaAuthorizedViewMember.getLastName()
        );
    }

    /**
     * Builds the same identifier that generateMemberFrom nests inside its Member.
     */
    public static MemberIdentifier generateMemberIdentifierFrom(com.melrevan.mobile.networking.schema.members.Member schemaMember) {
        return new MemberIdentifier(
            schemaMember.getSourceFlag(),
            schemaMember.getSequenceNumber(),
            schemaMember.getMemberCode());
    }
}
