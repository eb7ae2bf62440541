/*
 * Wraps Google Sign-In and Google Fit for the scale's readings. signIn launches the sign-in screen
 * with request code 120, and the activity must pass its result to handleResult. On success,
 * handleResult resets the three subscription flags and calls subscribe. subscribe requests the Fit
 * permissions if they are missing and subscribes the recording client to weight, body fat and BMR;
 * each failure retries itself every 3 s through the inherited postDelayed. The insert methods
 * build one data point with createDataForRequest, insert it through the history client on a
 * ThreadManager pool thread and poll the Task. They report through InsertDataCallback, with code 1
 * for no account, 2 for a timeout and 3 for a failed task.
 */
package com.peldadex.bodyfatscale.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.peldadex.bodyfatscale.util.BaseHandle;
import com.peldadex.bodyfatscale.util.ThreadManager;
import com.peldadex.btlibrary.util.ULog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

/**
 * BaseHandle supplies the postDelayed used to schedule subscription retries.
 */
public class GoogleFitManager extends BaseHandle {

    private static final String TAG = "GoogleFitManager";
    /**
     * Each flag is set true only by a successful recording subscription for its type. It goes back
     * to false when that subscription fails, when no account is signed in, and on every sign-in
     * outcome, so subscriptionData knows which types still need a request.
     */
    private boolean subscribeWeight;
    private boolean subscribeBMR;
    private boolean subscribeFat;

    /**
     * failure code 1 is reported on the caller's thread before any work starts. Codes 2 and 3, and
     * success, are reported on the pool thread that ran the insert. insertStepData never reports
     * code 2.
     */
    public static interface InsertDataCallback {
        public void success();

        public void failure(int code, String msg);
    }

    /**
     * success is called before the account is read from the intent. If reading the account then
     * throws ApiException, failure is called as well.
     */
    public static interface LoginCallback {
        public void success();

        public void failure();
    }

    /**
     * Write access to the three types this class subscribes to and to the step count that
     * insertStepData writes. Both hasPermissions and requestPermissions check against this set.
     */
    private FitnessOptions fitnessOptions = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_BASAL_METABOLIC_RATE, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_WRITE)
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
            .build();


    /**
     * Passed to startActivityForResult in signIn; handleResult ignores results with any other
     * request code.
     */
    private static final int GOOGLE_SIGN_IN = 120;
    /**
     * Used only for the Fit permission screen that subscribe opens; handleResult does not act on
     * this code.
     */
    private static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 121;
    /**
     * The shared instance keeps the subscription flags and the cached account between calls from
     * different screens.
     */
    private static GoogleFitManager instance;

    /**
     * Overwritten by handleResult and subscribe. The insert methods do not read it; they ask
     * GoogleSignIn for the account again each time.
     */
    private GoogleSignInAccount signInAccount;

    private GoogleFitManager() {
        super();
    }

    public static GoogleFitManager getInstance() {
        if (instance == null) {
            synchronized (GoogleFitManager.class) {
                instance = new GoogleFitManager();
            }
        }
        return instance;
    }

    /**
     * The local variable shadows the field, so the field is not updated here. The only side effect
     * is clearing the subscription flags when nobody is signed in.
     */
    public GoogleSignInAccount getLastSignedInAccount(Context context) {
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(context);
        if (signInAccount == null) {
            subscribeWeight = false;
            subscribeBMR = false;
            subscribeFat = false;
        }
        return signInAccount;
    }

    /**
     * google 登入
     *
     * @param activity
     */
    public void signIn(Activity activity) {
        // Only email is requested at sign-in. Fit access is requested later through fitnessOptions
        // in subscribe.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The outcome arrives in the activity's onActivityResult with code 120 and must be passed
        // on to handleResult.
        activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    /**
     * Google 登入回调
     *
     * @param requestCode
     * @param data
     * @param loginCallback
     */
    public void handleResult(final Activity activity, int requestCode, Intent data, LoginCallback loginCallback) {
        // Any other request code is ignored, so the activity can pass every result it receives.
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // A null result is treated the same as an unsuccessful one.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result != null && result.isSuccess()) {
                    ULog.i(TAG, "----谷歌登录成功");
                    loginCallback.success();
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    // getResult throws ApiException when the sign-in task failed. The catch below
                    // then reports failure and resets the flags.
                    signInAccount = task.getResult(ApiException.class);
                    // Clearing first makes subscriptionData request all three types again for the
                    // account that just signed in.
                    clearSubscribe();
                    subscribe(activity);
                } else {
                    loginCallback.failure();
                    clearSubscribe();
                    ULog.i(TAG, "----谷歌登录失败");
                }

            } catch (ApiException e) {
                ULog.i(TAG, "谷歌登录失败 code=" + e.getStatusCode());
                loginCallback.failure();
                clearSubscribe();
            }
        }
    }

    /**
     * 谷歌退出登入,或谷歌切换账号登入时，订阅状态都要重置
     */
    private void clearSubscribe() {
        subscribeWeight = false;
        subscribeBMR = false;
        subscribeFat = false;
    }

    /**
     * 谷歌登入订阅
     */
    public void subscribe(final Activity activity) {
        // Reads the current account from GoogleSignIn rather than relying on the field; with no
        // account, nothing is subscribed.
        signInAccount = GoogleSignIn.getLastSignedInAccount(activity.getBaseContext());
        if (signInAccount == null)
            return;
        if (!GoogleSignIn.hasPermissions(signInAccount, fitnessOptions)) {
            // requestPermissions only opens the consent screen and returns at once.
            // subscriptionData therefore runs in both branches without waiting for the grant, and
            // any subscription that fails meanwhile keeps retrying every 3 s.
            GoogleSignIn.requestPermissions(
                    activity,
                    GOOGLE_FIT_PERMISSIONS_REQUEST_CODE,
                    signInAccount,
                    fitnessOptions);
            subscriptionData(activity);
        } else {
            subscriptionData(activity);
        }
    }

    private void subscriptionData(Activity activity) {
        // Only types whose flag is still false are requested. A type whose earlier request has not
        // answered yet is requested again, because its flag becomes true only on success.
        if (!subscribeWeight) {
            subscribe(activity, DataType.TYPE_WEIGHT);
        }
        if (!subscribeFat) {
            subscribe(activity, DataType.TYPE_BODY_FAT_PERCENTAGE);
        }
        if (!subscribeBMR) {
            subscribe(activity, DataType.TYPE_BASAL_METABOLIC_RATE);
        }
    }

    /**
     * 订阅
     *
     * @param dataType 该参数将决定订阅哪种数据
     */
    private void subscribe(final Activity activity, final DataType dataType) {
        // If the user has signed out by the time a retry runs, nothing is sent and the retry chain
        // stops.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity.getBaseContext());
        if (account != null) {
            Fitness.getRecordingClient(activity, account)
                    .subscribe(dataType)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // dataType is always one of the DataType constants passed in by
                            // subscriptionData, and each retry passes the same object, so the
                            // identity comparison matches it.
                            if (DataType.TYPE_WEIGHT == dataType) {
                                subscribeWeight = true;
                                ULog.i(TAG, "--------订阅weight成功");
                            } else if (DataType.TYPE_BASAL_METABOLIC_RATE == dataType) {
                                subscribeBMR = true;
                                ULog.i(TAG, "--------订阅BMR成功");
                            } else if (DataType.TYPE_BODY_FAT_PERCENTAGE == dataType) {
                                subscribeFat = true;
                                ULog.i(TAG, "--------订阅Fat成功");
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            if (DataType.TYPE_WEIGHT == dataType) {
                                subscribeWeight = false;
                                ULog.i(TAG, "--------订阅weight失败");
                            } else if (DataType.TYPE_BASAL_METABOLIC_RATE == dataType) {
                                subscribeBMR = false;
                                ULog.i(TAG, "--------订阅BMR失败");
                            } else if (DataType.TYPE_BODY_FAT_PERCENTAGE == dataType) {
                                subscribeFat = false;
                                ULog.i(TAG, "--------订阅Fat失败");
                            }
                            // The retry has no limit. A type that keeps failing is resubscribed
                            // every 3000 ms for as long as an account exists, and each failed
                            // attempt schedules the next.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    subscribe(activity, dataType);
                                }
                            }, 3000);
                        }
                    });
        }
    }


    /**
     * 向Google Fit插入数据的固定步骤
     *
     * @param context
     * @param dataType
     * @param field
     * @param values
     * @param startTime
     * @param endTime
     */
    private DataSet createDataForRequest(Context context,
                                         DataType dataType,
                                         Field field,
                                         Object values,
                                         long startTime, long endTime) {
        // The data source is tied to the app's package, with a fixed stream name and raw type, so
        // every insert from this class is written under the same source.
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(dataType)
                .setStreamName("streamName")
                .setType(DataSource.TYPE_RAW)
                .build();
        DataSet dataSet = DataSet.create(dataSource);
        // One point covers the interval from startTime to endTime, both read as milliseconds.
        DataPoint dataPoint = dataSet
                .createDataPoint()
                .setTimeInterval(startTime
                        , endTime
                        , TimeUnit.MILLISECONDS);
        //设置值
        if (dataType == DataType.TYPE_CALORIES_EXPENDED || dataType == DataType.TYPE_HEART_RATE_BPM) {
            dataPoint.getValue(field).setFloat((float) values);
        } else {
            // values must be a boxed Integer or Float. insertStepData passes an int, which boxes
            // to Integer and goes to setIntValues. The weight, fat and BMR methods pass a float,
            // which boxes to Float and goes to setFloatValues. A boxed Double would make the float
            // cast throw ClassCastException.
            if (values instanceof Integer) {
                dataPoint.setIntValues((Integer) values);
            } else {
                dataPoint = dataPoint.setFloatValues((float) values);
            }
        }
        dataSet.add(dataPoint);
        return dataSet;
    }


    /**
     * @param activity
     * @param stepAllCount
     * @param startTime
     * @param endTime
     * @param insertDataCallback
     */
    public void insertStepData(final Activity activity, final int stepAllCount, final long startTime, final long endTime, final InsertDataCallback insertDataCallback) {
        // The application context is used for the account lookup, but the history client below is
        // built from the activity itself, which the pool task holds until it finishes.
        final Context context = activity.getApplicationContext();
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Code 1 is reported synchronously and nothing is queued.
        if (account == null) {
            //请先登入
            insertDataCallback.failure(1, "请先登录Google");
        } else {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    DataSet stepDataSet = createDataForRequest(context, DataType.TYPE_STEP_COUNT_DELTA, Field.FIELD_STEPS, stepAllCount, startTime, endTime);
                    Task<Void> responseStep = Fitness.getHistoryClient(activity, account).insertData(stepDataSet);
                    // Unlike the other insert methods, this loop has no time limit: it checks
                    // every 300 ms and holds a pool thread until the task completes.
                    while (!responseStep.isComplete()) {
                        SystemClock.sleep(300);
                    }
                    if (responseStep.isSuccessful()) {
                        insertDataCallback.success();
                    } else {
                        // The exception is turned into text with String.valueOf, so a failed task
                        // with no exception is reported as "null".
                        insertDataCallback.failure(3, String.valueOf(responseStep.getException()));
                    }
                }
            });
        }
    }

    /**
     * @param context
     * @param weight
     * @param startTime
     * @param endTime
     * @param insertDataCallback
     */
    public void insertWeight(final Context context, final float weight, final long startTime, final long endTime, final InsertDataCallback insertDataCallback) {
        // Same flow as insertStepData, but the wait is bounded at 10 s.
        final Context appContext = context.getApplicationContext();
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
        if (account == null) {
            //请先登入
            insertDataCallback.failure(1, "请先登录Google");
        } else {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    DataSet dataSet = createDataForRequest(context,
                            DataType.TYPE_WEIGHT,
                            Field.FIELD_WEIGHT,
                            weight,
                            startTime,
                            endTime);
                    Task<Void> response = Fitness.getHistoryClient(appContext, account).insertData(dataSet);
                    long waitStart = System.currentTimeMillis();
                    // Computed as start minus now, so it begins at about 0 ms and the loop always
                    // makes at least one check.
                    long waited = waitStart - System.currentTimeMillis();
                    // Polls every 300 ms for up to 10 000 ms, about 34 checks, before code 2
                    // reports a timeout; code 3 reports a task that completed with a failure.
                    while (!response.isComplete() && waited < 10 * 1000) {
                        SystemClock.sleep(300);
                        waited = System.currentTimeMillis() - waitStart;
                    }
                    // isSuccessful implies the task is complete, so it is checked first.
                    // isComplete then separates a failed task (code 3) from one still running
                    // after 10 s (code 2). A task that times out is not cancelled and may still
                    // write the point later.
                    if (response.isSuccessful()) {
                        insertDataCallback.success();
                    } else if (response.isComplete()) {
                        insertDataCallback.failure(3, String.valueOf(response.getException()));
                    } else {
                        insertDataCallback.failure(2, "insertWeight插入时间超时");
                    }
                }
            });
        }
    }

    /**
     * @param context
     * @param fat
     * @param startTime
     * @param endTime
     * @param insertDataCallback
     */
    public void insertFat(final Context context, final float fat, final long startTime, final long endTime, final InsertDataCallback insertDataCallback) {
        // Identical to insertWeight except for the body fat type, the percentage field and the
        // timeout text; a change to one method's wait or codes needs the same change in the
        // others.
        final Context appContext = context.getApplicationContext();
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
        if (account == null) {
            //请先登入
            insertDataCallback.failure(1, "请先登录Google");
        } else {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    DataSet dataSet = createDataForRequest(context,
                            DataType.TYPE_BODY_FAT_PERCENTAGE,
                            Field.FIELD_PERCENTAGE,
                            fat,
                            startTime,
                            endTime);
                    Task<Void> response = Fitness.getHistoryClient(appContext, account).insertData(dataSet);
                    long waitStart = System.currentTimeMillis();
                    long waited = waitStart - System.currentTimeMillis();
                    // Same bound as insertWeight: checks every 300 ms, giving up after 10 000 ms.
                    while (!response.isComplete() && waited < 10 * 1000) {
                        SystemClock.sleep(300);
                        waited = System.currentTimeMillis() - waitStart;
                    }
                    if (response.isSuccessful()) {
                        insertDataCallback.success();
                    } else if (response.isComplete()) {
                        insertDataCallback.failure(3, String.valueOf(response.getException()));
                    } else {
                        insertDataCallback.failure(2, "insertFat插入时间超时");
                    }
                }
            });
        }
    }

    /**
     * @param context
     * @param bmr
     * @param startTime
     * @param endTime
     * @param insertDataCallback
     */
    public void insertBmr(final Context context, final float bmr, final long startTime, final long endTime, final InsertDataCallback insertDataCallback) {
        // Identical to insertWeight except for the BMR data type and the timeout text.
        final Context appContext = context.getApplicationContext();
        final GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
        if (account == null) {
            //请先登入
            insertDataCallback.failure(1, "请先登录Google");
        } else {
            ThreadManager.getShortPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The field argument is only read for the calorie and heart-rate types in
                    // createDataForRequest, so FIELD_BPM here has no effect on the stored value.
                    DataSet dataSet = createDataForRequest(context,
                            DataType.TYPE_BASAL_METABOLIC_RATE,
                            Field.FIELD_BPM,
                            bmr,
                            startTime,
                            endTime);
                    Task<Void> response = Fitness.getHistoryClient(appContext, account).insertData(dataSet);
                    long waitStart = System.currentTimeMillis();
                    long waited = waitStart - System.currentTimeMillis();
                    while (!response.isComplete() && waited < 10 * 1000) {
                        SystemClock.sleep(300);
                        waited = System.currentTimeMillis() - waitStart;
                    }
                    if (response.isSuccessful()) {
                        insertDataCallback.success();
                    } else if (response.isComplete()) {
                        insertDataCallback.failure(3, String.valueOf(response.getException()));
                    } else {
                        insertDataCallback.failure(2, "insertBmr插入时间超时");
                    }
                }
            });
        }
    }

}
