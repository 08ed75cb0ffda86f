/*
 * Wraps each server endpoint the app calls in a static method that builds a Volley request, fills
 * in parameters from its arguments and from values stored in shared preferences, and enqueues it
 * on one shared queue. Every public method follows the same path: get the lazily created queue,
 * build either a GET JsonObjectRequest or a POST SimpleMultiPartRequest, attach parameters, turn
 * caching off, and add the request. Results arrive later through the caller's SuccessListener as a
 * JSONObject or through its ErrorListener as a string, and either listener may be null. The two
 * multipart methods parse the raw response text themselves and send parse failures to the error
 * path. The static queue is the only state shared between calls.
 */
package com.brasazo.lovestargram.common;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;
import com.brasazo.lovestargram.volley.ErrorListener;
import com.brasazo.lovestargram.volley.JsonListener;
import com.brasazo.lovestargram.volley.SuccessListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static members, so it is never instantiated; each request method returns as soon as the
 * request is queued, and its outcome is reported only through the listeners.
 */
public class DataController {

    //요청 큐 (앱 전체에서 하나)
    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two threads making the first call at once cannot each create a queue
     * and leave one of them orphaned; the application context is used so the static field never
     * holds on to a short-lived Activity.
     */
    private static synchronized RequestQueue requestQueue(Context context) {
        // Only the first call creates the queue; later calls return the same instance whatever
        // context they pass, so every request in the app shares one set of network threads.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    //프로필정보
    public static void MemberinfoRequest( final Context context, String email, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Each method fetches the queue through the helper rather than the field, which guarantees
        // it exists before add is called.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/info_member.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        // A null successListener is allowed and means the caller ignores the
                        // result; the parsed object is passed on unchanged.
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        // The VolleyError is reduced to its toString text, so callers get a
                        // message string rather than the error object and its network response.
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Two values are sent: the email given by the caller and the token read from preferences
        // under the key token_id.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("email", email);
        params.put("token", Util.loadSharedPreferences(context, "token_id"));

        // Parameters are attached after the request is built but before it is queued; setting them
        // after queue.add could race with the network thread that reads them.
        jsObjRequest.setParams( params );
        // With caching off, every call goes to the network and no stored response is delivered in
        // place of a fresh one, so profile data is never stale across calls.
        jsObjRequest.setShouldCache( false );
        // add only enqueues; the listeners above run later, on the main thread for a queue created
        // with Volley.newRequestQueue.
        queue.add(jsObjRequest);
    }

    //앱설정
    public static void AppSettingRequest( final Context context, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The app settings request needs nothing from the caller beyond the context and listeners.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/info_app.php";

        // The success and error forwarding here matches the other GET methods: null listeners are
        // skipped and errors become strings.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Unlike most other GET methods, no parameter map is set at all, so the request goes out
        // with no parameters.
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //회원가입
    public static void JoinRequest ( final Context context, String gender, String subject, String nick, String age, String addr1, String addr2, String profile, String background,  final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The signature takes eight string fields; profile and background must be non-null because
        // isEmpty is called on them below.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/add_join.php";

        // A multipart POST delivers the body as a raw string, so the success listener below has to
        // build the JSONObject itself.
        SimpleMultiPartRequest smr = new SimpleMultiPartRequest  //업로드를 대비해서 MultPart로 보냄
                ( Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse ( String response ) {
                        try {
                            // A body that is not a JSON object, such as an empty string or a JSON
                            // array, throws here and goes to the catch block instead of the
                            // success listener.
                            JSONObject jsonObject = new JSONObject(response);
                            if (successListener != null)
                                successListener.onResponse( jsonObject );
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // The toast is shown even when errorListener is null, so the user sees
                            // the parse failure whether or not the caller handles errors; the
                            // context is the one the caller passed, used from the main-thread
                            // callback.
                            Toast.makeText(context, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            // The caller's error path receives the JSONException text, so a
                            // malformed reply and a network failure both arrive as strings through
                            // the same listener.
                            if (errorListener != null)
                                errorListener.onErrorResponse( e.toString() );
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // An empty string means no file is attached: profile "" sends no profile part, while a
        // non-empty value adds a file part under that name; the same rule applies to background on
        // the next line.
        if(!profile.isEmpty()) smr.addFile("profile", profile);
        if(!background.isEmpty()) smr.addFile("background", background);

        // The email comes from preferences under the key email, not from an argument, so it must
        // have been saved before joining.
        smr.addStringParam("email", Util.loadSharedPreferences(context, "email"));
        smr.addStringParam("gender", gender);
        smr.addStringParam("subject", subject);

        // The nick, age, addr1 and addr2 strings are sent exactly as given, with no checks on
        // format or emptiness.
        smr.addStringParam("nick", nick);
        smr.addStringParam("age", age);
        smr.addStringParam("addr1", addr1);
        smr.addStringParam("addr2", addr2);

        // The same token_id preference used by the profile request is sent with the join form.
        smr.addStringParam("token", Util.loadSharedPreferences(context, "token_id"));

        // Caching is turned off here too, as on every request in this class, so a repeated join
        // reaches the server.
        smr.setShouldCache( false );
        queue.add(smr);
    }

    //닉네임(중복체크)
    public static void NickCheckRequest( final Context context, String nick, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The nickname check sends only the nick argument; no stored id or token goes with it.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/nick_check.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        // The reply is handed over as parsed JSON; whether the nickname is taken
                        // must be read from the reply by the caller.
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        Map<String, String> params = new HashMap<String, String>();
        // A null nick is stored in the map as given; the map accepts null values.
        params.put("nick", nick);

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //가입시 주소
    public static void AddressRequest( final Context context, String si, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Fetches address data for the join screen, keyed by the single si argument.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_addr.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        Map<String, String> params = new HashMap<String, String>();
        // si is the only parameter, so each call asks for data for one value of si.
        params.put("si", si);

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //라운지 정보
    public static void LoungeListRequest ( final Context context, boolean isAddress, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // isAddress decides whether the stored address fields go with the lounge list request.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_lounge.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // The stored idx is always sent; the address pair is added only when isAddress is true.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        // Example: with isAddress false the map holds just idx; with isAddress true it holds idx,
        // addr1 and addr2, all three read from preferences.
        if(isAddress)
        {
            params.put("addr1", Util.loadSharedPreferences(context, "addr1"));
            params.put("addr2", Util.loadSharedPreferences(context, "addr2"));
        }
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //베스트 라운지
    public static void BestListRequest ( final Context context,  final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The best list request takes no arguments beyond the context and listeners; the member is
        // identified from preferences.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_best.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Only idx is sent, read from preferences like the lounge list request.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //포인트 리스트 (무료충전 정보)
    public static void ChargeListRequest ( final Context context,  final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The charge list request takes no arguments and sends no identifying values.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_charge.php";
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // An empty map is set, so the request carries no parameters; this matches a request with
        // no map except that setParams is still called.
        Map<String, String> params = new HashMap<String, String>();

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //채팅 정보
    public static void ChatListRequest ( final Context context,  final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Lists chats for the member whose idx is stored in preferences.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_chat.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // idx is the only parameter; the server side decides which chats to return for it.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //채팅
    public static void ChatRequest ( final Context context, String uidx, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Sends the stored idx together with the caller's uidx, a pairing that the detail, delete,
        // like and report requests below also use.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/check_chat.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // idx comes from preferences and uidx from the argument, so the stored value and the
        // passed value are never swapped between the two keys.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        params.put("uidx", uidx);
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //채팅내용
    public static void ChatDetailRequest ( final Context context, String uidx, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Same parameter pair as the request above, sent to a different endpoint for the messages
        // between the two.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_chat_detail.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Both keys must be present for the call; a null uidx is still placed in the map.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        params.put("uidx", uidx);
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //채팅보내기
    public static void ChatSendRequest ( final Context context, String uidx, String contents, String image, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Sends a chat message as a multipart POST so that an image file can travel with the text.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/add_chat.php";

        SimpleMultiPartRequest smr = new SimpleMultiPartRequest   //업로드를 대비해서 MultPart로 보냄
                ( Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse ( String response ) {
                        // As in the join request, the raw reply is parsed here and any
                        // JSONException goes to the toast and the error listener.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (successListener != null)
                                successListener.onResponse( jsonObject );
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            // Shown on the main thread with the caller's context before the error
                            // listener runs.
                            Toast.makeText(context, "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            if (errorListener != null)
                                errorListener.onErrorResponse( e.toString() );
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        // Network failures skip the toast and go straight to the error listener as
                        // text.
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // The image part is added without the emptiness check used for the join files, so every
        // send adds a file part named image with the value given.
        smr.addFile("image", image);
        // No token is sent with a chat message; the form carries only idx, uidx and contents.
        smr.addStringParam("idx", Util.loadSharedPreferences(context, "idx"));
        smr.addStringParam("uidx", uidx);
        smr.addStringParam("contents", contents);

        // Caching is off, so sending the same message twice makes two separate POSTs.
        smr.setShouldCache( false );
        queue.add(smr);
    }

    //채팅삭제
    public static void ChatDelRequest ( final Context context, String uidx, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Deletes the chat between the stored member and uidx, using a GET like the reading
        // requests.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/del_chat.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Parameters are the same idx and uidx pair as the chat lookup.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        params.put("uidx", uidx);

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //공지사항
    public static void NoticeListRequest ( final Context context,  final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Fetches the notice list, which needs no member data.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/list_notice.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // An empty map is set, as in the charge list request, so no parameters are sent.
        Map<String, String> params = new HashMap<String, String>();
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //사용자 프로필
    public static void ProfileRequest ( final Context context, String idx, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Unlike the other member requests, the idx here is the caller's argument, so any member's
        // profile can be requested, not only the stored one.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/info_profile.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // The existing comment refers to an id, but the value comes from the idx argument, not
        // from preferences.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", idx);
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //좋아요 하기
    public static void LikeRequest ( final Context context, String uidx, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Sends the stored idx and the caller's uidx to record a like.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/add_like.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // The stored idx and the given uidx are the only two values sent with a like.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        params.put("uidx", uidx);
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //신고하기
    public static void SingoRequest ( final Context context, String uidx, String contents, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // A report carries the target uidx and free text contents along with the stored idx, all
        // in one GET.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/add_singo.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // Three parameters go out: idx from preferences, then uidx and contents as given, with no
        // length or emptiness checks on contents.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));
        params.put("uidx", uidx);
        params.put("contents", contents);

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //아이디 탈퇴
    public static void DelMemberRequest ( final Context context, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // Takes no member argument; the member removed is the one whose idx is stored in
        // preferences.
        RequestQueue queue = requestQueue(context);

        String url = "http://api.example/mobile/del_member.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // idx is the only parameter, so the stored idx must belong to the signed-in member when
        // this is called.
        Map<String, String> params = new HashMap<String, String>();
        //아이디
        params.put("idx", Util.loadSharedPreferences(context, "idx"));

        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        queue.add(jsObjRequest);
    }

    //정책 정보
    public static void TermsRequest ( final Context context, String type, final SuccessListener<JSONObject> successListener, final ErrorListener errorListener ) {
        // The type argument selects which policy text the server returns.
        RequestQueue queue = requestQueue(context);
        String url = "http://api.example/mobile/info_terms.php";

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                ( Request.Method.GET, url , null, new JsonListener() {
                    @Override
                    public void onResponse ( JSONObject jsonObject ) {
                        if (successListener != null)
                            successListener.onResponse( jsonObject );
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse( VolleyError error ) {
                        if (errorListener != null)
                            errorListener.onErrorResponse( error.toString() );
                    }
                });

        // type is sent as given; no values from preferences are included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        jsObjRequest.setParams( params );
        jsObjRequest.setShouldCache( false );
        // As in every method here, the request is queued with caching off and the result comes
        // back only through the listeners.
        queue.add(jsObjRequest);
    }
}
