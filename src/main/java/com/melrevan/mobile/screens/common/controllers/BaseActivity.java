/*
 * Base activity that lazily resolves the application, default preferences and data cache manager,
 * builds the per-activity composition roots on first use, and relays local notification broadcasts
 * to the notification event bus. The receiver is created in onCreate, registered in onStart and
 * unregistered in onStop, so events are relayed only while the activity is started. Operation
 * count callbacks are forwarded to an idling resource counter that stays null here, so they have
 * no effect.
 */
package com.melrevan.mobile.screens.common.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.test.espresso.idling.CountingIdlingResource;

import com.melrevan.mobile.common.AsrMemberApplication;
import com.melrevan.mobile.common.dependencyinjection.ActivityCompositionRoot;
import com.melrevan.mobile.common.dependencyinjection.ControllerCompositionRoot;
import com.melrevan.mobile.common.threading.BackgroundThreadPoster;
import com.melrevan.mobile.common.workers.DataCacheManager;
import com.melrevan.mobile.data.models.notifications.NotificationType;
import com.melrevan.mobile.screens.common.dialogs.DialogManager;
import com.melrevan.mobile.screens.common.notifications.NotificationEvent;
import com.melrevan.mobile.screens.common.notifications.NotificationEventBus;

import java.io.File;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class BaseActivity extends AppCompatActivity implements OperationCountListener {
    private static final String DIALOG_TAG_NOTIFICATION_RECEIVED_NO_SESSION = "DIALOG_TAG_NOTIFICATION_RECEIVED_NO_SESSION";

    protected AsrMemberApplication application;
    private CountingIdlingResource countingIdlingResource;
    protected SharedPreferences preferences;

    private ActivityCompositionRoot activityCompositionRoot;
    private ControllerCompositionRoot controllerCompositionRoot;
    private DataCacheManager dataCacheManager;
    protected NotificationEventBus notificationEventBus;
    protected BroadcastReceiver notificationsBroadcastReceiver;
    private DialogManager dialogManager;

    public BaseActivity() {
        // initCountingIdlingResource returns null, so both counter methods below skip their work.
        this.countingIdlingResource = initCountingIdlingResource();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initializeBaseReferences();

        notificationEventBus = getCompositionRoot().getNotificationEventBus();
        dialogManager = getCompositionRoot().getDialogManager();

        // This only creates the receiver; onStart registers it, and onStart always follows
        // onCreate.
        configureNotificationBroadcastReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each step is null-guarded, so repeating it on resume only fills references that are
        // still missing and never replaces existing ones.
        initializeBaseReferences();
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter broadcastReceiverIntentFilter = new IntentFilter("com.melrevan.mobile.NotificationReceived");
        // Registered with the in-process LocalBroadcastManager, so only broadcasts sent through it
        // with this action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationsBroadcastReceiver, broadcastReceiverIntentFilter);
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop() to pair with the onStart registration; a stopped
        // activity no longer relays notifications.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationsBroadcastReceiver);

        super.onStop();
    }

    private void initializeBaseReferences() {
        if (application == null) {
            application = (AsrMemberApplication) getApplication();
        }

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        if (dataCacheManager == null) {
            dataCacheManager = new DataCacheManager(getApplication());
        }
    }

    public ActivityCompositionRoot getActivityCompositionRoot() {
        initializeBaseReferences();
        if (activityCompositionRoot == null) {
            // initializeBaseReferences above ensures application is set before the
            // application-wide root is read from it.
            activityCompositionRoot = new ActivityCompositionRoot(application.getCompositionRoot(), this);
        }
        return activityCompositionRoot;
    }

    protected ControllerCompositionRoot getCompositionRoot() {
        initializeBaseReferences();

        if (controllerCompositionRoot == null) {
            // Wraps the activity root, so fragments and dialogs that build their own
            // ControllerCompositionRoot from getActivityCompositionRoot() share the same
            // activity-level root.
            controllerCompositionRoot = new ControllerCompositionRoot(getActivityCompositionRoot());
        }

        return controllerCompositionRoot;
    }

    protected BackgroundThreadPoster getBackgroundThreadPoster() {
        // Reads the application field directly, so it must be called after onCreate or another
        // method has run initializeBaseReferences.
        return application.getBackgroundThreadPoster();
    }

    protected void requestDataCacheClear(long timeOffset, TimeUnit timeUnit) {
        // dataCacheManager is only set by initializeBaseReferences, so this needs onCreate to have
        // run first.
        dataCacheManager.requestDataCacheClear(timeOffset, timeUnit);
    }

    protected void pingExternalStorage() {
        try {
            String picturesDirectoryName = Environment.DIRECTORY_PICTURES;
            Timber.i("Checking getExternalFilesDir(%s)", picturesDirectoryName);
            File picturesDirectory = getExternalFilesDir(picturesDirectoryName);
            // Logs the resolved Pictures directory path, or the text null when the platform
            // returns no directory; any exception is logged instead of propagated.
            Timber.i("Result of getExternalFilesDir(%s) = %s", picturesDirectoryName, (picturesDirectory == null ? "null" : picturesDirectory.getPath()));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void onOperationCountIncrement() {
        // Mirrors a controller's operation counter into the idling resource so tests can wait for
        // background work.
        incrementBackgroundOperationCounter();
    }

    @Override
    public void onOperationCountDecrement() {
        decrementBackgroundOperationCounter();
    }

    public CountingIdlingResource getCountingIdlingResource() {
        return countingIdlingResource;
    }

    protected void incrementBackgroundOperationCounter() {
        if (countingIdlingResource != null) {
            countingIdlingResource.increment();
        }
    }

    protected void decrementBackgroundOperationCounter() {
        if (countingIdlingResource != null) {
            countingIdlingResource.decrement();
        }
    }

    /**
     * Initialize the BroadcastReceiver used when notifications are received.
     * The listener will post an event to the event bus to let subscribed
     * controllers know a notifications has been received when the app is open.
     */
    private void configureNotificationBroadcastReceiver() {
        notificationsBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Timber.d("NotificationBroadcastReceiver - message received");
                // Each received broadcast becomes a BROADCAST_RECEIVED event on the bus; the
                // intent's extras are not read.
                notificationEventBus.postEvent(new NotificationEvent(NotificationType.BROADCAST_RECEIVED));
            }
        };
    }

    private CountingIdlingResource initCountingIdlingResource() {
        return null;
    }
}
