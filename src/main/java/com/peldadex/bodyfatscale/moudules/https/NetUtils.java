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

    private static final String TAG = "NetUtils";
    private static NetUtils instance = null;
    /*-------------------------统一的请求结果提示------------------------*/
    static final String R_S_R_S = "请求成功,解析成功";
    static final String R_S_R_F = "请求成功，解析失败";
    static final String R_F = "请求失败";

    private BaseJsonGenerator mBaseJsonGenerator = new BaseJsonGenerator();

    private NetUtils() {

    }

    public static NetUtils getInstance() {
        if (instance == null) {
            synchronized (NetUtils.class) {
                if (instance == null) {
                    instance = new NetUtils();
                }
            }
        }
        return instance;
    }

    public static boolean available() {
        boolean available = false;

        ConnectivityManager cm = (ConnectivityManager) ApplicationHelper.mApplicationContecx.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo[] ni = cm.getAllNetworkInfo();
            if (ni != null) {
                for (NetworkInfo network : ni) {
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

        return available;
    }


    public <T> void get(Object tag, String url, StringCallback stringCallback) {
        OkGo.get(url)
                .tag(tag)
                .execute(stringCallback);
    }

    public void getFileDownLoad(Object tag, String url, FileCallback fileCallback) {
        OkGo.get(url)
                .tag(tag)
                .execute(fileCallback);
    }

    public void cancelTag(Object tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    public void post(Object Tag, String url, StringCallback stringCallback) {
        post(Tag, url, null, stringCallback);
    }

    public void post(Object Tag, String url, HttpParams httpParams, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(Tag)
                .params(httpParams)
                .execute(stringCallback);
    }

    public void postString(Object Tag, String url, String request, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(Tag)
                .upString(request)
                .execute(stringCallback);
    }

    public void postJson(Object Tag, String url, String json, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(Tag)
                .upJson(json)
                .execute(stringCallback);
    }

    //验证邮箱或昵称
    public void validateEmailorNicknameRequest(Object Tag, String validateStr, boolean isValidateEmail, HttpResponse<ValidateEmailorNicknameResponse> resultHttpResponse){
        String url = HttpsUrl.emailNicenameValidateUrl;
        String request = mBaseJsonGenerator.getEmailorNicknameValidateRJ(validateStr, isValidateEmail);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ValidateEmailorNicknameResponse baseResponse = GsonUtils.getInstance().fromJson(s, ValidateEmailorNicknameResponse.class);
                if (baseResponse != null){
                    baseResponse.validateStr = validateStr;
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //获取验证信息
    public void getEmailValidateCodeRequest(Object Tag, String email, int verificationType, HttpResponse<getEmailValidateCodeResponse> resultHttpResponse){
        String url = HttpsUrl.getEmailValidateCodeUrl;
        String request = mBaseJsonGenerator.getEmailValidateRJ(email, verificationType, AppUtils.getLocalStr());
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                getEmailValidateCodeResponse baseResponse = GsonUtils.getInstance().fromJson(s, getEmailValidateCodeResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });

    }
    //获取手机验证信息
    public void getPhoneValidateCodeRequest(Object Tag, String phone, int verificationType, HttpResponse<BaseResponse> resultHttpResponse){
        String url = HttpsUrl.getPhoneValidateCodeUrl;
        String request = mBaseJsonGenerator.getPhoneValidateRJ(phone, verificationType,AppUtils.getLocalStr());
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //注册 邮箱
    public void registerRequest(Object Tag, String nickname, String email, String password, String birthday, int height, int weight, int gender, int profession, String emailCode, int usingPrivacy, HttpResponse<RegisterResponse> resultHttpResponse){
        String url = HttpsUrl.registerUrl;
        String request = mBaseJsonGenerator.getRegisterRJ(nickname, email, password, birthday, height, weight, gender, profession, emailCode, usingPrivacy);
        // the request JSON holds the password, so it is not logged
        ULog.i(TAG, "注册Json");
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "注册邮箱：s = " + s);
                RegisterResponse baseResponse = GsonUtils.getInstance().fromJson(s, RegisterResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }
    //注册 手机
    public void registerRequestPhone(Object Tag, String nickname, String phone, String password, String birthday, int height, int weight, int gender, int profession, String phoneCode, int usingPrivacy, HttpResponse<RegisterResponse> resultHttpResponse){
        String url = HttpsUrl.registerUrl4;
        String request = mBaseJsonGenerator.getRegisterPhoneRJ(nickname, phone, password, birthday, height, weight, gender, profession, phoneCode, usingPrivacy);
        // the request JSON holds the password, so it is not logged
        ULog.i(TAG, "注册Json");
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                RegisterResponse baseResponse = GsonUtils.getInstance().fromJson(s, RegisterResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }


    //登录
    public void loginRequest(Object Tag,boolean isLoginEmail,String loginStr, String password, HttpResponse<LoginResponse> resultHttpResponse) {
        String url = HttpsUrl.loginUrl;
        String request = mBaseJsonGenerator.getLoginRJ(isLoginEmail,loginStr, password);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                LoginResponse baseResponse = GsonUtils.getInstance().fromJson(s, LoginResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //更新用户信息
    public void updateInfo(Object Tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        String url = HttpsUrl.updateInfoUrl;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        ULog.i(TAG , "--updateInfo--"+request);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //设置目标体重
    public void setTargetWeight(Object Tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        String url = HttpsUrl.setTargetWeight;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //传送历史数据
    public void uploadData(Object Tag, Map<String, Serializable> paramMs, HttpResponse<OriginalParametersResponse> resultHttpResponse){
        String url = HttpsUrl.uploadData;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                OriginalParametersResponse baseResponse = GsonUtils.getInstance().fromJson(s, OriginalParametersResponse.class);
                if (baseResponse != null){
                    baseResponse.originalParameters = paramMs;
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }


    //找回密码
    public void findPassWord(Object Tag, String email, String newPassWord, String validateCode, HttpResponse<BaseResponse> resultHttpResponse) {
        Map<String, Serializable> paramMs = new HashMap<>();
        paramMs.put("email",email);
        paramMs.put("newPassword",newPassWord);
        paramMs.put("code",validateCode);
        String url = HttpsUrl.updatePasswordUrl;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }
    //找回密码(手机)
    public void findPassWord2(Object Tag, String phone, String newPassWord, String validateCode, HttpResponse<BaseResponse> resultHttpResponse) {
        Map<String, Serializable> paramMs = new HashMap<>();
        paramMs.put("mobilePhone",phone);
        paramMs.put("newPassword",newPassWord);
        paramMs.put("code",validateCode);
        String url = HttpsUrl.updatePasswordUrl2;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                BaseResponse baseResponse = GsonUtils.getInstance().fromJson(s, BaseResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }



    //获取历史数据
    public void getsHostoryListData(Object Tag, Map<String, Serializable> paramMs, HttpResponse<HostoryListData> resultHttpResponse){
        String url = HttpsUrl.getHostoryDatas;
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "---getsHostoryListData---onSuccess()--" + s);
                HostoryListData baseResponse = GsonUtils.getInstance().fromJson(s, HostoryListData.class);
                ULog.i(TAG, "---解析后的--" + baseResponse);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                ULog.i(TAG, "---getsHostoryListData---onError()--");
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    //获取平均数据
    public void getsAverageData(Object Tag, int requestType, Map<String, Serializable> paramMs, HttpResponse<GetAverageResponse> resultHttpResponse){
        // requestType 1为日平均,2为周平均,3为月平均

        String url = null;
        if (requestType == 1){
            url = HttpsUrl.getsAverageDay;
        }else if (requestType == 2){
            url = HttpsUrl.getsAverageWeek;
        }else if (requestType == 3){
            url = HttpsUrl.getsAverageMonth;
        }else{
            return;
        }
        String request = mBaseJsonGenerator.getMapRJ(paramMs);
        postJson(Tag, url, request, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                ULog.i(TAG, "---getsAverageData---onSuccess()--" + s);
                GetAverageResponse baseResponse = GsonUtils.getInstance().fromJson(s, GetAverageResponse.class);
                if (baseResponse != null){
                    resultHttpResponse.result(true, R_S_R_S, baseResponse);
                }else{
                    resultHttpResponse.result(false, R_S_R_F, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                e.printStackTrace();
                resultHttpResponse.result(false, R_F, null);
            }
        });
    }

    public void post2(Object Tag, String url, HttpHeaders headers, HttpParams httpParams, StringCallback stringCallback) {
        OkGo.post(url)
                .tag(Tag)
                .headers(headers)
                .params(httpParams)
                .execute(stringCallback);
    }

}
