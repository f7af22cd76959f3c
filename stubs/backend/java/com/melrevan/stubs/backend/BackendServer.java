/*
 * Stand-in for the app's backend service (the REST API under /mobile/), written from the client's
 * code. It listens on the loopback address only and keeps its state in memory, loaded from a seed
 * file (stubs/backend/data.json by default).
 */
package com.melrevan.stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Start it with {@link #start(int)} or {@link #start(int, Path)}, point the app at
 * {@link #getBaseUrl()} (system property melrevan.endpoint), and {@link #stop()} it after.
 */
public final class BackendServer {
    public static final Path DEFAULT_DATA = Path.of("stubs", "backend", "data.json");

    private final HttpServer http;
    private final Service service;
    private volatile BiConsumer<String, Map<String, String>> pushSink;

    private BackendServer(HttpServer http, Service service) {
        this.http = http;
        this.service = service;
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) with the state of stubs/backend/data.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) with the state of the given seed file. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            seed = Service.GSON.fromJson(reader, Seed.class);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, new Service(seed));
        http.createContext("/mobile/", server::exchange);
        http.start();
        return server;
    }

    /** The app's base URL for this server, e.g. http://127.0.0.1:8089/mobile/. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mobile/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Sets the minimum app version AppInfo/v1 gives for android (e.g. "9.0.0" to require an update). */
    public void setMinimumAppVersion(String version) {
        synchronized (service) {
            for (Seed.AppVersion appVersion : service.seed.appVersions) {
                if (appVersion.operatingSystem.equalsIgnoreCase("android")) {
                    appVersion.minimumVersion = version;
                }
            }
        }
    }

    /** Disables or enables the provider directories of the group (ProviderDirectories/v1 gives the flag). */
    public void setProviderDirectoryDisabled(String groupNumber, boolean disabled) {
        synchronized (service) {
            service.group(groupNumber).providers.forEach(provider -> provider.disabled = disabled);
        }
    }

    /** Sets the benefits of the group's plan: with none, the group has no benefit summary (HasItems). */
    public void setBenefits(String groupNumber, List<String> benefits) {
        synchronized (service) {
            service.group(groupNumber).benefits = new ArrayList<>(benefits);
        }
    }

    /** Removes the claim from the member who holds it, as when it is voided: the service no longer knows it. */
    public void removeClaim(String claimNumber) {
        synchronized (service) {
            for (Seed.Family family : service.seed.families) {
                family.members.forEach(person -> person.claims.removeIf(claim -> claimNumber.equals(claim.claimNumber)));
            }
        }
    }

    /** Sets how long the access tokens issued from now on live (1800 seconds by default). */
    public void setAccessTokenSeconds(int seconds) {
        synchronized (service) {
            service.accessTokenSeconds = seconds;
        }
    }

    /** Sets the account's email address as the service's staff would; null removes it. */
    public void setEmail(String username, String email) {
        synchronized (service) {
            service.userNamed(username).email = email;
        }
    }

    /** The read flag of the user's notification, or null when the user has no such notification (e.g. deleted). */
    public Boolean isNotificationRead(String username, int notificationId) {
        synchronized (service) {
            Seed.User user = service.userNamed(username);
            Seed.Notification notification = user == null ? null : service.notification(user, notificationId);
            return notification == null ? null : notification.read;
        }
    }

    /** Deletes the user's notification, as the user's other device or the member website does. */
    public void deleteNotification(String username, int notificationId) {
        synchronized (service) {
            service.userNamed(username).notifications.removeIf(n -> n.id == notificationId);
        }
    }

    /** The device tokens that PushUser registered for the user. */
    public List<String> getDeviceTokens(String username) {
        synchronized (service) {
            List<String> tokens = new ArrayList<>();
            service.devices.forEach((token, user) -> {
                if (user.username.equalsIgnoreCase(username)) {
                    tokens.add(token);
                }
            });
            return tokens;
        }
    }

    /** Where pushed messages go: called with the device token and the message's data. */
    public void setPushSink(BiConsumer<String, Map<String, String>> sink) {
        this.pushSink = sink;
    }

    /**
     * Adds an unread notification to the user's list and pushes it to each device registered for
     * the user: its data payload (with the new notificationId) plus "title" (the header) and
     * "body". Returns the notification id.
     */
    public int sendNotification(String username, String header, String subHeader, String body, Map<String, String> dataPayload) {
        Seed.Notification notification;
        List<String> tokens;
        synchronized (service) {
            notification = service.addNotification(service.userNamed(username), header, subHeader, body, dataPayload);
            tokens = getDeviceTokens(username);
        }
        Map<String, String> message = new HashMap<>(notification.dataPayload);
        message.put("title", header);
        message.put("body", body);
        for (String token : tokens) {
            if (pushSink != null) {
                pushSink.accept(token, Map.copyOf(message));
            }
        }
        return notification.id;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try (exchange) {
            String route = exchange.getRequestURI().getPath().substring("/mobile/".length()).replaceAll("/+$", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            Service.Request request = new Service.Request(exchange.getRequestMethod(), route,
                    parameters(exchange.getRequestURI().getRawQuery()),
                    contentType.startsWith("application/x-www-form-urlencoded") ? parameters(body) : Map.of(), body,
                    authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : null);
            Service.Reply reply;
            try {
                synchronized (service) {
                    reply = service.handle(request);
                }
            } catch (RuntimeException e) {
                reply = Service.fail(500, "The request could not be handled: " + e);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType());
            if (reply.disposition() != null) {
                exchange.getResponseHeaders().set("Content-Disposition", reply.disposition());
            }
            exchange.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
            exchange.getResponseBody().write(reply.bytes());
        }
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
                parameters.put(name, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    /** Runs the server standalone: {@code main [port [seed file]]}, port 8089 by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port, args.length > 1 ? Path.of(args[1]) : DEFAULT_DATA);
        System.out.println("Backend stand-in at " + server.getBaseUrl());
    }
}
