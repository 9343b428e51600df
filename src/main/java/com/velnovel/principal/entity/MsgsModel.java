/*
 * Minimal response model holding only the res and msg required by IEntity. It fits replies that
 * report a status and message with no other data.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

public class MsgsModel implements IEntity {

    private String res;
    private String msg;

    @Override
    public String getRes() {
        return res;
    }

    @Override
    public void setRes(String res) {
        this.res = res;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
