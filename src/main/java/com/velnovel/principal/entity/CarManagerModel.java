/*
 * Response model for car management. CarMessageActivity reads the first CarBean for its code,
 * tname, perdritype and pic, and it toasts msg when the reply is rejected.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class CarManagerModel implements IEntity {

    private String res;
    private String msg;
    private List<CarBean> car;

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
     * CarMessageActivity takes element 0 of this list and treats an empty list as nothing to show.
     */
    public List<CarBean> getCar() {
        return car;
    }

    /**
     * cid is carried here but is not read by CarMessageActivity, which already holds the id it
     * requested.
     */
    public static class CarBean {
        private String cid;
        private String code;
        private String perdritype;
        private String tname;
        private String pic;

        public String getCid() {
            return cid;
        }

        public String getCode() {
            return code;
        }

        public String getPerdritype() {
            return perdritype;
        }

        public String getTname() {
            return tname;
        }

        public String getPic() {
            return pic;
        }
    }
}
