/*
 * Sends the app's account and measurement HTTP requests through the OkGo client and turns each
 * JSON reply into a typed result for the caller. Each specific request builds a JSON body with a
 * BaseJsonGenerator, posts it through postJson, parses the reply with the shared GsonUtils
 * instance, and reports back once through HttpResponse.result. The first argument of result is
 * true only when the reply parsed to a non-null object. It is false with a null payload both when
 * parsing yields null and when the request fails. Every request carries the caller's tag, so
 * cancelTag with the same tag cancels everything that caller started. The class is used as a
 * lazily created singleton.
 */
package com.peldadex.bodyfatscale.moudules.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peldadex.bodyfatscale.ApplicationHelper;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.BaseResponse;
import com.peldadex.bodyfatscale.moudules.https.response.GetAverageResponse;
import com.peldadex.bodyfatscale.moudules.https.response.HostoryListData;
import com.peldadex.bodyfatscale.moudules.https.response.LoginResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.moudules.https.response.RegisterResponse;
import com.peldadex.bodyfatscale.moudules.https.response.ValidateEmailorNicknameResponse;
import com.peldadex.bodyfatscale.moudules.https.response.getEmailValidateCodeResponse;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.GsonUtils;
import com.peldadex.btlibrary.util.ULog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * HTTP请求的管理类，方便全局统一管理
 */
public class NetUtils {

    /**
     * Log tag for the ULog calls made from the request callbacks below.
     */
    private static final String TAG = "NetUtils";
    /**
     * Holds the single instance; it is only assigned inside getInstance.
     */
    private static NetUtils instance = null;
    /*-------------------------统一的请求结果提示------------------------*/
    static final String PARSE_SUCCEEDED_MESSAGE = "请求成功,解析成功";
    /**
     * The three fixed messages passed as the second argument of HttpResponse.result: one for a
     * parsed success, one for a reply that parsed to null, and one for a transport or server error
     * reported through onError.
     */
    static final String PARSE_FAILED_MESSAGE = "请求成功，解析失败";
    static final String REQUEST_FAILED_MESSAGE = "请求失败";

    /**
     * Builds every JSON request body; it belongs to the singleton, so all requests share this one
     * generator.
     */
    private BaseJsonGenerator mBaseJsonGenerator = new BaseJsonGenerator();

    /**
     * Private so instances come only from getInstance.
     */
    private NetUtils() {

    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The outer
     * null check avoids taking the lock once the instance exists.
     */
    public static NetUtils getInstance() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Reports whether any network is connected, counting only Wi-Fi and mobile data. A connected
     * network of any other type does not make this return true. It reads
     * ApplicationHelper.mApplicationContext, so that context must be set before the first call.
     */
    public static boolean available() {

        // If the connectivity service cannot be obtained, the method falls through to false.
        ConnectivityManager cm = (ConnectivityManager) ApplicationHelper.mApplicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            // A null array is treated the same as having no networks, so the result is false.
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                // Returns on the first match, so the order of networks in the array does not
                // change the result.
                for (NetworkInfo network : ni) {
                    // Networks in any state other than CONNECTED, such as connecting, are skipped.
                    if (network.getState() == NetworkInfo.State.CONNECTED) {
                        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                            return true;
                        } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {//移动数据
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when no connected Wi-Fi or mobile network was found.
        return false;
    }


    /**
     * Plain tagged GET; the raw reply text goes straight to the caller's StringCallback without
     * any parsing here.
     */
    public void get(Object tag, String url, StringCallback stringCallback) {
        OkGo.get(url)
                .tag(tag)
                .execute(stringCallback);
    }

    /**
     * Tagged GET whose body is handed to a FileCallback instead of being read as a string, so the
     * caller decides where the file is written.
     */
    public void getFileDownLoad(Object tag, String url, FileCallback fileCallback) {
        OkGo.get(url)
                .tag(tag)
                .execute(fileCallback);
    }

    /**
     * Cancels, through OkGo, every request started with this tag, including requests from any of
     * the typed methods below.
     */
    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * Form POST with no parameters; it delegates to the four-argument overload with null params.
     */
    public void post(Object tag, String url, StringCallback stringCallback) {
        post(tag, url, null, stringCallback);
    }

    /**
     * Form POST whose HttpParams are passed to OkGo unchanged, including null from the overload
     * above.
     */
    public void post(Object tag, String url, HttpParams httpParams, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(tag)
                .params(httpParams)
                .execute(stringCallback);
    }

    /**
     * POSTs the given string as the raw request body rather than as form fields.
     */
    public void postString(Object tag, String url, String request, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(tag)
                .upString(request)
                .execute(stringCallback);
    }

    /**
     * POSTs the string as a JSON body. Every typed request below goes through this method.
     */
    public void postJson(Object tag, String url, String json, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(tag)
                .upJson(json)
                .execute(stringCallback);
    }

    //验证邮箱或昵称
    public void validateEmailorNicknameRequest(Object tag, String validateStr, boolean isValidateEmail, HttpResponse<ValidateEmailorNicknameResponse> resultHttpResponse){
        // Checks either an email or a nickname, depending on isValidateEmail, which is passed on
        // to the body generator.
        String url = HttpsUrl.emailNicenameValidateUrl;
        String request = mBaseJsonGenerator.getEmailorNicknameValidateRJ(validateStr, isValidateEmail);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ValidateEmailorNicknameResponse baseResponse = GsonUtils.getInstance().fromJson(s, ValidateEmailorNicknameResponse.class);
                if (baseResponse != null){
                    // Puts the checked string on the response, so a callback that receives several
                    // replies can tell which input each one belongs to.
                    baseResponse.validateStr = validateStr;
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The superclass handler runs first, and then the caller always gets a single
                // failure result with a null payload.
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //获取验证信息
    public void getEmailValidateCodeRequest(Object tag, String email, int verificationType, HttpResponse<getEmailValidateCodeResponse> resultHttpResponse){
        String url = HttpsUrl.getEmailValidateCodeUrl;
        // The body includes AppUtils.getLocalStr() as well as the email and verification type, so
        // the request carries the device's locale.
        String request = mBaseJsonGenerator.getEmailValidateRJ(email, verificationType, AppUtils.getLocalStr());
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                getEmailValidateCodeResponse baseResponse = GsonUtils.getInstance().fromJson(s, getEmailValidateCodeResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });

    }
    //获取手机验证信息
    public void getPhoneValidateCodeRequest(Object tag, String phone, int verificationType, HttpResponse<BaseResponse> resultHttpResponse){
        String url = HttpsUrl.getPhoneValidateCodeUrl;
        // Same flow as the email code request, except the reply is parsed only as a BaseResponse,
        // so the caller gets no type-specific fields.
        String request = mBaseJsonGenerator.getPhoneValidateRJ(phone, verificationType,AppUtils.getLocalStr());
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //注册 邮箱
    public void registerRequest(Object tag, String nickname, String email, String password, String birthday, int height, int weight, int gender, int profession, String emailCode, int usingPrivacy, HttpResponse<RegisterResponse> resultHttpResponse){
        // Builds the email registration body from all the profile fields plus the email code and
        // the usingPrivacy flag. Only this email variant logs the raw reply text in onSuccess.
        String url = HttpsUrl.registerUrl;
        String request = mBaseJsonGenerator.getRegisterRJ(nickname, email, password, birthday, height, weight, gender, profession, emailCode, usingPrivacy);
        // the request JSON holds the password, so it is not logged
        ULog.i(TAG, "注册Json");
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "注册邮箱：s = " + s);
                RegisterResponse baseResponse = GsonUtils.getInstance().fromJson(s, RegisterResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }
    //注册 手机
    public void registerRequestPhone(Object tag, String nickname, String phone, String password, String birthday, int height, int weight, int gender, int profession, String phoneCode, int usingPrivacy, HttpResponse<RegisterResponse> resultHttpResponse){
        // Phone registration uses registerUrl4 and getRegisterPhoneRJ, but its reply parses into
        // the same RegisterResponse as email registration.
        String url = HttpsUrl.registerUrl4;
        String request = mBaseJsonGenerator.getRegisterPhoneRJ(nickname, phone, password, birthday, height, weight, gender, profession, phoneCode, usingPrivacy);
        // the request JSON holds the password, so it is not logged
        ULog.i(TAG, "注册Json");
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                RegisterResponse baseResponse = GsonUtils.getInstance().fromJson(s, RegisterResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }


    //登录
    public void loginRequest(Object tag,boolean isLoginEmail,String loginStr, String password, HttpResponse<LoginResponse> resultHttpResponse) {
        // One endpoint serves both login kinds. isLoginEmail tells the body generator whether
        // loginStr is an email or something else.
        String url = HttpsUrl.loginUrl;
        String request = mBaseJsonGenerator.getLoginRJ(isLoginEmail,loginStr, password);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginResponse baseResponse = GsonUtils.getInstance().fromJson(s, LoginResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //更新用户信息
    public void updateInfo(Object tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        // Sends the changed profile fields as a flat JSON object built from the map.
        String url = HttpsUrl.updateInfoUrl;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        // Logs the whole request body, so every value placed in the map appears in the log.
        ULog.i(TAG , "--updateInfo--"+request);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    // Attaches the same map object that was sent, not a copy, so the callback can
                    // see which values the server accepted. Changes the caller makes to the map
                    // after the call show up here too.
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //设置目标体重
    public void setTargetWeight(Object tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        // Same pattern as updateInfo, against the target weight endpoint, and without the logging.
        String url = HttpsUrl.setTargetWeight;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //传送历史数据
    public void uploadData(Object tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        // Uploads measurement records in the same map-to-JSON form as updateInfo. The sent map is
        // attached to the parsed reply in the same way.
        String url = HttpsUrl.uploadData;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }


    //找回密码
    public void findPassWord(Object tag, String email, String newPassWord, String validateCode, HttpResponse<BaseResponse> resultHttpResponse) {
        // Builds the reset body here instead of taking a map from the caller. The keys are email,
        // newPassword and code, and the generator turns them into a JSON object.
        Map<String, Serializable> paramMs = new HashMap<>();
        paramMs.put("email",email);
        paramMs.put("newPassword",newPassWord);
        paramMs.put("code",validateCode);
        // Email reset posts to updatePasswordUrl; the phone variant below uses updatePasswordUrl2
        // with mobilePhone in place of email.
        String url = HttpsUrl.updatePasswordUrl;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }
    //找回密码(手机)
    public void findPassWord2(Object tag, String phone, String newPassWord, String validateCode, HttpResponse<BaseResponse> resultHttpResponse) {
        // Same three-key body as findPassWord, with the phone number stored under mobilePhone.
        Map<String, Serializable> paramMs = new HashMap<>();
        paramMs.put("mobilePhone",phone);
        paramMs.put("newPassword",newPassWord);
        paramMs.put("code",validateCode);
        String url = HttpsUrl.updatePasswordUrl2;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }



    //获取历史数据
    public void getsHostoryListData(Object tag, Map<String, Serializable> paramMs, HttpResponse<HostoryListData> resultHttpResponse){
        // Posts the caller's query map and parses the reply as HostoryListData. Both the raw reply
        // and the parsed object are logged.
        String url = HttpsUrl.getHostoryDatas;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "---getsHostoryListData---onSuccess()--" + s);
                HostoryListData baseResponse = GsonUtils.getInstance().fromJson(s, HostoryListData.class);
                ULog.i(TAG, "---解析后的--" + baseResponse);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Prints the stack trace and logs the failure before the caller gets the usual
                // failure result.
                e.printStackTrace();
                ULog.i(TAG, "---getsHostoryListData---onError()--");
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    //获取平均数据
    public void getsAverageData(Object tag, int requestType, Map<String, Serializable> paramMs, HttpResponse<GetAverageResponse> resultHttpResponse){
        // requestType 1为日平均,2为周平均,3为月平均

        String url = null;
        // requestType selects the endpoint. For example, 2 picks getsAverageWeek, and 1 or 3 pick
        // the day or month endpoints.
        if (requestType == 1){
            url = HttpsUrl.getsAverageDay;
        }else if (requestType == 2){
            url = HttpsUrl.getsAverageWeek;
        }else if (requestType == 3){
            url = HttpsUrl.getsAverageMonth;
        }else{
            // Any other value, such as 0 or 4, returns here without sending a request and without
            // ever calling resultHttpResponse, so a caller waiting on the callback gets nothing.
            return;
        }
        // The body is built only after a valid type is found, so an unknown type never touches the
        // generator.
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "---getsAverageData---onSuccess()--" + s);
                GetAverageResponse baseResponse = GsonUtils.getInstance().fromJson(s, GetAverageResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, PARSE_SUCCEEDED_MESSAGE, baseResponse);
                }else{
                    resultHttpResponse.result(false, PARSE_FAILED_MESSAGE, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                resultHttpResponse.result(false, REQUEST_FAILED_MESSAGE, null);
            }
        });
    }

    /**
     * Form POST that also sets custom HTTP headers. Like post, it hands the raw reply to the
     * caller's StringCallback without parsing it.
     */
    public void postWithHeaders(Object tag, String url, HttpHeaders headers, HttpParams httpParams, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(tag)
                .headers(headers)
                .params(httpParams)
                .execute(stringCallback);
    }

}
