// Stand-in for VolleyPlus (not served by any registry here): a multipart/form-data POST with string
// fields and files, whose reply is handed on as a string.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class SimpleMultiPartRequest extends Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, String> files = new LinkedHashMap<String, String>();

    public SimpleMultiPartRequest(int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public void addStringParam(String name, String value) {
        stringParams.put(name, value);
    }

    public void addFile(String name, String filePath) {
        files.put(name, filePath);
    }

    @Override
    protected void writeBody(HttpURLConnection connection) throws IOException {
        String boundary = "----" + UUID.randomUUID();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        for (Map.Entry<String, String> e : stringParams.entrySet()) {
            if (e.getValue() == null) continue;
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, String> e : files.entrySet()) {
            // text chat passes "" for its image: an empty or missing file is no part
            File file = e.getValue() == null || e.getValue().isEmpty() ? null : new File(e.getValue());
            if (file == null || !file.isFile()) continue;
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) listener.onResponse(response);
    }
}
