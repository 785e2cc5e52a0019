/*
 * Ticks keep the button disabled; finishing restores the saved label and re-enables it.
 */
package com.app.jnga.amodule.register.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码倒计时（60秒），倒计时期间按钮不可用并显示剩余秒数
 */
public class MyCountTimer extends CountDownTimer {
    private Button       button;
    private CharSequence text;

    public MyCountTimer(Button button) {
        super(60 * 1000, 1000);
        this.button = button;
        // The label is captured here, so onFinish restores the text shown at construction, not any
        // later change.
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Adding 999 before dividing rounds up: 59001 ms shows 60, and 1 ms shows 1, never 0.
        button.setText((millisUntilFinished + 999) / 1000 + "秒");
    }

    /**
     * 结束（也可直接调用以提前结束）：恢复按钮
     */
    @Override
    public void onFinish() {
        // Stops pending ticks when onFinish is called directly to end early.
        cancel();
        button.setText(text);
        button.setEnabled(true);
    }
}
