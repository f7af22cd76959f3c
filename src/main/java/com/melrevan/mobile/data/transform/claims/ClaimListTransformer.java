/*
 * Turns a list of claim summaries from the network schema into list-item models for one member,
 * copying the member's source flag, sequence number and member code onto every item. Both methods
 * keep input order and return an empty list for empty input. Each keeps only the date part of the
 * incurred date, which must match the full date-time pattern or parsing throws.
 */
package com.melrevan.mobile.data.transform.claims;

import com.melrevan.mobile.data.models.claims.ClaimCategory;
import com.melrevan.mobile.data.models.claims.ClaimListItem;
import com.melrevan.mobile.data.models.claims.ReceivedClaimListItem;
import com.melrevan.mobile.data.models.members.MemberIdentifier;
import com.melrevan.mobile.networking.schema.claims.Claim;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public final class ClaimListTransformer {
  private ClaimListTransformer() {
    // Prevent accidental construction
  }

  /**
   * Every item is tagged RECEIVED and keyed by the claim's batch and sequence numbers instead of a
   * claim number.
   */
  public static List<ReceivedClaimListItem> generateReceivedClaimListItemsFrom(List<Claim> claims, MemberIdentifier memberIdentifier) {
    List<ReceivedClaimListItem> items = new ArrayList<>(claims.size());

    for (Claim claim : claims) {
      ReceivedClaimListItem item = new ReceivedClaimListItem(
          memberIdentifier.getSourceFlag(),
          memberIdentifier.getSequenceNumber(),
          memberIdentifier.getMemberCode(),
          ClaimCategory.RECEIVED,
          claim.getProviderName(),
          LocalDate.parse(claim.getIncurredDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
          claim.getTotalCharges(),
          claim.getBatchNumber(),
          claim.getSequenceNumber()
      );
      items.add(item);
    }

    return items;
  }

  /**
   * The category comes from the caller and applies to all items; each item keeps its claim number
   * and claim type.
   */
  public static List<ClaimListItem> generateClaimListItemsFrom(List<Claim> claims, ClaimCategory category, MemberIdentifier memberIdentifier) {
    List<ClaimListItem> items = new ArrayList<>(claims.size());

    for (Claim claim : claims) {
      ClaimListItem item = new ClaimListItem(
          memberIdentifier.getSourceFlag(),
          memberIdentifier.getSequenceNumber(),
          memberIdentifier.getMemberCode(),
          category,
          claim.getProviderName(),
          LocalDate.parse(claim.getIncurredDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
          claim.getTotalCharges(),
          claim.getClaimNumber(),
          claim.getClaimType()
      );
      items.add(item);
    }

    return items;
  }
}
