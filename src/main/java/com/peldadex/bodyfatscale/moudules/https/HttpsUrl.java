package com.peldadex.bodyfatscale.moudules.https;

/**
 * Holds the server endpoint addresses as interface constants, which are implicitly public static
 * final. Each endpoint is one of three bases with a relative path appended. The bases are read
 * from system properties once, when the interface is first initialised, so a property has to be
 * set before any constant here is first used.
 */
public interface HttpsUrl {

    /**
     * The app's server; the system property app.server.url points it elsewhere.
     */
    String BaseUrl = System.getProperty("app.server.url", "https://203.0.113.10:8080/ftbc/");
    /**
     * Paths are appended with no leading slash, so the base, including any override from
     * app.server.url, must end with "/". Otherwise the last segment of the base runs into the
     * path.
     */
    String loginUrl = BaseUrl + "user/login";
    String registerUrl = BaseUrl + "user/register";
    String registerUrl4 = BaseUrl + "user/register4";
    String emailNicenameValidateUrl = BaseUrl + "user/validate";
    String getPhoneValidateCodeUrl = BaseUrl + "user/send/validate/code2";
    String getEmailValidateCodeUrl = BaseUrl + "user/send/validate/code";
    String updateInfoUrl = BaseUrl + "user/update/info";
    String updatePasswordUrl = BaseUrl + "user/retrieve/password";
    String updatePasswordUrl2 = BaseUrl + "user/retrieve/password2";

    String setTargetWeight =BaseUrl+"user/set/target/weight";

    /**
     * 获取历史数据记录
     */
    String getHostoryDatas =BaseUrl+"composition/get/page/data";
    /**
     * Uses the same BaseUrl as the user endpoints above, under the "composition/" path.
     */
    String uploadData =BaseUrl+"composition/upload";

    /**
     * 获取平均值
     */
    String getsAverageDay = BaseUrl + "composition/get/data/day";
    String getsAverageMonth = BaseUrl+"composition/get/data/month";
    String getsAverageWeek = BaseUrl+"composition/get/data/week";


    /**
     * Where version.json and the update's APK are served; the system property app.update.url
     * points it elsewhere.
     */
    String UpdateBaseUri = System.getProperty("app.update.url", "https://updates.example/apk_update/scale_apk/");
    /**
     * Like the server URLs, this relies on the update base ending with "/".
     */
    String getVersionJson = UpdateBaseUri + "version.json";

    /**
     * Fitbit's web API; the system property fitbit.api.url points it elsewhere.
     */
    String FitbitApiUrl = System.getProperty("fitbit.api.url", "https://api.fitbit.com/1/");
}
