/*
 * Base fragment that caches its host activity when attached and starts activities from it.
 */
package com.ixlevan.utils.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null until this runs, and openActivity builds its Intent from it.
        activity = getActivity();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }
}
