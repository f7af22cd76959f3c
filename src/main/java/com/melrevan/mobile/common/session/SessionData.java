/*
 * Contract for the shared session state that the Retrofit client factory receives from
 * SessionTokenManager: account, token, cookie, an active flag and a last-interaction time.
 */
package com.melrevan.mobile.common.session;

import com.melrevan.mobile.data.models.login.UserAccount;

import java.time.ZonedDateTime;

public interface SessionData {

    public UserAccount getUserAccount();

    public void setUserAccount(UserAccount item);

    public SessionToken getSessionToken();

    public void setSessionToken(SessionToken item);

    public SessionCookie getSessionCookie();

    public void setSessionCookie(SessionCookie item);

    public boolean sessionIsActive();

    public ZonedDateTime getLastUserInteractionDateTime();

    public void updateLastUserInteractionDateTime();

}
