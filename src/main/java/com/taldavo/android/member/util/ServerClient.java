/*
 * Each call to get reads baseUrl when it is called, fetches on a new thread, and parses the body
 * with Gson into the requested type.
 */
package com.taldavo.android.member.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/** Member server client: a GET's JSON result comes back on the main thread, null on failure. */
public final class ServerClient {

    /** From the server_url setting. */
    public static String baseUrl;

    public static <T> void get(String path, Class<T> type, Consumer<T> callback) {
        final String url = baseUrl + path;
        new Thread(() -> {
            T result = null;
            // Any IOException or RuntimeException, including a Gson parse error, leaves the result
            // null.
            try (Reader in = new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)) {
                result = new Gson().fromJson(in, type);
            } catch (IOException | RuntimeException e) {
                // result stays null: the call failed
            }
            final T answer = result;
            // The callback runs exactly once, on the main looper, whether or not the call worked.
            new Handler(Looper.getMainLooper()).post(() -> callback.accept(answer));
        }).start();
    }
}
