/*
 * Reply bean that adds a single validateStr string to the inherited resultCode and resultMessage,
 * and prints all three in toString.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

public class ValidateEmailorNicknameResponse extends BaseResponse{
    public String validateStr;

    @Override
    public String toString() {
        return "ValidateEmailorNicknameResponse{" +
                "validateStr='" + validateStr + '\'' +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }
}
