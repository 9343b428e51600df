/*
 * Holds the home screen response: res and msg satisfy IEntity, and the other fields carry the
 * school picture, the school name and the coupon, new-student, finance and class-booking values,
 * all as strings.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

public class HomeEntity implements IEntity {

    /**
     * res and msg back the IEntity accessors, so this response can be handled through that
     * interface.
     */
    private String res;
    private String msg;
    private String pic;
    private String schoolname;
    private String coupons;
    private String newstudent;
    private String finance;
    /**
     * The underscore form is kept in both the field and its accessors, getBook_class and
     * setBook_class.
     */
    private String book_class;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getFinance() {
        return finance;
    }

    public void setFinance(String finance) {
        this.finance = finance;
    }

    public String getCoupons() {
        return coupons;
    }

    public void setCoupons(String coupons) {
        this.coupons = coupons;
    }

    public String getNewstudent() {
        return newstudent;
    }

    public void setNewstudent(String newstudent) {
        this.newstudent = newstudent;
    }

    public String getBook_class() {
        return book_class;
    }

    public void setBook_class(String book_class) {
        this.book_class = book_class;
    }
}
