/*
 * Checks that the instrumented network wrappers fill in a NetworkRequestMetricBuilder and hand it
 * to the TransportManager. Before each test a local HttpServer on a free loopback port answers
 * /hello with 200 and "hello", and every other path with 404 and "no such page", both as
 * text/plain; it is stopped after each test. PerfHttpUrlConnection and PerfOkHttpCallback are
 * driven against that server, while PerfResponseHandler gets a response built in memory. Each test
 * then reads the recorded URL, method, status, content type, payload size, start time and
 * client-error flag from the builder fields and from transport.metrics.
 */
package perf.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.google.firebase.perf.metrics.NetworkRequestMetricBuilder;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

public class PerfNetworkTest {
    private HttpServer server;
    private String base;
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * metrics list and its indices begin at 0.
     */
    private final TransportManager transport = new TransportManager();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base, so the tests
        // never depend on a fixed port being free.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/hello");
            byte[] body = (found ? "hello" : "no such page").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            // The body length is sent as the content length: 5 for "hello" and 12 for "no such
            // page", the payload sizes asserted below.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void urlConnectionRecordsTheRequestWhenItsStreamEnds() throws Exception {
        URL url = new URL(base + "/hello");
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder(transport);
        PerfHttpUrlConnection connection = new PerfHttpUrlConnection((HttpURLConnection) url.openConnection(), new Timer(), metric);

        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        // The metric fields are read only after the stream is closed, because the test expects the
        // request to be recorded once its stream ends.
        in.close();

        assertEquals(url.toString(), metric.url);
        assertEquals("GET", metric.httpMethod);
        assertEquals(Integer.valueOf(200), metric.httpResponseCode);
        assertEquals("text/plain", metric.responseContentType);
        // 5 is the UTF-8 byte length of "hello".
        assertEquals(Long.valueOf(5), metric.responsePayloadBytes);
        assertTrue(metric.timeToResponseCompletedMicros >= metric.timeToResponseInitiatedMicros);
        // Exactly one metric is logged for this request, so reading the body and closing the
        // stream must not log it twice.
        assertEquals(1, transport.metrics.size());
    }

    @Test
    public void urlConnectionErrorStreamAndRefusedConnection() throws Exception {
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder(transport);
        PerfHttpUrlConnection connection = new PerfHttpUrlConnection((HttpURLConnection) new URL(base + "/missing").openConnection(), new Timer(), metric);
        // The error stream is read without calling getResponseCode first, yet the 404 status and
        // the 12-byte body size must still be recorded.
        InputStream error = connection.getErrorStream();
        assertEquals("no such page", new String(error.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(Integer.valueOf(404), metric.httpResponseCode);
        assertEquals(Long.valueOf(12), metric.responsePayloadBytes);

        // With the server stopped, the same port refuses connections, so getResponseCode below is
        // expected to throw an IOException.
        server.stop(0);
        NetworkRequestMetricBuilder refused = new NetworkRequestMetricBuilder(transport);
        PerfHttpUrlConnection down = new PerfHttpUrlConnection((HttpURLConnection) new URL(base + "/hello").openConnection(), new Timer(), refused);
        try {
            down.getResponseCode();
        } catch (IOException expected) {
            assertTrue(refused.clientError);
            assertNull(refused.httpResponseCode);
            // The 404 request's metric is already at index 0, so the refused request must be
            // logged as well, at index 1, even though no response arrived.
            assertSame(refused, transport.metrics.get(1));
            return;
        }
        // Getting here means the refused connection did not throw, which fails the test.
        throw new AssertionError("no IOException");
    }

    @Test
    public void okHttpCallbackRecordsThenHandsOn() throws Exception {
        OkHttpClient client = new OkHttpClient();
        Response[] got = new Response[1];
        IOException[] failed = new IOException[1];
        // The latch counts 2 because both the successful call and the failing call must reach the
        // delegate before the assertions run.
        CountDownLatch done = new CountDownLatch(2);
        Callback delegate = new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                got[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                failed[0] = e;
                done.countDown();
            }
        };
        // 42 is passed as the start time and must come back as requestStartTimeMicros for this
        // call.
        client.newCall(new Request.Builder().url(base + "/hello").build()).enqueue(new PerfOkHttpCallback(delegate, transport, new Timer(), 42L));
        // Port 1 on loopback has no listener here, so this call fails and the wrapper's onFailure
        // path runs.
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/down").build()).enqueue(new PerfOkHttpCallback(delegate, transport, new Timer(), 7L));
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(200, got[0].code());
        assertEquals(2, transport.metrics.size());
        // The two callbacks run on OkHttp's own threads in either order, so the metrics are told
        // apart by URL, not by index.
        for (NetworkRequestMetricBuilder metric : transport.metrics) {
            if (metric.url.endsWith("/hello")) {
                assertEquals(Integer.valueOf(200), metric.httpResponseCode);
                assertEquals(Long.valueOf(5), metric.responsePayloadBytes);
                assertEquals("text/plain", metric.responseContentType);
                assertEquals(Long.valueOf(42), metric.requestStartTimeMicros);
                assertFalse(metric.clientError);
            } else {
                assertEquals("http://127.0.0.1:1/down", metric.url);
                assertEquals("GET", metric.httpMethod);
                assertTrue(metric.clientError);
                assertTrue(failed[0] != null);
            }
        }
    }

    @Test
    public void apacheHandlerRecordsThenHandsOn() throws Exception {
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, 404, "Not Found"));
        // The header and the entity both give 12 bytes, which matches the payload size asserted
        // below.
        response.setHeader("Content-Length", "12");
        response.setHeader("Content-Type", "text/plain");
        response.setEntity(new StringEntity("no such page"));
        NetworkRequestMetricBuilder metric = new NetworkRequestMetricBuilder(transport);

        // The inner handler reads the body; PerfResponseHandler must record the response and
        // return that handler's result unchanged.
        String body = new PerfResponseHandler<>(r -> EntityUtils.toString(r.getEntity()), new Timer(), metric).handleResponse(response);

        assertEquals("no such page", body);
        assertEquals(Integer.valueOf(404), metric.httpResponseCode);
        assertEquals(Long.valueOf(12), metric.responsePayloadBytes);
        assertEquals("text/plain", metric.responseContentType);
        assertSame(metric, transport.metrics.get(0));
    }
}
