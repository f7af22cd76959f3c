/*
 * Receives Firebase Cloud Messaging pushes and, for each one that carries a notification payload,
 * sends a local broadcast with the NotificationReceived action so receivers registered with
 * LocalBroadcastManager inside the app are told; token refreshes are only logged.
 */
package com.melrevan.mobile.common.services;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class MessagingService  extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Timber.d("EvalDataMessage - MessagingService - message received");

        // Both checks must pass, so a data-only message with no notification part produces no
        // broadcast, only the debug log above.
        if (remoteMessage.getNotification() != null) {
            if (remoteMessage.getData() != null) {
                sendLocalBroadcast(remoteMessage);
            }
        }
    }

    private void sendLocalBroadcast(RemoteMessage message) {
        Intent intent = new Intent("com.melrevan.mobile.NotificationReceived");

        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(getBaseContext());
        bm.sendBroadcast(intent);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        Timber.d("Refreshed token");
    }
}
