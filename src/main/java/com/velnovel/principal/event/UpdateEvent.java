/*
 * Event object that carries a message string and exposes a static code, UPDATE_IMG, set to 0.
 */
package com.velnovel.principal.event;

public class UpdateEvent {
    /** 更新头像 */
    public static int UPDATE_IMG = 0;

    private String msg;

    public UpdateEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
