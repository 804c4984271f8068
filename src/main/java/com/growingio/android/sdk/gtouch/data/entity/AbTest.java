/*
 * Holds an A/B test bucket assignment parsed from JSON: a bucket key (dimension), its value
 * (symbol) and whether the user is in the control group.
 */
package com.growingio.android.sdk.gtouch.data.entity;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTest {
    private static final String TAG = "AbTest";
    private String dimension;//标识分桶的键
    private String symbol;//标识分桶的值
    private boolean ctrlGroup;//标识是否是对照组

    public String getDimension() {
        return dimension;
    }

    public String getSymbol() {
        return symbol;
    }

    public boolean isCtrlGroup() {
        return ctrlGroup;
    }

    /**
     * Returns null for null input, for an empty dimension or symbol, or when any of the three keys
     * is missing or has the wrong type. getString and getBoolean throw JSONException in that case,
     * and the catch turns it into null.
     */
    public static AbTest fromJson(JSONObject json) {
        AbTest abTest = null;
        if (json != null) {
            try {
                abTest = new AbTest();
                abTest.dimension = json.getString("dimension");
                if (TextUtils.isEmpty(abTest.dimension)) {
                    abTest = null;
                } else {
                    abTest.symbol = json.getString("symbol");
                    if (TextUtils.isEmpty(abTest.symbol)) {
                        abTest = null;
                    } else {
                        abTest.ctrlGroup = json.getBoolean("ctrlGroup");
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, e);
                abTest = null;
            }
        }
        return abTest;
    }

    @NonNull
    @Override
    public String toString() {
        return "AbTest{" +
                "dimension='" + dimension + '\'' +
                ", symbol='" + symbol + '\'' +
                ", ctrlGroup=" + ctrlGroup +
                '}';
    }
}
