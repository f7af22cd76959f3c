/*
 * Builds the app toolbar from its layout and turns taps on the logo, notification, contact and
 * account icons into calls on every registered Listener. The constructor inflates the view, looks
 * up its children and wires one click handler per action, with the notification badge sharing the
 * icon's handler. Callers then drive the badge through setNotificationUnreadDisplayCount and
 * replay the bell animation with animateNotificationIcon; both use fields set in the constructor.
 */
package com.melrevan.mobile.screens.common.toolbar;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevan.mobile.R;
import com.melrevan.mobile.screens.common.views.BaseObservableViewMvc;
import com.melrevan.mobile.screens.common.views.ProgressViewMvc;

public class ToolbarViewMvc extends BaseObservableViewMvc<ToolbarViewMvc.Listener> implements ProgressViewMvc {

  private TextView notificationOverlayCount;
  private View notificationCountOverlay;
  private ImageView notificationsIcon;

  public interface Listener {
    void onToolbarLogoClicked();
    void onToolbarNotificationIconClicked();
    void onToolbarContactIconClicked();
    void onToolbarAccountIconClicked();
  }

  /**
   * Passing false to inflate keeps the new view detached; parent only supplies layout parameters,
   * so the caller must add the root view itself.
   */
  public ToolbarViewMvc(LayoutInflater inflater, ViewGroup parent) {
    setRootView(inflater.inflate(R.layout.toolbar_layout, parent, false));

    ImageView logoImage = findViewById(R.id.toolbar_logo);
    notificationsIcon = findViewById(R.id.toolbar_notification_icon);
    notificationCountOverlay = findViewById(R.id.toolbar_notifications_overlay);
    notificationOverlayCount = findViewById(R.id.toolbar_notification_counter);

    ImageView contactIcon = findViewById(R.id.toolbar_contact_icon);
    ImageView accountIcon = findViewById(R.id.toolbar_account_icon);

    View.OnClickListener onLogoClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener collection is read at click time, so listeners registered after
        // construction still receive events.
        for (Listener listener : getListeners()) {
          listener.onToolbarLogoClicked();
        }
      }
    };

    View.OnClickListener onNotificationIconClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (Listener listener : getListeners()) {
          listener.onToolbarNotificationIconClicked();
        }
      }
    };

    View.OnClickListener onContactIconClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (Listener listener : getListeners()) {
          listener.onToolbarContactIconClicked();
        }
      }
    };

    View.OnClickListener onAccountIconClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        for (Listener listener : getListeners()) {
          listener.onToolbarAccountIconClicked();
        }
      }
    };

    logoImage.setOnClickListener(onLogoClickListener);
    notificationsIcon.setOnClickListener(onNotificationIconClickListener);
    // The badge overlay reuses the icon's handler, so a tap on the count is reported as a
    // notification icon tap.
    notificationCountOverlay.setOnClickListener(onNotificationIconClickListener);
    contactIcon.setOnClickListener(onContactIconClickListener);
    accountIcon.setOnClickListener(onAccountIconClickListener);
  }

  /**
   * Any value of zero or below hides the badge; for example 3 shows "3", while 0 or -1 clears the
   * text and hides it.
   */
  public void setNotificationUnreadDisplayCount(int unreadDisplayCount) {

    if (unreadDisplayCount > 0) {
      notificationOverlayCount.setText(String.valueOf(unreadDisplayCount));
      notificationCountOverlay.setVisibility(View.VISIBLE);
    } else {
      notificationOverlayCount.setText(null);
      // INVISIBLE rather than GONE keeps the badge's space in the layout, so the icons around it
      // do not shift.
      notificationCountOverlay.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * The icon's background must be an AnimationDrawable or the cast throws; stopping first makes
   * start replay the frames from the beginning even if an animation is already running.
   */
  public void animateNotificationIcon() {
    ((AnimationDrawable) notificationsIcon.getBackground()).stop();
    ((AnimationDrawable) notificationsIcon.getBackground()).start();
  }

  @Override
  public void showProgressIndicator() {

  }

  @Override
  public void hideProgressIndicator() {

  }
}
