package com.melrevan.mobile.networking.schema.flex;

import com.melrevan.mobile.networking.schema.members.Member;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result of a request for a member's Flex balances.
 */
public class FlexBalances implements Serializable {

    /**
     * Kept at 1 through field changes, so older serialized copies still load, with new fields left
     * at defaults.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("member")
    @Expose
    private Member member;

    /**
     * Declared as ArrayList, so Gson builds an ArrayList. Despite the zero-to-many wording, it is
     * null rather than empty when the key is absent.
     */
    @SerializedName("flexAccountBalances")
    @Expose
    private ArrayList<FlexAccountBalance> flexAccountBalances = null;

    /**
     * Get the member that these balances are for
     * 
     * @return the member
     */
    public Member getMember() {
        return this.member;
    }

    /**
     * Set the member that these balances are for
     * 
     * @param member the member to set
     */
    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Get the member's flex account balances. There may be 0 to many.
     * 
     * @return the flexAccountBalances
     */
    public ArrayList<FlexAccountBalance> getFlexAccountBalances() {
        return this.flexAccountBalances;
    }

    /**
     * Set the member's flex account balances. There may be 0 to many.
     * 
     * @param flexAccountBalances the flexAccountBalances to set
     */
    public void setFlexAccountBalances(ArrayList<FlexAccountBalance> flexAccountBalances) {
        // The list is stored by reference, not copied, so the caller's later edits to it show
        // through.
        this.flexAccountBalances = flexAccountBalances;
    }

}
