// Stand-in for okhttputils' HttpsUtils (com.zhy.http.okhttp), written for this app.
package com.zhy.http.okhttp.https;

/** The app only creates one; the default OkHttp client's HTTPS settings are used. */
public class HttpsUtils {
}
