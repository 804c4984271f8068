// Stand-in for the crash monitor's analyser: finds the first stack frame of a
// com.growingio class in a throwable or its causes.
package com.growingio.android.sdk.monitor.analysis;

public class Analyser {
    private volatile Analysed mLastAnalysed;

    public Analysed getLastAnalysed() {
        return mLastAnalysed;
    }

    public Analysed analyze(Throwable throwable) {
        StackTraceElement target = null;
        for (Throwable t = throwable; t != null && target == null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().startsWith("com.growingio.")) {
                    target = element;
                    break;
                }
            }
        }
        mLastAnalysed = new Analysed(throwable, target);
        return mLastAnalysed;
    }
}
