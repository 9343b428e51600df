/*
 * One row object for several list kinds. The item type is fixed at construction, and each row
 * fills only the fields its kind uses, leaving the rest null. MainActivity makes MONEY rows with
 * money and moneyType set, and MANGER rows with only manage set.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.MultiItemEntity;

/**
 * 主页及管理列表的条目（MainAdapter、ManageAdapter）
 */
public class MainEntity implements MultiItemEntity {

    /**
     * The type is set once in the constructor and has no setter. getItemType returns it, and an
     * adapter built on BaseMultiAdapter uses it to pick the layout registered with addItemType.
     */
    private int itemType;
    /**
     * money is the figure shown on a money tile, and moneyType is its label. MainActivity sets
     * both from the home reply.
     */
    private String money;
    private String moneyType;
    /**
     * manage is the only field a management tile uses. MainActivity sets it from MANAGE_TITLE.
     */
    private String manage;
    /**
     * sid, school_name and now_status share names with fields of MySchoolListModel.SchoolListBean.
     */
    private String sid;
    private String school_name;
    private String now_status;
    /**
     * cid, code, perdritype, tname and pic share names with the fields of CarManagerModel.CarBean.
     */
    private String cid;
    private String code;
    private String perdritype;
    private String tname;
    private String pic;
    /**
     * name, phone and department are plain strings. Nothing in this class checks their format.
     */
    private String name;
    private String phone;
    private String department;
    private String id;
    private String score;
    private String subject;
    private String type;
    /**
     * now_2, now_3, count_2 and count_3 are stored as given. No arithmetic is done on them here.
     */
    private String now_2;
    private String now_3;
    private String count_2;
    private String count_3;

    public MainEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getManage() {
        return manage;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getNow_status() {
        return now_status;
    }

    public void setNow_status(String now_status) {
        this.now_status = now_status;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPerdritype() {
        return perdritype;
    }

    public void setPerdritype(String perdritype) {
        this.perdritype = perdritype;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNow_2() {
        return now_2;
    }

    public void setNow_2(String now_2) {
        this.now_2 = now_2;
    }

    public String getNow_3() {
        return now_3;
    }

    public void setNow_3(String now_3) {
        this.now_3 = now_3;
    }

    public String getCount_2() {
        return count_2;
    }

    public void setCount_2(String count_2) {
        this.count_2 = count_2;
    }

    public String getCount_3() {
        return count_3;
    }

    public void setCount_3(String count_3) {
        this.count_3 = count_3;
    }
}
