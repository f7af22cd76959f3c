/*
 * Picks the first provider from a network array as the app's provider directory, or a placeholder
 * when the array is empty.
 */
package com.melrevan.mobile.data.transform.providers;

import com.melrevan.mobile.data.models.providers.ProviderDirectory;
import com.melrevan.mobile.networking.schema.providers.Provider;

public final class ProviderDirectoryTransformer {

    private ProviderDirectoryTransformer() {
        // no construction
    }

    public static ProviderDirectory firstFrom(Provider[] schemaProviders) {
        if (schemaProviders.length > 0) {
            // Enabled is the inverse of the schema's disabled flag; elements after the first are
            // ignored.
            return new ProviderDirectory(
                schemaProviders[0].getId(),
                schemaProviders[0].getName(),
                schemaProviders[0].getUrl(),
                !schemaProviders[0].isDisabled()
            );
        } else {
            // Placeholder for an empty array: id -1, empty name and url, not enabled.
            return new ProviderDirectory(-1, "", "", false);
        }
    }
}
