package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-video list server: {@code POST /video/getVideoList} with form fields platform
 * and page (from 1), answering {"success":true,"dataset":{"total":pages,"videolist":[...]}} from the
 * seed's videos. A platform that no video has lists them all.
 */
public class VideoStub implements HttpHandler {

    private final StubStore store;

    public VideoStub(StubStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = StubServers.form(new String(StubServers.readBody(exchange), StandardCharsets.UTF_8));
        form.putAll(StubServers.form(exchange.getRequestURI().getRawQuery()));
        if (!exchange.getRequestURI().getPath().endsWith("/getVideoList")) {
            StubServers.sendJson(exchange, 404, Map.of("success", false));
            return;
        }
        List<Map<String, Object>> videos = StubStore.list(store.seed.get("videos"));
        String platform = form.get("platform");
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> video : videos) {
            if (platform != null && platform.equals(video.get("platform"))) {
                chosen.add(video);
            }
        }
        if (chosen.isEmpty()) {
            chosen = videos;
        }
        int size = StubStore.intOf(store.seed.get("videoPageSize"), 10);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int pages = (chosen.size() + size - 1) / size;
        List<Map<String, Object>> list = StubStore.page(chosen, null, null, (page - 1) * size, size);
        StubServers.sendJson(exchange, 200, GraphQlStub.map("success", true,
                "dataset", GraphQlStub.map("total", pages, "videolist", list)));
    }
}
