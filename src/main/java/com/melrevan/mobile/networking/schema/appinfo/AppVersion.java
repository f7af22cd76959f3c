package com.melrevan.mobile.networking.schema.appinfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the application version information object.
 *
 */
public class AppVersion implements Serializable {

    /**
     * The constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The operatingSystem of the mobile device running the application.
     */
    @Expose
    @SerializedName("operatingSystem")
    private String operatingSystem;

    /**
     * The minimum version required by the application.
     */
    @Expose
    @SerializedName("minimumVersion")
    private String minimumVersion;

    /**
     * The display message displayed if there is an issue related to the app version.
     */
    @Expose
    @SerializedName("displayMessage")
    private String displayMessage;

    /**
     * Gets the operating system.
     *
     * @return The operating system.
     */
    public String getOperatingSystem() {
        // All three fields are nullable strings filled from the JSON keys named in their
        // annotations; a key missing from the response leaves its field null, so callers must
        // check before use.
        return operatingSystem;
    }

    /**
     * Sets the operating system.
     *
     * @param operatingSystem The operating system.
     */
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Gets the minimum version.
     *
     * @return The minimum version.
     */
    public String getMinimumVersion() {
        // The minimum version is kept as raw text with no parsing or validation here. Compared as
        // plain strings, "1.10" sorts before "1.9", so a version check has to parse the segments
        // first.
        return minimumVersion;
    }

    /**
     * Sets the minimum version.
     *
     * @param minimumVersion The minimum version.
     */
    public void setMinimumVersion(String minimumVersion) {
        this.minimumVersion = minimumVersion;
    }

    /**
     * Gets the display message.
     *
     * @return The display message.
     */
    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Sets the display message.
     *
     * @param displayMessage The display message.
     */
    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
