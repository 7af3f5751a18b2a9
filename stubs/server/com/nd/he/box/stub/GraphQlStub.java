package com.nd.he.box.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import graphql.ExecutionResult;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.GraphQL;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's content server (GraphQL): {@code POST /gql/graphql?query=<document>}, answered
 * by graphql-java against stub-schema.graphqls. Users, SMS codes, sessions, comments, posts, likes,
 * favourites, complaints, bets, notices, cash records and charge orders are kept in StubStore; news,
 * matches, games, banners, charge items, version and config come from the seed.
 */
public class GraphQlStub implements HttpHandler {

    /** Salt of the betOrder signature (BetManager). */
    static final String BET_SALT = "HEH_CLIENT";
    /** Secrets of the upload-token signature: ImageActivity's and UploadFileUtil's. */
    static final String[] UPLOAD_SECRETS = {"SIGN_SECRET_PLACEHOLDER", "YOUR_MD5_SECRET"};
    /** Days between a cancellation request and the account's removal. */
    static final int CANCEL_DAYS = 7;
    /** Bet status that takes orders (BetEntity.STATE_START); a winner is paid once the bet is counted (STATE_COUNTED). */
    static final int BET_OPEN = 1;
    static final int BET_COUNTED = 3;
    /** Stand-in WeChat APP-pay merchant: app id, partner id and the placeholder key of the order's sign. */
    static final String PAY_APP_ID = "wx_stand_in";
    static final String PAY_PARTNER_ID = "partner_stand_in";
    static final String PAY_KEY = "PAY_KEY_PLACEHOLDER";
    /** Page of a post that a share hands on, as the user and battle shares' pages (AppConfig). */
    static final String POST_SHARE_URL = "https://helper.example/m/share/post/";
    /** Comment and post status of a deleted entry; the app greys it. */
    static final int DELETED = 2;

    private final StubStore store;
    private final GraphQL graphQL;
    private final SecureRandom random = new SecureRandom();

    public GraphQlStub(StubStore store) {
        this.store = store;
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(longScalar())
                .type(queries())
                .type(mutations())
                .type(TypeRuntimeWiring.newTypeWiring("User").dataFetcher("gameRole", env -> defaultRole(source(env))))
                .type(TypeRuntimeWiring.newTypeWiring("News").dataFetcher("commentCount",
                        env -> count(store.comments, c -> c.get("news") == source(env) && intOf(c.get("status")) != DELETED)))
                .type(TypeRuntimeWiring.newTypeWiring("Comment")
                        .dataFetcher("subReply", env -> replies(source(env)))
                        .dataFetcher("commentCount", env -> replies(source(env)).size()))
                .type(TypeRuntimeWiring.newTypeWiring("Post")
                        .dataFetcher("subReply", env -> postReplies(source(env)))
                        .dataFetcher("shareUrl", env -> POST_SHARE_URL + source(env).get("id"))
                        .dataFetcher("replyCount", env -> count(store.posts,
                                p -> (p.get("floor") == source(env) || p.get("post") == source(env)) && intOf(p.get("status")) != DELETED)))
                .build();
        String sdl = StubStore.readText("stub-schema.graphqls");
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring)).build();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String query = StubServers.form(exchange.getRequestURI().getRawQuery()).get("query");
        byte[] body = StubServers.readBody(exchange);
        if (query == null && body.length > 0) {
            JsonObject json = new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            query = json.has("query") ? json.get("query").getAsString() : null;
        }
        if (query == null) {
            StubServers.sendJson(exchange, 400, Map.of("errors", List.of(Map.of("message", "no query"))));
            return;
        }
        ExecutionResult result;
        synchronized (store) {
            result = graphQL.execute(query);
        }
        StubServers.sendJson(exchange, 200, result.toSpecification());
    }

    // ---------------------------------------------------------------- queries

    private TypeRuntimeWiring.Builder queries() {
        Map<String, Object> seed = store.seed;
        return TypeRuntimeWiring.newTypeWiring("Query")
                .dataFetcher("appVersion", env -> {
                    Map<String, Object> fallback = null;
                    for (Map<String, Object> version : StubStore.list(seed.get("appVersion"))) {
                        if (version.get("channel").equals(env.getArgument("channel"))) {
                            return version;
                        }
                        if ("default".equals(version.get("channel"))) {
                            fallback = version;
                        }
                    }
                    return fallback;
                })
                .dataFetcher("configureList", env -> seed.get("configureList"))
                .dataFetcher("initData", env -> StubStore.page(StubStore.list(seed.get("adverts")),
                        a -> env.getArgument("type") == null || a.get("type").equals(env.getArgument("type")), null,
                        env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("gameDbUpdateSqlCheck", env -> {
                    Map<String, Object> patch = StubStore.object(seed.get("gameDbPatch"));
                    long current = env.getArgument("currentVersion") == null ? 0 : ((Number) env.getArgument("currentVersion")).longValue();
                    if (current < ((Number) patch.get("version")).longValue()) {
                        return patch;
                    }
                    return map("sql", "", "version", current);
                })
                .dataFetcher("normalNewsList", env -> StubStore.page(sortedNews(), n -> {
                    int type = intArg(env, "type", 0);
                    int maxType = intArg(env, "maxType", 0);
                    int videoType = intArg(env, "videoType", 0);
                    String game = env.getArgument("bindGameId");
                    return (type == 0 || intOf(n.get("newsType")) == type)
                            && (maxType == 0 || intOf(n.get("newsType")) <= maxType)
                            && (videoType == 0 || intOf(n.get("videoType")) == videoType)
                            && (env.getArgument("bindHeroId") == null || intOf(n.get("bindHeroId")) == intArg(env, "bindHeroId", 0))
                            && (game == null || game.equals(n.get("bindGameId")));
                }, null, env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("queryNormalNews", env -> StubStore.page(sortedNews(),
                        n -> ((List<?>) orEmpty(n.get("keyWords"))).contains(env.getArgument("keyWords")),
                        null, env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("searchNewsByInclude", env -> StubStore.page(sortedNews(), n -> {
                    Object field = n.get(env.getArgument("key") == null ? "title" : (String) env.getArgument("key"));
                    String value = env.getArgument("value");
                    int maxType = intArg(env, "maxNewsType", 0);
                    return field != null && value != null && String.valueOf(field).contains(value)
                            && (maxType == 0 || intOf(n.get("newsType")) <= maxType);
                }, null, env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("searchQueryRec", env -> StubStore.page(StubStore.list(seed.get("searchQueries")), null, null,
                        env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("normalNewsDetail", env -> StubStore.find(store.news, "id", env.getArgument("newsId")))
                .dataFetcher("slideShow", env -> StubStore.page(store.slides, null, null, env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("videoTypeList", env -> seed.get("videoTypes"))
                .dataFetcher("comment", env -> {
                    Map<String, Object> news = StubStore.find(store.news, "id", env.getArgument("newsReplied"));
                    return StubStore.page(store.comments, c -> news != null && c.get("news") == news && c.get("floor") == null,
                            env.getArgument("sortBy"), env.getArgument("offset"), env.getArgument("limit"));
                })
                .dataFetcher("commentFloor", env -> {
                    Map<String, Object> floor = StubStore.find(store.comments, "id", env.getArgument("commentReplied"));
                    return StubStore.page(store.comments, c -> floor != null && c.get("floor") == floor,
                            env.getArgument("sortBy"), env.getArgument("offset"), env.getArgument("limit"));
                })
                .dataFetcher("commentNumber", env -> {
                    Map<String, Object> comment = StubStore.find(store.comments, "id", env.getArgument("id"));
                    if (comment == null) {
                        return result(1, "评论不存在");
                    }
                    List<Map<String, Object>> siblings = StubStore.page(store.comments,
                            c -> c.get("news") == comment.get("news") && c.get("floor") == comment.get("floor"), "createTime", null, null);
                    return number(siblings.indexOf(comment) + 1);
                })
                .dataFetcher("forumReplyAsFloorList", env -> {
                    Map<String, Object> post = StubStore.find(store.posts, "id", env.getArgument("belongToOriPost"));
                    return StubStore.page(store.posts, p -> post != null && p.get("post") == post && p.get("floor") == null,
                            env.getArgument("orderBy"), env.getArgument("offset"), env.getArgument("limit"));
                })
                .dataFetcher("forumReplyInFloorList", env -> {
                    Map<String, Object> floor = StubStore.find(store.posts, "id", env.getArgument("belongToFloorPost"));
                    return StubStore.page(store.posts, p -> floor != null && p.get("floor") == floor,
                            env.getArgument("orderBy"), env.getArgument("offset"), env.getArgument("limit"));
                })
                .dataFetcher("forumPostNumber", env -> {
                    Map<String, Object> post = StubStore.find(store.posts, "id", env.getArgument("id"));
                    if (post == null || post.get("post") == null) {
                        return result(1, "回复不存在");
                    }
                    List<Map<String, Object>> siblings = StubStore.page(store.posts,
                            p -> p.get("post") == post.get("post") && p.get("floor") == post.get("floor"), "createTime", null, null);
                    return number(siblings.indexOf(post) + 1);
                })
                .dataFetcher("forumPostList", env -> {
                    int contentType = intArg(env, "contentType", 0);
                    boolean onlyAwesome = Boolean.TRUE.equals(env.getArgument("onlyAwesome"));
                    return StubStore.page(store.posts, p -> p.get("post") == null && intOf(p.get("status")) != DELETED
                                    && (contentType == 0 || intOf(p.get("contentType")) == contentType)
                                    && (!onlyAwesome || Boolean.TRUE.equals(p.get("isAwesome"))),
                            env.getArgument("orderBy"), env.getArgument("offset"), env.getArgument("limit"));
                })
                .dataFetcher("forumPostDetail", env -> {
                    Map<String, Object> post = StubStore.find(store.posts, "id", env.getArgument("ForumPostId"));
                    return post == null ? null : map("PostDetail", post);
                })
                .dataFetcher("user", env -> {
                    String id = env.getArgument("id");
                    return id == null || id.isEmpty() ? byToken(env.getArgument("token")) : store.users.get(id);
                })
                .dataFetcher("unreadNoticeNumber", env -> number(count(store.notices,
                        n -> n.get("toUser") == store.users.get(env.<String>getArgument("toUser")) && intOf(n.get("state")) == 0)))
                .dataFetcher("iscancellation", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    if (user == null) {
                        return result(1, "请重新登录");
                    }
                    Map<String, Object> state = result(0, "");
                    Object since = user.get("cancelSince");
                    state.put("islogout", since == null ? 0 : 1);
                    state.put("expireDay", since == null ? 0
                            : (int) Math.max(0, CANCEL_DAYS - (StubStore.now() - ((Number) since).longValue()) / 86400));
                    return state;
                })
                .dataFetcher("favouriteList", env -> StubStore.page(store.favourites,
                        f -> f.get("uid").equals(env.getArgument("uid")) && (env.getArgument("type") == null || f.get("type").equals(env.getArgument("type"))),
                        "-createTime", env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("noticeList", env -> {
                    Map<String, Object> user = store.users.get(env.<String>getArgument("toUser"));
                    List<Map<String, Object>> listed = new ArrayList<>();
                    for (Map<String, Object> notice : StubStore.page(store.notices, n -> user != null && n.get("toUser") == user,
                            "-createTime", env.getArgument("offset"), env.getArgument("limit"))) {
                        listed.add(new HashMap<>(notice));
                        notice.put("state", 1);
                    }
                    return listed;
                })
                .dataFetcher("cashList", env -> StubStore.page(store.cashes, c -> c.get("uid").equals(env.getArgument("uid")),
                        "-createTime", env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("matchList", env -> StubStore.page(store.matches, m -> {
                    int state = intArg(env, "state", 0);
                    return (state == 0 || intOf(m.get("state")) == state)
                            && (!Boolean.TRUE.equals(env.getArgument("isHot")) || Boolean.TRUE.equals(m.get("isHot")));
                }, "startTime", env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("match", env -> StubStore.find(store.matches, "id", env.getArgument("id")))
                .dataFetcher("gameList", env -> StubStore.page(store.games,
                        g -> intArg(env, "state", 0) == 0 || intOf(g.get("state")) == intArg(env, "state", 0),
                        null, env.getArgument("offset"), env.getArgument("limit")))
                .dataFetcher("scheduleList", env -> StubStore.page(store.schedules,
                        s -> s.get("game") != null && ((Map<?, ?>) s.get("game")).get("id").equals(env.getArgument("game")), "startTime", null, null))
                .dataFetcher("betDetail", env -> StubStore.find(store.bets, "id", env.getArgument("betId")))
                .dataFetcher("historyOfBetList", this::betHistory)
                .dataFetcher("chargeList", env -> StubStore.page(StubStore.list(seed.get("chargeList")), null, null, env.getArgument("offset"), null))
                .dataFetcher("createChargeOrder", env -> {
                    Map<String, Object> user = store.users.get(env.<String>getArgument("uid"));
                    Map<String, Object> item = StubStore.find(StubStore.list(seed.get("chargeList")), "id", env.getArgument("chargeWith"));
                    if (user == null || item == null) {
                        return result(1, user == null ? "用户不存在" : "充值项不存在");
                    }
                    // Payment is outside service: the order is kept unpaid and nothing is credited.
                    Map<String, Object> order = map("orderId", store.newId("order"), "uid", user.get("id"), "chargeWith", item.get("id"),
                            "rmbAmount", item.get("rmbAmount"), "soulTicketAmount", item.get("soulTicketAmount"),
                            "channel", env.getArgument("channel"), "paySource", env.getArgument("paySource"), "paid", false);
                    store.chargeOrders.add(order);
                    Map<String, Object> reply = result(0, "");
                    reply.put("data", StubServers.GSON.toJson(chargeData(order)));
                    return reply;
                });
    }

    /**
     * The charge data the pay SDK reads (com.nd.paysdk ChargeData): the order under the channel the
     * client chose, 1 Alipay or 2 WeChat (RechargeActivity's payType). Only WeChat gets APP-pay
     * parameters; they are a stand-in's, signed with a placeholder key, and no payment can follow.
     */
    private Map<String, Object> chargeData(Map<String, Object> order) {
        boolean wx = intOf(order.get("channel")) == 2;
        String payParams = "";
        if (wx) {
            Map<String, Object> params = new TreeMap<>(map("appid", PAY_APP_ID, "partnerid", PAY_PARTNER_ID,
                    "prepayid", "prepay_" + order.get("orderId"), "package", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(StubStore.now())));
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                signed.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
            params.put("sign", StubStore.md5(signed + "key=" + PAY_KEY).toUpperCase(Locale.ROOT));
            payParams = StubServers.GSON.toJson(params);
        }
        return map("code", 0, "msg", "", "chargeInfo", map("orderNo", order.get("orderId"), "channel", wx ? "wx" : "alipay",
                "component", wx ? "wxpay" : "alipay", "payParams", payParams));
    }

    // ---------------------------------------------------------------- mutations

    private TypeRuntimeWiring.Builder mutations() {
        return TypeRuntimeWiring.newTypeWiring("Mutation")
                .dataFetcher("getCaptcha", env -> {
                    String phone = env.getArgument("phone");
                    if (phone == null || !phone.matches("1\\d{10}")) {
                        return result(1, "手机号格式不正确");
                    }
                    store.smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                    return result(0, "验证码已发送");
                })
                .dataFetcher("validateCaptcha", env -> codeOk(env) ? result(0, "") : result(1, "验证码错误"))
                .dataFetcher("signin", this::signin)
                .dataFetcher("register", env -> {
                    String phone = env.getArgument("phone");
                    if (!codeOk(env)) {
                        return result(1, "验证码错误");
                    }
                    Map<String, Object> user = byPhone(phone);
                    if (user != null && user.get("password") != null) {
                        return result(1, "该手机号已注册");
                    }
                    if (user == null) {
                        user = newUser(phone);
                    }
                    user.put("password", env.getArgument("password"));
                    store.smsCodes.remove(phone);
                    return session(user, "注册成功");
                })
                .dataFetcher("resetPwdByPhone", env -> {
                    Map<String, Object> user = byPhone(env.getArgument("phone"));
                    if (!codeOk(env)) {
                        return result(1, "验证码错误");
                    }
                    if (user == null) {
                        return result(1, "该手机号未注册");
                    }
                    user.put("password", env.getArgument("password"));
                    store.smsCodes.remove(env.<String>getArgument("phone"));
                    return result(0, "密码已重置");
                })
                .dataFetcher("resetPsdByOldPwd", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    if (user == null) {
                        return result(1, "请重新登录");
                    }
                    if (!String.valueOf(env.<String>getArgument("oldPassword")).equals(user.get("password"))) {
                        return result(1, "原密码错误");
                    }
                    user.put("password", env.getArgument("newPassword"));
                    return result(0, "密码已修改");
                })
                .dataFetcher("cancellation", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    if (user == null) {
                        return result(1, "请重新登录");
                    }
                    if (intArg(env, "type", 0) == 1) {
                        if (!user.get("phone").equals(env.getArgument("phone")) || !codeOk(env)) {
                            return result(1, "验证码错误");
                        }
                        user.put("cancelSince", StubStore.now());
                        return result(0, "注销申请已提交");
                    }
                    user.remove("cancelSince");
                    return result(0, "已撤销注销");
                })
                .dataFetcher("updateUserInfo", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    if (user == null) {
                        return result(1, "请重新登录");
                    }
                    for (String field : new String[]{"sex", "avatar", "signature", "birthday", "longitude", "latitude", "cityIn"}) {
                        Object value = env.getArgument(field);
                        if (value != null && !"null".equals(value)) {
                            user.put(field, value);
                        }
                    }
                    return result(0, "修改成功");
                })
                .dataFetcher("updateUserName", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    String name = env.getArgument("name");
                    if (user == null) {
                        return result(1, "请重新登录");
                    }
                    if (name == null || name.trim().isEmpty()) {
                        return result(1, "昵称不能为空");
                    }
                    if (intOf(user.get("editNameTimes")) <= 0) {
                        return result(1, "昵称修改次数已用完");
                    }
                    user.put("name", name.trim());
                    user.put("editNameTimes", intOf(user.get("editNameTimes")) - 1);
                    return result(0, "修改成功");
                })
                .dataFetcher("likeNews", env -> like(env.getArgument("uid"), StubStore.find(store.news, "id", env.getArgument("newsId"))))
                .dataFetcher("likeComment", env -> like(env.getArgument("uid"), StubStore.find(store.comments, "id", env.getArgument("commentId"))))
                .dataFetcher("likeForumPost", env -> like(env.getArgument("uid"), StubStore.find(store.posts, "id", env.getArgument("forumPostId"))))
                .dataFetcher("favouriteNews", env -> favourite(env.getArgument("uid"), 1, StubStore.find(store.news, "id", env.getArgument("newsId"))))
                .dataFetcher("favouritePost", env -> favourite(env.getArgument("uid"), 2, StubStore.find(store.posts, "id", env.getArgument("postId"))))
                .dataFetcher("removeFavourite", env -> {
                    String uid = env.getArgument("uid");
                    for (Map<String, Object> f : new ArrayList<>(store.favourites)) {
                        Map<?, ?> target = f.get("favouriteNews") != null ? (Map<?, ?>) f.get("favouriteNews") : (Map<?, ?>) f.get("favouritePost");
                        if (f.get("uid").equals(uid) && (f.get("id").equals(env.getArgument("favouriteId"))
                                || target.get("id").equals(env.getArgument("newsId")) || target.get("id").equals(env.getArgument("postId")))) {
                            store.favourites.remove(f);
                            return result(0, "已取消收藏");
                        }
                    }
                    return result(1, "未收藏");
                })
                .dataFetcher("writeComment", this::writeComment)
                .dataFetcher("complainComment", env -> complain(env.getArgument("uid"), env.getArgument("complainReason"),
                        StubStore.find(store.comments, "id", env.getArgument("complainToComment"))))
                .dataFetcher("complainForumPost", env -> complain(env.getArgument("uid"), env.getArgument("complainReason"),
                        StubStore.find(store.posts, "id", env.getArgument("complainToForumPost"))))
                .dataFetcher("deleteComment", env -> delete(env.getArgument("uid"), StubStore.find(store.comments, "id", env.getArgument("deleteComment"))))
                .dataFetcher("deleteForumPost", env -> delete(env.getArgument("uid"), StubStore.find(store.posts, "id", env.getArgument("deleteForumPost"))))
                .dataFetcher("writePost", env -> {
                    Map<String, Object> user = store.users.get(env.<String>getArgument("author"));
                    String content = env.getArgument("content");
                    if (user == null) {
                        return result(1, "请先登录");
                    }
                    if ((content == null || content.trim().isEmpty()) && ((List<?>) orEmpty(env.getArgument("imagesWith"))).isEmpty()) {
                        return result(1, "内容不能为空");
                    }
                    Map<String, Object> post = map("id", store.newId("p"), "author", user, "title", env.getArgument("title"), "content", content,
                            "contentType", env.getArgument("contentType"), "postCategoryEnum", env.getArgument("postCategoryEnum"), "postType", 0,
                            "imagesWith", orEmpty(env.getArgument("imagesWith")), "videoWith", env.getArgument("videoWith"),
                            "voiceWith", env.getArgument("voiceWith"), "isAwesome", false, "isFixedAtTop", false, "isOffical", false,
                            "likes", 0, "status", 0, "createTime", StubStore.now(), "lastTouchTime", StubStore.now());
                    store.posts.add(post);
                    return result(0, "发布成功");
                })
                .dataFetcher("replyPost", this::replyPost)
                .dataFetcher("betOrder", this::betOrder)
                .dataFetcher("setDefaultGameRole", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    Map<String, Object> role = user == null ? null
                            : StubStore.find(StubStore.list(user.get("gameRoleList")), "roleId", env.getArgument("roleId"));
                    if (role == null) {
                        return result(1, user == null ? "请重新登录" : "角色未绑定");
                    }
                    for (Map<String, Object> other : StubStore.list(user.get("gameRoleList"))) {
                        other.put("isDefaultAccount", other == role ? 1 : 0);
                    }
                    return result(0, "设置成功");
                })
                .dataFetcher("unbindGameRole", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    Map<String, Object> role = user == null ? null
                            : StubStore.find(StubStore.list(user.get("gameRoleList")), "roleId", env.getArgument("roleId"));
                    if (role == null) {
                        return result(1, user == null ? "请重新登录" : "角色未绑定");
                    }
                    StubStore.list(user.get("gameRoleList")).remove(role);
                    Map<String, Object> fallback = defaultRole(user);
                    if (fallback != null) {
                        // with the default unbound, the first role left becomes the default
                        fallback.put("isDefaultAccount", 1);
                    }
                    return result(0, "解绑成功");
                })
                .dataFetcher("gameAccountAuth", env -> {
                    Map<String, Object> user = byToken(env.getArgument("token"));
                    Map<String, Object> role = user == null ? null
                            : StubStore.find(StubStore.list(user.get("gameRoleList")), "roleId", env.getArgument("roleId"));
                    if (role == null) {
                        return result(1, user == null ? "请重新登录" : "角色未绑定");
                    }
                    // The game's own account check is outside service: a sign is needed, not verified.
                    String sign = env.getArgument("sign");
                    if (sign == null || sign.isEmpty()) {
                        return result(1, "认证失败");
                    }
                    role.put("isAuth", true);
                    return result(0, "认证成功");
                })
                .dataFetcher("getGameUidListByName", env -> {
                    String name = env.getArgument("name");
                    List<Map<String, Object>> found = StubStore.page(StubStore.list(store.seed.get("gameRoles")),
                            r -> name != null && !name.isEmpty() && String.valueOf(r.get("nickName")).contains(name), null, null, null);
                    Map<String, Object> reply = result(found.isEmpty() ? 1 : 0, found.isEmpty() ? "未找到角色" : "");
                    reply.put("data", found);
                    return reply;
                })
                .dataFetcher("getQiniuUploadToken", env -> {
                    String uid = env.getArgument("uid");
                    Object time = env.getArgument("timeStamp");
                    if (store.users.get(uid) == null) {
                        return result(1, "请先登录");
                    }
                    boolean signed = false;
                    for (String secret : UPLOAD_SECRETS) {
                        signed |= StubStore.md5(uid + "#" + time + "#getQiniuUploadToken#" + secret).equals(env.getArgument("md5check"));
                    }
                    if (!signed) {
                        return result(1, "签名错误");
                    }
                    String key = "upload/" + uid + "/" + UUID.randomUUID().toString().replace("-", "");
                    Map<String, Object> reply = result(0, "");
                    reply.put("qiniuToken", QiniuStub.issueToken(store, key));
                    reply.put("key", key);
                    reply.put("url", FilesStub.urlOf(key));
                    return reply;
                });
    }

    private Object signin(DataFetchingEnvironment env) {
        String phone = env.getArgument("phone");
        Map<String, Object> user;
        if (env.getArgument("token") != null) {
            user = byToken(env.getArgument("token"));
            if (user == null) {
                return result(1, "登录已失效，请重新登录");
            }
        } else if (env.getArgument("code") != null) {
            if (!codeOk(env)) {
                return result(1, "验证码错误");
            }
            store.smsCodes.remove(phone);
            user = byPhone(phone);
            if (user == null) {
                user = newUser(phone);
            }
        } else {
            user = byPhone(phone);
            if (user == null || user.get("password") == null) {
                return result(100, "该手机号未设置密码，请用验证码登录");
            }
            if (!user.get("password").equals(env.getArgument("password"))) {
                return result(1, "账号或密码错误");
            }
        }
        return session(user, "登录成功");
    }

    @SuppressWarnings("unchecked")
    private Object writeComment(DataFetchingEnvironment env) {
        Map<String, Object> user = store.users.get(env.<String>getArgument("uid"));
        Map<String, Object> news = StubStore.find(store.news, "id", env.getArgument("replyToNews"));
        String content = env.getArgument("content");
        if (user == null) {
            return result(1, "请先登录");
        }
        if (news == null) {
            return result(1, "资讯不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return result(1, "评论不能为空");
        }
        Map<String, Object> comment = map("id", store.newId("c"), "news", news, "author", user, "content", content, "status", 0,
                "likes", 0, "createTime", StubStore.now());
        if (intArg(env, "type", 1) == 2) {
            Map<String, Object> target = StubStore.find(store.comments, "id", env.getArgument("replyToComment"));
            Map<String, Object> floor = StubStore.find(store.comments, "id", env.getArgument("belongToComment"));
            if (target == null && floor == null) {
                return result(1, "评论不存在");
            }
            target = target != null ? target : floor;
            floor = target.get("floor") != null ? (Map<String, Object>) target.get("floor") : target;
            Map<String, Object> toUser = store.users.get(env.<String>getArgument("replyToUser"));
            toUser = toUser != null ? toUser : (Map<String, Object>) target.get("author");
            comment.put("floor", floor);
            comment.put("belongToComment", floor.get("id"));
            comment.put("replyToComment", target);
            comment.put("replyToUser", toUser);
            notice(user, toUser, 1, 3, content, (String) target.get("content"),
                    "beReplyComment", target, "normalNews", news, "commentAsFloor", floor, "commentInFloor", comment);
        }
        store.comments.add(comment);
        return result(0, "评论成功");
    }

    @SuppressWarnings("unchecked")
    private Object replyPost(DataFetchingEnvironment env) {
        Map<String, Object> user = store.users.get(env.<String>getArgument("author"));
        Map<String, Object> target = StubStore.find(store.posts, "id", env.getArgument("replyToPost"));
        String content = env.getArgument("content");
        List<?> images = (List<?>) orEmpty(env.getArgument("imagesWith"));
        if (user == null) {
            return result(1, "请先登录");
        }
        if (target == null || intOf(target.get("status")) == DELETED) {
            return result(1, "帖子不存在");
        }
        if ((content == null || content.trim().isEmpty()) && images.isEmpty()) {
            return result(1, "回复不能为空");
        }
        Map<String, Object> post = target.get("post") != null ? (Map<String, Object>) target.get("post") : target;
        Map<String, Object> reply = map("id", store.newId("r"), "author", user, "content", content, "postType", env.getArgument("postType"),
                "imagesWith", images, "voiceWith", "", "videoWith", "", "likes", 0, "status", 0, "createTime", StubStore.now(),
                "post", post, "replyToPost", target);
        if (target != post) {
            Map<String, Object> floor = target.get("floor") != null ? (Map<String, Object>) target.get("floor") : target;
            reply.put("floor", floor);
            notice(user, (Map<String, Object>) target.get("author"), 2, 2, content, (String) target.get("content"),
                    "beReplyPost", target, "forumPost", post, "forumPostAsFloor", floor, "forumPostInFloor", reply);
        } else {
            notice(user, (Map<String, Object>) post.get("author"), 2, 2, content, (String) post.get("title"),
                    "beReplyPost", post, "forumPost", post, "forumPostAsFloor", reply);
        }
        store.posts.add(reply);
        post.put("lastTouchTime", StubStore.now());
        return result(0, "回复成功");
    }

    private Object betOrder(DataFetchingEnvironment env) {
        String uid = env.getArgument("uid");
        Map<String, Object> user = store.users.get(uid);
        Map<String, Object> bet = StubStore.find(store.bets, "id", env.getArgument("betId"));
        Map<String, Object> option = bet == null ? null : StubStore.find(StubStore.list(bet.get("betOptions")), "id", env.getArgument("betOptionId"));
        int amount = intArg(env, "costAmount", 0);
        int costType = intArg(env, "costType", 0);
        Object odds = env.getArgument("odds");
        String oddsText = odds == null ? "null" : String.valueOf(((Number) odds).floatValue());
        String signed = uid + "#" + amount + "#" + costType + "#" + env.getArgument("betId") + "#" + env.getArgument("betOptionId")
                + "#" + oddsText + "#" + env.getArgument("timestamp") + "#" + BET_SALT;
        if (!StubStore.md5(signed).equals(env.getArgument("md5"))) {
            return result(1, "签名错误");
        }
        if (user == null) {
            return result(1, "请先登录");
        }
        if (option == null) {
            return result(1, "竞猜不存在");
        }
        if (intOf(bet.get("status")) != BET_OPEN) {
            return result(1, "竞猜未开放");
        }
        if (amount <= 0) {
            return result(1, "投注数量不正确");
        }
        float current = ((Number) option.get("odds")).floatValue();
        if (odds == null || ((Number) odds).floatValue() != current) {
            Map<String, Object> changed = result(-10, "赔率已变化");
            changed.put("odds", current);
            return changed;
        }
        int gold = intOf(user.get("soulGold"));
        if (amount > gold) {
            return result(1, "余额不足");
        }
        user.put("soulGold", gold - amount);
        store.betOrders.add(map("user", user, "bet", bet, "betOption", option, "odds", current, "costType", costType,
                "costAmount", amount, "orderTimeStamp", StubStore.now()));
        store.cashes.add(map("uid", uid, "cashDiff", -amount, "cashLeft", gold - amount, "cashType", costType,
                "behavior", "竞猜：" + bet.get("name") + " " + option.get("title"), "createTime", StubStore.now(), "bet", bet.get("id")));
        Map<String, Object> ok = result(0, "投注成功");
        ok.put("odds", current);
        return ok;
    }

    /** One entry for uid's own orders on the bet; without uid, one entry a user, ordered and paged. */
    @SuppressWarnings("unchecked")
    private Object betHistory(DataFetchingEnvironment env) {
        Map<String, Object> bet = StubStore.find(store.bets, "id", env.getArgument("bet"));
        String uid = env.getArgument("uid");
        Map<Object, Map<String, Object>> byUser = new LinkedHashMap<>();
        for (Map<String, Object> order : store.betOrders) {
            Map<?, ?> user = (Map<?, ?>) order.get("user");
            if (order.get("bet") != bet || (uid != null && !uid.equals(user.get("id")))) {
                continue;
            }
            Map<String, Object> entry = byUser.computeIfAbsent(user,
                    u -> map("user", u, "orderList", new ArrayList<>(), "totalCost", 0, "totalEarn", 0));
            ((List<Object>) entry.get("orderList")).add(order);
            entry.put("totalCost", intOf(entry.get("totalCost")) + intOf(order.get("costAmount")));
            entry.put("totalEarn", intOf(entry.get("totalEarn")) + earned(order));
        }
        if (uid != null) {
            Map<String, Object> own = byUser.isEmpty() ? map("user", store.users.get(uid), "orderList", new ArrayList<>(), "totalCost", 0, "totalEarn", 0)
                    : byUser.values().iterator().next();
            return List.of(own);
        }
        return StubStore.page(new ArrayList<>(byUser.values()), null, env.getArgument("orderBy"), env.getArgument("offset"), env.getArgument("limit"));
    }

    /** What an order won: its stake times its odds once the bet is counted and its team won. */
    private static int earned(Map<String, Object> order) {
        Map<?, ?> bet = (Map<?, ?>) order.get("bet");
        Map<?, ?> match = (Map<?, ?>) bet.get("match");
        Object team = ((Map<?, ?>) order.get("betOption")).get("team");
        if (intOf(bet.get("status")) != BET_COUNTED || match == null || team == null || match.get("winnerTeam") != team) {
            return 0;
        }
        return (int) (intOf(order.get("costAmount")) * ((Number) order.get("odds")).doubleValue());
    }

    // ---------------------------------------------------------------- helpers

    private Map<String, Object> session(Map<String, Object> user, String msg) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, (String) user.get("id"));
        user.put("latestLoginTime", StubStore.now());
        Map<String, Object> signed = new HashMap<>(user);
        signed.put("token", token);
        Map<String, Object> reply = result(0, msg);
        reply.put("user", signed);
        return reply;
    }

    private Map<String, Object> newUser(String phone) {
        String id = store.newId("u");
        Map<String, Object> user = map("id", id, "name", "用户" + phone.substring(phone.length() - 4), "phone", phone,
                "soulGold", store.seed.get("newUserGold"), "soulTicket", store.seed.get("newUserTicket"), "signature", "", "birthday", 0,
                "email", "", "avatar", "", "cityIn", "", "isAdmin", false, "manageNews", false, "registerTime", StubStore.now(),
                "latestLoginTime", StubStore.now(), "editNameTimes", 1, "sex", 0, "longitude", 0.0, "latitude", 0.0,
                "activityJoined", new ArrayList<>(), "gameRoleList", new ArrayList<>());
        store.users.put(id, user);
        return user;
    }

    private boolean codeOk(DataFetchingEnvironment env) {
        String code = store.smsCodes.get(env.<String>getArgument("phone"));
        return code != null && code.equals(env.getArgument("code"));
    }

    private Map<String, Object> byToken(String token) {
        String id = token == null ? null : store.tokens.get(token);
        return id == null ? null : store.users.get(id);
    }

    private Map<String, Object> byPhone(String phone) {
        return StubStore.find(new ArrayList<>(store.users.values()), "phone", phone);
    }

    static Map<String, Object> defaultRole(Map<String, Object> user) {
        List<Map<String, Object>> roles = StubStore.list(user.get("gameRoleList"));
        for (Map<String, Object> role : roles) {
            if (intOf(role.get("isDefaultAccount")) == 1) {
                return role;
            }
        }
        return roles.isEmpty() ? null : roles.get(0);
    }

    private Object like(String uid, Map<String, Object> target) {
        if (store.users.get(uid) == null) {
            return result(1, "请先登录");
        }
        if (target == null) {
            return result(1, "内容不存在");
        }
        for (Map<String, Object> like : store.likes) {
            if (like.get("uid").equals(uid) && like.get("target") == target) {
                return result(1, "已经点过赞了");
            }
        }
        store.likes.add(map("uid", uid, "target", target));
        target.put("likes", intOf(target.get("likes")) + 1);
        return result(0, "点赞成功");
    }

    private Object favourite(String uid, int type, Map<String, Object> target) {
        if (store.users.get(uid) == null) {
            return result(1, "请先登录");
        }
        if (target == null) {
            return result(1, "内容不存在");
        }
        String field = type == 1 ? "favouriteNews" : "favouritePost";
        for (Map<String, Object> f : store.favourites) {
            if (f.get("uid").equals(uid) && f.get(field) == target) {
                return result(1, "已经收藏过了");
            }
        }
        store.favourites.add(map("id", store.newId("f"), "uid", uid, "type", type, field, target, "createTime", StubStore.now()));
        return result(0, "收藏成功");
    }

    private Object complain(String uid, Object reason, Map<String, Object> target) {
        if (store.users.get(uid) == null) {
            return result(1, "请先登录");
        }
        if (target == null) {
            return result(1, "内容不存在");
        }
        store.complaints.add(map("uid", uid, "reason", reason, "target", target, "createTime", StubStore.now()));
        return result(0, "举报成功");
    }

    private Object delete(String uid, Map<String, Object> target) {
        if (target == null || intOf(target.get("status")) == DELETED) {
            return result(1, "内容不存在");
        }
        Map<String, Object> user = store.users.get(uid);
        if (user == null || (target.get("author") != user && !Boolean.TRUE.equals(user.get("isAdmin")))) {
            return result(1, "无权删除");
        }
        target.put("status", DELETED);
        return result(0, "删除成功");
    }

    private void notice(Map<String, Object> from, Map<String, Object> to, int type, int jumpType, String fromContent, String toContent,
                        Object... links) {
        if (to == null || to == from) {
            return;
        }
        Map<String, Object> notice = map("id", store.newId("msg"), "fromUser", from, "toUser", to, "fromContent", fromContent,
                "toContent", toContent, "url", "", "state", 0, "type", type, "jumpType", jumpType, "createTime", StubStore.now());
        notice.putAll(map(links));
        store.notices.add(notice);
    }

    private List<Map<String, Object>> replies(Map<String, Object> comment) {
        return StubStore.page(store.comments, c -> c.get("floor") == comment, "createTime", null, null);
    }

    private List<Map<String, Object>> postReplies(Map<String, Object> post) {
        return StubStore.page(store.posts, p -> p.get("floor") == post, "createTime", null, null);
    }

    private List<Map<String, Object>> sortedNews() {
        List<Map<String, Object>> sorted = StubStore.page(store.news, null, "-createTime", null, null);
        sorted.sort((a, b) -> Boolean.compare(Boolean.TRUE.equals(b.get("isFixedAtTop")), Boolean.TRUE.equals(a.get("isFixedAtTop"))));
        return sorted;
    }

    private static int count(List<Map<String, Object>> items, java.util.function.Predicate<Map<String, Object>> filter) {
        return StubStore.page(items, filter, null, null, null).size();
    }

    private static Map<String, Object> source(DataFetchingEnvironment env) {
        return env.getSource();
    }

    private static int intArg(DataFetchingEnvironment env, String name, int fallback) {
        return StubStore.intOf(env.getArgument(name), fallback);
    }

    private static int intOf(Object value) {
        return StubStore.intOf(value, 0);
    }

    private static Object orEmpty(Object list) {
        return list == null ? new ArrayList<>() : list;
    }

    static Map<String, Object> result(int status, String msg) {
        return map("status", status, "msg", msg);
    }

    private static Map<String, Object> number(int number) {
        Map<String, Object> reply = result(0, "");
        reply.put("number", number);
        return reply;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Long: epoch seconds, birthdays and versions, which outgrow GraphQL's 32-bit Int. */
    private static GraphQLScalarType longScalar() {
        return GraphQLScalarType.newScalar().name("Long").description("64-bit integer").coercing(new Coercing<Object, Long>() {
            @Override
            public Long serialize(Object value, GraphQLContext context, Locale locale) {
                return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
            }

            @Override
            public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                return serialize(input, context, locale);
            }

            @Override
            public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                if (input instanceof IntValue) {
                    return ((IntValue) input).getValue().longValue();
                }
                if (input instanceof FloatValue) {
                    return ((FloatValue) input).getValue().longValue();
                }
                if (input instanceof StringValue) {
                    return Long.parseLong(((StringValue) input).getValue());
                }
                throw new CoercingParseLiteralException("not a Long: " + input);
            }
        }).build();
    }
}
