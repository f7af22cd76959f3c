/*
 * Stand-in for Firebase Cloud Messaging's message (firebase-messaging): the data strings of a
 * pushed message, and its notification part when the message carries a title or body
 * (extras "notification.title" and "notification.body").
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	public static final String EXTRA_NOTIFICATION_TITLE = "notification.title";
	public static final String EXTRA_NOTIFICATION_BODY = "notification.body";

	private final Map<String, String> data = new HashMap<>();
	private final Notification notification;

	RemoteMessage(Bundle extras) {
		Bundle bundle = extras == null ? new Bundle() : extras;
		for (String key : bundle.keySet()) {
			if (!key.equals(EXTRA_NOTIFICATION_TITLE) && !key.equals(EXTRA_NOTIFICATION_BODY)) {
				data.put(key, bundle.getString(key));
			}
		}
		String title = bundle.getString(EXTRA_NOTIFICATION_TITLE);
		String body = bundle.getString(EXTRA_NOTIFICATION_BODY);
		notification = title == null && body == null ? null : new Notification();
	}

	public Map<String, String> getData() {
		return data;
	}

	public Notification getNotification() {
		return notification;
	}

	/** Present when the message carries a notification part; the app reads nothing of it. */
	public static class Notification {
		Notification() {
		}
	}
}
