/*
 * Checks that calls built by RetrofitBuilder.CreateApi and sent through NetCenter.GetNetCenter
 * reach a local JDK HttpServer, and that its replies end up in the OK or Fail callback of a
 * Response. startServer binds the server before any test runs and publishes its URL through the
 * RetrofitBuilder.SERVER_PROPERTY system property. stopServer stops the server and clears that
 * property. The handler logs every request into the shared seen list, which the tests search to
 * see what was sent. waitFor polls a condition and idles the Robolectric main looper between
 * polls, so work posted to that looper can run while the test waits.
 */
package com.brisarex.gss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import crm.guss.com.netcenter.Bean.ResultsData;
import crm.guss.com.netcenter.Event.Response;
import crm.guss.com.netcenter.NetCenter;
import crm.guss.com.netcenter.RetrofitBuilder;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests made the way the screens make them reach a server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class NetCenterTest {

    /**
     * Shared by all tests in the class; set in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Each entry is path, "?", raw query, a space, then body. The handler thread writes it and the
     * test thread reads it, so every access synchronizes on the list itself.
     */
    private static final List<String> seen = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the OS pick a free port, and backlog 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole body is read before answering. Form-encoded parameters show up here, while
            // URL parameters show up in the raw query.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (seen) {
                // A GET with no body is logged as
                // "/gss_api/server/api.do?method=get_business_city&version=1.0.0 " with a trailing
                // space. A form POST has no query, so string concatenation writes "?null" before
                // the body.
                seen.add(exchange.getRequestURI().getPath() + "?" + query + " " + body);
            }
            String answer;
            int code = 200;
            // Checks run in order: query, then body, then path. Anything that matches none of them
            // gets a 500 with "{}", and failedCallReachesFail relies on that.
            if (query != null && query.contains("method=get_business_city")) {
                answer = "{\"statusCode\":\"100000\",\"data\":[{\"websiteNode\":\"3301\",\"cityName\":\"杭州\"}]}";
            } else if (body.contains("method=add_goods")) {
                answer = "{\"statusCode\":\"100000\",\"statusStr\":\"ok\",\"data\":\"O1\"}";
            } else if (exchange.getRequestURI().getPath().endsWith("viewAnchor")) {
                answer = "{\"statusCode\":\"100000\",\"data\":{}}";
            } else {
                code = 500;
                answer = "{}";
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
            // The length passed is the UTF-8 byte count, not the character count; the city name
            // takes more bytes than characters.
            exchange.sendResponseHeaders(code, bytes.length);
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Set only after start, so the bound port is known. Calls built afterwards resolve against
        // this URL.
        System.setProperty(RetrofitBuilder.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty(RetrofitBuilder.SERVER_PROPERTY);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Re-evaluates the condition after the loop, so a timeout fails with the "timed out"
        // message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The request the server saw that contains the given text (the app's own start requests come too). */
    private static String seen(String text) {
        synchronized (seen) {
            // When nothing matches, the whole log is returned, so a failing assertion prints every
            // request seen.
            return seen.stream().filter(request -> request.contains(text)).findFirst().orElse(seen.toString());
        }
    }

    /**
     * Keeps the last value from each callback. AtomicReference lets the polling thread see a value
     * set on another thread.
     */
    private static class Recorder extends Response<Object> {
        final AtomicReference<Object> ok = new AtomicReference<>();
        final AtomicReference<Throwable> fail = new AtomicReference<>();

        @Override
        public void OK(Object o) {
            ok.set(o);
        }

        @Override
        public void Fail(Throwable throwable) {
            fail.set(throwable);
        }
    }

    @Test
    public void startLoadsTheSitesFromTheServer() throws Exception {
        // The test sends nothing itself: it waits for the site list fetched while the application
        // starts.
        waitFor(() -> !MyApplication.webiteNodeBeans.isEmpty());
        assertEquals("杭州", MyApplication.webiteNodeBeans.get(0).getCityName());
        assertEquals("3301", MyApplication.webiteNodeBeans.get(0).getWebsiteNode());
        synchronized (seen) {
            // Exact match, including the trailing space that stands for an empty body.
            assertTrue(seen.toString(), seen.contains("/gss_api/server/api.do?method=get_business_city&version=1.0.0 "));
        }
    }

    @Test
    public void formCallReachesServerAndItsAnswerReachesOK() throws Exception {
        Recorder recorder = new Recorder();
        // The parameters travel as a form body, which is why the logged request checked below has
        // a null query.
        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).AddGoods("add_goods", "O1",
                "[]", "token1", MyApplication.getSource(), MyApplication.getSign(), "1.0"), recorder);
        waitFor(() -> recorder.ok.get() != null);
        assertEquals("O1", ((ResultsData) recorder.ok.get()).getData());
        String request = seen("add_goods");
        // "null" is the absent raw query, followed by the form body beginning with
        // method=add_goods.
        assertTrue(request, request.startsWith("/gss_api/server/api.do?null method=add_goods&orderCode=O1"));
        assertTrue(request, request.contains("&tokenId=token1&"));
    }

    @Test
    public void liveCallGoesToTheLivePath() throws Exception {
        Recorder recorder = new Recorder();
        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps)
                .viewAnchor(RequestBody.create(MediaType.parse("application/json"), "{}")), recorder);
        waitFor(() -> recorder.ok.get() != null);
        assertTrue(seen("viewAnchor"), seen("viewAnchor").startsWith("/gsszbapi/gss_zb/livebroadcast/viewAnchor"));
    }

    @Test
    public void failedCallReachesFail() throws Exception {
        Recorder recorder = new Recorder();
        // This query does not carry method=get_business_city, so the server answers 500 and the
        // call must reach Fail with OK never set.
        new NetCenter().GetNetCenter(RetrofitBuilder.CreateApi(MyApplication.isHttps).GetBusinessCity("unknown", "1.0"), recorder);
        waitFor(() -> recorder.fail.get() != null);
        assertNull(recorder.ok.get());
    }
}
