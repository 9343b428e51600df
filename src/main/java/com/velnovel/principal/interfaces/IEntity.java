/*
 * Response-model contract for a result code and message, read by NetUtils.isAvailable.
 */
package com.velnovel.principal.interfaces;

public interface IEntity {

    public String getRes();
    public void setRes(String res);

    public String getMsg();
    public void setMsg(String msg);
}
