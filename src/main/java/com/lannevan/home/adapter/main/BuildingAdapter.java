/*
 * Lists building search results in a RecyclerView: each row shows an image, the name, an
 * HTML-styled line with two counts, and the address. Clicking a row opens DetailsWebViewActivity
 * with type 2 and the building's name and id. When SearchResultActivity.hasResults is set, the
 * click is also recorded through AnalyticsUtils.trackSearchEntranceClick. The clicked bean travels
 * as the row view's tag.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Building;

import java.util.List;

public class BuildingAdapter extends RecyclerView.Adapter {

    private Activity activity;  //上下文
    /**
     * May be null, in which case the list is shown empty.
     */
    private List<Building.BuildingBean> buildings;

    public BuildingAdapter(Activity activity, List<Building.BuildingBean> buildings) {
        this.activity = activity;
        this.buildings = buildings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_building, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder)holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        Building.BuildingBean buildingBean = buildings.get(position);
        //判断显示头像
        String url = buildingBean.getImg();
        if(!TextUtils.isEmpty(url)) {
            // Remembers the requested URL on the image view under R.id.imageid; Glide falls back
            // to no_img if the load fails.
            holder.imgHead.setTag(R.id.imageid, url);
            if(holder.imgHead.getTag(R.id.imageid) != null && url == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(url).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // With no URL, the no_img placeholder is loaded in place of any image left by a
            // recycled row.
            Glide.with(activity).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(buildingBean.getName());                                         //标题
        // Builds HTML so both numbers render bold and black: counts 3 and 12 give "在施工地:3 |
        // 相关案例:12" with 3 and 12 in bold.
        String text = "在施工地:<font color=\"#000000\"><strong>"+buildingBean.getConstructioncount()+"</strong></font> | 相关案例:<font color=\"#000000\"><strong>"+buildingBean.getCasecount()+"</strong></font>";
        // Html.fromHtml turns the font and strong tags into styled spans for the TextView.
        holder.tvType.setText(Html.fromHtml(text));
        holder.tvAddress.setText(buildingBean.getAddr());                                 //小区地址
        // The bean is stored on the clickable layout so the listener reads the item bound last to
        // this row.
        holder.relClick.setTag(buildingBean);
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Building.BuildingBean tag = (Building.BuildingBean) v.getTag();
                Intent intentd = new Intent(activity,DetailsWebViewActivity.class);
                intentd.putExtra("type", 2);
                intentd.putExtra("title", tag.getName());
                intentd.putExtra("id", tag.getId());
                activity.startActivity(intentd);
                // Search-entrance clicks are tracked only when the static flag on
                // SearchResultActivity says results are showing.
                if (SearchResultActivity.hasResults){
                    AnalyticsUtils.trackSearchEntranceClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return buildings == null?0:buildings.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvSpare;
        RelativeLayout relClick;
        ImageView imgHead;
        TextView tvType;
        TextView tvTitle;
        TextView tvAddress;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per inflated row and reused on every later bind.
            relClick = (RelativeLayout) itemView.findViewById(R.id.rel_click);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }
}
