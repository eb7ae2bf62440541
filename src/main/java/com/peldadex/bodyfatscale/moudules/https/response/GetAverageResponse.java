/*
 * Mirrors the averages reply so GsonUtils can fill it by field name. The result code and message
 * come from BaseResponse, and resultData holds a list with one DataBean per day, week or month.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

import java.util.List;

/**
 * Day, week or month averages, one page oldest to newest.
 */
public class GetAverageResponse extends BaseResponse {
    /**
     * Stays null if the JSON has no resultData key, because Gson leaves absent fields unset; check
     * getResultCode before using it.
     */
    private ResultDataBean resultData;

    public ResultDataBean getResultData() {
        return resultData;
    }

    @Override
    public String toString() {
        return "GetAverageResponse{resultCode=" + resultCode + ", resultMessage='" + resultMessage + "', resultData=" + resultData + "}";
    }

    public static class ResultDataBean {
        /**
         * Also null when the key is missing; a page with no entries arrives as an empty list
         * instead.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        @Override
        public String toString() {
            return "ResultDataBean{data=" + data + "}";
        }

        public static class DataBean {
            /**
             * yyyy-MM-dd for a day, yyyy-ww for a week, yyyy-MM for a month.
             */
            private String days;
            /**
             * Numeric averages default to 0 when their key is absent, which cannot be told apart
             * from a real zero.
             */
            private float avgWeight;
            private float avgAR;
            private float avgMQ;
            private float avgHR;

            public String getDays() {
                return days;
            }

            public float getAvgWeight() {
                return avgWeight;
            }

            public float getAvgAR() {
                return avgAR;
            }

            public float getAvgMQ() {
                return avgMQ;
            }

            public float getAvgHR() {
                return avgHR;
            }

            @Override
            public String toString() {
                return "DataBean{days='" + days + "', avgWeight=" + avgWeight + ", avgAR=" + avgAR + ", avgMQ=" + avgMQ + ", avgHR=" + avgHR + "}";
            }
        }
    }
}
