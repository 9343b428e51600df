// Stand-in for okhttputils' OkHttpRequestBuilder (com.zhy.http.okhttp), written for this app.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/** URL and form/query parameters shared by the GET and POST builders. */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> params = new LinkedHashMap<>();

    public T url(String url) {
        this.url = url;
        return self();
    }

    /** Replaces the parameters. */
    public T params(Map<String, String> params) {
        this.params = new LinkedHashMap<>();
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return self();
    }

    public abstract RequestCall build();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
