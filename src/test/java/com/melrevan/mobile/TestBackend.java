package com.melrevan.mobile;

import com.google.gson.Gson;
import com.melrevan.mobile.common.session.SessionToken;
import com.melrevan.mobile.networking.schema.authentication.AuthenticationToken;
import com.melrevan.stubs.backend.BackendServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.net.URI;

/**
 * The backend stand-in on this machine, where the app's endpoint setting points. The app reads the
 * setting once per process, so a later test starts its backend at the same port.
 */
public final class TestBackend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws IOException {
        String endpoint = System.getProperty("melrevan.endpoint");
        server = BackendServer.start(endpoint == null ? 0 : URI.create(endpoint).getPort());
        System.setProperty("melrevan.endpoint", server.getBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * A session token that lasts the given seconds. The backend does not know it.
     */
    public static SessionToken token(int expiresInSeconds) {
        return new SessionToken(new Gson().fromJson("{\"access_token\":\"unknown\",\"token_type\":\"bearer\",\"expires_in\":"
                + expiresInSeconds + "}", AuthenticationToken.class));
    }
}
