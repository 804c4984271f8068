// Stand-in for the crash monitor's analyser holder.
package com.growingio.android.sdk.monitor.analysis;

public class GIOAnalyser {
    private static final GIOAnalyser INSTANCE = new GIOAnalyser();
    private final Analyser mAnalyser = new Analyser();

    public static GIOAnalyser getInstance() {
        return INSTANCE;
    }

    public Analyser getAnalyser() {
        return mAnalyser;
    }
}
