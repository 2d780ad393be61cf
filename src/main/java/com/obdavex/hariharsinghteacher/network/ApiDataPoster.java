/*
 * A generic Volley POST request that takes its form fields from a map given at construction. Gson
 * parses the JSON reply into the given class. Volley reads getParams when it builds the body and
 * parses the reply in parseNetworkResponse on a worker thread. The object then reaches the
 * listener through deliverResponse. It adds no custom headers, and setPriority can change its
 * place in the queue before it is added.
 */
package com.obdavex.hariharsinghteacher.network;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class ApiDataPoster<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Class<T> clazz;
    private Priority mPriority;
    private HashMap<String,String> params;

    public ApiDataPoster(String url, Class<T> clazz,
                         Response.Listener<T> listener, Response.ErrorListener errorListener, HashMap<String,String> params) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params=params;
        Log.i("ApiDataPoster",url);
        // Each attempt waits up to 20000 ms with one retry allowed. The retry waits 20000 + 20000
        // × 1 = 40000 ms under the default multiplier.
        this.setRetryPolicy(new DefaultRetryPolicy(20000,1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headerParams = new HashMap<String, String>();
        return headerParams;
    }
    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    @Override
    public Priority getPriority() {
        // Falls back to Volley's default priority when setPriority was never called.
        return (mPriority == null) ? super.getPriority() : mPriority;
    }
    @Override
    public HashMap<String, String> getParams() {
        // Volley form-encodes this map as the POST body. A null or empty map yields no body, which
        // is how the class-list calls send nothing.
        return params;
    }

    @Override
    protected void deliverResponse(T response) {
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
            Log.i("ApiDataPoster",json);
            obj = gson.fromJson(json, clazz);
            volleyResponse = Response.success(obj,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // A charset the platform cannot decode becomes a ParseError and goes to the error
            // listener instead of deliverResponse.
            volleyResponse = Response.error(new ParseError(e));
        }
        return volleyResponse;
    }
}
