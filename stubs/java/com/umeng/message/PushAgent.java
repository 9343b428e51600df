// Stand-in for Umeng push's PushAgent (com.umeng.message), written for this app. There is no push
// service here: registration always reports failure.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /** Reports failure on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("stand-in", "no push service");
            }
        });
    }

    public void onAppStart() {
    }
}
