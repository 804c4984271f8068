/*
 * Assigns the three views PackageActivity declares with @BindView by looking each one up in source
 * through the ButterKnife Finder, and sets them back to null in unbind. The constructor uses
 * findRequiredViewAsType, so every id must exist in the layout with the given view type.
 */
package com.lannevan.home.activity.packages;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;

public class PackageActivityUnbinder<T extends PackageActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    public PackageActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MeasureListView.class);
        target.tvBespoke = finder.findRequiredViewAsType(source, R.id.tv_bespoke, "field 'tvBespoke'", TextView.class);
        target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end of the first call, a second unbind on the same
        // instance throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.tvBespoke = null;
        target.tvNum = null;

        this.target = null;
    }
}
