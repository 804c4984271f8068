/*
 * Base activity that stores a reference to itself in two public fields and offers helpers to start
 * another activity, clear a Handler's queue and hide the soft keyboard.
 */
package com.ixlevan.utils.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class BaseActivity extends FragmentActivity {

    /**
     * Both fields are set to this in onCreate and are null before it runs.
     */
    public Activity activity;
    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * openActivity and setClass only forward to gotoActivity.
     */
    public void openActivity(Class<?> cls) {
        gotoActivity(cls);
    }

    public void setClass(Class<?> cls) {
        gotoActivity(cls);
    }

    public void removeHandler(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message of the handler; a null
            // handler is ignored.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void clearHandler(Handler handler) {
        removeHandler(handler);
    }

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The EditText's window token tells the input method which window's keyboard to hide.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
