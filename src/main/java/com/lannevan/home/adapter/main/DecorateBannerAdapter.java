/*
 * Shows banner entries as RecyclerView rows built from item_decorate_banner, each with an image
 * and a title, and tapping the image opens the web detail screen. With more than one banner,
 * getItemCount reports Integer.MAX_VALUE and bindHolder maps each position back onto the list with
 * a modulo, so the list repeats while scrolling. The two RecyclerView callbacks delegate to
 * createHolder and bindHolder, which do the work.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.DecorateBanner;

import java.util.List;

public class DecorateBannerAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DecorateBanner.BannerBean> banners;

    public DecorateBannerAdapter(Context context, List<DecorateBanner.BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_decorate_banner, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        // Guards the modulo below against division by zero; with an empty list getItemCount still
        // reports 1 row, and that row is left unfilled.
        if(banners.size()==0){
            return;
        }
        // Example: with 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
        DecorateBanner.BannerBean bean = banners.get(position % banners.size());
        String img = bean.getImg();
        if (!TextUtils.isEmpty(img)) {
            holder.imgHead.setTag(R.id.imageid,img);
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // Without a URL the placeholder resource is loaded through Glide, which also replaces
            // any request still running for this recycled view.
            Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setVisibility(View.VISIBLE);
        // Tells the VdsAgent instrumentation about the visibility change made on the line above.
        VdsAgent.onSetViewVisibility(holder.tvTitle, View.VISIBLE);
        holder.tvTitle.setText(bean.getTitle());

        // The bean goes under a separate tag key from R.id.imageid, so the URL tag and the click
        // payload don't overwrite each other.
        holder.imgHead.setTag(R.id.tag1, bean);
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DecorateBanner.BannerBean bbb = (DecorateBanner.BannerBean) v.getTag(R.id.tag1);
                Intent intentH5 = new Intent(context, DetailsWebViewActivity.class);
                // The detail screen receives type 8 with the banner's id and title as extras.
                intentH5.putExtra("type", 8);
                intentH5.putExtra("id", bbb.getId());
                intentH5.putExtra("title", bbb.getTitle());
                context.startActivity(intentH5);
            }
        });
    }

    // more than one banner: endless scrolling
    @Override
    public int getItemCount() {
        return banners.size()>1?Integer.MAX_VALUE:1;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            imgHead = itemView.findViewById(R.id.img_head);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
