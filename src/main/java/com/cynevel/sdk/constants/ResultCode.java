/*
 * Maps codes 202, 301 and 302 to fixed messages; any other code gets a generic message ending with
 * the code in brackets.
 */
package com.cynevel.sdk.constants;

public class ResultCode {

    public static String getMessage(int code) {
        switch (code) {
            case 202:
                return "登录失败";
            case 301:
                return "购买成功";
            case 302:
                return "购买失败";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
