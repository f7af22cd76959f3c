/*
 * Converts a flex balances response into one FlexibleSpendingAccount per account balance, in the
 * order received; an empty balance list yields an empty list.
 */
package com.melrevan.mobile.data.transform.flex;

import com.melrevan.mobile.data.models.flex.FlexibleSpendingAccount;
import com.melrevan.mobile.networking.schema.flex.FlexAccountBalance;
import com.melrevan.mobile.networking.schema.flex.FlexBalances;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.List;

public class FlexibleSpendingTransformer {
  /**
   * Private and empty so the class is used only through its static method.
   */
  private FlexibleSpendingTransformer() {

  }

  public static List<FlexibleSpendingAccount> generateFlexibleSpendingAccountFrom(FlexBalances flexBalance) {
    ArrayList<FlexibleSpendingAccount> flexibleSpendingAccounts = new ArrayList<>(flexBalance.getFlexAccountBalances().size());
    for (FlexAccountBalance flexAccountBalance : flexBalance.getFlexAccountBalances()) {
      // Plan start and end dates arrive as date-time text in the yyyy-MM-dd'T'HH:mm:ss shape, and
      // only the date is kept. Text with fractional seconds, a zone or any other shape throws
      // DateTimeParseException. The amounts are passed through unchanged.
      FlexibleSpendingAccount flexibleSpendingAccount = new FlexibleSpendingAccount(
              flexAccountBalance.getFlexYear(),
              flexAccountBalance.getAccountTypeId(),
              flexAccountBalance.getAccountTypeDescription(),
              LocalDate.parse(flexAccountBalance.getPlanStartDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
              LocalDate.parse(flexAccountBalance.getPlanEndDate(), DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
              flexAccountBalance.getRemainingBalance(),
              flexAccountBalance.getAnnualElection(),
              flexAccountBalance.getDepositPostedToDate(),
              flexAccountBalance.getEligibleAmountToDate(),
              flexAccountBalance.getClaimsDeniedToDate(),
              flexAccountBalance.getClaimsPaidToDate()
      );
      flexibleSpendingAccounts.add(flexibleSpendingAccount);
    }
    return flexibleSpendingAccounts;
  }
}
