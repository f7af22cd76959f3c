/*
 * Enumerates the nine kinds a NotificationItem can be tagged with through its notificationType
 * field.
 */
package com.melrevan.mobile.data.models.notifications;

public enum NotificationType {
	GENERAL_MESSAGE,
	DIGEST_MESSAGE,
	CLAIM_SINGLE_PROCESSED,
	CLAIM_MULTIPLE_PROCESSED,
	APP_UPDATE_REQUIRED,
	DYNAMIC_ACTIVITY,
	BROADCAST_RECEIVED,
	NOTIFICATION_LIST_REFRESH_COMPLETE,
	UNKNOWN
}
