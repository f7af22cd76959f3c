/*
 * Builds the push-registration record for the network from the device info model.
 */
package com.melrevan.mobile.data.transform.notifications;

import com.melrevan.mobile.data.models.notifications.NotificationsUserDeviceInfo;
import com.melrevan.mobile.networking.schema.notifications.PushUser;

public final class NotificationsUserDeviceInfoTransformer {

    /**
     * Put in front of the app version's toString value to form the version string that is sent; a
     * null app version throws NullPointerException.
     */
    private static final String APP_VERSION_PREFIX = "My ASR v";

    private NotificationsUserDeviceInfoTransformer() {}

    public static PushUser generateFrom(NotificationsUserDeviceInfo notificationsUserDeviceInfo) {
        return new PushUser(
            notificationsUserDeviceInfo.getOperatingSystem(),
            notificationsUserDeviceInfo.getDeviceModel(),
            notificationsUserDeviceInfo.getDeviceOSVersion(),
            APP_VERSION_PREFIX + notificationsUserDeviceInfo.getAppVersion().toString(),
            notificationsUserDeviceInfo.getDeviceToken());
    }
}
