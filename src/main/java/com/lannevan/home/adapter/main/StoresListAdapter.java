/*
 * Lists stores, where each row has an image, name, case and view counts, a phone number and a
 * reservation button. getView reuses each row's ViewHolder through the view tag and rebinds it
 * from stores on every call. The reservation button passes the store id to
 * StoresListActivity.reserveStore, and the phone number opens the dialer. Both taps are tracked
 * through AnalyticsUtils.
 */
package com.lannevan.home.adapter.main;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.StoresListActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Stores;

import java.util.List;

public class StoresListAdapter extends BaseAdapter {

    private StoresListActivity activity;
    private List<Stores.StoresBean> stores;
    /**
     * Shared by all getView calls, so it holds only the row bound last.
     */
    ViewHolder viewHolder = null;

    public StoresListAdapter(StoresListActivity activity, List<Stores.StoresBean> stores){
        this.activity = activity;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_stores, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Stores.StoresBean store = stores.get(position);
        String url = store.getImg();
        // When a URL is present, it is stored under R.id.imageid and loaded with no_img shown on
        // error.
        if (!TextUtils.isEmpty(url)) {
            viewHolder.imgHead.setTag(R.id.imageid, url);
            if (viewHolder.imgHead.getTag(R.id.imageid) != null
                    && url == viewHolder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(url).error(R.mipmap.no_img).into(viewHolder.imgHead);
            }
        } else {
            // Without a URL, the stored tag is cleared and a null model is loaded into imgHead.
            // This replaces the recycled row's image with the no_img error drawable.
            viewHolder.imgHead.setTag(R.id.imageid, null);
            Glide.with(activity).load((String) null).error(R.mipmap.no_img).into(viewHolder.imgHead);
        }
        viewHolder.tvTitle.setText(store.getName());
        // Only the number sits inside the black font tag; a case count of 12 renders the label in
        // the default colour and "12" in black.
        viewHolder.tvCaseNum.setText(Html.fromHtml("案例：<font color=\"#000000\">" + store.getCasecount() + "</font>"));
        viewHolder.tvLookNum.setText(Html.fromHtml("浏览：<font color=\"#000000\">" + store.getViewcount() + "</font>"));
        viewHolder.tvMobile.setText(store.getTelphone());

        // The id is kept as an Integer in the tag and turned back into a String for reserveStore,
        // so the store reserved is the one bound last to this row.
        viewHolder.tvBespoke.setTag(Integer.valueOf(store.getId()));
        viewHolder.tvBespoke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int id = (Integer) view.getTag();
                activity.reserveStore(String.valueOf(id));

                AnalyticsUtils.trackFormClick("15");
            }
        });

        viewHolder.tvMobile.setTag(store.getTelphone());
        viewHolder.tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Object tel = view.getTag();
                // When the store has no phone number, the tag is null and the tap does nothing.
                if (tel == null) {
                    return;
                }
                Uri uri = Uri.parse("tel:" + tel.toString());
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                activity.startActivity(intent);

                AnalyticsUtils.trackClick400("线下门店");
            }
        });

        viewHolder.imgHead.setTag(R.id.tag1, store);
        viewHolder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
            }
        });

        // The view under R.id.view is hidden when the list holds exactly one store and shown
        // otherwise. The VdsAgent call reports each visibility change.
        if (stores.size()==1){
            viewHolder.view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(viewHolder.view, View.GONE);
        } else {
            viewHolder.view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(viewHolder.view, View.VISIBLE);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_case_num)
        TextView tvCaseNum;
        @BindView(R.id.tv_look_num)
        TextView tvLookNum;
        @BindView(R.id.tv_mobile)
        TextView tvMobile;
        @BindView(R.id.tv_bespoke)
        TextView tvBespoke;
        @BindView(R.id.view)
        View view;

        /**
         * ButterKnife.bind fills each annotated field from the row view, which must contain all
         * seven IDs.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
