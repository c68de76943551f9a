/*
 * Static checks for a name in Chinese characters and an 18-character ID number. The ID must hold a
 * real, non-future birth date and a correct check character.
 */
package com.a602.game602sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 实名信息校验
 */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    // 中文姓名，各部分之间可用间隔号
    public static boolean checkName(String name) {
        // For example, 张三 passes, while Latin letters, spaces, or a leading or trailing · fail. A
        // null name throws.
        return name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    // 18位居民身份证号：出生日期真实，校验码正确
    public static boolean checkIdCardNo(String num) {
        if (!num.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Not lenient, so an impossible date such as day 30 of February fails to parse instead of
        // rolling into March.
        format.setLenient(false);
        try {
            // Characters 6–13 hold the birth date as yyyyMMdd; a date later than now is rejected.
            if (format.parse(num.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (num.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, taken mod 11, picks the expected character. For
        // example, remainder 2 requires X, and a lowercase x is accepted after toUpperCase.
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(num.charAt(17));
    }
}
