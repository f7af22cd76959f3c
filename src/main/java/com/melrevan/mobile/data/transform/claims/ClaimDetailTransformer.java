/*
 * Converts claim-detail network schema objects into app models: a claim header, its line items,
 * payments and remark codes. Each line item, payment or remark is tied to the claim by the claim
 * number the caller passes in. Line-item descriptions come from a code-to-description map, so
 * callers build that map with buildMapOfProcedureCodeDescriptions before calling
 * generateClaimLineItemsFrom. Each date string is parsed with a full date-time pattern and only
 * the date part is kept; text in any other shape throws DateTimeParseException.
 */
package com.melrevan.mobile.data.transform.claims;

import com.melrevan.mobile.data.models.claims.ClaimDetail;
import com.melrevan.mobile.data.models.claims.ClaimLineItem;
import com.melrevan.mobile.data.models.claims.ClaimPayment;
import com.melrevan.mobile.data.models.claims.ClaimRemarkCode;
import com.melrevan.mobile.networking.schema.claims.ClaimDetails;
import com.melrevan.mobile.networking.schema.claims.CodesBilled;
import com.melrevan.mobile.networking.schema.claims.LineItem;
import com.melrevan.mobile.networking.schema.claims.PayToDetail;
import com.melrevan.mobile.networking.schema.claims.Remark;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ClaimDetailTransformer {
  private ClaimDetailTransformer() {
    // Prevent accidental construction
  }

  /**
   * Underscores in the status become spaces, so "IN_PROCESS" turns into "IN PROCESS". Only the
   * counts of line items and payments are carried over, not the lists themselves.
   */
  public static ClaimDetail generateClaimDetailFrom(ClaimDetails claimDetails) {
    return new ClaimDetail(
        claimDetails.getClaimNumber(),
        claimDetails.getClaimStatus().replace("_", " "),
        claimDetails.getMember().getSourceFlag(),
        claimDetails.getMember().getSequenceNumber(),
        claimDetails.getMember().getMemberCode(),
        claimDetails.getClaimant(),
        claimDetails.getEmployeeName(),
        claimDetails.getGroupNumber(),
        claimDetails.getGroupName(),
        claimDetails.getProviderName(),
        LocalDate.parse(claimDetails.getIncurredFromDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
        claimDetails.getHasEobFile(),
        claimDetails.getLineItems().size(),
        claimDetails.getPayToDetails().size()
    );
  }

  /**
   * Builds one model item per schema line item, in input order; an empty list gives an empty
   * result.
   */
  public static List<ClaimLineItem> generateClaimLineItemsFrom(List<LineItem> lineItems, Map<String, String> procedureCodeMap, String claimNumber) {
    List<ClaimLineItem> claimLineItems = new ArrayList<>(lineItems.size());

    for (LineItem lineItem : lineItems) {
      String description = lineItem.getCodeBilled();

      // Description falls back in steps: code "A1" with map {A1 → "Exam"} gives "Exam", and an
      // unmapped code gives the code text itself. A code mapped to null, or a null code with no
      // map entry, gives "LINE ITEM".
      if( procedureCodeMap.containsKey(lineItem.getCodeBilled())) {
        description = procedureCodeMap.get(lineItem.getCodeBilled());
      }

      if( description == null) {
        description = "LINE ITEM";
      }

      // The display text of what the patient may owe is trimmed of leading and trailing whitespace
      // before it is stored.
      ClaimLineItem item = new ClaimLineItem(
          claimNumber,
          LocalDate.parse(lineItem.getDateOfService(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
          lineItem.getCodeBilled(),
          description,
          lineItem.getBilledAmount(),
          lineItem.getAuditPoSavings(),
          lineItem.getNotCovered(),
          lineItem.getAllowedAmount(),
          lineItem.getPatientDeductible(),
          lineItem.getPatientCoPay(),
          lineItem.getPercentPaid(),
          lineItem.getPaidAmount(),
          lineItem.getPatientMayOwe(),
          lineItem.getRemarkCodes(),
          lineItem.getPatientMayOweDisplay().trim()
      );

      claimLineItems.add(item);
    }

    return claimLineItems;
  }

  public static List<ClaimPayment> generateClaimPaymentsFrom(List<PayToDetail> payToDetails, String claimNumber) {
    List<ClaimPayment> payments = new ArrayList<>(payToDetails.size());

    for (PayToDetail payToDetail : payToDetails) {
      ClaimPayment payment = new ClaimPayment(
          claimNumber,
          payToDetail.getPaymentNumber(),
          payToDetail.getPayeeName(),
          LocalDate.parse(payToDetail.getPaymentDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
          payToDetail.getPaymentAmount()
      );

      payments.add(payment);
    }

    return payments;
  }

  public static List<ClaimRemarkCode> generateClaimRemarkCodesFrom(List<Remark> remarks, String claimNumber) {
    List<ClaimRemarkCode> codes = new ArrayList<>(remarks.size());

    for (Remark remark : remarks) {
      ClaimRemarkCode code = new ClaimRemarkCode(claimNumber, remark.getCode(), remark.getDescription());
      codes.add(code);
    }

    return codes;
  }

  /**
   * Duplicate codes keep the description of the last entry in the list. A null description is
   * stored as is and later makes that line item fall back to "LINE ITEM".
   */
  public static Map<String, String> buildMapOfProcedureCodeDescriptions(List<CodesBilled> codesBilled) {
    final Map<String, String> codeMap = new HashMap<>(codesBilled.size());

    for (CodesBilled codeBilled : codesBilled) {
      codeMap.put(codeBilled.getCode(), codeBilled.getDescription());
    }

    return codeMap;
  }
}
