/*
 * Contract between the sign-up issue view and its controller: the view shows progress and content,
 * and reports either a submit with the email, employer name and comments, an input validation
 * failure, or a cancel.
 */
package com.melrevan.mobile.screens.entrance.registration.signupissue;

import com.melrevan.mobile.data.models.content.ContentItem;
import com.melrevan.mobile.screens.common.views.ObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

import java.util.List;

public interface SignupIssueViewMvc extends ProgressViewMvc, ObservableViewMvc<SignupIssueViewMvc.Listener> {

  //
  // Public Methods
  //

  void bindContent(List<ContentItem> contentItems);

  //
  // Listener
  //

  interface Listener {
    void onSubmitSignupIssue(String emailAddress, String employerName, String comments);
    void onInputValidationFailed();
    void onCancel();
  }
}
