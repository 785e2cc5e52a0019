package com.pelvolin.frame.utils;

import java.util.regex.Pattern;

/**
 * 正则校验工具类
 */
public class RegexUtil {

    /**
     * A 1, then a digit from 3 to 9, then nine digits, 11 in all. For example, 13812345678 matches
     * and 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为11位大陆手机号
     */
    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str).matches();
    }
}
