// Stand-in for VolleyPlus (not served by any registry here): runs requests over HttpURLConnection.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends each added request on a background thread and hands the reply, or the error (I/O failure,
 * a status other than 2xx, a body that does not parse), to the request on the main looper.
 */
public class RequestQueue {
    private static final int TIMEOUT_MS = 15000;
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "volley-network");
            t.setDaemon(true);
            return t;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends at once, unlike Volley, whose queue dispatches only after start() and through a fixed
     * set of dispatcher threads. Here each request runs on the cached pool.
     */
    public <T> Request<T> add(final Request<T> request) {
        NETWORK.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
        return request;
    }

    private <T> void perform(final Request<T> request) {
        VolleyError error;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // shouldCache only toggles the connection's own HTTP cache here. Volley instead
            // consults its own response cache.
            connection.setUseCaches(request.shouldCache());
            connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
            request.writeBody(connection);
            int status = connection.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            String body = read(ok ? connection.getInputStream() : connection.getErrorStream());
            connection.disconnect();
            if (ok) {
                final T response;
                try {
                    response = request.parseResponse(body);
                } catch (Exception e) {
                    throw new VolleyError("parse error: " + e.getMessage(), e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliverResponse(response);
                    }
                });
                return;
            }
            // Volley reports such statuses as subclasses like ServerError and parse failures as
            // ParseError. Here both are plain VolleyError with a message.
            error = new VolleyError("HTTP " + status);
        } catch (VolleyError e) {
            error = e;
        } catch (IOException e) {
            error = new VolleyError(e.toString(), e);
        }
        final VolleyError failure = error;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverError(failure);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
