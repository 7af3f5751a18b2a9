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
 * Stand-in for the game's account server (a game's server is not rebuilt): {@code POST /game/<path>}
 * with a JSON body, for the eleven paths of GameUserRequest. It answers from the seed's gameData for the
 * role in the request, checks the battle-detail sign, and binds roles to the content server's users.
 */
public class GameStub implements HttpHandler {

    /** The client's AppConfig.SIGN_KEY: battledetail carries sign = md5(uid + "#" + SIGN_KEY). */
    static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";

    private final StubStore store;

    public GameStub(StubStore store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/game/".length());
        String body = new String(StubServers.readBody(exchange), StandardCharsets.UTF_8);
        Object parsed = body.trim().isEmpty() ? null : StubStore.parse(body);
        @SuppressWarnings("unchecked")
        Map<String, Object> request = parsed instanceof Map ? (Map<String, Object>) parsed : new LinkedHashMap<>();
        Object reply;
        synchronized (store) {
            reply = answer(path, request);
        }
        StubServers.sendJson(exchange, 200, reply);
    }

    private Object answer(String path, Map<String, Object> request) {
        if (path.equals("addgameroles")) {
            return addRoles(request);
        }
        if (path.equals("battledetail")) {
            return battleDetail(request);
        }
        Map<String, Object> data = StubStore.object(store.seed.get("gameData"));
        Map<String, Object> role = StubStore.object(data.get(String.valueOf(request.get("userid"))));
        if (role == null) {
            return GraphQlStub.result(1, "没有找到该角色的游戏数据");
        }
        switch (path) {
            case "user":
            case "pveuser":
                return ok(List.of(role.get(path)));
            case "battlelist":
            case "heros":
            case "skins":
            case "commonheros":
            case "adventure":
            case "seasonmode":
                return ok(role.get(path));
            case "userstatistics":
                if (StubStore.intOf(request.get("season"), 0) == 0) {
                    // season 0 is all seasons: the role's whole record
                    return ok(List.of(role.get("user")));
                }
                List<Map<String, Object>> seasons = new ArrayList<>();
                for (Map<String, Object> season : StubStore.list(role.get(path))) {
                    if (StubStore.intOf(season.get("season"), 0) == StubStore.intOf(request.get("season"), 0)) {
                        seasons.add(season);
                    }
                }
                return ok(seasons);
            default:
                return ok(List.of(role.get("user")));
        }
    }

    /** Roles read by the app from the game's files, bound to the user of the token. */
    private Object addRoles(Map<String, Object> request) {
        String id = store.tokens.get(String.valueOf(request.get("token")));
        Map<String, Object> user = id == null ? null : store.users.get(id);
        if (user == null) {
            return GraphQlStub.result(1, "请重新登录");
        }
        List<Map<String, Object>> bound = StubStore.list(user.get("gameRoleList"));
        for (Map<String, Object> role : StubStore.list(request.get("gameRoleList"))) {
            if (role.get("roleId") == null || StubStore.find(bound, "roleId", String.valueOf(role.get("roleId"))) != null) {
                continue;
            }
            Map<String, Object> copy = new LinkedHashMap<>(role);
            copy.put("roleId", String.valueOf(role.get("roleId")));
            copy.put("isAuth", false);
            copy.put("isDefaultAccount", bound.isEmpty() ? 1 : 0);
            bound.add(copy);
        }
        user.put("gameRoleList", bound);
        return GraphQlStub.result(0, "绑定成功");
    }

    private Object battleDetail(Map<String, Object> request) {
        String uid = String.valueOf(request.get("uid"));
        if (!StubStore.md5(uid + "#" + SIGN_KEY).equals(request.get("sign"))) {
            return GraphQlStub.result(1, "签名错误");
        }
        Map<String, Object> details = StubStore.object(store.seed.get("battleDetails"));
        Map<String, Object> detail = StubStore.object(details.get(String.valueOf(request.get("roomId"))));
        if (detail == null) {
            return GraphQlStub.result(1, "没有找到该场战斗");
        }
        Map<String, Object> reply = GraphQlStub.result(0, "");
        reply.putAll(detail);
        return reply;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = GraphQlStub.result(0, "");
        reply.put("data", data);
        return reply;
    }
}
