/*
 * Serializable profile grouping identity fields (name, eMail, uid, btId), body data (age, sex,
 * birthday, height, weight, impedance) and role. It can be serialized whole because its one object
 * field, Birthday, is Serializable too.
 */
package com.peldadex.bodyfatscale.model;

import java.io.Serializable;

/**
 * The profile of the user being measured: the logged-in user or a guest.
 */
public class UserInfo implements Serializable {
    private String name;
    private String eMail;
    private int uid;
    private String btId;
    /**
     * Age is stored apart from birthday, and nothing here keeps the two in agreement.
     */
    private int age;
    private int sex;
    /**
     * May be null; toString then prints null in its place.
     */
    private Birthday birthday;
    private int height;
    /**
     * Weight and impedance have setters only, so within this class they are read only by toString.
     */
    private float weight;
    private float impedance;
    private int role;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String geteMail() {
        return eMail;
    }

    public void seteMail(String eMail) {
        this.eMail = eMail;
    }

    public int getUid() {
        return uid;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Prints every field except eMail.
        return "UserInfo{name=" + name + ", uid=" + uid + ", btId=" + btId + ", age=" + age + ", sex=" + sex
                + ", birthday=" + birthday + ", height=" + height + ", weight=" + weight
                + ", impedance=" + impedance + ", role=" + role + "}";
    }
}
