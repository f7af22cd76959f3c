package com.melrevan.mobile.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class IntentHelper {
    private IntentHelper() {
    }

    /**
     * True when the device has telephony and an app that can take the dialer intent.
     */
    public static boolean isPhoneCallAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && isIntentAvailable(context, getDialerIntent(""));
    }

    /**
     * Opens the dialer with the number filled in; the user still places the call.
     */
    public static Intent getDialerIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
