// Stand-in for VolleyPlus (not served by any registry here): a request whose reply is a JSON object.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * GET: the params go into the query string. POST: the JSON body if one is given, else the params
 * as a form.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private final JSONObject jsonRequest;
    private final Response.Listener<JSONObject> listener;
    private Map<String, String> params = new HashMap<String, String>();

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.jsonRequest = jsonRequest;
        this.listener = listener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        String query = encodeParams(params);
        if (getMethod() != Method.GET || query.isEmpty()) return super.getUrl();
        return super.getUrl() + (super.getUrl().contains("?") ? "&" : "?") + query;
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        if (getMethod() != Method.POST) return;
        String type = jsonRequest != null ? "application/json" : "application/x-www-form-urlencoded";
        byte[] body = (jsonRequest != null ? jsonRequest.toString() : encodeParams(params)).getBytes("UTF-8");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type + "; charset=UTF-8");
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }

    @Override
    protected JSONObject parseResponse(String body) throws Exception {
        return new JSONObject(body);
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) listener.onResponse(response);
    }
}
