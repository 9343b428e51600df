/*
 * School-list response model. It holds res and msg plus a list of schools, each with an id, a name
 * and a now_status string.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class MySchoolListModel implements IEntity {

    private String res;
    private String msg;
    private List<SchoolListBean> school_list;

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
     * This is null unless something assigns it. The class has no setter for it.
     */
    public List<SchoolListBean> getSchool_list() {
        return school_list;
    }

    public static class SchoolListBean {
        private String id;
        private String school_name;
        private String now_status;

        public String getId() {
            return id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getNow_status() {
            return now_status;
        }
    }
}
