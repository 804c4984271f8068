/*
 * Binds the home page news list for a RecyclerView, one row per entry of the list given to the
 * constructor. Each bind loads the cover through Glide and fills title, time and view count, then
 * stores the item on the clickable layout. The click listener reads that item back and opens
 * DetailsWebViewActivity with type 9, the item's title and its id.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Decorate;

import java.util.List;

/**
 * 首页资讯的Adapter适配器
 */
public class MainNewsAdapter extends RecyclerView.Adapter<MainNewsAdapter.MyHolder> {

    private Context context;
    private List<Decorate.DecorateBean> news;

    public MainNewsAdapter(Context context, List<Decorate.DecorateBean> news) {
        this.context = context;
        this.news = news;
    }


    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_news, parent, false);
        myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Positions come from getItemCount, so position always indexes inside the list.
        Decorate.DecorateBean decorateBean = news.get(position);
        String imgUrl = decorateBean.getImg();
        if(!TextUtils.isEmpty(imgUrl)){
            holder.image.setTag(R.id.imageid, imgUrl);
            // Glide runs only while the view's imageid tag holds this very string instance.
            if (holder.image.getTag(R.id.imageid) != null && imgUrl == holder.image.getTag(R.id.imageid)) {
                Glide.with(context).load(imgUrl)
                        .error(R.mipmap.no_img)
                        .into(holder.image);
            }
        } else {
            holder.image.setTag(R.id.imageid, null);
            // Clearing the tag and loading a null model replaces the cover a recycled holder
            // showed before.
            Glide.with(context).load((String) null).into(holder.image);
        }

        holder.titleText.setText(decorateBean.getTitle());
        holder.timeText.setText(decorateBean.getDatetime());
        // String.valueOf turns the count into text; a bare int passed to setText would be looked
        // up as a string resource id.
        holder.viewCountText.setText(String.valueOf(decorateBean.getViewcount()));

        // The item rides on the view so the listener uses the row bound at click time.
        holder.clickLayout.setTag(decorateBean);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {   //封面Item的点击事件
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Decorate.DecorateBean decorateBean = (Decorate.DecorateBean) v.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                // Type 9 together with the title and id is what DetailsWebViewActivity receives
                // for a news item.
                intent.putExtra("type", 9);
                intent.putExtra("title", decorateBean.getTitle());
                intent.putExtra("id", decorateBean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return news == null ? 0 : news.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        RelativeLayout clickLayout;  //条目的点击区域
        ImageView image;          //图片
        TextView titleText;       //标题
        TextView timeText;        //时间
        TextView viewCountText;   //浏览次数

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.rel_click);
            image = itemView.findViewById(R.id.img_head);
            titleText = itemView.findViewById(R.id.tv_title);
            timeText = itemView.findViewById(R.id.tv_time);
            viewCountText = itemView.findViewById(R.id.tv_look_num);
        }
    }

}
