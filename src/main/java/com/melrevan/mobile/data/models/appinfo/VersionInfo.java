package com.melrevan.mobile.data.models.appinfo;

import java.util.Comparator;

public final class VersionInfo implements Comparable<VersionInfo> {

    /**
     * Text of every IllegalArgumentException that `from` throws, whether the check fails up front
     * or a part cannot be parsed.
     */
    private static final String INVALID_VERSION_FORMAT_MESSAGE = "versionName parameter must be integers " +
            "delimited by dot/period characters, in the form of Major.Minor[.Patch][.Build] - " +
            "examples: 1.3.17.529 (Major.Minor is the minimum required)";

    private int majorVersion;
    private int minorVersion;
    private int patchVersion;
    private int buildVersion;

    /**
     * Private, so any instance has passed the parsing in `from`.
     */
    private VersionInfo(int majorVersion, int minorVersion, int patchVersion, int buildVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
        this.buildVersion = buildVersion;
    }

    public static VersionInfo from(String versionName) {
        String versionNameTrimmed = versionName.trim();

        // Reject obviously-wrong version strings (too short or without any dot)
        if (versionNameTrimmed.length() < 3 || !versionNameTrimmed.contains(".")) {
            // Catches inputs such as "1" or "12" (no dot) and "1." (only two characters). "1.2" is
            // the shortest string that gets past this check.
            throw new IllegalArgumentException(INVALID_VERSION_FORMAT_MESSAGE);
        }

        // Parse out the major and minor versions; major.minor are mandatory but more can be useful
        String[] versionParts = versionNameTrimmed.split("\\.");
        int majorVersion;
        int minorVersion;
        int patchVersion = 0;
        int buildVersion = 0;
        try {
            majorVersion = Integer.parseInt(versionParts[0]);
            minorVersion = Integer.parseInt(versionParts[1]);
            // Patch and build stay 0 when the string has only two or three parts, so "1.3" parses
            // as 1.3.0.0.
            patchVersion = (versionParts.length > 2) ? Integer.parseInt(versionParts[2]) : 0;
            buildVersion = (versionParts.length > 3) ? Integer.parseInt(versionParts[3]) : 0;
        }
        catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
            throw new IllegalArgumentException(INVALID_VERSION_FORMAT_MESSAGE);
        }

        return new VersionInfo(majorVersion, minorVersion, patchVersion, buildVersion);
    }

    public int getMajorVersion() { return majorVersion; }
    public int getMinorVersion() { return minorVersion; }
    public int getPatchVersion() { return patchVersion; }
    public int getBuildVersion() { return buildVersion; }

    public int compareTo(VersionInfo another) {
        // return 0 if equal, <0 if before and >0 if after
        return Comparator
                .comparing(VersionInfo::getMajorVersion)
                .thenComparing(VersionInfo::getMinorVersion)
                .thenComparing(VersionInfo::getPatchVersion)
                .thenComparing(VersionInfo::getBuildVersion)
                .compare(this, another);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VersionInfo)) {
            return false;
        }

        VersionInfo another = (VersionInfo)obj;

        return this.compareTo(another) == 0;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + Integer.valueOf(majorVersion).hashCode();
        result = 31 * result + Integer.valueOf(minorVersion).hashCode();
        result = 31 * result + Integer.valueOf(patchVersion).hashCode();
        result = 31 * result + Integer.valueOf(buildVersion).hashCode();

        return result;
    }

    @Override
    public String toString() {
        return String.format("%s.%s.%s.%s", majorVersion, minorVersion, patchVersion, buildVersion);
    }

}
