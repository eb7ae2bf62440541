/*
 * Gives activities a main-looper Handler whose messages go to the overridable handleMsg hook, plus
 * wrappers that send and post through it. The handler is created in onCreate before the base setup
 * runs and is torn down in onDestroy. After that the field is null, so every send wrapper returns
 * false and every post or remove wrapper does nothing. The handler holds the activity only through
 * a weak reference and drops messages once that reference is cleared or collected.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 基类
 */
@SuppressLint("Registered")
public class BaseHandleActivity extends BaseActivity {

    public MyHandle myHandle;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set if the base setup calls into
        // subclass code that sends messages.
        myHandle=new MyHandle(this);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected int loadLayoutById() {
        return 0;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=myHandle){
            // A null token removes every pending callback and message, so no queued timer fires
            // into a destroyed activity.
            myHandle.removeCallbacksAndMessages(null);

            // Clearing the reference makes handleMessage drop any message that is still dispatched
            // after this point.
            myHandle.setWeakReference2Null();

            myHandle=null;
        }


    }

    protected void handleMsg(Message msg){

    }

    public boolean sendEmptyMessage(int what) {

        // A delay of 0 queues the message behind whatever is already on the main queue; it does
        // not run it inline.
        return sendEmptyMessageDelayed(what,0);
    }

    public boolean sendEmptyMessageDelayed(int what,long delay) {
        // Returns false once onDestroy has cleared the handler, so callers can tell the message
        // was never queued.
        return null!=myHandle&&myHandle.sendEmptyMessageDelayed(what,delay);
    }

    public boolean sendEmptyMessageAtTime(int what,long uptimeMillis){

        return null!=myHandle&&myHandle.sendEmptyMessageAtTime(what,uptimeMillis);
    }
    public boolean sendMessageDelayed( Message msg,long delay){

        return null!=myHandle&&myHandle.sendMessageDelayed( msg,delay);
    }


    public boolean sendMessage( Message msg) {

        return sendMessageDelayed(msg,0);
    }


    public void removeMessages(int what) {
        if(null!=myHandle)
            myHandle.removeMessages(what);
    }

    public void post(Runnable runable) {

        if(null!=myHandle)
            myHandle.post(runable);
    }

    public void postDelayed(Runnable runable, long postTime) {
        if(null!=myHandle)
            myHandle.postDelayed(runable,postTime);
    }


    @SuppressLint("HandlerLeak")
    class MyHandle extends Handler {

        private WeakReference<Activity> weakReference;

        /**
         * Bound to the main looper whatever thread constructs it, so handleMsg always runs on the
         * UI thread.
         */
        MyHandle(Activity activity) {
            super(Looper.getMainLooper());
            weakReference = new WeakReference<>(activity);

        }

        private void setWeakReference2Null() {
            if (weakReference != null) {
                weakReference.clear();
                weakReference = null;
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both checks are needed: the reference is nulled in onDestroy, and the referent can
            // also be collected on its own.
            if (weakReference != null && weakReference.get() != null) {
                handleMsg(msg);
            }
        }
    }
}
