/*
 * Reply model with a status code and message exposed through IEntity, an overall count, and a list
 * of rows each carrying a pid, a card_name and a num. Only res and msg have setters, so the other
 * fields are read-only to callers.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class SimulationEntity implements IEntity {

    private String res;
    private String msg;
    /**
     * Kept as a String like every field here, so numeric use needs parsing and must cope with null
     * when nothing filled it.
     */
    private String count;
    private List<ListBean> list;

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

    public String getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String pid;
        private String card_name;
        private String num;

        public String getPid() {
            return pid;
        }

        public String getCard_name() {
            return card_name;
        }

        public String getNum() {
            return num;
        }
    }
}
