/*
 * Each row shows a collected store's image, name, case and view counts, and address. getView
 * stores the row's StoresBean as the tag of both clickable views, and each listener reads it back
 * from the tapped view. This way a recycled row always acts on the store it currently shows. The
 * cancel tap and the detail-page launch both go through the CollStoresActivity held here.
 */
package com.lannevan.home.adapter.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.user.coll.CollStoresActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Stores.StoresBean;

import java.util.List;

/**
 * Row adapter for collected stores. Cancel goes back to CollStoresActivity; a tap opens the store
 * page (type 1, id getShopid) under request code 1001.
 */
public class CollStoresAdapter extends BaseAdapter {

    private CollStoresActivity activity;
    private List<StoresBean> stores;

    public CollStoresAdapter(CollStoresActivity activity, List<StoresBean> stores) {
        this.activity = activity;
        this.stores = stores;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return stores == null ? 0 : stores.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position itself, not the StoresBean; the bean has to be taken from the
        // list.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_coll_stores, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StoresBean storesBean = stores.get(i);
        // TextUtils.isEmpty treats null as empty. The else branch first cancels any pending Glide
        // request on the reused ImageView. Without that, a slow load started for the row's
        // previous store could finish later and replace the placeholder.
        if (!TextUtils.isEmpty(storesBean.getImg())) {
            Glide.with(activity).load(storesBean.getImg()).error(R.mipmap.no_img).into(viewHolder.imgHead);
        } else {
            Glide.clear(viewHolder.imgHead);
            viewHolder.imgHead.setImageResource(R.mipmap.no_img);
        }
        viewHolder.tvTitle.setText(storesBean.getName());
        // For example, casecount 3 and viewcount 120 give "相关案例:3 | 浏览:120".
        viewHolder.tvType.setText("相关案例:" + storesBean.getCasecount() + " | 浏览:" + storesBean.getViewcount());
        viewHolder.tvAddress.setText(storesBean.getAddress());
        // The bean is kept as the view's tag so the shared listener below cancels the store this
        // row shows now, not one bound earlier.
        viewHolder.tvCancle.setTag(storesBean);
        viewHolder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                activity.cancelStore((StoresBean) view.getTag());
            }
        });
        // The whole row carries the same bean, for the detail launch below.
        viewHolder.relStores.setTag(storesBean);
        viewHolder.relStores.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                StoresBean store = (StoresBean) view.getTag();
                // The detail page gets type 1, the store name as its title and getShopid as its
                // id.
                Intent intent = new Intent(activity, DetailsWebViewActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("title", store.getName());
                intent.putExtra("id", store.getShopid());
                // It is started for a result, so the outcome comes back to CollStoresActivity
                // under request code 1001.
                activity.startActivityForResult(intent, 1001);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.rel_stores)
        RelativeLayout relStores;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
