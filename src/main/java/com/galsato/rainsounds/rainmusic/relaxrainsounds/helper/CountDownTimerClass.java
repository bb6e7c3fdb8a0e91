package com.galsato.rainsounds.rainmusic.relaxrainsounds.helper;

import android.os.CountDownTimer;

/**
 * The sleep timer's countdown in SoundService: logs the time left on each tick and its end.
 */
public class CountDownTimerClass extends CountDownTimer {
    private static final String TAG = "COUNTDOWN";

    public CountDownTimerClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        AppLog.showLog(TAG, "Time left: " + millisUntilFinished / 1000 + " s");
    }

    @Override
    public void onFinish() {
        AppLog.showLog(TAG, "Timer finished");
    }
}
