/*
 * Stand-in for Firebase Cloud Messaging's client (firebase-messaging), whose device tokens and
 * message delivery need Google's push servers, which can't be had here. It hands out this
 * install's device token; messages reach the app through FirebaseMessagingService.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	private final String token = UUID.randomUUID().toString();

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	/** The device token that the push service delivers this install's messages to. */
	public Task<String> getToken() {
		return Tasks.forResult(token);
	}
}
