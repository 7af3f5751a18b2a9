package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the public file host of the uploads: {@code GET /files/<key>} serves what QiniuStub
 * stored under that key.
 */
public class FilesStub implements HttpHandler {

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
            StubServers.send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(key);
        StubServers.send(exchange, 200, type != null ? type : "application/octet-stream", file);
    }
}
