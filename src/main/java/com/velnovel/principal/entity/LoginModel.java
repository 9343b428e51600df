/*
 * Login response model. It carries res and msg, an ident_code string and a list of InfoBean
 * entries with sid, name, contact phone and picture.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class LoginModel implements IEntity {

    private String res;
    private String msg;
    private String ident_code;
    private List<InfoBean> info;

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

    /**
     * The name matches the ident_code request parameter that the other screens send with each
     * call.
     */
    public String getIdent_code() {
        return ident_code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * Each entry has a sid, which matches the name of the sid request parameter. The info field is
     * a list, so a reader has to pick an entry.
     */
    public static class InfoBean {
        private String sid;
        private String name;
        private String contact_phone;
        private String pic;

        public String getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public String getPic() {
            return pic;
        }
    }
}
