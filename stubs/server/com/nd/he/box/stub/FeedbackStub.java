package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the feedback service's host: {@code POST /feedback/} with the form field content keeps the text
 * (with the time it came); {@code GET /feedback/} lists what it keeps, newest last.
 */
public class FeedbackStub implements HttpHandler {

    private final List<Map<String, Object>> feedbacks = new ArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String content = StubServers.form(new String(StubServers.readBody(exchange), StandardCharsets.UTF_8)).get("content");
            if (content == null || content.trim().isEmpty()) {
                StubServers.sendJson(exchange, 400, map("status", 1, "msg", "内容不能为空"));
                return;
            }
            synchronized (feedbacks) {
                feedbacks.add(map("content", content, "createTime", StubStore.now()));
            }
            StubServers.sendJson(exchange, 200, map("status", 0, "msg", "提交成功"));
        } else {
            synchronized (feedbacks) {
                StubServers.sendJson(exchange, 200, new ArrayList<>(feedbacks));
            }
        }
    }

    private static Map<String, Object> map(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }
}
