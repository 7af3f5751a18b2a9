/*
 * Checks HttpGameUserRequest's JSON post and its reply parsing against an in-process HTTP server
 * on a free loopback port. Each test sets body before calling send. The handler records the
 * method, raw path and request body of the request and answers with body and status 200. send then
 * runs the main looper until the callback fills result or error. AppConfig.GAME_USER_BASE_URL is
 * pointed at the server in setup and put back in teardown.
 */
package com.nd.he.box.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nd.he.box.base.AppConfig;
import com.nd.he.box.http.base.CommonCallback;
import com.nd.he.box.model.entity.CommonEntity;
import com.nd.he.box.model.entity.TypeEntity;
import com.nd.he.box.model.postparam.PvpDataParam;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A game-account request posts its parameters as JSON to the path of its type, and the reply is
 * parsed into CommonEntity by the rules of GameUserRequest: a data array becomes a list, an empty
 * one gives the whole reply, a data object gives that object, and no data gives the whole reply.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUserRequestTest {

    private HttpServer server;
    /**
     * These three are volatile because the server's handler thread writes or reads them while the
     * test thread does the other.
     */
    private volatile String requestLine;
    private volatile String requestBody;
    /**
     * Starts empty, so a request made before a test sets body gets an empty 200 reply.
     */
    private volatile String body = "";
    private String oldBaseUrl;
    private CommonEntity result;
    private String error;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. A backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw path keeps any percent-encoding, so the assertions compare the path
                // exactly as it was sent.
                requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath();
                requestBody = read(exchange.getRequestBody());
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length is the UTF-8 byte count, not the character count, so a body with
                // non-ASCII text is not cut short.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                // Closing the body stream completes the exchange and releases the client's call.
                out.close();
            }
        });
        server.start();
        oldBaseUrl = AppConfig.GAME_USER_BASE_URL;
        // The request's path is appended after /game/; for example, type 6 is asserted to end up
        // at /game/seasonmode.
        AppConfig.GAME_USER_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/game/";
    }

    @After
    public void stopServer() {
        // The old base URL is restored so that tests run later in the same JVM see the original
        // value.
        AppConfig.GAME_USER_BASE_URL = oldBaseUrl;
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // The loop ends when read returns -1 at the end of the stream. The bytes are decoded only
        // once, at the end, so a multi-byte character split across two buffers is still decoded
        // correctly.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void send(int type) throws InterruptedException {
        PvpDataParam param = new PvpDataParam();
        param.setUserid("u_1");
        // With userid u_1 and season 3, the posted JSON is expected to be
        // {"userid":"u_1","season":3}.
        param.setSeason(3);
        new HttpGameUserRequest().sendModel(type, param, new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                result = (CommonEntity) response;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        }, TypeEntity.class);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 s. idle runs callbacks that have been posted to the main thread, and the
        // sleep gives the network thread time to finish.
        while (result == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Because the asserts live here, a timeout fails as a null result rather than hanging the
        // test.
        assertNull(error);
        assertNotNull(result);
    }

    @Test
    public void dataArrayBecomesListAndTypePicksPath() throws Exception {
        body = "{\"status\":0,\"data\":[{\"name\":\"S1\",\"type\":1},{\"name\":\"S2\",\"type\":2}]}";
        send(6);
        assertEquals("POST /game/seasonmode", requestLine);
        assertEquals("{\"userid\":\"u_1\",\"season\":3}", requestBody);
        List<TypeEntity> list = (List<TypeEntity>) result.getData();
        assertEquals(2, list.size());
        assertEquals("S2", list.get(1).getName());
        assertEquals(2, list.get(1).getType());
    }

    @Test
    public void emptyDataArrayGivesWholeReply() throws Exception {
        body = "{\"status\":3,\"msg\":\"none\",\"data\":[]}";
        send(1);
        assertEquals("POST /game/battlelist", requestLine);
        TypeEntity whole = (TypeEntity) result.getData();
        assertEquals(3, whole.getStatus());
        assertEquals("none", whole.getMsg());
    }

    @Test
    public void dataObjectOrNoDataGivesOneEntity() throws Exception {
        body = "{\"status\":0,\"data\":{\"name\":\"ranked\",\"type\":5}}";
        send(99);
        assertEquals("POST /game/user", requestLine);
        TypeEntity object = (TypeEntity) result.getData();
        assertEquals("ranked", object.getName());
        assertEquals(5, object.getType());

        // result is cleared so that the second send's wait loop does not exit at once on the first
        // reply.
        result = null;
        // With no data field, status, msg and name are read from the top level of the reply.
        body = "{\"status\":7,\"msg\":\"bad sign\",\"name\":\"top\"}";
        send(3);
        assertEquals("POST /game/battledetail", requestLine);
        TypeEntity whole = (TypeEntity) result.getData();
        assertEquals(7, whole.getStatus());
        assertEquals("top", whole.getName());
        assertTrue(whole.getMsg().contains("sign"));
    }
}
