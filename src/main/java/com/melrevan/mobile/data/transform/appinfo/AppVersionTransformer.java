/*
 * Builds VersionInfo from only the minimum version in the AppVersion schema and leaves its parsing
 * to VersionInfo.from.
 */
package com.melrevan.mobile.data.transform.appinfo;

import com.melrevan.mobile.data.models.appinfo.VersionInfo;
import com.melrevan.mobile.networking.schema.appinfo.AppVersion;

public final class AppVersionTransformer {
    private AppVersionTransformer() {
    }

    public static VersionInfo generateVersionInfoFrom(AppVersion appVersion) {
        return VersionInfo.from(appVersion.getMinimumVersion());
    }
}
