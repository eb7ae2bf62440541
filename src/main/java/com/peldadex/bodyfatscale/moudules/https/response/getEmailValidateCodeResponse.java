/*
 * Validate-code reply: only the BaseResponse code and message are read from it.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

public class getEmailValidateCodeResponse extends BaseResponse {
}
