/*
 * Single-method callback that is handed one int value by whoever calls it.
 */
package com.lannevan.home.view;

public interface ValueListener {
    void onValueChanged(int value);
}
