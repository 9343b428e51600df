/*
 * Reply model describing app releases: IEntity's res and msg carry the status, and each AppBean
 * holds version, version1, size, content and url, all as strings. Only res and msg have setters;
 * the app list is read-only to callers and stays null if nothing fills it.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

import java.util.List;

public class UpdateVersionModel implements IEntity {

    private String res;
    private String msg;
    private List<AppBean> app;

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

    public List<AppBean> getApp() {
        return app;
    }

    public static class AppBean {
        /**
         * Both version fields are plain strings, so comparing them is textual unless the caller
         * parses them.
         */
        private String version;
        private String version1;
        private String size;
        private String content;
        private String url;

        public String getVersion() {
            return version;
        }

        public String getVersion1() {
            return version1;
        }

        public String getSize() {
            return size;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
