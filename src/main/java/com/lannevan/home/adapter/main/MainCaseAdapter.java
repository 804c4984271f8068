/*
 * Binds the home page case list for a RecyclerView, one row per entry of the list given to the
 * constructor. Each bind loads the cover through Glide, shows the title or falls back to the name,
 * and builds one summary line from style, house type and area joined by " | ". It then gives the
 * row's nested ChildListView a fresh CaseImgAdapter over that case's image list. The row layout
 * keeps its case as a tag so the click listener opens DetailsWebViewActivity for it and records
 * analytics.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.ChildListView;
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.util.StringUtil;

import java.util.List;

/**
 * 首页案例Adapter
 */
public class MainCaseAdapter extends RecyclerView.Adapter<MainCaseAdapter.MyHolder> {

    private Context context;
    private List<Case.CaseBean> cases;

    public MainCaseAdapter(Context context, List<Case.CaseBean> cases) {
        this.context = context;
        this.cases = cases;
    }

    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_case, parent, false);
        myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Case.CaseBean c = cases.get(position);
        String imgUrl = c.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.image.setTag(R.id.imageid, imgUrl);
            // Glide runs only while the view's imageid tag holds this very string instance.
            if (holder.image.getTag(R.id.imageid) != null && imgUrl == holder.image.getTag(R.id.imageid)) {
                Glide.with(context).load(imgUrl)
                        .error(R.mipmap.no_img)
                        .into(holder.image);
            }
        } else {
            // Clearing the tag and loading no_img keeps a recycled row from showing the previous
            // case's cover.
            holder.image.setTag(R.id.imageid, null);
            Glide.with(context).load(R.mipmap.no_img).into(holder.image);
        }

        if (!TextUtils.isEmpty(c.getTitle())) {    //标题不为空
            holder.titleText.setText(c.getTitle());
        } else {
            holder.titleText.setText(c.getName());
        }
        // The holder may be recycled and the summary below is built with append, so the old text
        // must be cleared first.
        holder.typeText.setText(null);
        if (!TextUtils.isEmpty(c.getDstyle())) {    //装修风格不为空
            // Styles over 10 characters keep only their first 10, e.g. a 14-character style shows
            // its first 10 followed by "... | ".
            if (c.getDstyle().length() > 10) {  //风格大于10个字
                holder.typeText.append(c.getDstyle().substring(0, 10) + "... | "); //只保留前10个字符
            } else {
                holder.typeText.append(c.getDstyle() + " | ");
            }
        }
        if (!TextUtils.isEmpty(c.getHousetype())) {   //房屋类型不为空
            holder.typeText.append(c.getHousetype() + " | ");
        }
        if (!TextUtils.isEmpty(c.getSquare())) {   //面积不为空
            holder.typeText.append(c.getSquare());
        } else {   //面积为空去掉" | "
            // Without an area the text may end in a separator, so the accumulated string is passed
            // to StringUtil.removeSeparator with "|" and 2 and its result replaces the text.
            holder.typeText.setText(StringUtil.removeSeparator(holder.typeText.getText().toString(), "|", 2));
        }
        holder.viewCountText.setText(String.valueOf(c.getViewcount()));
        holder.collectCountText.setText(String.valueOf(c.getCollectcount()));

        //设置案例下图片列表
        holder.childList.setAdapter(new CaseImgAdapter(context, c.getImglist()));
        // The clicked case is read back from this tag so the listener acts on the case bound at
        // click time.
        holder.clickLayout.setTag(c);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {   //案例条目监听事件
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Case.CaseBean cb = (Case.CaseBean) v.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                // The detail screen receives type 4 plus the case's name as title and its id.
                intent.putExtra("type", 4);
                intent.putExtra("title", cb.getName());
                intent.putExtra("id", cb.getId());
                context.startActivity(intent);
                //统计
                AnalyticsUtils.trackTrafficClick("案例封面", 9, "案例详情");

                // The static SearchResultActivity.hasResults flag adds a search-entrance event on
                // top of the fixed traffic click with position 9.
                if (SearchResultActivity.hasResults) {
                    AnalyticsUtils.trackSearchEntranceClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return cases == null ? 0 : cases.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout clickLayout;
        ImageView image;
        TextView typeText;
        TextView titleText;
        TextView viewCountText;
        TextView collectCountText;
        ChildListView childList;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.lin_click);
            image = itemView.findViewById(R.id.img_head);
            typeText = itemView.findViewById(R.id.tv_type);
            titleText = itemView.findViewById(R.id.tv_title);
            viewCountText = itemView.findViewById(R.id.tv_look_num);
            collectCountText = itemView.findViewById(R.id.tv_coll_num);
            childList = itemView.findViewById(R.id.listView);
        }
    }

}
