/*
 * Builds and caches two Retrofit clients that share the configured base URL and a Gson converter:
 * an anonymous one and one that also sends a Bearer token. Each client's OkHttp stack is a chain
 * of interceptors. They set a User-Agent, add the client key and session cookie to every request,
 * and store any Set-Cookie reply back into the session cookie. Both cached instances are built
 * lazily under one shared lock. The authenticated client captures its token when it is built, so
 * updateSessionToken must rebuild it after the token changes.
 */
package com.melrevan.mobile.networking;

import android.os.Build;

import com.melrevan.mobile.BuildConfig;
import com.melrevan.mobile.common.session.SessionCookie;
import com.melrevan.mobile.common.session.SessionData;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client that adds App headers to each request
 */
public class RetrofitClientInstance {

    /**
     * Retrofit resolves each endpoint's relative path against this value, so it must end with a
     * slash, as the default does; for example "MemberAccount/v1/GetUserInfo" is appended after
     * "mobile/".
     */
    private static final String BASE_URL = NetworkConstants.ASREndpoint.BASE_ENDPOINT_URL;
    private static final String CLIENT_KEY = NetworkConstants.ASREndpoint.CLIENT_KEY;
    /**
     * One monitor guards both cached instances, so building or replacing either one waits for the
     * other.
     */
    private static final Object LOCK = new Object[0];

    public static final String HTTP_HEADER_USER_AGENT = "User-Agent";

    /**
     * Volatile, so a thread that sees a non-null reference outside the lock also sees the fully
     * built client; the double-checked locking below depends on this.
     */
    private static volatile Retrofit INSTANCE_TOKEN_AUTH;
    private static volatile Retrofit INSTANCE_ANONYMOUS;

    public enum ClientType { ANONYMOUS, AUTHENTICATED }

    /**
     * Any type other than AUTHENTICATED, including null, yields the anonymous client.
     */
    public static Retrofit getRetrofitClient(SessionData sessionData, ClientType clientType) {
        if (clientType == ClientType.AUTHENTICATED) {
            return getAuthenticatedRetrofit(sessionData);
        } else {
            return getAnonymousRetrofit(sessionData);
        }
    }

    private static Retrofit getAnonymousRetrofit(SessionData sessionData) {
        // The sessionData argument is used only by the call that builds the instance; later calls
        // return the cached client and ignore it.
        if (INSTANCE_ANONYMOUS == null) {
            synchronized (LOCK) {
                // Checked again inside the lock because another thread may have built the client
                // while this one waited.
                if (INSTANCE_ANONYMOUS == null) {
                    INSTANCE_ANONYMOUS = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(BASE_URL)
                            .client(getNoAuthHttpClient(sessionData))
                            .build();
                }
            }
        }

        return INSTANCE_ANONYMOUS;
    }

    private static Retrofit getAuthenticatedRetrofit(SessionData sessionData) {
        // Same lazy build as the anonymous client, but the Bearer token is read from sessionData
        // only at this moment.
        if (INSTANCE_TOKEN_AUTH == null) {
            synchronized (LOCK) {
                if (INSTANCE_TOKEN_AUTH == null) {
                    INSTANCE_TOKEN_AUTH = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(BASE_URL)
                            .client(getTokenAuthHttpClient(sessionData))
                            .build();
                }
            }
        }

        return INSTANCE_TOKEN_AUTH;
    }

    /*
     * Replaces the existing Retrofit client if the underlying Bearer token may have changed.
     * If it didn't change, then no need to update.
     */
    public static void updateSessionToken(SessionData sessionData) {
        // Rebuilds unconditionally under the shared lock, even if no authenticated client was
        // built yet; services already created from the old Retrofit keep sending the old token.
        synchronized (LOCK) {
            INSTANCE_TOKEN_AUTH = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(BASE_URL)
                    .client(getTokenAuthHttpClient(sessionData))
                    .build();
        }
    }

    /**
     * Interceptors run in the order added on the way out and in reverse on the way back, so the
     * cookie receiver is innermost and sees the response first.
     */
    private static OkHttpClient getNoAuthHttpClient(SessionData sessionData) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new UserAgentInterceptor("com.melrevan.mobile", BuildConfig.VERSION_NAME));
        client.addInterceptor(new AsrClientKeyInterceptor());
        client.addInterceptor(new SendCookieInterceptor(sessionData.getSessionCookie()));
        client.addInterceptor(new ReceiveCookieInterceptor(sessionData.getSessionCookie()));
        return client.build();
    }

    /**
     * Same chain as the anonymous client plus an Authorization header whose token is captured
     * here, which is why a rebuild is needed when it changes.
     */
    private static OkHttpClient getTokenAuthHttpClient(SessionData sessionData) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new UserAgentInterceptor("com.melrevan.mobile", BuildConfig.VERSION_NAME));
        client.addInterceptor(new BearerTokenInterceptor(sessionData.getSessionToken().getBearerToken()));
        client.addInterceptor(new AsrClientKeyInterceptor());
        client.addInterceptor(new SendCookieInterceptor(sessionData.getSessionCookie()));
        client.addInterceptor(new ReceiveCookieInterceptor(sessionData.getSessionCookie()));
        return client.build();
    }


    private static class UserAgentInterceptor implements Interceptor {
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * This produces, for example, "com.melrevan.mobile/1.5.0 (Android 13, SDK 33;
         * maker; brand; model, device; en)".
         */
        public UserAgentInterceptor(String appName, String appVersion) {
            // Locale.US keeps the numeric fields in ASCII digits, while the trailing language code
            // comes from the default locale at the time the client is built.
            this(String.format(Locale.US, "%s/%s (Android %s, SDK %s; %s; %s; %s, %s; %s)",
                    appName, appVersion,
                    Build.VERSION.RELEASE,
                    Build.VERSION.SDK_INT,
                    Build.MANUFACTURER,
                    Build.BRAND,
                    Build.MODEL,
                    Build.DEVICE,
                    Locale.getDefault().getLanguage()));
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any User-Agent already on the request, unlike the other
            // interceptors, which append with addHeader.
            Request request = chain.request().newBuilder()
                    .header(HTTP_HEADER_USER_AGENT, userAgent)
                    .build();
            return chain.proceed(request);
        }
    }

    private static class ReceiveCookieInterceptor implements Interceptor {
        final private SessionCookie sessionCookie;

        private ReceiveCookieInterceptor(SessionCookie sessionCookie) {
            this.sessionCookie = sessionCookie;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Proceeds first so the response headers can be inspected before the response goes
            // back up the chain.
            Response response = chain.proceed(chain.request());

            if (!response.headers("Set-Cookie").isEmpty()) {
                // Only one value is kept even when several Set-Cookie headers arrive, and the
                // whole header value, attributes included, is stored as the cookie.
                sessionCookie.setValue(response.header("Set-Cookie", ""));
            }
            return response;
        }
    }

    private static class SendCookieInterceptor implements Interceptor {
        final private SessionCookie sessionCookie;

        private SendCookieInterceptor(SessionCookie sessionCookie) {
            this.sessionCookie = sessionCookie;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // The cookie is read at send time, so a value stored by ReceiveCookieInterceptor on
            // the same SessionCookie reaches the next request without rebuilding the client.
            Request request = chain.request().newBuilder()
                    .addHeader("Cookie", sessionCookie.getValue())
                    .build();

            return chain.proceed(request);
        }
    }

    /**
     * Adds the fixed key from NetworkConstants under the header name client_key on both clients.
     */
    private static class AsrClientKeyInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request().newBuilder()
                    .addHeader("client_key", CLIENT_KEY)
                    .build();
            return chain.proceed(request);
        }
    }

    private static class BearerTokenInterceptor implements Interceptor {
        final private String bearerToken;

        private BearerTokenInterceptor(String bearerToken) {
            this.bearerToken = bearerToken;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // For example, the token "abc" produces the header "Authorization: Bearer abc".
            Request request = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer " + bearerToken)
                    .build();
            return chain.proceed(request);
        }
    }
}
