/*
 * Callback that receives a failed request's message as plain text.
 */
package com.brasazo.lovestargram.volley;

public interface ErrorListener
{
    void onErrorResponse(String msg);
}
