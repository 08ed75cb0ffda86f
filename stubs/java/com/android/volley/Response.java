// Stand-in for VolleyPlus (not served by any registry here): the listener types this app uses.
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
