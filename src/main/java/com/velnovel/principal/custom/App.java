/*
 * Application subclass that, when the process starts, stores itself in a static field, initialises
 * the Baidu map SDK with BD09LL coordinates and registers the Umeng push agent, logging the device
 * token on success or both failure strings otherwise.
 */
package com.velnovel.principal.custom;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.velnovel.principal.until.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class App extends Application {

    public static App app;

    /**
     * Works only after onCreate has assigned app; if called earlier, app is null and this throws
     * NullPointerException.
     */
    public static Context getInstance() {
        return app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        // The SDK is initialised before the coordinate type is set, so the setting applies to an
        // initialised SDK.
        SDKInitializer.initialize(this);
        //设置百度地图使用的坐标类型为BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);


        if (EventBus.getDefault() == null) {
        }
        // Registration reports back through the callback, so onCreate returns without waiting for
        // the token.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送服务
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                LogUtil.e(deviceToken + "友盟推送的註冊");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.e(s + "-------------" + s1);
            }
        });

    }
}
