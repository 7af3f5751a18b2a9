package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for the public file host of the uploads: {@code GET /files/<key>} serves what QiniuStub
 * stored under that key. The art that the seed and the game database name (files/seed/..., files/art/...)
 * is a plain placeholder: one solid-colour PNG a kind, from stubs/server/files/<kind>.png.
 */
public class FilesStub implements HttpHandler {

    /** Kinds that share a placeholder: logos, and the adventure's ranks, bars, bosses and drops. */
    private static final Map<String, String> SHARED = Map.of("team", "logo", "game", "logo",
            "rank", "pve", "bar", "pve", "boss", "pve", "drop", "pve");

    private final StubStore store;

    public FilesStub(StubStore store) {
        this.store = store;
    }

    /** Public URL of an uploaded file, handed back with the upload token. */
    static String urlOf(String key) {
        return "http://127.0.0.1:" + StubServers.PORT + "/files/" + key;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] file;
        synchronized (store) {
            file = store.files.get(key);
        }
        if (file == null) {
            file = placeholder(key);
        }
        if (file == null) {
            StubServers.send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        StubServers.send(exchange, 200, type != null ? type : "application/octet-stream", file);
    }

    /**
     * The placeholder of seed/<kind><n>.png (advert1.png: advert) or art/.../<kind>/<name>.png
     * (art/pve/hero/101.png: hero), or null.
     */
    private static byte[] placeholder(String key) throws IOException {
        if (!key.endsWith(".png") || !(key.startsWith("seed/") || key.startsWith("art/"))) {
            return null;
        }
        String[] parts = key.split("/");
        String kind = key.startsWith("seed/") ? parts[parts.length - 1].replaceAll("\\d*\\.png$", "")
                : parts.length > 2 ? parts[parts.length - 2] : "";
        Path file = StubStore.dir().resolve("files").resolve(SHARED.getOrDefault(kind, kind) + ".png");
        return kind.matches("[a-z]+") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }
}
