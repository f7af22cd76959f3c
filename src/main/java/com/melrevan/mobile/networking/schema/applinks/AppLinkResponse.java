package com.melrevan.mobile.networking.schema.applinks;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the AppLink response object.
 *
 */
public class AppLinkResponse implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

	/**
	 * Payload ID.
	 */
	@Expose
	@SerializedName("payloadId")
	private String payloadId;

	/**
	 * User ID.
	 */
	@Expose
	@SerializedName("userId")
	private String userId;

	/**
	 * Payload.
	 */
	@Expose
	@SerializedName("payload")
	private String payload;

	/**
	 * Create date.
	 */
	@Expose
	@SerializedName("createDate")
	private String createDate;

	/**
	 * Expiration date.
	 */
	@Expose
	@SerializedName("expirationDate")
	private String expirationDate;

	/**
	 * URL redirect type.
	 */
	@Expose
	@SerializedName("redirectType")
	private String redirectType;

	/**
	 * Base URL for portal.
	 */
	@Expose
	@SerializedName("portalUrl")
	private String portalUrl;

	/**
	 * Path for Android app.
	 */
	@Expose
	@SerializedName("androidPath")
	private String androidPath;

	/**
	 * Path for iOS app.
	 */
	@Expose
	@SerializedName("iosPath")
	private String iosPath;

	/**
	 * Default constructor.
	 */
	public AppLinkResponse() {}

	/**
	 * Constructor with all properties.
	 */
	public AppLinkResponse(String payloadId, String userId, String payload, String createDate, String expirationDate, String redirectType, String portalUrl, String androidPath, String iosPath) {
		// Every parameter is a String, so the compiler cannot catch two arguments passed in the
		// wrong order: payloadId, userId, payload, createDate, expirationDate, redirectType,
		// portalUrl, androidPath, iosPath. Values are stored without checks, null included.
		this.payloadId = payloadId;
		this.userId = userId;
		this.payload = payload;
		// Both dates stay as the raw text received; nothing here parses them or compares the
		// expiration date with the current time.
		this.createDate = createDate;
		this.expirationDate = expirationDate;
		this.redirectType = redirectType;
		// The portal URL and the two platform paths are stored separately; this class neither
		// joins a path to the URL nor validates any of them as a URL.
		this.portalUrl = portalUrl;
		this.androidPath = androidPath;
		this.iosPath = iosPath;
	}

	/**
	 * Gets the value of the {@link #payloadId} property.
	 *
	 * @return The value of the {@link #payloadId}.
	 */
	public String getPayloadId() {
		// Each field maps to the JSON key in its @SerializedName, so renaming a Java field leaves
		// the wire format unchanged, while editing an annotation value breaks matching with the
		// server.
		return payloadId;
	}

	/**
	 * Sets the value of the {@link #payloadId} property.
	 *
	 * @param payloadId The value of the {@link #payloadId}.
	 */
	public void setPayloadId(String payloadId) {
		this.payloadId = payloadId;
	}

	/**
	 * Gets the value of the {@link #userId} property.
	 *
	 * @return The value of the {@link #userId}.
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * Sets the value of the {@link #userId} property.
	 *
	 * @param userId The value of the {@link #userId}.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Gets the value of the {@link #payload} property.
	 *
	 * @return The value of the {@link #payload}.
	 */
	public String getPayload() {
		return payload;
	}

	/**
	 * Sets the value of the {@link #payload} property.
	 *
	 * @param payload The value of the {@link #payload}.
	 */
	public void setPayload(String payload) {
		this.payload = payload;
	}

	/**
	 * Gets the value of the {@link #createDate} property.
	 *
	 * @return The value of the {@link #createDate}.
	 */
	public String getCreateDate() {
		return createDate;
	}

	/**
	 * Sets the value of the {@link #createDate} property.
	 *
	 * @param createDate The value of the {@link #createDate}.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	/**
	 * Gets the value of the {@link #expirationDate} property.
	 *
	 * @return The value of the {@link #expirationDate}.
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	/**
	 * Sets the value of the {@link #expirationDate} property.
	 *
	 * @param expirationDate The value of the {@link #expirationDate}.
	 */
	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * Gets the value of the {@link #redirectType} property.
	 *
	 * @return The value of the {@link #redirectType}.
	 */
	public String getRedirectType() {
		return redirectType;
	}

	/**
	 * Sets the value of the {@link #redirectType} property.
	 *
	 * @param redirectType The value of the {@link #redirectType}.
	 */
	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	/**
	 * Gets the value of the {@link #portalUrl} property.
	 *
	 * @return The value of the {@link #portalUrl}.
	 */
	public String getPortalUrl() {
		return portalUrl;
	}

	/**
	 * Sets the value of the {@link #portalUrl} property.
	 *
	 * @param portalUrl The value of the {@link #portalUrl}.
	 */
	public void setPortalUrl(String portalUrl) {
		this.portalUrl = portalUrl;
	}

	/**
	 * Gets the value of the {@link #androidPath} property.
	 *
	 * @return The value of the {@link #androidPath}.
	 */
	public String getAndroidPath() {
		return androidPath;
	}

	/**
	 * Sets the value of the {@link #androidPath} property.
	 *
	 * @param androidPath The value of the {@link #androidPath}.
	 */
	public void setAndroidPath(String androidPath) {
		this.androidPath = androidPath;
	}

	/**
	 * Gets the value of the {@link #iosPath} property.
	 *
	 * @return The value of the {@link #iosPath}.
	 */
	public String getIosPath() {
		return iosPath;
	}

	/**
	 * Sets the value of the {@link #iosPath} property.
	 *
	 * @param iosPath The value of the {@link #iosPath}.
	 */
	public void setIosPath(String iosPath) {
		this.iosPath = iosPath;
	}
}
