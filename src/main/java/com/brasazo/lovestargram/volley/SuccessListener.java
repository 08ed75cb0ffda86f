/*
 * Generic callback that receives a successful response of type T.
 */
package com.brasazo.lovestargram.volley;

public interface SuccessListener<T>
{
    void onResponse(T response);
}
