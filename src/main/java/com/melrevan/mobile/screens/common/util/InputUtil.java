/*
 * Static helpers that show or hide the soft keyboard through InputMethodManager. Each returns
 * quietly on null input, skips the call if the service is unavailable and logs any exception
 * instead of throwing it.
 */
package com.melrevan.mobile.screens.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

public class InputUtil {

    public static void hideKeyboardFrom(Context context, View view) {
        if (context == null || view == null) {
            //nothing we can do
            return;
        }

        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

  public static void showKeyboardFor(Context context, View view) {
    if (context == null || view == null) {
      // nothing we can do
      return;
    }

    try {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);

      if (imm != null) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline to
        // show it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
      }
    } catch (Exception e) {
      Timber.e(e);
    }
  }

    public static void hideKeyboard(Activity activity) {

      if (activity == null) {
          return;
      }

      // Unlike the other helpers this one finds the view itself from the activity's current focus.
      try {
          InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

          // if there currently isn't a view that has focus,
          // fall back to a new view
          View currentView = activity.getCurrentFocus();

          if (currentView == null) {
              currentView = new View(activity);
          }

          if (imm != null) {
              imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
          }

          // Focus is cleared after hiding so the focused field does not keep the cursor.
          currentView.clearFocus();
      } catch (Exception e) {
          Timber.e(e);
      }
    }

}
