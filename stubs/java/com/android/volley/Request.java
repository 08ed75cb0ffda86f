// Stand-in for VolleyPlus (not served by any registry here): the members this app calls, doing real
// HTTP through HttpURLConnection. See README, "Stand-ins".
package com.android.volley;

import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request. RequestQueue runs it on a background thread; the result or the error reaches
 * its listener on the main looper.
 */
public abstract class Request<T> {

    /**
     * Only GET and POST here; Volley also defines PUT, DELETE and others, which RequestQueue here
     * would send as GET.
     */
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private boolean shouldCache = true;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public boolean shouldCache() {
        return shouldCache;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Writes the request body, if any; called after the method is set. */
    protected void writeBody(HttpURLConnection connection) throws IOException {
    }

    /** Turns the reply body into the response; throwing makes it a parse error. */
    protected abstract T parseResponse(String body) throws Exception;

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) errorListener.onErrorResponse(error);
    }

    /** application/x-www-form-urlencoded form of params; null values are left out. */
    protected static String encodeParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null || e.getValue() == null) continue;
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
