/*
 * A Button that counts down after a code is sent and stays disabled until countSecond has passed.
 * click saves the current time through SpUtil under LAST_SEND_CODE_TIME and restarts the timer.
 * Each second a Timer thread reads that time back, works out the seconds left and posts a message
 * to a Handler on the main looper. The handler either shows the remaining seconds on a disabled
 * button or restores the XML text and stops the timer. Because every tick reads the saved time,
 * the countdown follows the stored value rather than the instance. exitActivity has to be called
 * when the screen is destroyed, or the Timer thread keeps ticking.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时的Textview
 */
@SuppressLint("AppCompatCustomView")
public class CountDownTextView extends Button{
    /**
     * Length of the countdown in seconds; each tick compares it with the milliseconds since the
     * saved send time.
     */
    private int countSecond = 120;//验证码有效时间
    public boolean eMailSended = false;
    public static final String LAST_SEND_CODE_TIME = "lastSendTime";
    private Timer timer;
    private TimerTask timerTask;
    private CountDownTextView.MyHandle myHandle;
    private String primalTitle;

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from the only constructor, so a newly inflated button starts ticking at once: within
     * countSecond of the stored send time it comes up disabled and counting, otherwise the first
     * tick restores it.
     */
    private void init() {
        myHandle = new CountDownTextView.MyHandle(this, Looper.getMainLooper());
        startWord();
        // When the constructor runs on the main thread, the first tick's message is handled only
        // after this line, so primalTitle is set before any restore uses it.
        primalTitle = getText().toString().trim();//这里记得设置xml 时设置
        ULog.i("CountDownButton", "原始的title : " + primalTitle);
    }

    /**
     * set the time of send code;
     * 设置验证码有效时间
     *
     * @param second second
     */
    public void setCountSecond(int second) {
        // The running task reads this field on every tick, so a new value applies from the next
        // second without restarting.
        this.countSecond = second;
    }
    /**
     * 手动调用该方法，开始计时，刷新当前 点击邮件得时间
     */
    public void click() {
        eMailSended = true;
        // Saving the time before restarting lets the first tick, which runs at once, see no
        // elapsed time and show the full count.
        SpUtil.writeLong(LAST_SEND_CODE_TIME, System.currentTimeMillis());//保存 点击邮件得时间
        startWord();//重新计时
    }

    /**
     * 开始计时
     */
    public void startWord() {
        // Cancels any earlier timer first so only one task posts ticks at a time.
        stopWord();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Read once: exitActivity may null the field on the main thread meanwhile.
                CountDownTextView.MyHandle myHandle = CountDownTextView.this.myHandle;
                if (myHandle != null) {
                    long lastSendTime = SpUtil.readLong(LAST_SEND_CODE_TIME);//读取 上次点击邮件的时间
                    long currentTime = System.currentTimeMillis();//当前 时间
                    // Example: countSecond 120 and 30,500 ms elapsed gives 30,500 < 120,000, so
                    // the else branch sends code 2 with arg1 120 - 30 = 90.
                    if ((currentTime - lastSendTime) >= countSecond * 1000) {//超过 规定时间 恢复按钮
                        myHandle.sendEmptyMessage(1);
                    } else {
                        Message message = myHandle.obtainMessage();
                        message.what = 2;
                        message.arg1 = (int) (countSecond - (currentTime - lastSendTime) / 1000);//计算  剩余时间
                        myHandle.sendMessage(message);
                    }
                }
            }
        };
        // No initial delay, then one tick per second on the Timer's own thread; all view changes
        // happen in the handler on the main looper.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止定时器
     */
    private void stopWord() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 界面销毁时调用
     */
    public void exitActivity() {
        stopWord();
        if (myHandle != null) {
            // Drops queued ticks. Nulling myHandle makes a task that has not yet read it skip its
            // work.
            myHandle.removeCallbacksAndMessages(null);
            myHandle = null;
        }
    }

    /**
     * 异步处理
     */
    private class MyHandle extends Handler {
        /**
         * When the referenced view is gone, handleMessage only clears the queue.
         */
        private WeakReference<View> weakReference;
        MyHandle(View view, Looper looper) {
            super(looper);
            weakReference = new WeakReference<>(view);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                // Code 1 ends the countdown: re-enable, restore the XML text, cancel the timer and
                // drop ticks already queued. Code 2 disables the button and shows the seconds
                // left, e.g. "90 S".
                if (msg.what == 1) {
                    setEnabled(true);
                    setText(primalTitle);
                    stopWord();
                    removeCallbacksAndMessages(null);
                } else if (msg.what == 2) {
                    setEnabled(false);
                    setText(msg.arg1 + " S");
                }
            }else {
                removeCallbacksAndMessages(null);
            }
        }
    }
}
