/*
 * Shows activity entries as RecyclerView rows from item_main_activity, each with an image, a title
 * and an optional tag line. Tapping the image opens the web detail screen with type 8.
 * createHolder inflates the row and builds MyHolder, bindHolder fills it, and the RecyclerView
 * callbacks only delegate to them. The bean bound to a row is kept on the image view under
 * R.id.tag1, separate from the URL kept under R.id.imageid.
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
import com.ixlevan.utils.library.bean.Activitys;

import java.util.List;

public class MainActivityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Activitys.ActivityBean> activities;

    public MainActivityAdapter(Context context, List<Activitys.ActivityBean> activities) {
        this.context = context;
        this.activities = activities;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_activity, parent, false);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        Activitys.ActivityBean bean = activities.get(position);
        String img = bean.getImg();
        if (!TextUtils.isEmpty(img)) {
            holder.imgHead.setTag(R.id.imageid,img);
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // An empty URL clears the URL tag and still goes through Glide, so loading into this
            // view supersedes any request left from the row's earlier item.
            holder.imgHead.setTag(R.id.imageid, null);
            Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(bean.getTitle());
        if (!TextUtils.isEmpty(bean.getTag())) {
            holder.tvType.setVisibility(View.VISIBLE);
            // Reports the visibility change to the VdsAgent instrumentation.
            VdsAgent.onSetViewVisibility(holder.tvType, View.VISIBLE);
            // Comma-separated tags are shown with pipes, e.g. "Sale,New" becomes "Sale | New".
            holder.tvType.setText(bean.getTag().replace(",", " | "));
        } else {
            // Hiding the type line when the tag is empty keeps a recycled row from showing the
            // previous item's tags.
            holder.tvType.setVisibility(View.GONE);
        }

        holder.imgHead.setTag(R.id.tag1, bean);
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Reading the bean from the tag at click time picks up whatever item the recycled
                // row is bound to now.
                Activitys.ActivityBean ab = (Activitys.ActivityBean) v.getTag(R.id.tag1);
                Intent intentH5 = new Intent(context, DetailsWebViewActivity.class);
                intentH5.putExtra("type", 8);
                intentH5.putExtra("id", ab.getId());
                intentH5.putExtra("title", ab.getTitle());
                context.startActivity(intentH5);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return activities == null ? 0 : activities.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgHead;
        TextView tvType;
        TextView tvTitle;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            imgHead = itemView.findViewById(R.id.img_head);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
