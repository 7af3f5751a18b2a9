/*
 * Keeps the blocks of chunked uploads in memory by context and writes finished files into the
 * shared StubStore, all under that store's lock; a token is accepted only when issueToken recorded
 * it in the same store.
 */
package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * Stand-in for the Qiniu upload host, which the app's Qiniu SDK reaches through a fixed zone on
 * 127.0.0.1:18480/qiniu. It takes the SDK's form upload (multipart POST to /qiniu with key, token,
 * crc32 and file) and its chunked upload (/qiniu/mkblk/&lt;size&gt;, /qiniu/bput/&lt;ctx&gt;/&lt;offset&gt;,
 * /qiniu/mkfile/&lt;size&gt;[/key/&lt;base64 key&gt;]... with "Authorization: UpToken &lt;token&gt;"), checks
 * that the token was issued by getQiniuUploadToken for that key, and stores the file for FilesStub.
 */
public class QiniuStub implements HttpHandler {

    private static final String SECRET = "stub-qiniu-secret";

    private final StubStore store;
    /** Blocks of chunked uploads in progress, by context. */
    private final Map<String, ByteArrayOutputStream> blocks = new HashMap<>();

    public QiniuStub(StubStore store) {
        this.store = store;
    }

    /** An upload token the SDK can read (access key, sign, base64 policy with scope and deadline), valid for one key. */
    static String issueToken(StubStore store, String key) {
        String policy = "{\"scope\":\"stub:" + key + "\",\"deadline\":" + (StubStore.now() + 3600) + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        // The sign here is an MD5 hex of the encoded policy and a fixed secret, whereas Qiniu
        // signs the encoded policy with HMAC-SHA1 and URL-safe Base64.
        String token = "stub:" + StubStore.md5(encoded + SECRET) + ":" + encoded;
        store.uploadTokens.put(token, key);
        return token;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/qiniu/*", "");
        byte[] body = StubServers.readBody(exchange);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UpToken ") ? auth.substring("UpToken ".length()) : null;
        Object[] reply;
        synchronized (store) {
            if (path.isEmpty()) {
                reply = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (path.startsWith("mkblk/")) {
                reply = store.uploadTokens.containsKey(token) ? block(null, body) : error(401, "bad token");
            } else if (path.startsWith("bput/")) {
                reply = store.uploadTokens.containsKey(token) ? block(path.split("/")[1], body) : error(401, "bad token");
            } else if (path.startsWith("mkfile/")) {
                reply = makeFile(path, token, body);
            } else {
                reply = error(404, "no such path");
            }
        }
        exchange.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        StubServers.sendJson(exchange, (Integer) reply[0], reply[1]);
    }

    /** Form upload: multipart fields key, token, crc32 and file. */
    private Object[] form(String contentType, byte[] body) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return error(400, "not multipart");
        }
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        Map<String, byte[]> parts = multipart(body, boundary);
        String token = text(parts.get("token"));
        String key = parts.containsKey("key") ? text(parts.get("key")) : store.uploadTokens.get(token);
        byte[] file = parts.get("file");
        // Tokens are only looked up in the issued map, and the policy's deadline is never checked,
        // unlike Qiniu, which refuses an expired token.
        if (token == null || !store.uploadTokens.containsKey(token) || !store.uploadTokens.get(token).equals(key)) {
            return error(401, "bad token");
        }
        if (file == null) {
            return error(400, "no file");
        }
        if (parts.containsKey("crc32") && !text(parts.get("crc32")).isEmpty() && Long.parseLong(text(parts.get("crc32"))) != crc(file)) {
            return error(406, "crc32 mismatch");
        }
        return store(key, file);
    }

    /** mkblk (ctx null) opens a block; bput appends to the block of ctx. */
    private Object[] block(String ctx, byte[] chunk) {
        ByteArrayOutputStream block;
        if (ctx == null) {
            ctx = UUID.randomUUID().toString().replace("-", "");
            block = new ByteArrayOutputStream();
            blocks.put(ctx, block);
        } else {
            block = blocks.get(ctx);
            if (block == null) {
                return error(701, "no such context");
            }
        }
        block.write(chunk, 0, chunk.length);
        return new Object[]{200, GraphQlStub.map("ctx", ctx, "checksum", "", "crc32", crc(chunk), "offset", block.size(),
                "host", "http://127.0.0.1:" + StubServers.PORT + "/qiniu")};
    }

    /** mkfile: joins the blocks named in the body, in order, into the file. */
    private Object[] makeFile(String path, String token, byte[] body) {
        String tokenKey = token == null ? null : store.uploadTokens.get(token);
        if (tokenKey == null) {
            return error(401, "bad token");
        }
        String[] segments = path.split("/");
        long size = Long.parseLong(segments[1]);
        String key = tokenKey;
        for (int i = 2; i + 1 < segments.length; i += 2) {
            if (segments[i].equals("key")) {
                key = new String(Base64.getUrlDecoder().decode(segments[i + 1]), StandardCharsets.UTF_8);
            }
        }
        if (!key.equals(tokenKey)) {
            return error(401, "bad token");
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        String contexts = new String(body, StandardCharsets.UTF_8).trim();
        for (String ctx : contexts.isEmpty() ? new String[0] : contexts.split(",")) {
            ByteArrayOutputStream block = blocks.remove(ctx);
            if (block == null) {
                return error(701, "no such context");
            }
            file.write(block.toByteArray(), 0, block.size());
        }
        if (file.size() != size) {
            return error(400, "size mismatch");
        }
        return store(key, file.toByteArray());
    }

    private Object[] store(String key, byte[] file) {
        store.files.put(key, file);
        // The hash is an MD5 hex of the file's bytes, not Qiniu's SHA-1-based etag.
        return new Object[]{200, GraphQlStub.map("key", key, "hash", StubStore.md5(new String(file, StandardCharsets.ISO_8859_1)))};
    }

    private static Object[] error(int code, String message) {
        return new Object[]{code, GraphQlStub.map("error", message)};
    }

    private static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    private static String text(byte[] value) {
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headersEnd + 4;
                int to = next - 2;
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
