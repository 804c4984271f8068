package com.lannevan.home.activity.init;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时: the send button shows the seconds left for 60 seconds after a code is sent, and
 * takes its label back at the end.
 */
class SmsCodeTimer extends CountDownTimer {

    private final TextView tvSend;
    boolean running;//倒计时中不能再次发送

    SmsCodeTimer(TextView tvSend) {
        super(60 * 1000, 1000);
        this.tvSend = tvSend;
    }

    void begin() {
        running = true;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tvSend.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        running = false;
        tvSend.setText("获取验证码");
    }
}
