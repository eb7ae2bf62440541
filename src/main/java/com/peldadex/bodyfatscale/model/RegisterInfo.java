/*
 * Plain holder for the register wizard's account fields, filled and read through setters and
 * getters; no field is validated here.
 */
package com.peldadex.bodyfatscale.model;

/**
 * What the account page of the register wizard collects. In the zh locale eMail and eMailCode
 * carry a phone number and its SMS code.
 */
public class RegisterInfo {
    private String name;
    private String eMail;
    private String eMailCode;
    private String pwd;
    /**
     * The retyped password; nothing in this class compares it with pwd.
     */
    private String repwd;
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

    public String geteMailCode() {
        return eMailCode;
    }

    public void seteMailCode(String eMailCode) {
        this.eMailCode = eMailCode;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getRepwd() {
        return repwd;
    }

    public void setRepwd(String repwd) {
        this.repwd = repwd;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Only name, eMail and role are printed, so pwd, repwd and eMailCode never appear in log
        // text.
        return "RegisterInfo{name=" + name + ", eMail=" + eMail + ", role=" + role + "}";
    }
}
