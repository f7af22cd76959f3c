/*
 * Wraps one claim's detail record together with its line items, payments and remark codes for
 * display. Simple getters pass claim fields straight through, and the lists are handed out as
 * read-only views. The constructor indexes remark codes by code so that
 * getLineItemRemarkCodesWithDescriptions can turn a line item's comma-separated codes into
 * readable text.
 */
package com.melrevan.mobile.screens.common.viewmodels.claims;

import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;

import java.time.LocalDate;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClaimDetailViewModel {
    private ClaimDetail claimDetail;
    private List<ClaimLineItem> claimLineItems;
    private List<ClaimPayment> claimPayments;
    private List<ClaimRemarkCode> remarkCodes;

    /**
     * Built once in the constructor and never changed afterwards; keys are remark codes, values
     * their descriptions.
     */
    private Map<String, String> codeDescriptions;

    public ClaimDetailViewModel(ClaimDetail claimDetail, List<ClaimLineItem> claimLineItems, List<ClaimPayment> claimPayments, List<ClaimRemarkCode> remarkCodes) {
        this.claimDetail = claimDetail;
        this.claimLineItems = claimLineItems;
        this.claimPayments = claimPayments;
        this.remarkCodes = remarkCodes;

        // remarkCodes must not be null; if a code appears twice, the later description overwrites
        // the earlier one.
        codeDescriptions = new HashMap<>(remarkCodes.size());
        for (ClaimRemarkCode claimRemarkCode : remarkCodes) {
            codeDescriptions.put(claimRemarkCode.getCode(), claimRemarkCode.getDescription());
        }
    }

    /**
     * The item's remark code string must not be null. For "A1,B2" with only A1 mapped to "Denied",
     * the result is "A1 - Denied" then "B2", each followed by a line separator, including the
     * last.
     */
    public String getLineItemRemarkCodesWithDescriptions(ClaimLineItem item) {
        // If the remarkCodes string is empty, we just return the empty string
        if (item.getRemarkCodes().length() == 0) {
            return "";
        }

        // Otherwise, split the string and loop over the remark codes
        String[] remarkCodes = item.getRemarkCodes().split(",");
        StringBuilder remarkCodesBuilder = new StringBuilder();
        for (String remarkCode : remarkCodes) {
            // Write out the code
            remarkCodesBuilder.append(remarkCode);

            // If we have a matching description, write it out next
            if (codeDescriptions.containsKey(remarkCode)) {
                remarkCodesBuilder.append(" - ");
                remarkCodesBuilder.append(codeDescriptions.get(remarkCode));
            }

            // Finally, add a newline
            remarkCodesBuilder.append(System.lineSeparator());
        }

        return remarkCodesBuilder.toString();
    }

    public String getClaimNumber() {
        return claimDetail.getClaimNumber();
    }

    public String getClaimStatus() {
        return claimDetail.getClaimStatus();
    }

    public String getSourceFlag() {
        return claimDetail.getSourceFlag();
    }

    public String getSequenceNumber() {
        return claimDetail.getSequenceNumber();
    }

    public String getMemberCode() {
        return claimDetail.getMemberCode();
    }

    public String getClaimant() {
        return claimDetail.getClaimant();
    }

    public String getEmployeeName() {
        return claimDetail.getEmployeeName();
    }

    public String getGroupNumber() {
        return claimDetail.getGroupNumber();
    }

    public String getGroupName() {
        return claimDetail.getGroupName();
    }

    public String getProviderName() {
        return claimDetail.getProviderName();
    }

    public LocalDate getIncurredFromDate() {
        return claimDetail.getIncurredFromDate();
    }

    public boolean hasEobFile() {
        return claimDetail.hasEobFile();
    }

    /**
     * The returned view cannot be modified by callers but still reflects later changes to the list
     * passed to the constructor; the same holds for the two getters below.
     */
    public List<ClaimLineItem> getClaimLineItems() {
        return Collections.unmodifiableList(claimLineItems);
    }

    public List<ClaimPayment> getClaimPayments() {
        return Collections.unmodifiableList(claimPayments);
    }

    public List<ClaimRemarkCode> getRemarkCodes() {
        return Collections.unmodifiableList(remarkCodes);
    }
}
