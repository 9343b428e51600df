/*
 * Shows toasts through one shared static Toast built from the application context, so a new
 * message reuses the existing instance instead of creating another. Each showToast overload
 * creates the toast on first use or otherwise updates its text and duration, then calls show. Null
 * content does nothing. setGravity, show and cancel act only on the shared instance and silently
 * do nothing while it is null.
 */
package com.velnovel.principal.until;

import android.widget.Toast;

import com.velnovel.principal.custom.App;

/**
 * 复用同一个Toast实例显示提示
 */
public class MToast {
    private static Toast mToast;

    public static void showToast( String content) {

        if (content != null) {
            if (mToast == null) {
                mToast = Toast.makeText(App.getInstance().getApplicationContext(), content, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(content);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            show();
        }
    }


    /**
     * 显示时长
     */
    public static void showToast( String content, int duration) {

        if (content != null) {
            if (mToast == null) {
                mToast = Toast.makeText(App.getInstance().getApplicationContext(), content, duration);
            } else {
                mToast.setText(content);
                mToast.setDuration(duration);
            }
            show();
        }
    }


    /**
     * 显示在指定位置
     */
    public static void showToast(String content, int gravity, int xOffset, int yOffset) {
        if (content != null) {
            if (mToast == null) {
                mToast = Toast.makeText(App.getInstance().getApplicationContext(), content, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(content);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            // Gravity is applied before show; the branch above guarantees mToast is non-null here.
            setGravity(gravity, xOffset, yOffset);
            show();
            // 此位置只用于本次，之后的提示重新创建Toast
            mToast = null;
        }
    }


    /**
     * 设置显示位置
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }


    /**
     * 直接显示Toast
     */
    public static void show() {
        if (mToast != null) {
            mToast.show();
        }
    }


    /**
     * 取消显示Toast
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
