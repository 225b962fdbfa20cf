package com.brarono.edu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brarono.edu.api.ApiHost;
import com.brarono.edu.server.EduServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Test support: the backend stand-in on a free loopback port, with the app's API hosts pointed at it
 * (test runs may overlap on one machine), and waits for its answers.
 */
public final class Backend {
    private static EduServer server;

    private Backend() {
    }

    public static synchronized EduServer server() {
        if (server == null) {
            server = EduServer.start(0);
        }
        // Each test's application reloads the shipped hosts, so they are pointed here again.
        String base = server.base() + "/";
        ApiHost.API_HOST = base + "api/";
        ApiHost.WEB_HOST = base + "web/";
        ApiHost.DETECTION_URL = base;
        return server;
    }

    /** Points uploads at a path the stand-in answers with 404, until the next server() call. */
    public static void failUploads() {
        ApiHost.WEB_HOST = server().base() + "/gone/";
    }

    /** Runs the main looper until the condition holds, for answers that arrive from the network thread. */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Empties FileProvider's roots, which it caches for the whole run while Robolectric gives each test its own folders. */
    public static void forgetFileProviderRoots() {
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(android.support.v4.content.FileProvider.class, "sCache")).clear();
    }

    /** Calls an API path the way the app does, for setting up data; answers the ObjModeBean JSON. */
    public static JsonObject post(String path, Object... keyValues) {
        int port = server().port();
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(in, JsonObject.class);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user through the SMS-code flow; the code is the one the stand-in's gateway logged. */
    public static JsonObject register(String username, String mobile, String md5Password) {
        post("user/register/code", "username", username, "mobile", mobile);
        String code = server().store().codes.get(mobile).code;
        return post("user/register", "username", username, "mobile", mobile, "code", code, "password", md5Password);
    }
}
