/*
 * Keeps the single profile the scale measures for and turns it into what the scale is sent.
 * Callers fill the shared object from getUser through its setters. They convert the user's decimal
 * id with toBtId and store the result with setBtId, then call buildScaleUserData to get the
 * 18-byte frame. getMac reads the bound address from SpUtil, not from a field.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

import android.graphics.Bitmap;

import com.peldadex.btlibrary.util.SpUtil;

import java.util.Locale;

/**
 * The profile the scale measures for: the logged-in user, or a guest while guest mode is on.
 */
public class ScaleUser {
    /**
     * The only instance: the private constructor stops others from being made, so every caller
     * edits the same profile.
     */
    private static final ScaleUser user = new ScaleUser();
    /** 设置用户信息 command of the "set user" frame */
    private static final byte CMD_SET_USER = (byte) 0x9A;
    private static final byte HEADER_SEND = (byte) 0xAB;

    private String nike;
    private int uid;
    private String btId;
    private int age;
    private int sex;
    private String birthday;
    private int height;
    private float weight;
    private float impedance;
    private int roleType;
    private float target;
    private Bitmap icon;

    private ScaleUser() {
    }

    public static ScaleUser getUser() {
        return user;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBtId() {
        return btId;
    }

    public void setBtId(String btId) {
        this.btId = btId;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * 0 male, 1 female.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * In cm.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setImpedance(float impedance) {
        this.impedance = impedance;
    }

    /**
     * 1 athlete, 0 not.
     */
    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public float getTarget() {
        return target;
    }

    /**
     * The bound scale's address.
     */
    public String getMac() {
        // SpUtil.init must have run first, because readString uses the store it opens; the result
        // is null when no address was saved.
        return SpUtil.readString("device_mac", null);
    }

    public Bitmap getIcon() {
        return icon;
    }

    /**
     * Turns a decimal id of up to 14 digits into the 7-part form the scale keeps: the digits,
     * left-padded with zeros, in pairs, each pair read as the hex of one byte.
     * "12345678" gives "00:00:00:12:34:56:78".
     */
    public String toBtId(String decimalId) {
        // A null id is padded the same way as an id with no digits, so every pair becomes "00".
        StringBuilder digits = new StringBuilder(decimalId == null ? "" : decimalId);
        // Only shorter ids are padded; an id longer than 14 characters keeps just its first 14 in
        // the loop below.
        while (digits.length() < 14) {
            digits.insert(0, '0');
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 14; i += 2) {
            if (sb.length() > 0) {
                sb.append(':');
            }
            sb.append(digits, i, i + 2);
        }
        return sb.toString();
    }

    /**
     * The "set user" frame: ab, length, 9a, the seven bt id bytes, sex, age, height in cm, weight
     * in tenths of a kg (low byte first), impedance (low byte first) and role.
     */
    public byte[] buildScaleUserData() {
        // 18 bytes in all: header, length, command and 15 payload bytes, so the length byte 16
        // counts every byte after itself.
        byte[] bytes = new byte[18];
        bytes[0] = HEADER_SEND;
        bytes[1] = 16;
        bytes[2] = CMD_SET_USER;
        // Each pair of btId is parsed back as hex; unless btId splits into exactly seven parts,
        // all seven id bytes are left at 0.
        String[] parts = btId == null ? new String[0] : btId.split(":");
        for (int i = 0; i < 7; i++) {
            bytes[3 + i] = parts.length == 7 ? (byte) Integer.parseInt(parts[i], 16) : 0;
        }
        bytes[10] = (byte) sex;
        bytes[11] = (byte) age;
        // sex, age and height keep only their low 8 bits, so a height of 175 is sent as 0xaf.
        bytes[12] = (byte) height;
        // Weight is rounded to tenths and sent low byte first: 65.3 kg gives 653 = 0x028d, sent as
        // 8d then 02.
        int weight10 = Math.round(weight * 10);
        bytes[13] = (byte) (weight10 & 0xff);
        bytes[14] = (byte) (weight10 >> 8 & 0xff);
        // Impedance is rounded to a whole number and sent in the same low-then-high order: 500.4
        // gives 500 = 0x01f4, sent as f4 then 01.
        int resistance = Math.round(impedance);
        bytes[15] = (byte) (resistance & 0xff);
        bytes[16] = (byte) (resistance >> 8 & 0xff);
        bytes[17] = (byte) roleType;
        return bytes;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "ScaleUser{nike=%s, uid=%d, btId=%s, age=%d, sex=%d, birthday=%s, height=%d, weight=%.1f, impedance=%.1f, roleType=%d}",
                nike, uid, btId, age, sex, birthday, height, weight, impedance, roleType);
    }
}
