/*
 * Checks phone-number format with one regex; null gives false instead of throwing.
 */
package com.velnovel.principal.until;

/**
 * 号码校验
 */
public class IDCardUtils {

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isMobileNum(String num) {
        return num != null && num.matches("1\\d{10}");
    }
}
