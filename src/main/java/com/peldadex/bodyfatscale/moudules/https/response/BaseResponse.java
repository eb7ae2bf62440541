/*
 * Base envelope that every reply type extends, so any reply can be checked through getResultCode
 * before its resultData is read.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

/**
 * The envelope of every server reply: resultCode 0 is success.
 */
public class BaseResponse {
    public int resultCode;
    public String resultMessage;

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{resultCode=" + resultCode + ", resultMessage='" + resultMessage + "'}";
    }
}
