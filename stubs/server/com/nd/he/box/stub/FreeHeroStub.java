package com.nd.he.box.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the hero-data host's weekly-free-heroes script ({@code GET /free/...}), which
 * DiscoveryFragment reads with its regexes: {@code var update =MMdd;} and the hero codes of the old and
 * new week, from the seed's freeHeroes.
 */
public class FreeHeroStub implements HttpHandler {

    private final StubStore store;

    public FreeHeroStub(StubStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> free = StubStore.object(store.seed.get("freeHeroes"));
        String script = "var update =" + free.get("update") + ";\n"
                + "var heroZmOld = " + codes(free.get("old")) + ";\n"
                + "var heroZmNew = " + codes(free.get("new")) + ";\n";
        StubServers.send(exchange, 200, "application/javascript;charset=UTF-8", script.getBytes(StandardCharsets.UTF_8));
    }

    private static String codes(Object list) {
        return String.valueOf(list).replace(" ", "");
    }
}
