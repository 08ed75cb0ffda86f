/*
 * Volley response listener fixed to JSONObject results, adding no members.
 */
package com.brasazo.lovestargram.volley;

import com.android.volley.Response;

import org.json.JSONObject;

public abstract class JsonListener implements Response.Listener<JSONObject>
{
}
