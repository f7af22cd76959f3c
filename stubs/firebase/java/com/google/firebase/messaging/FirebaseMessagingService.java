/*
 * Stand-in for Firebase Cloud Messaging's service base class (firebase-messaging). The push
 * service starts the app's service with the action com.google.firebase.MESSAGING_EVENT and the
 * message in the intent's extras; this base turns that into onMessageReceived.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

	public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
			onMessageReceived(new RemoteMessage(intent.getExtras()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
	}

	public void onNewToken(@NonNull String token) {
	}
}
