/*
 * Reply model for a list of employees: IEntity's res and msg carry the reply status and message,
 * and each EmployeeBean holds a name, phone, department and pic as strings. Only res and msg can
 * be set through methods; the employee list and its rows are read-only to callers.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class StaffManagerModel implements IEntity {

    private String res;
    private String msg;
    /**
     * Null until filled, so callers must check before iterating.
     */
    private List<EmployeeBean> employee;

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

    public List<EmployeeBean> getEmployee() {
        return employee;
    }

    public static class EmployeeBean {
        private String name;
        private String phone;
        private String department;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getDepartment() {
            return department;
        }

        public String getPic() {
            return pic;
        }
    }
}
