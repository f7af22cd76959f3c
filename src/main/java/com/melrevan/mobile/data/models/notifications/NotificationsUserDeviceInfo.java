/*
 * Bundles the device details passed to the constructor (model, OS version, app version and token)
 * with an operating system name that is fixed rather than passed in.
 */
package com.melrevan.mobile.data.models.notifications;

import com.melrevan.mobile.data.models.appinfo.VersionInfo;

public class NotificationsUserDeviceInfo {

	private static final String ANDROID_OS_NAME = "Android";

	/**
	 * This is initialised from the constant and never reassigned, so getOperatingSystem returns
	 * "Android" for every instance.
	 */
	private String operatingSystem = ANDROID_OS_NAME;

	private String deviceModel;
	private String deviceOSVersion;
	private VersionInfo appVersion;
	private String deviceToken;

	public NotificationsUserDeviceInfo(String deviceModel, String deviceOSVersion, VersionInfo appVersion, String deviceToken) {
		this.deviceModel = deviceModel;
		this.deviceOSVersion = deviceOSVersion;
		this.appVersion = appVersion;
		this.deviceToken = deviceToken;
	}

	public String getOperatingSystem() {
		return operatingSystem;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getDeviceOSVersion() {
		return deviceOSVersion;
	}

	public VersionInfo getAppVersion() {
		return appVersion;
	}

	public String getDeviceToken() {
		return deviceToken;
	}
}
