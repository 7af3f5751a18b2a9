package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;

/**
 * Stand-in for the analytics server of com.nd.analytics ({@code POST /staapi/v2/init|event|batchEvent|error}, JSON),
 * which can't be had. {@code init} opens a session for an app of the seed's analyticsApps (appId to appKey) and signs
 * its reply as the client checks it: MD5 of the sign string of status, statusMsg, sessionId, serverTime and
 * identityCode, followed by the app key. Events, batches and errors are kept, in the order they came, for
 * {@link #received(String)}.
 */
public class AnalyticsStub implements HttpHandler {

    /** System-properties entry of what arrived, shared by every class loader (each Robolectric sandbox has its own). */
    private static final String RECEIVED = AnalyticsStub.class.getName() + ".received";

    private final StubStore store;
    private final Map<String, List<String>> received = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();

    public AnalyticsStub(StubStore store) {
        this.store = store;
        Function<String, List<String>> reader = kind -> {
            synchronized (received) {
                return new ArrayList<>(received.getOrDefault(kind, new ArrayList<>()));
            }
        };
        System.getProperties().put(RECEIVED, reader);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String kind = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(StubServers.readBody(exchange), StandardCharsets.UTF_8);
        Map<String, Object> request = StubStore.object(StubStore.parse(body));
        Map<String, Object> reply = new LinkedHashMap<>();
        if ("init".equals(kind)) {
            Map<String, Object> device = StubStore.object(request.get("event"));
            String appKey = appKey(device.get("appId"));
            if (appKey == null) {
                reply.put("status", "APP_NOT_FOUND");
                reply.put("statusMsg", "unknown appId " + device.get("appId"));
            } else {
                String identityCode;
                synchronized (identities) {
                    identityCode = identities.computeIfAbsent(String.valueOf(device.get("imei")),
                            imei -> UUID.randomUUID().toString().replace("-", ""));
                }
                reply.put("status", "SUCCESS");
                reply.put("statusMsg", "ok");
                reply.put("sessionId", UUID.randomUUID().toString().replace("-", ""));
                reply.put("serverTime", System.currentTimeMillis() / 1000);
                reply.put("identityCode", identityCode);
                reply.put("checksum", StubStore.md5(sign(reply) + appKey));
            }
        } else if ("event".equals(kind) || "batchEvent".equals(kind) || "error".equals(kind)) {
            synchronized (received) {
                received.computeIfAbsent(kind, k -> new ArrayList<>()).add(body);
            }
            reply.put("status", "SUCCESS");
            reply.put("statusMsg", "ok");
        } else {
            StubServers.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StubServers.sendJson(exchange, 200, reply);
    }

    private String appKey(Object appId) {
        Map<String, Object> apps = StubStore.object(store.seed.get("analyticsApps"));
        Object key = apps == null || appId == null ? null : apps.get(String.valueOf(appId));
        return key == null ? null : String.valueOf(key);
    }

    /** The sign string of the analytics protocol: key=value pairs sorted by key, joined with '&', nulls left out. */
    private static String sign(Map<String, Object> fields) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> field : new TreeMap<>(fields).entrySet()) {
            if (field.getValue() == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(field.getKey()).append('=').append(field.getValue());
        }
        return text.toString();
    }

    /** The JSON bodies of one kind (event, batchEvent or error) that reached the running stand-in, oldest first. */
    @SuppressWarnings("unchecked")
    public static List<String> received(String kind) {
        Object reader = System.getProperties().get(RECEIVED);
        return reader == null ? new ArrayList<>() : ((Function<String, List<String>>) reader).apply(kind);
    }
}
