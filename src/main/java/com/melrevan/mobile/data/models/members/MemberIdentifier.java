/*
 * Immutable, validated key for a member made of source flag, sequence number and member code, plus
 * a derived rank of the code within its family. Equality and hashing use only the three strings,
 * while natural ordering compares source flag, then sequence number, then that rank.
 */
package com.melrevan.mobile.data.models.members;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Objects;

public class MemberIdentifier implements Serializable, Comparable<MemberIdentifier> {

    private static final long serialVersionUID = 1L;

    // Order in which member codes are sorted within a family.
    private static final String MEMBER_CODE_SORT_ORDER = "estuvwxyz" + "123456789" + "abcdfghijklmnopqr";

    private final String sourceFlag;
    private final String sequenceNumber;
    private final String memberCode;
    private final int sortPositionInFamily;

    public MemberIdentifier(String sourceFlag, String sequenceNumber, String memberCode) {

        if (sourceFlag == null || sourceFlag.length() == 0)
            throw new IllegalArgumentException("Parameter [sourceFlag] must not be null or empty");
        if (sequenceNumber == null || sequenceNumber.length() == 0)
            throw new IllegalArgumentException("Parameter [sequenceNumber] must not be null or empty");
        if (memberCode == null || memberCode.length() == 0)
            throw new IllegalArgumentException("Parameter [memberCode] must not be null or empty");

        this.sourceFlag = sourceFlag;
        this.sequenceNumber = sequenceNumber;
        this.memberCode = memberCode;
        // Position of the whole code as a substring of the sort order: e gives 0, 1 gives 9, a
        // gives 18; a code not found there, such as an uppercase E, gives -1 and so sorts before
        // every listed code.
        this.sortPositionInFamily = MEMBER_CODE_SORT_ORDER.indexOf(this.memberCode);
    }

    public MemberIdentifier(MemberIdentifier other) {
        this.sourceFlag = other.getSourceFlag();
        this.sequenceNumber = other.getSequenceNumber();
        this.memberCode = other.getMemberCode();
        // Takes the rank as already computed instead of looking it up again; a null source throws
        // NullPointerException.
        this.sortPositionInFamily = other.sortPositionInFamily;
    }

    public String getSourceFlag() {
        return sourceFlag;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public int getSortPositionInFamily() {
        return sortPositionInFamily;
    }


    @Override
    public String toString() {
        // Joins the parts with no separator, so A, 123 and e give A123e.
        return String.format("%s%s%s", this.sourceFlag, this.sequenceNumber, this.memberCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MemberIdentifier that = (MemberIdentifier)o;
        // Case-sensitive string comparison; the rank is left out because it follows from
        // memberCode.
        return sourceFlag.equals(that.sourceFlag) && sequenceNumber.equals(that.sequenceNumber) && memberCode.equals(that.memberCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sourceFlag, sequenceNumber, memberCode);
    }


    // Orders by source flag, then sequence number, then position of the member code within the family.
    private static class MemberIdentifierComparator implements Comparator<MemberIdentifier> {

        @Override
        public int compare(MemberIdentifier a, MemberIdentifier b) {
            int result = a.getSourceFlag().compareTo(b.getSourceFlag());
            if (result == 0) {
                // Sequence numbers compare as strings, not numbers, so 10 sorts before 9.
                result = a.getSequenceNumber().compareTo(b.getSequenceNumber());
                if (result == 0)
                    result = Integer.compare(a.getSortPositionInFamily(), b.getSortPositionInFamily());
            }
            return result;
        }
    }

    @Override
    public int compareTo(MemberIdentifier other) {
        // A new comparator is made per call; it holds no state, so results do not depend on
        // earlier calls.
        return new MemberIdentifierComparator().compare(this, other);
    }

}
