/*
 * Sends the user's device details to the push-user endpoint and reports the result to listeners.
 * submitPushUserInfo converts the model to the request schema on the background poster and
 * enqueues the call. PushUserCallback then calls notifySuccess or notifyFailure, and these hand
 * each listener the message through the UI poster, whatever thread the network callback arrives
 * on.
 */
package com.melrevan.mobile.usecase.notifications;

import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.threading.UiThreadPoster;
import com.melrevan.mobile.data.models.notifications.NotificationsUserDeviceInfo;
import com.melrevan.mobile.data.transform.notifications.NotificationsUserDeviceInfoTransformer;
import com.melrevan.mobile.networking.endpoints.notifications.PushUserEndpoint;
import com.melrevan.mobile.networking.schema.ApiResponse;
import com.melrevan.mobile.networking.schema.notifications.PushUser;
import com.melrevan.mobile.usecase.BaseObservableUseCase;

import retrofit2.Call;

/**
 * Update user device info for future push messages.
 */

public class PushUserUseCase extends BaseObservableUseCase<PushUserUseCase.Listener> {

  public interface Listener {

    void onPushUserSuccess(String successMessage);

    void onPushUserError(String errorMessage);
  }

  private final PushUserEndpoint endpoint;

  public PushUserUseCase(BackgroundThreadPoster backgroundThreadPoster,
                         UiThreadPoster uiThreadPoster,
                         PushUserEndpoint endpoint) {
    super(backgroundThreadPoster, uiThreadPoster);
    this.endpoint = endpoint;
  }

  /**
   * Returns at once, because the transform and enqueue happen later on the background poster; the
   * outcome is never returned here, only delivered to the listeners.
   */
  public void submitPushUserInfo(final NotificationsUserDeviceInfo userDeviceInfo) {

    getBackgroundThreadPoster().post(() -> {

      PushUser pushUser = NotificationsUserDeviceInfoTransformer.generateFrom(userDeviceInfo);

      Call<ApiResponse<String>> sendPushUserInfoCall = endpoint.sendPushUserInfo(pushUser);

      sendPushUserInfoCall.enqueue(new PushUserCallback(this));
    });
  }

  /**
   * Package-private so PushUserCallback can reach it. The message is captured by the posted lambda
   * and handed to each listener present when that task runs.
   */
  final void notifySuccess(String successMessage) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPushUserSuccess(successMessage);
      }
    });
  }

  final void notifyFailure(String errorMessage) {

    getUiThreadPoster().post(() -> {

      for (Listener listener : getListeners()) {

        listener.onPushUserError(errorMessage);
      }
    });
  }
}
