/*
 * Fills four view fields of a StoresListActivity from required lookups and clears them in unbind.
 * No click listeners are set, so unbind has only those fields and the target to clear, and the
 * target's null value makes a second call throw.
 */
package com.lannevan.home.activity.main;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MyRefreshLayout;

public class StoresListActivityBinding<T extends StoresListActivity> implements Unbinder {
    protected T target;

    /**
     * target is not final here because no anonymous listener captures it.
     */
    public StoresListActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout.class);
        target.tvNo = finder.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.listView = null;
        target.reList = null;
        target.tvNo = null;

        this.target = null;
    }
}
