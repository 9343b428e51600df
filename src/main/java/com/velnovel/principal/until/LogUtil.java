/*
 * Logs at error level under a tag taken from the caller's simple class name, found by walking the
 * current stack trace.
 */
package com.velnovel.principal.until;

import android.util.Log;

/**
 * 日志工具，tag 为调用者的类名
 */
public class LogUtil {

    public static void e(Object obj) {
        String tag = callerTag();
        if (obj instanceof Throwable) {
            Log.e(tag, obj.toString(), (Throwable) obj);
        } else {
            Log.e(tag, String.valueOf(obj));
        }
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return LogUtil.class.getSimpleName();
        }
        // Index 2 skips callerTag and e and lands on the method that called e; calling callerTag
        // from anywhere else would shift this.
        String name = trace[2].getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
