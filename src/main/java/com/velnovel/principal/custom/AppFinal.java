/*
 * Constants shared across the app: the request endpoint, request parameter keys, result codes,
 * user role codes, module names used as the value of the "m" parameter, and shared-preference
 * keys. Nothing here holds state; each nested class only groups related values.
 */
package com.velnovel.principal.custom;

public class AppFinal {
    // 请求URL
    public static final String NET_URL = "https://www.headmaster.example/api/v24/headmaster/index.php";

    // 空字符串
    public static final String EMPTY = "";
    // 元的标注
    public static final String STR_YUAN = "\u00A5";
    // 升级标识
    public static final String SP_VERSION = "sp_version";
    /**
     * 请求网络参数
     */
    public static class RequestParams {
        // 标识OP
        public static final String P_OP = "op";
        // 时间
        public static final String P_TIME = "time";
        // 会话
        public static final String P_SID = "sid";
        // 手机号
        public static final String P_CID = "cid";
        // 密码
        public static final String P_PASSWORD = "password";
        // 随机数
        public static final String P_RNDSTRING = "rndstring";
        // 用户列表参数
        public static final String P_TYPE = "type";
        // 用户名
        public static final String P_USERNAME = "username";
        // 城市
        public static final String P_CITY = "city";
        // 信息
        public static final String P_INFO = "info";
        // 学校列表第几页
        public static final String P_PAGE = "page";
        // 图形每条数据
        public static final String P_SORT = "sort";
        // 验证码
        public static final String P_IDENT_CODE = "ident_code";

    }

    /**
     * 请求结果的标识
     */
    public static class Request {
        /**
         * Result codes are strings, so they must be compared with equals rather than ==; RESULT_n
         * holds 1000 + n, e.g. RESULT_3 is "1003".
         */
        public static final String RESULT_1 = "1001";
        public static final String RESULT_2 = "1002";
        public static final String RESULT_3 = "1003";
        public static final String RESULT_4 = "1004";
        public static final String RESULT_5 = "1005";
        public static final String RESULT_6 = "1006";
        public static final String RESULT_7 = "1007";
        public static final String RESULT_8 = "1008";
        public static final String RESULT_9 = "1009";
    }

    /**
     * 用户的状态码
     *
     */
    public static class Params {
        //用户状态
        // 校长
        public static final int MANGER = 0;
        // 委托人
        public static final int MONEY = 1;
        //学生管理
        public static final int MANGER_STUDENT = 2;
        //老师管理
        public static final int MANGER_TEACHER = 3;
        //车辆管理
        public static final int MANGER_CAR = 4;
        //员工管理
        public static final int MANGER_STAFF = 5;
        //我的学校管理
        public static final int MY_SCHOOL_LIST= 6;

        /**
         * These are String keys, separate from the int role codes above, which run from 0 (MANGER)
         * to 6 (MY_SCHOOL_LIST) without gaps.
         */
        public static final String P_TODAY_MONEY = "today_money";
        public static final String P_SIGN_UP = "sign_up";
        public static final String P_WEEK = "week";
        public static final String P_DAY = "day";
        public static final String P_MONTH = "month";
        public static final String P_QUARTER = "quarter";
        public static final String P_BOOK = "book";
        public static final String P_SIMULATION = "simulation";
        public static final String P_YEAR = "year";


    }

    /**
     * Holds the key P_M and the values used with it; the chart fragments return M_SIGN_UP,
     * M_BOOK_CLASS and M_SIMULATION from reqParams to choose which data their pie chart loads.
     */
    public static class M {
        public static final String P_M = "m";
        /**
         * 登录
         */
        public static final String M_LOGIN = "login";
        /**
         * 退出
         */
        public static final String M_LOGOUT = "logout";
        public static final String M_APP = "app";

        //首页
        public static final String M_HOME = "home";
        //我的学校
        public static final String M_MYSCHOOL = "myschool";
        //财务
        public static final String M_FINANCE = "finance";
        //学校列表
        public static final String M_SCHOOL_LIST = "school_list";
        //学生管理
        public static final String  M_STUDENT_MANAGEMENT = "student_management";
        /**
         * The string value, not the constant name, is what reqParams hands to the base fragment,
         * so editing a value changes which data is requested.
         */
        public static final String M_BOOK_CLASS = "book_class";
        public static final String M_SIMULATION = "simulation";
        public static final String M_TEACHERS= "teachers";
        public static final String M_EMPLOYEE = "employee";
        public static final String M_SIGN_UP = "sign_up";
        public static final String M_CAR_MANAGEMENT = "car_management";


    }

    //共享文件里的常量
    public static class Share {
        //是否是首次登陆的标识
        public static final String GUIDE = "guide";
        // 当前会话SID
        public static final String SP_SID = "sid";
        // 联系人电话
        public static final String SP_CONTACT_PHONE = "contact_phone";
        /**
         * SP_SID equals RequestParams.P_SID ("sid") and IDENT_CODE equals P_IDENT_CODE
         * ("ident_code"), so a stored key and its request key are the same string.
         */
        public static final String SP_SCHOOL_NAME = "school_name";
        public static final String SP_PIC_LOGIN = "pic";
        public static final String IDENT_CODE = "ident_code";
        // 校验密码问题 问题列表
        public static final String SP_SLISTID= "slistid";

    }
}
