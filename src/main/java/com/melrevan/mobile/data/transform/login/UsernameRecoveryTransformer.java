/*
 * Converts in both directions for username recovery: a lookup entered in the app becomes a request
 * for the service, and the service response becomes a result holding the user name and whether a
 * user matched.
 */
package com.melrevan.mobile.data.transform.login;

import com.melrevan.mobile.data.models.login.UsernameRecoveryLookup;
import com.melrevan.mobile.data.models.login.UsernameRecoveryResult;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryRequest;
import com.melrevan.mobile.networking.schema.authentication.UsernameRecoveryResponse;

import java.time.format.DateTimeFormatter;

public class UsernameRecoveryTransformer {
  /**
   * The birth date is sent as M/d/yyyy without leading zeros, so month 3 and day 9 are written as
   * 3/9 before the four-digit year.
   */
  public static UsernameRecoveryRequest usernameRecoveryRequestFrom(UsernameRecoveryLookup usernameRecoveryLookup) {
    return new UsernameRecoveryRequest(
        usernameRecoveryLookup.getEmployeeSsn(),
        usernameRecoveryLookup.getUserSsn(),
        usernameRecoveryLookup.getFirstName(),
        usernameRecoveryLookup.getLastName(),
        usernameRecoveryLookup.getDateOfBirth().format(DateTimeFormatter.ofPattern("M/d/yyyy")),
        usernameRecoveryLookup.getZipCode());
  }

  public static UsernameRecoveryResult usernameRecoveryResultFrom(UsernameRecoveryResponse usernameRecoveryResponse) {
    return new UsernameRecoveryResult(usernameRecoveryResponse.getUserName(), usernameRecoveryResponse.isValidUserMatch());
  }
}
