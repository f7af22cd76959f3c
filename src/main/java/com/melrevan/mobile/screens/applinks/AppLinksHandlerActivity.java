package com.melrevan.mobile.screens.applinks;

import android.content.Intent;
import android.os.Bundle;

import com.melrevan.mobile.data.models.applinks.AppLink;
import com.melrevan.mobile.screens.common.controllers.BaseActivity;
import com.melrevan.mobile.screens.common.navigation.ScreenNavigator;
import com.melrevan.mobile.screens.common.notifications.AppLinkEvent;
import com.melrevan.mobile.usecase.applinks.AppLinkLookupUseCase;

/**
 * Entry point for incoming app link intents. Every routing path ends in finish(), so this screen
 * never stays on the back stack.
 */
public class AppLinksHandlerActivity extends BaseActivity implements AppLinkLookupUseCase.Listener {
    private AppLinkLookupUseCase appLinkLookupUseCase;
    private AppLinkEvent appLinkEvent;
    private ScreenNavigator screenNavigator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenNavigator = getCompositionRoot().getScreenNavigator();
        if (application.sessionIsActive()) {
            // The lookup use case exists only when a session was active at creation. onStart and
            // onStop null-check it, and routeToHandleAppLink calls it only inside the
            // active-session branch.
            appLinkLookupUseCase = getCompositionRoot().getAppLinkLookupUseCase();
        }

        checkForAppLinkEvent();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appLinkLookupUseCase != null) {
            appLinkLookupUseCase.registerListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the intent only if onCreate captured no event. A finish() during onCreate stops
        // the activity before onStart and onResume run.
        if (appLinkEvent == null) {
            checkForAppLinkEvent();
        }
        routeToHandleAppLink();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (appLinkLookupUseCase != null) {
            appLinkLookupUseCase.unregisterListener(this);
        }
    }

    private void checkForAppLinkEvent() {
        Intent callingIntent = getIntent();
        // With no data URI there is nothing to resolve, so the user is routed by session state
        // instead.
        if (callingIntent.getData() == null) {
            // There isn't actually an app link uri attached to this intent. We don't handle it. Route to wherever
            // makes the most sense
            if (application.sessionIsActive()) {
                screenNavigator.toHome(false);
            } else {
                screenNavigator.toLogin();
            }
            finish();
        } else {
            appLinkEvent = new AppLinkEvent(callingIntent.getData());
        }
    }

    private void routeToHandleAppLink() {
        if (application.sessionIsActive()) {
            if (appLinkEvent.isResolvable()) {
                // The result arrives through onAppLinkDetailSuccess or onAppLinkDetailFailure, and
                // only while this activity is registered between onStart and onStop.
                appLinkLookupUseCase.getAppLinkDetails(appLinkEvent);
            } else {
                // This app link is not recognized. Route to landing.
                screenNavigator.toHome(false);
                finish();
            }
        } else {
            // The current member doesn't have an active session. Store the pending app link event and require a
            // login.
            application.setPendingAppLinkEvent(appLinkEvent);

            screenNavigator.toLogin();
            finish();
        }
    }

    @Override
    public void onAppLinkDetailSuccess(AppLink appLink) {
        // Route to the destination screen described by the app link.
        screenNavigator.toAppLinkDestinationScreen(appLink);
        finish();
    }

    @Override
    public void onAppLinkDetailFailure(String failureMessage) {
        // This app link is not recognized. Route to landing.
        screenNavigator.toHome(false);
        finish();
    }

}
