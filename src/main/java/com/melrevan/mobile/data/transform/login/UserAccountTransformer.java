/*
 * Copies the user id, user name and email address from authentication user info into a UserAccount
 * model.
 */
package com.melrevan.mobile.data.transform.login;

import com.melrevan.mobile.data.models.login.UserAccount;
import com.melrevan.mobile.networking.schema.authentication.UserInfo;

public class UserAccountTransformer {
  public static UserAccount generateFrom(UserInfo userInfo) {
    return new UserAccount(userInfo.getUserId(), userInfo.getUserName(), userInfo.getEmailAddress());
  }
}
