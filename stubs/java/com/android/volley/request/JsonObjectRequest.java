// Stand-in for VolleyPlus (not served by any registry here): a request whose reply is a JSON object.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The params go into the query string (the app sends every JsonObjectRequest as a GET with no body).
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * jsonRequest is ignored here; Volley sends it as the body.
     */
    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String getUrl() {
        String query = encodeParams(params);
        if (query.isEmpty()) return super.getUrl();
        return super.getUrl() + (super.getUrl().contains("?") ? "&" : "?") + query;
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
