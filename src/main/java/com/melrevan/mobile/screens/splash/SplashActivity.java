/*
 * Runs the startup checks and decides where the app goes next. onCreate resets application state,
 * requests a cache clear and resolves its collaborators. onStart registers this activity with the
 * dialog bus and both use cases; when online it starts a content update check and an app version
 * check, and otherwise it shows a network dialog. continueToApp opens the entrance screen and
 * finishes only after both checks report success. Answered failure dialogs send the user to the
 * system home or to the store listing and then finish, and onStop unregisters all three listeners.
 */
package com.melrevan.mobile.screens.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.melrevan.mobile.BuildConfig;
import com.melrevan.mobile.data.models.appinfo.VersionInfo;
import com.melrevan.mobile.networking.NetworkChecker;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.dialogs.DialogEventBus;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.dialogs.actiondialog.ActionDialogEvent;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.toast.ToastHelper;
import com.melrevan.mobile.screens.entrance.EntranceActivity;
import com.melrevan.mobile.usecase.appinfo.AppVersionUseCase;
import com.melrevan.mobile.usecase.content.ContentUpdateUseCase;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Display the App SplashView screen.
 *
 * <p/>
 * The splash screen should display while the Application grabs and loads all necessary information for operation.
 */
public class SplashActivity extends BaseActivity  implements AppVersionUseCase.Listener, ContentUpdateUseCase.Listener, DialogEventBus.Listener {
  private SplashViewMvc viewMvc;

  private AppVersionUseCase appVersionUseCase;
  private ContentUpdateUseCase contentUpdateUseCase;
  private DialogManager dialogManager;
  private DialogEventBus dialogEventBus;
  private ScreenNavigator screenNavigator;

  /**
   * These flags are set only by the success callbacks and reset only in onCreate, so a check that
   * succeeded before onStop stays done when onStart runs the checks again.
   */
  private boolean isContentUpdateCheckComplete;
  private boolean isAppVersionCheckComplete;
  private ToastHelper toastHelper;

  private static final String DIALOG_TAG_NETWORK_NOT_CONNECTED = "DIALOG_TAG_NETWORK_NOT_CONNECTED";
  private static final String DIALOG_TAG_CONTENT_UPDATE_FAILURE = "DIALOG_TAG_CONTENT_UPDATE_FAILURE";
  private static final String DIALOG_TAG_APP_UPDATE_REQUIRED = "DIALOG_TAG_APP_UPDATE_REQUIRED";
  /**
   * Action codes come back in an ActionDialogEvent and select the response in onDialogEvent, while
   * the tags let each show call skip a dialog that is already on screen.
   */
  private static final int DIALOG_ACTION_CODE_NETWORK_NOT_CONNECTED = 900;
  private static final int DIALOG_ACTION_CODE_CONTENT_UPDATE_FAILURE = 910;
  private static final int DIALOG_ACTION_CODE_APP_UPDATE_REQUIRED = 920;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Ensure that we start the application clean
    application.clearApplicationState();
    requestDataCacheClear(0, TimeUnit.SECONDS);
    cleanupOldPreferenceItems();

    isContentUpdateCheckComplete = false;
    isAppVersionCheckComplete = false;

    appVersionUseCase = getCompositionRoot().getAppVersionUseCase();
    contentUpdateUseCase = getCompositionRoot().getContentUpdateUseCase();
    dialogManager = getCompositionRoot().getDialogManager();
    dialogEventBus = getCompositionRoot().getDialogEventBus();
    screenNavigator = getCompositionRoot().getScreenNavigator();
    toastHelper = getCompositionRoot().getToastHelper();

    // No parent is passed, so the layout inflates without a container.
    viewMvc = getCompositionRoot().getViewMvcFactory().getSplashScreenViewMvc(null);
    setContentView(viewMvc.getRootView());
  }

  @Override
  protected void onStart() {
    super.onStart();
    dialogEventBus.registerListener(this);
    contentUpdateUseCase.registerListener(this);
    appVersionUseCase.registerListener(this);

    if(NetworkChecker.isNetworkConnected(getApplicationContext())) {
      // The stored time defaults to 0 when no update has been saved, and the key matches the one
      // saveContentUpdatedDate writes.
      contentUpdateUseCase.checkForContentUpdates(preferences.getLong("content_db_last_updated_key_v2", 0));
      appVersionUseCase.checkAppVersion(VersionInfo.from(BuildConfig.VERSION_NAME));
    } else {
      // equalsIgnoreCase on the constant returns false for a null tag, so the dialog shows when no
      // dialog is displayed and is skipped when this one already is, for example when onStart runs
      // again.
      if(!DIALOG_TAG_NETWORK_NOT_CONNECTED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
        dialogManager.showNetworkNotConnectedActionDialog(DIALOG_ACTION_CODE_NETWORK_NOT_CONNECTED, DIALOG_TAG_NETWORK_NOT_CONNECTED);
      }
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    dialogEventBus.unregisterListener(this);
    contentUpdateUseCase.unregisterListener(this);
    appVersionUseCase.unregisterListener(this);
  }

  /**
   * Runs after each success and needs both flags to be true, so whichever check finishes second
   * triggers navigation. synchronized shares the activity lock with the two setters, so flag
   * writes and this read do not interleave.
   */
  private synchronized void continueToApp() {
    Timber.d("continueToApp eval: content check OK = %s, version check OK = %s", isContentUpdateCheckComplete, isAppVersionCheckComplete);

    if (isContentUpdateCheckComplete && isAppVersionCheckComplete) {
      startActivity(new Intent(getBaseContext(), EntranceActivity.class));
      finish();
    }
  }

  @Override
  public void onAppVersionSuccess() {
    Timber.d("onAppVersionSuccess() called");
    setAppVersionCheckComplete();
    continueToApp();
  }

  @Override
  public void onAppVersionOutdated(VersionInfo minimumVersionInfo) {
    // The version flag is not set here, so startup cannot continue, and the dialog's answer
    // arrives in onDialogEvent.
    if(!DIALOG_TAG_APP_UPDATE_REQUIRED.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
      dialogManager.showAppVersionUpdateRequiredActionDialog(DIALOG_ACTION_CODE_APP_UPDATE_REQUIRED, DIALOG_TAG_APP_UPDATE_REQUIRED);
    }
  }

  @Override
  public void onAppVersionError(String message) {
    // Only a toast is shown and the version flag stays false, so startup does not continue from
    // this path.
    toastHelper.showErrorToast(message);
  }

  private synchronized void setAppVersionCheckComplete() {
    isAppVersionCheckComplete = true;
  }

  @Override
  public void onContentUpdateComplete() {
    Timber.d("onContentUpdateSuccess() called");
    // The timestamp is saved before the check is marked complete, so the next launch passes this
    // time to checkForContentUpdates.
    saveContentUpdatedDate();
    setContentUpdateCheckComplete();
    continueToApp();
  }

  @Override
  public void onContentUpdateError() {
     if(!DIALOG_TAG_CONTENT_UPDATE_FAILURE.equalsIgnoreCase(dialogManager.getDisplayedDialogTag())) {
      dialogManager.showContentDataFailureActionDialog(DIALOG_ACTION_CODE_CONTENT_UPDATE_FAILURE, DIALOG_TAG_CONTENT_UPDATE_FAILURE);
    }
  }

  private void saveContentUpdatedDate() {
    // Current time in milliseconds since the epoch.
    Date date = Calendar.getInstance().getTime();
    long dateLong = date.getTime();
    SharedPreferences.Editor editor = preferences.edit();
    editor.putLong("content_db_last_updated_key_v2", dateLong);
    editor.apply();
  }

  @Override
  public void onDialogEvent(Object eventData) {
    // Events of other types and unknown codes are ignored. Network and content failures both leave
    // for the system home, an outdated version leads to the store listing, and each path finishes
    // this activity.
    if(eventData instanceof ActionDialogEvent) {
      ActionDialogEvent actionDialogEvent = (ActionDialogEvent) eventData;
      if(actionDialogEvent.getActionCode() == DIALOG_ACTION_CODE_NETWORK_NOT_CONNECTED ||
          actionDialogEvent.getActionCode() ==  DIALOG_ACTION_CODE_CONTENT_UPDATE_FAILURE) {
        screenNavigator.toSystemHome();
        finish();
      } else if(actionDialogEvent.getActionCode() ==  DIALOG_ACTION_CODE_APP_UPDATE_REQUIRED) {
        screenNavigator.toPlayStoreAppListing();
        finish();
      }
    }
  }

  private synchronized void setContentUpdateCheckComplete() {
    isContentUpdateCheckComplete = true;
  }


  private void cleanupOldPreferenceItems() {
    // Remove obsolete preference items in the background
    getBackgroundThreadPoster().post(() -> {
      try {
        if(preferences.contains("content_last_updated_key")) {
          Timber.i("Removing preference item for key %s", "content_last_updated_key");
          preferences.edit().remove("content_last_updated_key").apply();
        }
        if(preferences.contains("email")) {
          Timber.i("Removing preference item for key %s", "email");
          preferences.edit().remove("email").apply();
        }

        for(String key : new String[]{"token", "token_expire", "refresh_token", "session"}) {
          if(preferences.contains(key)) {
            Timber.i("Removing preference item for key %s", key);
            preferences.edit().remove(key).apply();
          }
        }
      } catch (Exception e) {
        Timber.e(e);
      }
    });
  }
}
