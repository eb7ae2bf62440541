/*
 * Serializable value holder for app-version data: a version code, a name, a time, a file name and
 * an MD5 string, all kept as text. It stores and prints these values and performs no comparison or
 * checksum work itself.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

import java.io.Serializable;

public class UpdateVersionBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -828322761336296988L;

	/**
	 * Every field is a String, so ordering version codes needs numeric parsing by the caller; as
	 * text, "10" sorts before "9".
	 */
	private String verCode ;
    private String verName ;
    private String verTime ;
    private String  fileName ;
    /**
     * Stored as given; no digest is computed or compared in this class.
     */
    private String  verMD5 ;

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getVerTime() {
        return verTime;
    }

    public void setVerTime(String verTime) {
        this.verTime = verTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVerMD5() {
        return verMD5;
    }

    public void setVerMD5(String verMD5) {
        this.verMD5 = verMD5;
    }

    @Override
    public String toString() {
        return "UpdateVersionBean{" +
                "verCode='" + verCode + '\'' +
                ", verName='" + verName + '\'' +
                ", verTime='" + verTime + '\'' +
                ", fileName='" + fileName + '\'' +
                ", verMD5='" + verMD5 + '\'' +
                '}';
    }
}
