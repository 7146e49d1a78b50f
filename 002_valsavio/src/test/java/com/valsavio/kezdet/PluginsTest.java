/*
 * Runs each plugin through the host extension the way the AIR lobby calls it. host builds a
 * context for a plugin class name and gives it a fresh Robolectric activity, and must run before
 * invoke, which reads mContext. invoke calls the context's single "invoke" function with a method
 * name and a JSON argument, and returns the result as a string. The tests check Android side
 * effects through Robolectric shadows: started intents, the vibrator and the main looper. The URL
 * loader test serves requests from a loopback HTTP server, reads status events from the stub
 * context's queue, and then reads the response bytes through getResponseData.
 */
package com.valsavio.kezdet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.valsavio.kezdet.anehost.KezdetExtension;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugins of 002 run by the plugin host, as the AIR lobby calls them. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

    private Activity mActivity;
    private FREContext mContext;

    /**
     * Each call replaces both fields, so every test starts from a new activity and a new context.
     */
    private void host(String pluginClass) {
        mActivity = Robolectric.setupActivity(Activity.class);
        mContext = new KezdetExtension().createContext(pluginClass);
        mContext.setActivity(mActivity);
    }

    /**
     * The method name and the JSON text both go in as string FREObjects. A null result stays null,
     * which is how methods with no return value are checked (startNewSession, getDirectory 109).
     */
    private String invoke(String method, String json) throws Exception {
        FREObject result = mContext.getFunctions().get("invoke").call(mContext,
                new FREObject[] {FREObject.newObject(method), FREObject.newObject(json)});
        return result == null ? null : result.getAsString();
    }

    @Test
    public void analyticsTracksAndDispatches() throws Exception {
        host("com.valsavio.analytics.AnalyticsPlugin");
        assertNull(invoke("startNewSession", "{\"analyticsAccount\":\"UA-1\",\"interval\":0}"));
        invoke("setDebug", "true");
        invoke("setupCustomVars", "\"Main\"");
        invoke("setReferrer", "\"utm_source=test\"");
        // No hit has been tracked yet, so dispatch has nothing to send. setDebug, setupCustomVars
        // and setReferrer add no hits.
        assertEquals("false", invoke("dispatch", "null"));
        invoke("trackEvent", "{\"category\":\"game\",\"action\":\"open\",\"label\":\"slot\",\"value\":1}");
        invoke("trackPageView", "\"/lobby\"");
        assertEquals("true", invoke("dispatch", "null"));
        // The dispatch on the line above emptied the queue, so a second dispatch finds nothing.
        assertEquals("false", invoke("dispatch", "null"));
        mContext.getFunctions().get("dispose").call(mContext, new FREObject[0]);
    }

    @Test
    public void androidInfoReportsTheDevice() throws Exception {
        // A sticky battery broadcast with level 45 of scale 50 is what makes the expected level 45
        // * 100 / 50 = 90.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        // keyboardInfo is expected to return this setting as a JSON string.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.example/.Keyboard");
        host("com.valsavio.android.AndroidInfoPlugin");
        assertEquals("true", invoke("batterySupported", "null"));
        assertEquals("90", invoke("batteryLevel", "null"));
        assertTrue(invoke("memoryInfo", "null").contains("\"availMem\""));
        String cpu = invoke("cpuInfo", "null");
        // The regex requires numCores to start with a digit from 1 to 9, so at least one core must
        // be reported.
        assertTrue(cpu, cpu.matches(".*\"numCores\":[1-9].*"));
        assertTrue(invoke("deviceInfo", "null").contains("\"displayMetrics\""));
        assertEquals("true", invoke("vibrateSupported", "null"));
        invoke("vibrate", "200");
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow records the duration of the last vibration, here the 200 passed to vibrate.
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
        assertEquals("\"com.example/.Keyboard\"", invoke("keyboardInfo", "null"));
        mContext.dispose();
    }

    @Test
    public void casinoInstallerOpensInstallersAndSettings() throws Exception {
        host("com.valsavio.install.CasinoInstallerPlugin");
        File apk = new File(Environment.getExternalStorageDirectory(), "casino.apk");
        // The file must exist for install to succeed. The one byte only makes it non-empty.
        Files.write(apk.toPath(), new byte[] {1});
        assertEquals("true", invoke("install", "\"" + apk.getPath() + "\""));
        // getNextStartedActivity removes intents in start order, so each check takes the intent
        // from the invoke just before it.
        Intent install = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk.getPath(), install.getDataString());
        assertEquals("false", invoke("install", "\"/missing.apk\""));

        // Either answer is accepted, because the value comes from the Robolectric device settings
        // and not from the test.
        assertTrue(invoke("unknownSourceEnabled", "null").matches("true|false"));
        assertEquals("true", invoke("showApplicationsActivity", "null"));
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(mActivity).getNextStartedActivity().getAction());
        assertTrue(invoke("getDirectory", "100").endsWith("/Alarms\""));
        assertTrue(invoke("getDirectory", "108").endsWith("/Ringtones\""));
        // 109 is past the numbers the plugin maps to a directory, so it gets no result.
        assertNull(invoke("getDirectory", "109"));
        assertNull(invoke("moveToBackground", "true"));
        assertEquals("true", invoke("showActivityById", "\"com.example.Lobby\""));
        assertEquals("com.example.Lobby", shadowOf(mActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nativeLaunchStartsTheActivityWithStringExtras() throws Exception {
        host("com.valsavio.nativelaunch.NativeLaunchPlugin");
        // Extras that are numbers or booleans in the JSON arrive as string extras, so 10305
        // becomes "10305" and true becomes "true".
        assertEquals("true", invoke("startActivity",
                "{\"activityName\":\"com.valsavio.android.GameActivity\",\"extras\":{\"moduleId\":10305,\"isRGI\":true}}"));
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.valsavio.android.GameActivity", started.getComponent().getClassName());
        assertEquals("10305", started.getStringExtra("moduleId"));
        assertEquals("true", started.getStringExtra("isRGI"));
        // Malformed JSON gives "false" rather than an exception.
        assertEquals("false", invoke("startActivity", "{not json"));
    }

    /** A loopback HTTP server: /echo answers the request's method, query and body; others 404. */
    private static HttpServer httpServer() throws Exception {
        // Port 0 lets the system choose a free port. A backlog of 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                byte[] body = new byte[0];
                // The body grows by one byte per read until the stream ends at -1, so the whole
                // request body is read before replying.
                for (int b = in.read(); b >= 0; b = in.read()) {
                    byte[] more = new byte[body.length + 1];
                    System.arraycopy(body, 0, more, 0, body.length);
                    more[body.length] = (byte) b;
                    body = more;
                }
                // The reply is "METHOD query body". getRawQuery gives null when there is no query,
                // which is why the POST echoes begin "POST null".
                byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                        + new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                boolean found = exchange.getRequestURI().getPath().equals("/echo");
                // Only the status depends on the path. An unknown path still returns the echo, but
                // with 404.
                exchange.sendResponseHeaders(found ? 200 : 404, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /** Status events up to the first onSuccess or onFailure, as "event:data". */
    private List<String> events() throws InterruptedException {
        List<String> events = new ArrayList<String>();
        // Up to 200 polls of 50 ms, about ten seconds. Each round first idles the main looper,
        // because Robolectric runs the tasks posted there only when the looper is idled.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String[] event = mContext.events.poll(50, TimeUnit.MILLISECONDS);
            if (event != null) {
                // The stub stores events as {code, level}. "onSuccess:" therefore means level
                // onSuccess with an empty code, and "onFailure:404:..." means a code that starts
                // with 404.
                events.add(event[1] + ":" + event[0]);
                if (event[1].equals("onSuccess") || event[1].equals("onFailure")) {
                    return events;
                }
            }
        }
        // With no final event before the time runs out, the partial list is returned and the
        // caller's assertions fail on it.
        return events;
    }

    private String body() throws Exception {
        FREByteArray data = (FREByteArray) mContext.getFunctions().get("getResponseData").call(mContext, new FREObject[0]);
        // The stub's getBytes throws unless acquire came first, so acquire must precede it and
        // release must follow.
        data.acquire();
        byte[] bytes = new byte[(int) data.getLength()];
        data.getBytes().get(bytes);
        data.release();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Test
    public void urlLoaderGetsPostsAndFails() throws Exception {
        HttpServer server = httpServer();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            host("com.valsavio.networking.URLLoaderEPlugin");
            invoke("init", "0");
            invoke("load", "{\"url\":\"" + url + "/echo\",\"method\":\"GET\",\"data\":\"a=1&b=x%26y\"}");
            List<String> events = events();
            assertEquals("onStart:", events.get(0));
            assertEquals("onSuccess:", events.get(events.size() - 1));
            // For GET, the data is sent as the URL query unchanged (%26 stays encoded). The body
            // is empty, so the echo ends with a space.
            assertEquals("GET a=1&b=x%26y ", body());
            // Reading the response data a second time gives nothing, so the first read consumes
            // it.
            assertEquals("", body());

            // POST data is base64-decoded before sending, as the echoed "hello" shows. With no
            // query, the echo reads "null".
            invoke("load", "{\"url\":\"" + url + "/echo\",\"method\":\"POST\",\"contentType\":\"text/plain\",\"data\":\"aGVsbG8=\"}");
            events();
            assertEquals("POST null hello", body());
            // Data that is not valid base64 is sent as the raw text.
            invoke("load", "{\"url\":\"" + url + "/echo\",\"method\":\"POST\",\"contentType\":\"text/plain\",\"data\":\"not base64!\"}");
            events();
            assertEquals("POST null not base64!", body());

            invoke("load", "{\"url\":\"" + url + "/missing\",\"method\":\"GET\"}");
            List<String> failure = events();
            // A 404 ends in onFailure with a code that starts with the status.
            assertTrue(failure.toString(), failure.get(failure.size() - 1).startsWith("onFailure:404:"));

            // a target file that is not there yet is created
            File target = new File(Environment.getExternalStorageDirectory(), "download.txt");
            // The target is passed as its absolute path, which does not exist until loadToFile
            // writes it.
            invoke("loadToFile", "{\"url\":\"" + url + "/echo\",\"method\":\"GET\",\"targetFileName\":\"" + target + "\"}");
            assertTrue(events().contains("onSuccess:"));
            // The file holds the echo of a GET with no query and no body.
            assertEquals("GET null ", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

            // init's argument is the retry count: with none, a server that drops the connection is tried once
            final ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            final AtomicInteger tries = new AtomicInteger();
            Thread dropper = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            java.net.Socket connection = dropping.accept();
                            tries.incrementAndGet();
                            connection.close();
                        }
                    } catch (java.io.IOException closed) {
                        // the test is over
                    }
                }
            });
            // A daemon thread cannot keep the JVM alive. Closing the socket below makes accept
            // throw, which ends the loop.
            dropper.setDaemon(true);
            dropper.start();
            invoke("load", "{\"url\":\"http://127.0.0.1:" + dropping.getLocalPort() + "/\",\"method\":\"GET\"}");
            assertTrue(events().toString().contains("onFailure:"));
            dropping.close();
            // Exactly one connection is expected, because init received 0 retries.
            assertEquals(1, tries.get());
            invoke("close", "null");
            mContext.dispose();
        } finally {
            // In finally, so the server stops even when an assertion fails.
            server.stop(0);
        }
    }
}
