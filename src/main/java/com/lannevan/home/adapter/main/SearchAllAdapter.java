/*
 * Lists search results grouped by category in a ListView, where each row holds a title, a more
 * link and a nested RecyclerView. getView reuses recycled rows through the holder stored in the
 * view's tag. It then builds a fresh SearchAllDataAdapter for the group's items and picks the
 * layout from the group's index. Tapping more passes the row position to
 * SearchResultActivity.selectFragment, but only when the host activity is that class.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.ixlevan.utils.library.bean.SearchResult;

import java.util.List;

public class SearchAllAdapter extends BaseAdapter {

    private Activity activity;
    private List<SearchResult.ResultBean> resultList;
    /**
     * Holder of the row that getView is handling right now; each call reassigns it and uses it
     * only within that call.
     */
    ViewHolder currentHolder = null;

    public SearchAllAdapter(Activity activity, List<SearchResult.ResultBean> resultList) {
        this.activity = activity;
        this.resultList = resultList;
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the result bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with no parent, so the layout_ attributes on the item's root are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_search_fragment, null);
            currentHolder = new ViewHolder(view);
            view.setTag(currentHolder);
        } else {
            currentHolder = (ViewHolder) view.getTag();
        }

        final SearchResult.ResultBean bean = resultList.get(position);
        currentHolder.tvTitle.setText(bean.getName());
        // The position goes in the tag so the click listener can read which group was tapped; on a
        // tap it is cast back to Integer for selectFragment.
        currentHolder.tvMore.setTag(position);
        currentHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (activity instanceof SearchResultActivity) {
                    ((SearchResultActivity) activity).selectFragment((Integer) view.getTag());
                }
            }
        });

        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // row.
        currentHolder.listView.setNestedScrollingEnabled(false);
        // Index 2 uses a two-column grid, while 1, 3 and 4 use a vertical list. Any other index
        // leaves a recycled row's previous layout manager and adapter in place, so the row shows
        // the earlier group's items.
        switch (bean.getIndex()) {
            case 1:
                currentHolder.listView.setLayoutManager(new LinearLayoutManager(activity));
                currentHolder.listView.setAdapter(new SearchAllDataAdapter(activity, bean.getList(), bean.getIndex()));
                break;
            case 2:
                currentHolder.listView.setLayoutManager(new GridLayoutManager(activity, 2));
                currentHolder.listView.setAdapter(new SearchAllDataAdapter(activity, bean.getList(), bean.getIndex()));
                break;
            case 3:
                currentHolder.listView.setLayoutManager(new LinearLayoutManager(activity));
                currentHolder.listView.setAdapter(new SearchAllDataAdapter(activity, bean.getList(), bean.getIndex()));
                break;
            case 4:
                currentHolder.listView.setLayoutManager(new LinearLayoutManager(activity));
                currentHolder.listView.setAdapter(new SearchAllDataAdapter(activity, bean.getList(), bean.getIndex()));
                break;
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_more)
        TextView tvMore;
        @BindView(R.id.listView)
        RecyclerView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
