/*
 * Runs HttpRequest.loadGraphql against an in-process HTTP server on a free loopback port; each
 * test sets the server's status and body beforehand. The handler records the method, raw path and
 * raw query. send runs the main looper until the callback sets result or error, or until 10
 * seconds pass. send asserts nothing, so each test checks which of the two arrived.
 * AppConfig.GRAPHQL_BASE_URL is pointed at the server in setup and restored in teardown.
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
import com.nd.he.box.model.entity.HistoryOrderEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * A GraphQL request runs through the maker's HTTP layer (Retrofit + RxJava) against a small local
 * server, and its parsed body or its error reaches the callback on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private HttpServer server;
    private volatile String requestLine;
    /**
     * Defaults to 200 and stays at that value unless a test changes it before calling send.
     */
    private volatile int status = 200;
    private volatile String body = "";
    private String oldBaseUrl;
    private Object result;
    private String error;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The raw query is kept encoded, so braces appear as %7B and %7D in the expected
                // line.
                requestLine = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                        + "?" + exchange.getRequestURI().getRawQuery();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // The length is the body's byte count in UTF-8.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        oldBaseUrl = AppConfig.GRAPHQL_BASE_URL;
        // The request is expected at /gql/graphql under this base.
        AppConfig.GRAPHQL_BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/gql/";
    }

    @After
    public void stopServer() {
        AppConfig.GRAPHQL_BASE_URL = oldBaseUrl;
        server.stop(0);
    }

    private void send() throws InterruptedException {
        new HttpRequest().loadGraphql("{order{costAmount}}", new CommonCallback() {
            @Override
            public void onSuccess(Object response) {
                result = response;
            }

            @Override
            public void onError(String msg) {
                error = msg;
            }
        }, HistoryOrderEntity.class);
        long end = System.currentTimeMillis() + 10000;
        // idle delivers the callback, which is posted to the main looper; without it, result and
        // error would stay null until the deadline.
        while (result == null && error == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void bodyReachesCallbackParsed() throws Exception {
        body = "{\"data\":{\"costAmount\":\"120\"}}";
        send();
        assertNull(error);
        assertNotNull(result);
        // The callback receives a CommonEntity whose data holds the parsed HistoryOrderEntity.
        HistoryOrderEntity order = (HistoryOrderEntity) ((CommonEntity) result).getData();
        assertEquals("120", order.getCostAmount());
        // The query travels in the URL of a POST, not in its body.
        assertEquals("POST /gql/graphql?query=%7Border%7BcostAmount%7D%7D", requestLine);
    }

    @Test
    public void serverErrorReachesCallbackAsError() throws Exception {
        status = 500;
        body = "boom";
        send();
        assertNull(result);
        assertNotNull(error);
        // Passing error as the assert message shows the actual text if it lacks the status code.
        assertTrue(error, error.contains("500"));
    }
}
