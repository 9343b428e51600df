/*
 * Reply model for student statistics: counts by sex, four age bands (age1 to age4), local versus
 * nonlocal, and per-class counts, each held as a string. IEntity's res and msg carry the reply
 * status; every other field only has a getter.
 */
package com.velnovel.principal.entity;

import com.google.gson.annotations.SerializedName;
import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class StudentListModel implements IEntity {

    private String res;
    private String msg;
    /**
     * Counts stay strings; callers must parse them and handle null.
     */
    private String male;
    private String female;
    private String age1;
    private String age2;
    private String age3;
    private String age4;
    private String local;
    private String nonlocal;
    /**
     * Maps the reply key class onto classX, because class is a reserved word in Java and cannot be
     * a field name.
     */
    @SerializedName("class")
    private List<ClassXBean> classX;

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

    public String getMale() {
        return male;
    }

    public String getFemale() {
        return female;
    }

    public String getAge1() {
        return age1;
    }

    public String getAge2() {
        return age2;
    }

    public String getAge3() {
        return age3;
    }

    public String getAge4() {
        return age4;
    }

    public String getLocal() {
        return local;
    }

    public String getNonlocal() {
        return nonlocal;
    }

    public List<ClassXBean> getClassX() {
        return classX;
    }

    public static class ClassXBean {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
