/*
 * Reply model for a teacher list: IEntity's res and msg carry the reply status, and each ListBean
 * row holds one teacher's id, name, pic, score, subject, type, code and the now_2, now_3, count_2
 * and count_3 figures, all as strings. Only res and msg have setters; rows are read-only to
 * callers.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class TeachersListModel implements IEntity {

    private String res;
    private String msg;
    /**
     * Stays null if nothing fills it, so check before iterating.
     */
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

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String pic;
        /**
         * Score and the numbered figures are strings, so sorting or summing needs parsing first;
         * string order differs from numeric order, as "10" sorts before "9".
         */
        private String score;
        private String subject;
        private String type;
        private String now_2;
        private String now_3;
        private String count_2;
        private String count_3;
        private String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getScore() {
            return score;
        }

        public String getSubject() {
            return subject;
        }

        public String getType() {
            return type;
        }

        public String getNow_2() {
            return now_2;
        }

        public String getNow_3() {
            return now_3;
        }

        public String getCount_2() {
            return count_2;
        }

        public String getCount_3() {
            return count_3;
        }

        public String getCode() {
            return code;
        }
    }
}
