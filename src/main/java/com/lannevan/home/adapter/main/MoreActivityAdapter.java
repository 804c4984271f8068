/*
 * Lists events through a BaseAdapter. getView reuses a passed-in row when there is one, fills
 * cover, title, view count, tag line, date range and status label, and makes the row open the
 * event detail page. The only state is the event list and the per-row ViewHolder kept in each
 * view's tag. getItem and getItemId both return the position.
 */
package com.lannevan.home.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Activitys;

import java.util.List;

/**
 * 更多活动
 */

public class MoreActivityAdapter extends BaseAdapter{

    private Context context;
    private List<Activitys.ActivityBean> activityList;
    /**
     * Instance-wide slot reassigned on every getView call; it refers only to the row currently
     * being bound.
     */
    ViewHolder holder = null;

    public MoreActivityAdapter(Context context, List<Activitys.ActivityBean> activityList) {
        this.context = context;
        this.activityList = activityList;
    }

    @Override
    public int getCount() {
        return activityList == null ? 0 : activityList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // With no recycled row, a new one is inflated and its holder stored in the tag. Otherwise
        // the stored holder is taken back, so the ButterKnife lookups run once per row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_activity, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Activitys.ActivityBean activityBean = activityList.get(i);


        String img = activityBean.getImg();
        // A null or empty URL shows no_img in place of the recycled view's previous drawable.
        if (!TextUtils.isEmpty(img)) {
            // The URL is tagged just before the checks, so both pass and any non-empty URL is
            // loaded with no_img as the error image.
            holder.imgHead.setTag(R.id.imageid, img);
            if (null != holder.imgHead.getTag(R.id.imageid)) {
                if (img == holder.imgHead.getTag(R.id.imageid)) {
                    Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
                }
            }
        } else {
            Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(activityBean.getTitle());
        // Passed through String.valueOf so a numeric count is shown as text rather than taken by
        // setText as a resource id.
        holder.tvLookNum.setText(String.valueOf(activityBean.getViewcount()));

        // Commas become separators, e.g. "a,b" shows as "a | b". An empty tag clears the label.
        if(!TextUtils.isEmpty(activityBean.getTag())){
            holder.tvType.setText(activityBean.getTag().replace(",", " | "));
        } else {
            holder.tvType.setText("");
        }
        // Joins start and end dates with "至", for example "A 至 B". Because plain string
        // concatenation is used, a null date prints as "null".
        holder.tvTime.setText(activityBean.getStartdate() + " 至 " + activityBean.getEnddate());

        // Status 0 shows the status label and any other value hides it. Each change is also
        // reported to VdsAgent, and both branches run on every bind so recycled rows don't keep
        // the old state.
        if(activityBean.getStatus() == 0){
            holder.tvStatus.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvStatus, View.VISIBLE);
        }else{
            holder.tvStatus.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvStatus, View.GONE);
        }

        // The tag is refreshed on every bind, so the handler opens the event this row currently
        // shows.
        holder.linClick.setTag(activityBean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //点击整条的跳转活动详情
                Activitys.ActivityBean item = (Activitys.ActivityBean) v.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                // Events open as type 8 with id and title; unlike the other row taps in these
                // adapters, no analytics event is sent here.
                intent.putExtra("type", 8);
                intent.putExtra("id", item.getId());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        });


        return view;
    }

    /**
     * Seven views bound by ButterKnife in the constructor, one holder per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_look_num)
        TextView tvLookNum;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.lin_click)
        LinearLayout linClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



}
