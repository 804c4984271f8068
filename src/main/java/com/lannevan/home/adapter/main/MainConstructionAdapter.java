/*
 * Binds the home page construction-site list for a RecyclerView, one row per entry of the list
 * given to the constructor. Each bind loads the cover through Glide, sets the name and builds a
 * summary line from house type, style and area joined by " | ". Two listeners per row read their
 * data back from view tags. The booking button passes the site id to the MainPresenter's reserve
 * call and logs form analytics, while the row logs its analytics and then opens
 * DetailsWebViewActivity for the site.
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
import com.lannevan.home.presenter.MainPresenter;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

/**
 * 首页施工证Adapter
 */
public class MainConstructionAdapter extends RecyclerView.Adapter<MainConstructionAdapter.MyHolder> {

    private Context context;
    private List<Construction.ConsBean> constructions;
    /**
     * Receives booking requests from the booking button; it is not consulted while binding.
     */
    private MainPresenter listener;

    public MainConstructionAdapter(Context context, List<Construction.ConsBean> constructions, MainPresenter listener) {
        this.context = context;
        this.constructions = constructions;
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_construction, parent, false);
        myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Construction.ConsBean consBean = constructions.get(position);
        String imgUrl = consBean.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {

            holder.image.setTag(R.id.imageid, imgUrl);
            if (holder.image.getTag(R.id.imageid) != null && imgUrl == holder.image.getTag(R.id.imageid)) {
                Glide.with(context).load(imgUrl)
                        .error(R.mipmap.no_img) // 加载错误的显示
                        .into(holder.image);
            }

        } else {
            // Clearing the tag and loading no_img keeps a recycled row from showing the previous
            // site's cover.
            holder.image.setTag(R.id.imageid, null);
            Glide.with(context).load(R.mipmap.no_img).into(holder.image);
        }
        holder.titleText.setText(consBean.getName());
        // The recycled holder's old text is cleared because every step below appends.
        holder.typeText.setText(null);
        // House type is always added first, with its separator, even when the later parts are
        // missing.
        holder.typeText.append(consBean.getHousetype() + " | ");
        if (!TextUtils.isEmpty(consBean.getDstyle())) {
            // Over 6 characters only the first 6 remain, so a 9-character style becomes its first
            // 6 plus "... | ".
            if (consBean.getDstyle().length() > 6) {
                holder.typeText.append(consBean.getDstyle().substring(0, 6) + "... | ");
            } else {
                holder.typeText.append(consBean.getDstyle() + " | ");
            }
        }
        if (!TextUtils.isEmpty(consBean.getSquare())) {
            holder.typeText.append(consBean.getSquare());
        } else {
            // Without an area the text ends in " | ", so the accumulated string is passed to
            // StringUtil.removeSeparator with "|" and 2.
            holder.typeText.setText(StringUtil.removeSeparator(holder.typeText.getText().toString(), "|", 2));
        }

        holder.bespokeButton.setTag(consBean.getId());
        holder.bespokeButton.setOnClickListener(new View.OnClickListener() { //装修预约点击事件
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The tag holds the site id, unboxed back to int and sent as a string together
                // with form type "3".
                int id = (int) v.getTag();
                listener.reserve("3", String.valueOf(id));
                //统计
                AnalyticsUtils.trackFormClick("3");
                AnalyticsUtils.trackTrafficClick("预约按钮", 19, "内置表单");
            }
        });
        holder.clickLayout.setTag(consBean);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {   //工地Item的点击事件
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The clicked site comes from the tag, so the listener acts on whatever was bound
                // to this row last.
                Construction.ConsBean cs = (Construction.ConsBean) v.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", cs.getName());
                intent.putExtra("id", cs.getId());
                //统计
                AnalyticsUtils.trackTrafficClick("工地封面", 18, "工地详情");
                // Both analytics calls run before startActivity, so they are recorded even if
                // launching the screen fails.
                AnalyticsUtils.trackEvent(AnalyticsUtils.constructionDetailViewEvent);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return constructions == null ? 0 : constructions.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout clickLayout;
        ImageView image;
        TextView typeText;
        TextView titleText;
        TextView bespokeButton;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.rel_click);
            image = itemView.findViewById(R.id.img_head);
            typeText = itemView.findViewById(R.id.tv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            bespokeButton = itemView.findViewById(R.id.tv_bespoke);
        }
    }

}
