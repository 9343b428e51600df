/*
 * Static helpers that send form requests through OkHttpUtils to the address from Tools.getUrl and
 * deliver the reply to the caller's Callback. toModel and isAvailable form the parsing side:
 * toModel turns reply text into an IEntity model with Gson, and isAvailable reads that model's
 * result code, sending the user to login on session codes. The two instance methods upload fixed
 * files from the external storage root.
 */
package com.velnovel.principal.until;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnovel.principal.activity.login.LoginActivity;
import com.velnovel.principal.custom.App;
import com.velnovel.principal.custom.AppFinal;
import com.velnovel.principal.interfaces.IEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.https.HttpsUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class NetUtils {
    private static final String TAG = "Nets";

    private static HttpsUtils httpUtils;

    /**
     * POST请求
     *
     * @param params
     * @param call
     */
    public static void post(Map<String, String> params, Callback<String> call) {
        // Null params skip the request entirely, so the callback is never invoked.
        if (params != null) {
            // Logs the address followed by the map's toString, such as {k=v}.
            LogUtil.e(Tools.getUrl()+params);
            post(Tools.getUrl(), params, call);
        }
    }

    /**
     * Same as post(params, call) but without logging.
     */
    public static void post1(Map<String, String> params, Callback<String> call) {
        if (params != null) {
            post(Tools.getUrl(), params, call);
        }
    }
    /**
     * POST请求,指定地址
     *
     * @param call
     */
    public static void post(String url, Map<String, String> params, Callback<String> call) {
        // The map is sent as form fields; the url is used exactly as given.
        OkHttpUtils.post().url(url).params(params).build().execute(call);
    }

    /**
     * Created on the first call and reused by every later call.
     */
    public static HttpsUtils getHttpUtils() {
        if (httpUtils == null) {
            httpUtils = new HttpsUtils();
        }
        return httpUtils;
    }

    /**
     * POST请求,带文件
     *
     * @param m
     * @param params
     * @param call
     */
    public static void post(Map<String, String> m, Map<String, File> params, Callback<String> call) {
        // Each file-map entry becomes a multipart part named by its key, with the file's own name
        // as filename; a null File value throws NullPointerException at getName. The plain map m
        // is added as form fields afterwards.
        PostFormBuilder pfb = OkHttpUtils.post().url(Tools.getUrl());
        Set<String> setKey = params.keySet();
        Iterator<String> iterator = setKey.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            File file = params.get(next);
            pfb.addFile(next, file.getName(), file);
        }

        pfb.params(m).build().execute(call);
    }

    /**
     * GET请求
     *
     * @param params
     * @param call
     */
    public static void get(Map<String, String> params, Callback<String> call) {
        // A slash is appended to the base address, and the builder puts params into the query
        // string.
        OkHttpUtils.get().url(Tools.getUrl() + "/").params(params).build().execute(call);
    }

    //产生6位随机数
    public static String getRnd() {
        Random random = new Random();
        // nextInt(900000) yields 0..899999; adding 100000 gives 100000..999999, always six digits.
        int randomNum = random.nextInt(900000) + 100000;
        return String.valueOf(randomNum);
    }

    /**
     * 转化为对应模型的方法
     *
     * @param json
     * @param c
     * @param <T>
     * @return
     */
    public static <T extends IEntity> T toModel(String json, Class<T> c) {
        T model = null;
        // Only the exact empty string returns early; null json throws NullPointerException at
        // trim, which the catch below does not cover.
        if ("".equals(json)) {
            return null;
        } else {
            try {
                Gson gson = new Gson();
                model = gson.fromJson(json.trim(), c);
            } catch (JsonSyntaxException | IllegalStateException e) {
                e.printStackTrace();
            }
            return model;
        }
    }


    /**
     * Returns false only when the result code equals RESULT_1; a null entity and every other code,
     * including RESULT_2 and RESULT_3, return true.
     */
    public static boolean isAvailable(IEntity e) {
        boolean b = true;
        if (e != null) {
            // Either session code clears the saved ident_code and opens LoginActivity from the
            // application context. CLEAR_TOP with SINGLE_TOP reuses an existing login screen and
            // removes activities above it. NEW_TASK is needed because the context is not an
            // Activity.
            if (AppFinal.Request.RESULT_2.equals(e.getRes()) || AppFinal.Request.RESULT_3.equals(e.getRes())) {
                ShareUtils.clearShare("ident_code");
                Intent intent = new Intent(App.getInstance(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }

            if (AppFinal.Request.RESULT_1.equals(e.getRes())) {
                b = false;
            }
        }
        return b;
    }


    /**
     * map转换成url
     *
     * @param params
     * @return
     */
    public static String Map2URL(Map<String, String> params) {
        // Joins key=value pairs with &, encoding only values through Uri.encode while keys go in
        // raw; order follows the map's iteration, e.g. {a=1, b=x y} gives a=1&b=x%20y. An empty
        // map returns an empty string.
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        Set<Map.Entry<String, String>> entries = params.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();

            // Keeps the separator off the first pair, so the result never starts with &.
            if (isFirst) {
                isFirst = false;
                sb.append(next.getKey() + "=" + Uri.encode(next.getValue()));
            } else {
                sb.append("&" + next.getKey() + "=" + Uri.encode(next.getValue()));
            }

        }

        return sb.toString();
    }

    /**
     * 单文件 上传
     *
     * @param call
     */
    public void uploadFile(Map<String, String> params, Callback<String> call) {
        // Sends 1.jpg from the external storage root as part mFile; if it is missing, a toast is
        // shown and nothing is sent.
        File file = new File(Environment.getExternalStorageDirectory(), "1.jpg");
        if (!file.exists()) {
            MToast.showToast("\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u4fee\u6539\u6587\u4ef6\u8def\u5f84");
            return;
        }
        String url = Tools.getUrl();

        OkHttpUtils.post()//
                .addFile("mFile", "agguigu-afu.jpe", file)//
                .url(url)
                .params(params)
                .build()//
                .execute(call);
    }

    /**
     * 多文件 上传
     *
     * @param call
     */
    public void multiFileUpload(Map<String, String> params, Callback<String> call) {

        // Both files must exist, or only a toast is shown; the two parts share the name mFile, so
        // the server receives two values for one field.
        File file = new File(Environment.getExternalStorageDirectory(), "1.jpg");
        File file2 = new File(Environment.getExternalStorageDirectory(), "2.txt");

        if (!file.exists() || !file2.exists()) {
            MToast.showToast("\u6587\u4ef6\u4e0d\u5b58\u5728\uff0c\u8bf7\u4fee\u6539\u6587\u4ef6\u8def\u5f84");
            return;
        }

        String url = Tools.getUrl();

        PostFormBuilder builder = OkHttpUtils.post()//
                .addFile("mFile", "01.jpg", file)//
                .addFile("mFile", "afua.txt", file2);
        builder.url(url).params(params).build().execute(call);
    }
}
