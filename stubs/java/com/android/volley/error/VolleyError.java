// Stand-in for VolleyPlus (not served by any registry here): the error its listeners receive.
package com.android.volley.error;

/**
 * No networkResponse field here, unlike Volley's VolleyError.
 */
public class VolleyError extends Exception {

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
