/*
 * Builds JSON request bodies as plain strings by hand. String values pass through
 * JSONObject.quote, which adds the surrounding quotes and escapes special characters, while int
 * values are written bare. The two validate builders put their fields in a map and hand it to
 * getMapRJ. The register, login and email-or-nickname builders concatenate a fixed key order
 * directly.
 */
package com.peldadex.bodyfatscale.moudules.https;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseJsonGenerator {

    /**
     * Unlike the other builders, this one goes through getMapRJ with a HashMap, so the key order
     * in the output is not fixed, which JSON allows. The language argument goes out under the key
     * "local". type is boxed to Integer, so it is written as a number.
     */
    public String getEmailValidateRJ(String email, int type, String langueage) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("email", email);
        map.put("type", type);
        map.put("local", langueage);
        return getMapRJ(map);
    }

    /**
     * Same as getEmailValidateRJ, except that the contact value goes out under "mobilePhone".
     */
    public String getPhoneValidateRJ(String phone, int type, String langueage) {
        Map<String, Serializable> map = new HashMap<>();
        map.put("mobilePhone", phone);
        map.put("type", type);
        map.put("local", langueage);
        return getMapRJ(map);
    }

    public String getRegisterRJ(String nickName, String email, String password, String birthday, int height, int weight, int sex, int profession, String code, int type) {
        // Numbers are appended unquoted and strings are quoted. For example, height 170 gives
        // "height":170 and nickName Ann gives "nickName":"Ann". This builder differs from
        // getRegisterPhoneRJ only in the "email" key.
        return "{" +
                "\"nickName\":" + JSONObject.quote(nickName) + "," +
                "\"email\":" + JSONObject.quote(email) + "," +
                "\"password\":" + JSONObject.quote(password) + "," +
                "\"birthday\":" + JSONObject.quote(birthday) + "," +
                "\"height\":" + height + "," +
                "\"weight\":" + weight + "," +
                "\"sex\":" + sex + "," +
                "\"profession\":" + profession + "," +
                "\"code\":" + JSONObject.quote(code) + "," +
                "\"type\":" + type +
                "}";
    }

    public String getRegisterPhoneRJ(String nickName, String phone, String password, String birthday, int height, int weight, int sex, int profession, String code, int type) {
        return "{" +
                "\"nickName\":" + JSONObject.quote(nickName) + "," +
                "\"mobilePhone\":" + JSONObject.quote(phone) + "," +
                "\"password\":" + JSONObject.quote(password) + "," +
                "\"birthday\":" + JSONObject.quote(birthday) + "," +
                "\"height\":" + height + "," +
                "\"weight\":" + weight + "," +
                "\"sex\":" + sex + "," +
                "\"profession\":" + profession + "," +
                "\"code\":" + JSONObject.quote(code) + "," +
                "\"type\":" + type +
                "}";
    }

    public String getLoginRJ(boolean isLoginEmail, String uname, String pwd) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // The uname value goes under "nickName" when isLoginEmail is false and under "email" when
        // it is true. For example, (true, "a@b", "x") gives {"email":"a@b","password":"x"}.
        if (!isLoginEmail) {
            sb.append("\"nickName\":");
        } else {
            sb.append("\"email\":");
        }
        sb.append(JSONObject.quote(uname)).append(",");
        sb.append("\"password\":").append(JSONObject.quote(pwd)).append("}");
        return sb.toString();
    }

    private boolean isEmpty(String pwd) {
        return pwd == null || pwd.length() == 0;
    }

    /**
     * @param isEmail 是email还是nickName？
     */
    public String getEmailorNicknameValidateRJ(String str, boolean isEmail) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (isEmail) {
            sb.append("\"email\":");
        } else {
            sb.append("\"nickName\":");
        }
        sb.append(JSONObject.quote(str)).append("}");
        return sb.toString();
    }

    /**
     * Each entry is written as "key":value followed by a comma, and the last comma is removed
     * afterwards. For example, {type=1, local="en"} gives {"type":1,"local":"en"} in HashMap
     * order.
     */
    public String getMapRJ(Map<String, Serializable> map) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (String s : map.keySet()) {
            // Keys are written inside quotes without escaping, so a key must not contain a quote
            // or a backslash.
            sb.append("\"").append(s).append("\":");

            Serializable value = map.get(s);
            // Only String, Integer, Float and Long values are written here; the callers in this
            // class pass only String and Integer.
            if (value instanceof String) {
                sb.append(JSONObject.quote((String) value));
            } else if (value instanceof Integer) {
                sb.append(value);
            } else if (value instanceof Float) {
                sb.append(value);
            } else if (value instanceof Long) {
                sb.append(value);
            }
            sb.append(",");
        }
        // The map must hold at least one entry. With none, lastIndexOf returns -1 and deleteCharAt
        // throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.lastIndexOf(","));
        sb.append("}");
        return sb.toString();
    }
}
