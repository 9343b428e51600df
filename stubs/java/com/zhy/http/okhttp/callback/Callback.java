// Stand-in for okhttputils' Callback (com.zhy.http.okhttp), written for this app.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns a successful response into the result; runs on OkHttp's thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** Network failure, non-2xx status or parse failure; on the main thread. */
    public abstract void onError(Call call, Exception e, int id);

    /** On the main thread. */
    public abstract void onResponse(T response, int id);
}
