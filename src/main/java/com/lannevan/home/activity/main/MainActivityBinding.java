/*
 * Wires the home screen's layout to a MainActivity instance. The constructor looks up each
 * required view by resource id through the Finder and stores it in a field of the target. Every
 * tappable view gets a debouncing click listener that forwards to the target's single
 * onViewClicked(View) handler. Views that only take clicks are kept in private fields here, so
 * unbind can reach them later. unbind reverses all of this: it nulls the target's view fields,
 * clears each listener and then drops the target, after which a second call fails.
 */
package com.lannevan.home.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ant.liao.GifView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.lannevan.home.R;
import com.ixlevan.utils.library.view.MeasureListView;
import com.ixlevan.utils.library.view.MyRefreshLayout2;

/**
 * The type parameter lets a subclass of MainActivity reuse this wiring. The target fields written
 * below must be visible from this package, since they are assigned directly.
 */
public class MainActivityBinding<T extends MainActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes. Its null value is what makes a repeated
     * unbind throw.
     */
    protected T target;
    /**
     * This is the same view object stored in target.tvCity. The separate reference survives that
     * target field being nulled, so unbind can still remove its listener.
     */
    private View cityView;
    /**
     * The views from here down have click listeners but no field on the target, so this object
     * keeps the reference that unbind needs to clear each listener.
     */
    private View searchView;
    private View packageMoreView;
    private View caseView;
    private View caseImageView;
    private View constructionView;
    private View oneMinutesImageView;
    private View storesView;
    private View activityView;
    private View brandImageView;
    private View caseMoreView;
    private View activityMoreView;
    private View decorateMoreView;
    private View photoMoreView;
    private View consMoreView;
    private View storesMoreView;

    /**
     * Every lookup is required. If an id is missing from source, or a view has the wrong class,
     * the Finder throws and the quoted description names the field or method involved. The final
     * target parameter is captured by each anonymous listener below.
     */
    public MainActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Reused for each listener view. Its value is copied to a private field before being
        // reassigned, so no reference is lost.
        View view;
        target.linTitle = finder.findRequiredViewAsType(source, R.id.lin_title, "field 'linTitle'", LinearLayout.class);
        target.reList = finder.findRequiredViewAsType(source, R.id.re_list, "field 'reList'", MyRefreshLayout2.class);
        target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", DiscreteScrollView.class);
        target.listIndicator = finder.findRequiredViewAsType(source, R.id.list_indicator, "field 'listIndicator'", RecyclerView.class);
        // One lookup serves both a field and a click handler. findRequiredView fetches the view
        // untyped, and castView then checks that it is a TextView before it is stored on the
        // target.
        view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
        target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
        cityView = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is passed through so onViewClicked can tell which control
                // fired, since every listener in this class calls the same method.
                target.onViewClicked(clickedView);
            }
        });
        // The three numbered image and text groups use separate ids. Another group would need a
        // lookup here and a matching null in unbind.
        target.imgPack1 = finder.findRequiredViewAsType(source, R.id.img_pack1, "field 'imgPack1'", ImageView.class);
        target.tvPackName1 = finder.findRequiredViewAsType(source, R.id.tv_pack_name1, "field 'tvPackName1'", TextView.class);
        target.tvPackMoney1 = finder.findRequiredViewAsType(source, R.id.tv_pack_money1, "field 'tvPackMoney1'", TextView.class);
        target.imgPack2 = finder.findRequiredViewAsType(source, R.id.img_pack2, "field 'imgPack2'", ImageView.class);
        target.tvPackName2 = finder.findRequiredViewAsType(source, R.id.tv_pack_name2, "field 'tvPackName2'", TextView.class);
        target.tvPackMoney2 = finder.findRequiredViewAsType(source, R.id.tv_pack_money2, "field 'tvPackMoney2'", TextView.class);
        target.imgPack3 = finder.findRequiredViewAsType(source, R.id.img_pack3, "field 'imgPack3'", ImageView.class);
        target.tvPackName3 = finder.findRequiredViewAsType(source, R.id.tv_pack_name3, "field 'tvPackName3'", TextView.class);
        target.tvPackMoney3 = finder.findRequiredViewAsType(source, R.id.tv_pack_money3, "field 'tvPackMoney3'", TextView.class);
        target.listCase = finder.findRequiredViewAsType(source, R.id.list_case, "field 'listCase'", DiscreteScrollView.class);
        target.listPhoto = finder.findRequiredViewAsType(source, R.id.list_photo, "field 'listPhoto'", RecyclerView.class);
        target.listActivity = finder.findRequiredViewAsType(source, R.id.list_activity, "field 'listActivity'", DiscreteScrollView.class);
        target.listStroes = finder.findRequiredViewAsType(source, R.id.list_stroes, "field 'listStroes'", DiscreteScrollView.class);
        target.listCons = finder.findRequiredViewAsType(source, R.id.list_cons, "field 'listCons'", RecyclerView.class);
        target.listDecorate = finder.findRequiredViewAsType(source, R.id.list_decorate, "field 'listDecorate'", MeasureListView.class);
        target.listNews = finder.findRequiredViewAsType(source, R.id.list_news, "field 'listNews'", RecyclerView.class);
        target.mGifView = finder.findRequiredViewAsType(source, R.id.gif, "field 'mGifView'", GifView.class);
        // From here on, each view is looked up only for its click handler, so its reference goes
        // into a private field and not onto the target.
        view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_package_more, "method 'onViewClicked'");
        packageMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_case, "method 'onViewClicked'");
        caseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.img_case, "method 'onViewClicked'");
        caseImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_construction, "method 'onViewClicked'");
        constructionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.img_one_minutes, "method 'onViewClicked'");
        oneMinutesImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_stores, "method 'onViewClicked'");
        storesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_activity, "method 'onViewClicked'");
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.img_brand, "method 'onViewClicked'");
        brandImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_case_more, "method 'onViewClicked'");
        caseMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_activity_more, "method 'onViewClicked'");
        activityMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_decorate_more, "method 'onViewClicked'");
        decorateMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_photo_more, "method 'onViewClicked'");
        photoMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cons_more, "method 'onViewClicked'");
        consMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // This is the last listener. A view added to this sequence needs a field declaration and a
        // matching clear-and-null pair in unbind, because its listener captures the target.
        view = finder.findRequiredView(source, R.id.tv_stores_more, "method 'onViewClicked'");
        storesMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Reverses the constructor and may run only once per binding. A second call finds target null
     * and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        // The field is read into a local once, so the null check and all the clearing below use
        // the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Any code in the target that touches these fields after unbind will meet null.
        target.linTitle = null;
        target.reList = null;
        target.scrollView = null;
        target.banner = null;
        target.listIndicator = null;
        target.tvCity = null;
        target.imgPack1 = null;
        target.tvPackName1 = null;
        target.tvPackMoney1 = null;
        target.imgPack2 = null;
        target.tvPackName2 = null;
        target.tvPackMoney2 = null;
        target.imgPack3 = null;
        target.tvPackName3 = null;
        target.tvPackMoney3 = null;
        target.listCase = null;
        target.listPhoto = null;
        target.listActivity = null;
        target.listStroes = null;
        target.listCons = null;
        target.listDecorate = null;
        target.listNews = null;
        target.mGifView = null;

        // Each listener is detached before its reference is dropped, because every anonymous
        // listener holds the target. These references are non-null here because the constructor
        // either sets all of them or throws.
        cityView.setOnClickListener(null);
        cityView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        packageMoreView.setOnClickListener(null);
        packageMoreView = null;
        caseView.setOnClickListener(null);
        caseView = null;
        caseImageView.setOnClickListener(null);
        caseImageView = null;
        constructionView.setOnClickListener(null);
        constructionView = null;
        oneMinutesImageView.setOnClickListener(null);
        oneMinutesImageView = null;
        storesView.setOnClickListener(null);
        storesView = null;
        activityView.setOnClickListener(null);
        activityView = null;
        brandImageView.setOnClickListener(null);
        brandImageView = null;
        caseMoreView.setOnClickListener(null);
        caseMoreView = null;
        activityMoreView.setOnClickListener(null);
        activityMoreView = null;
        decorateMoreView.setOnClickListener(null);
        decorateMoreView = null;
        photoMoreView.setOnClickListener(null);
        photoMoreView = null;
        consMoreView.setOnClickListener(null);
        consMoreView = null;
        storesMoreView.setOnClickListener(null);
        storesMoreView = null;

        // Cleared last, so a failure partway through still leaves target set. Only a completed
        // unbind makes later calls throw.
        this.target = null;
    }
}
