/*
 * Mirrors the login reply for Gson. BaseResponse supplies the code and message, and resultData
 * carries the account's profile and body data as held by the server.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

/**
 * The login reply: the user's stored profile under resultData.
 */
public class LoginResponse extends BaseResponse {
    /**
     * Null when the reply carries no resultData key, for example in a bare error envelope, so read
     * getResultCode first.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    @Override
    public String toString() {
        return "LoginResponse{resultCode=" + resultCode + ", resultMessage='" + resultMessage + "', resultData=" + resultData + "}";
    }

    public static class ResultDataBean {
        private long userId;
        private String nickName;
        private String email;
        private String mobilePhone;
        private int height;
        private float weight;
        /**
         * Arrives as text rather than a Birthday object, and nothing here parses it.
         */
        private String birthday;
        private int sex;
        private int profession;
        private float impedance;
        /**
         * createDate and updateDate are kept as the server's strings and are the only fields left
         * out of toString.
         */
        private String createDate;
        private String updateDate;
        /**
         * Numeric fields read 0 when their key is missing, because Gson leaves them at their
         * defaults.
         */
        private float targetWeight;

        public long getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getEmail() {
            return email;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getHeight() {
            return height;
        }

        public float getWeight() {
            return weight;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getSex() {
            return sex;
        }

        public int getProfession() {
            return profession;
        }

        public float getImpedance() {
            return impedance;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public float getTargetWeight() {
            return targetWeight;
        }

        @Override
        public String toString() {
            return "ResultDataBean{userId=" + userId + ", nickName='" + nickName + "', email='" + email
                    + "', mobilePhone='" + mobilePhone + "', height=" + height + ", weight=" + weight
                    + ", birthday='" + birthday + "', sex=" + sex + ", profession=" + profession
                    + ", impedance=" + impedance + ", targetWeight=" + targetWeight + "}";
        }
    }
}
