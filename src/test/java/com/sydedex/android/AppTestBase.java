/*
 * Shared setup for the Robolectric tests. Before each test it starts a StubServer, points
 * GlobalVariable.serverSite at that server's port, clears the account refresh flag and stores a
 * signed-in user in the loginInfo preferences. After each test it stops that server and every
 * fixed-reply server. The static helpers pump the main looper until a condition holds, then read
 * toasts and list cells. serverPost lets a test change server state from outside the app.
 */
package com.sydedex.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydedex.android.bean.GlobalVariable;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Starts the stand-in server for each test and signs user 1 in, as the login screen would. */
public abstract class AppTestBase {
    /**
     * Protected so a test can stop it to make the app's requests fail, and call startServer again
     * for a new one.
     */
    protected StubServer server;
    /**
     * Every server made by replyWith in this test, kept only so stopServer can stop each one.
     */
    private final List<HttpServer> fixedReplies = new ArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = StubServer.start(0);
        // The base URL is rebuilt from the server's own port and ends with a slash, since app code
        // appends paths such as sale or brand directly.
        GlobalVariable.serverSite = "http://localhost:" + server.getPort() + "/";
        // The flag is static, so without this reset a value set in an earlier test in the same JVM
        // would carry over.
        GlobalVariable.refreshAccount = false;
        signIn("13800000001", "1");
    }

    @After
    public void stopServer() {
        server.stop();
        fixedReplies.forEach(reply -> reply.stop(0));
    }

    /** Points the app at a server that answers every request with the given body. */
    protected void replyWith(String body) throws IOException {
        HttpServer reply = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        reply.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked body
            // of unknown size, so an empty reply is sent as -1.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        reply.start();
        fixedReplies.add(reply);
        // Only the base URL moves; the StubServer keeps running and is still stopped in
        // stopServer.
        GlobalVariable.serverSite = "http://localhost:" + reply.getAddress().getPort() + "/";
    }

    protected static void signIn(String mobile, String userId) {
        // commit writes synchronously, so an activity built right after already reads the new
        // mobile and userId.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
                .putString("mobile", mobile).putString("userId", userId).commit();
    }

    /** Runs the main looper until the condition holds: replies and layouts reach the views only then. */
    protected static void waitFor(BooleanSupplier condition) {
        // Twenty seconds of wall time bound the wait, so a reply that never comes fails the test
        // instead of hanging it.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep lets the HTTP client's own threads deliver. idleFor then runs
                // what they posted to the main looper, such as reply callbacks and layouts, moving
                // the clock 20 ms each round.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until the list shows at least the given number of rows below its headers. */
    protected static void waitForRows(ListView list, int rows) {
        // Header rows are subtracted so only data rows count; a list with one header and three
        // children counts 2.
        waitFor(() -> list.getChildCount() - list.getHeaderViewsCount() >= rows);
    }

    protected static TextView cell(ListView list, int row, int id) {
        // Only laid-out children can be read, so the row must be on screen; row 0 is the first
        // data row after any headers.
        View view = list.getChildAt(list.getHeaderViewsCount() + row);
        return (TextView) view.findViewById(id);
    }

    protected static String text(ListView list, int row, int id) {
        return cell(list, row, id).getText().toString();
    }

    /** Posts a form to the stand-in server as another client of it would. */
    protected void serverPost(String path, String form) throws IOException {
        // Uses the current serverSite, so after replyWith it would post to the fixed-reply server
        // instead.
        HttpURLConnection connection = (HttpURLConnection) new URL(GlobalVariable.serverSite + path).openConnection();
        connection.setDoOutput(true);
        // setDoOutput makes this a POST, and the form goes out as raw bytes with no content type
        // set.
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the reply completes the request, and getInputStream throws an IOException for an
        // error status.
        connection.getInputStream().readAllBytes();
        connection.disconnect();
    }
}
