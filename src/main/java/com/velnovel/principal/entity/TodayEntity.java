/*
 * Reply model for a money report: IEntity's res and msg carry the status, total_money holds the
 * overall sum, and each ListBean row gives an item name, its stunum and its money, all as strings.
 * Only res and msg can be set through methods.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class TodayEntity implements IEntity {

    private String res;
    private String msg;
    /**
     * A string, not a number, and nothing here ties it to the sum of the rows' money.
     */
    private String total_money;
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

    public String getTotal_money() {
        return total_money;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        private String stunum;
        private String money;

        public String getName() {
            return name;
        }

        public String getStunum() {
            return stunum;
        }

        public String getMoney() {
            return money;
        }
    }
}
