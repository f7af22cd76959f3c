package com.melrevan.mobile.data.models.providers;

/**
 * The provider directory offered from Home. When enabled, its url is opened in the browser.
 */
public class ProviderDirectory {

    private final int id;
    private final String name;
    private final String url;
    private final boolean enabled;

    public ProviderDirectory(int id, String name, String url, boolean enabled) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getUrl() {
        return url;
    }
}
