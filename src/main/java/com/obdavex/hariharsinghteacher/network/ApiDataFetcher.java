/*
 * A generic Volley GET request that logs its URL, sends HTTP Basic authorization and turns the
 * response body into an object of the given class with Gson. Volley calls parseNetworkResponse on
 * a worker thread. That method decodes the body with the charset named in the response headers.
 * The parsed object then goes through deliverResponse to the caller's listener. The only failure
 * converted here is an unsupported charset, which becomes a ParseError.
 */
package com.obdavex.hariharsinghteacher.network;

import android.util.Base64;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiDataFetcher<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Class<T> clazz;

    public ApiDataFetcher(String url, Class<T> clazz,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        Log.i("ApiDataFetcher",url);
        // Each attempt waits up to 50000 ms and one retry is allowed. With the default backoff
        // multiplier of 1, the retry's timeout becomes 50000 + 50000 × 1 = 100000 ms.
        this.setRetryPolicy(new DefaultRetryPolicy(50000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        return super.setRetryPolicy(retryPolicy);
    }
    /** Sends HTTP Basic credentials with every request. */
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headerParams = new HashMap<String, String>();
        String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
        // NO_WRAP keeps the Base64 text on a single line, since a line break inside a header value
        // would break the header.
        String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
        headerParams.put("Authorization", auth);
        return headerParams;
    }
    @Override
    protected void deliverResponse(T response) {
        // Under Volley's default delivery this runs on the main thread, so the listener may update
        // views directly.
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Gson gson = new Gson();
        T obj = null;
        Response<T> volleyResponse = null;
        String json = null;
        try {
            json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Log.i("ApiDataFetcher","result  :  "+json);
            obj = gson.fromJson(json, clazz);
            // The cache entry attached to the result is built from the response's caching headers.
            volleyResponse = Response.success(obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            volleyResponse = Response.error(new ParseError(e));
        }
        return volleyResponse;
    }
}
