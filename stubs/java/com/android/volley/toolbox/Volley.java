// Stand-in for VolleyPlus (not served by any registry here).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /**
     * context is unused here; Volley uses it for its cache directory.
     */
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
