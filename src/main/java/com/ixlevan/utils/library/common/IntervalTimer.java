/*
 * A java.util.Timer that runs one listener callback, either once after a delay or repeatedly at a
 * fixed period. start schedules a TickTask whose run calls the listener, and stop cancels the
 * timer. onTick runs on the Timer's background thread, and after stop the timer cannot be started
 * again, because a cancelled Timer rejects new schedules.
 */
package com.ixlevan.utils.library.common;

import java.util.Timer;
import java.util.TimerTask;

public class IntervalTimer extends Timer {
    private long delayMs;
    /**
     * A period of 0, the default for the two-argument constructor, means a single run.
     */
    private long periodMs = 0L;
    private TickListener listener;

    public IntervalTimer(long delayMs, long periodMs, TickListener listener) {
        this.delayMs = delayMs;
        this.periodMs = periodMs;
        this.listener = listener;
    }

    public IntervalTimer(long delayMs, TickListener listener) {
        this.delayMs = delayMs;
        this.listener = listener;
    }

    public void start() {
        // Each start call schedules another task, so calling it twice gives two sets of ticks.
        if (this.periodMs != 0L) {
            this.schedule(new TickTask(), this.delayMs, this.periodMs);
        } else {
            this.schedule(new TickTask(), this.delayMs);
        }

    }

    public void stop() {
        this.cancel();
        this.purge();
    }

    public interface TickListener {
        void onTick();
    }

    class TickTask extends TimerTask {
        TickTask() {
        }

        @Override
        public void run() {
            // A null listener just makes each tick do nothing.
            if (IntervalTimer.this.listener != null) {
                IntervalTimer.this.listener.onTick();
            }

        }
    }
}
