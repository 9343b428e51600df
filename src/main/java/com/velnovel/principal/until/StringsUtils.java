/*
 * Single emptiness check in which whitespace-only text counts as empty, e.g. "  " gives true.
 */
package com.velnovel.principal.until;

/**
 * 字符串工具
 */
public class StringsUtils {

    /**
     * null 或只含空白时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
