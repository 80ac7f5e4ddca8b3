/*
 * Static helpers for checking phone numbers and passwords, trimming and formatting strings, naming
 * uploads by time, and keeping a price field to two decimals. Every check returns false for null.
 */
package com.garteno.wenwanstyle.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串校验与格式化
 */
public class StringUtils {

    /** 手机号：1 开头的 11 位数字 */
    public static boolean isMobileNO(String mobiles) {
        // Requires exactly eleven digits: a leading 1, a second digit from 3 to 9, then nine more.
        // A second digit of 0, 1 or 2 fails.
        return mobiles != null && mobiles.matches("^1[3-9]\\d{9}$");
    }

    /** 密码长度 6-16 位 */
    public static boolean isPwd(String pwd) {
        // Checks length only; the allowed characters are checked separately by ispsd.
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 16;
    }

    /** 密码只能是字母和数字 */
    public static boolean ispsd(String pwd) {
        // An empty string fails because the + needs at least one character.
        return pwd != null && pwd.matches("^[A-Za-z0-9]+$");
    }

    /** 去掉最后一个字符（拼接时多出的逗号） */
    public static String trimLast(String str) {
        if (str == null || str.length() == 0) {
            return str;
        }
        // Removes exactly one character whatever it is, so a,b, becomes a,b. An empty string or
        // null is returned as is.
        return str.substring(0, str.length() - 1);
    }

    /** 保留两位小数 */
    public static String getFloatDotStr(String money) {
        // Null or non-numeric input throws from parseDouble. 3.456 formats as 3.46, and 7 as 7.00.
        return new DecimalFormat("0.00").format(Double.parseDouble(money));
    }

    /** 当前时间，用作上传文件的名字 */
    public static String getCurrentTime() {
        // Produces a 17-digit string down to milliseconds. The fixed locale keeps the digit format
        // independent of the device setting.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /** 价格输入框：小数点后最多两位 */
    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Counts the digits after the first dot. For example, 12.345 has 3, so it is cut
                // to 12.34.
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    // setText runs this watcher again with the shortened text, which then passes
                    // both checks. The cursor is moved to the end.
                    editText.setText(text);
                    editText.setSelection(text.length());
                } else if (text.startsWith(".")) {
                    // A leading dot gets a zero in front, so .5 becomes 0.5.
                    text = "0" + text;
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
