/*
 * Holds the base URL, which the melrevan.endpoint system property can override, and the client key
 * that the Retrofit clients send.
 */
package com.melrevan.mobile.networking;

public final class NetworkConstants {

    /* Disabled constructor */
    private NetworkConstants() { }

    public static final class ASREndpoint {
        public static final String BASE_ENDPOINT_URL = System.getProperty("melrevan.endpoint", "https://services.company.example/mobile/");

        public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    }
}
