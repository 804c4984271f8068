// Stand-in for the crash monitor's analysis result.
package com.growingio.android.sdk.monitor.analysis;

public class Analysed {
    private final Throwable mThrowable;
    private final StackTraceElement mFirstTarget;

    Analysed(Throwable throwable, StackTraceElement firstTarget) {
        mThrowable = throwable;
        mFirstTarget = firstTarget;
    }

    public Throwable getThrowable() {
        return mThrowable;
    }

    public boolean isFindTarget() {
        return mFirstTarget != null;
    }

    public StackTraceElement getFirstTargetElement() {
        return mFirstTarget;
    }
}
