package com.lorromex.aijiyuan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.lorromex.aijiyuan._utils.UrlUtils;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server with fresh seed data and waits on the app's main looper. */
public final class TestSupport {
    private static HttpServer server;

    /** A fresh server on the port of base_url; an already running one (README start) is used as it is. */
    public static void freshServer() throws Exception {
        // butterknife's click debounce is static and is re-enabled only by a post to the last test's looper.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        if (server != null) server.stop(0);
        try {
            server = StandInServer.start(Uri.parse(UrlUtils.getFullUrl("/")).getPort());
        } catch (BindException e) {
            server = null;
        }
    }

    /** Runs the main looper until the condition holds (requests answer on IO threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Logs in through the app's API as the given seed user name, as LoginActivity does. */
    public static void login(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        Map<String, String> data = AjyApplication.getApi().login(map).blockingFirst().getData();
        AjyApplication.saveLogin(data.get("token"), data.get("userId"));
    }
}
