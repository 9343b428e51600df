/*
 * Response model for class bookings. It holds res and msg through IEntity and a list of entries,
 * each with a date, a subject and a num string. Only the IEntity fields have setters.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class BookClassEntity implements IEntity {

    private String res;
    private String msg;
    private List<DataBean> data;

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
     * This list is null whenever nothing has assigned it, since the class never sets it itself.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Numeric-looking values such as num are kept as strings, exactly as received.
     */
    public static class DataBean {
        private String date;
        private String subject;
        private String num;

        public String getDate() {
            return date;
        }

        public String getSubject() {
            return subject;
        }

        public String getNum() {
            return num;
        }
    }
}
