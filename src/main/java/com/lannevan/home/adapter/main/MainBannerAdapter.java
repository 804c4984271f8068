/*
 * Drives an endlessly scrolling home banner: with two or more banners getItemCount reports
 * Integer.MAX_VALUE and onBindViewHolder maps each position back onto the list by modulo. Each
 * bound image loads through Glide, swallows long presses and keeps its banner as a view tag that
 * the click listener reads to log an analytics click and open WebViewActivity.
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

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.WebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.MainBanner;

import java.util.List;

/**
 * Banner的适配器
 */
public class MainBannerAdapter extends RecyclerView.Adapter<MainBannerAdapter.MyHolder> {


    private Context context;
    private List<MainBanner.BannerBean> banners;

    public MainBannerAdapter(Context context, List<MainBanner.BannerBean> banners) {
        this.context = context;
        this.banners = banners;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_banner, parent, false);
        myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // With an empty list getItemCount still returns 1, so this guard leaves that one holder
        // unbound and avoids a modulo by zero below.
        if (banners.size() != 0) {
            // Wraps the unbounded position onto the list, e.g. with 3 banners position 7 gives 7 %
            // 3 = 1, the second banner.
            MainBanner.BannerBean banner = banners.get(position % banners.size());
            String imgUrl = banner.getImg();     //获取图片url地址
            if (!TextUtils.isEmpty(imgUrl)) {
                holder.image.setTag(R.id.imageid, imgUrl);
                if (holder.image.getTag(R.id.imageid) != null && imgUrl == holder.image.getTag(R.id.imageid)) {
                    Glide.with(context).load(imgUrl)
                            .error(R.mipmap.no_img)
                            .into(holder.image);
                }
            } else {
                // Loading a null model still replaces whatever a recycled holder showed, with
                // no_img registered as the error image.
                Glide.with(context).load((String) null)
                        .error(R.mipmap.no_img)
                        .into(holder.image);
            }
            //拦截长按事件
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press so no further long-click handling
                    // runs on the banner.
                    return true;
                }
            });

            // The banner is stored on the view so the listener uses the one bound at click time
            // rather than a captured position.
            holder.image.setTag(R.id.tag1, banner);
            //监听点击事件,进行相应页面跳转
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MainBanner.BannerBean banner = (MainBanner.BannerBean) v.getTag(R.id.tag1);
                    // The reported position is 1-based from indexOf's first equal entry, so the
                    // third banner is reported as 3.
                    AnalyticsUtils.trackTrafficClick("banner", banners.indexOf(banner) + 1, banner.getTitle());
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", banner.getTypeid());
                    // Only type 2 banners carry a url extra; other types give WebViewActivity just
                    // the type, id and title.
                    if(banner.getType() == 2){   //类型为2时传入链接
                        intent.putExtra("url", banner.getUrl());
                    }
                    intent.putExtra("title", banner.getTitle());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        int count = Integer.MAX_VALUE;
        if (banners.size() <= 1) {
            count = 1;
        }
        return count;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img_head);
        }
    }

}
