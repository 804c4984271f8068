/*
 * Feeds a RecyclerView banner of activity cards from a list of beans, making the list look endless
 * by reporting a huge item count and folding each adapter position back onto the list with a
 * modulo. createHolder inflates item_activity, and MyHolder looks up the child views once.
 * bindHolder fills those views and wires a click that opens DetailsWebViewActivity with type 8 and
 * the bean's id and title. The clicked bean travels as the row view's tag, so the listener always
 * acts on the bean bound last to that row.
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
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Activitys;

import java.util.List;

public class ActivityBannerAdapter extends RecyclerView.Adapter {

    private Context context;  //上下文
    /**
     * Not copied here, and it must be non-empty, because bindHolder takes the position modulo its
     * size.
     */
    private List<Activitys.ActivityBean> activityBeans;

    public ActivityBannerAdapter(Context context, List<Activitys.ActivityBean> activityBeans) {
        this.context = context;
        this.activityBeans = activityBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder)holder, position);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        // Maps the virtual position onto the list: with 3 beans, position 7 gives 7 % 3 = 1, the
        // second bean.
        Activitys.ActivityBean activityBean = activityBeans.get(position%activityBeans.size());
        //判断显示头像
        String url = activityBean.getImg();
        if(!TextUtils.isEmpty(url)) {
            // Records on the image view, under R.id.imageid, the URL it was last asked to show
            // before Glide loads it; no_img is the fallback when loading fails.
            holder.imgHead.setTag(R.id.imageid, url);
            if(holder.imgHead.getTag(R.id.imageid) != null && url == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(url).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // Without a URL the placeholder is loaded directly, which also replaces any image left
            // over from a recycled row.
            Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(activityBean.getTitle());                //标题
        holder.tvLookNum.setText(String.valueOf(activityBean.getViewcount()));          //查看次数
        // Tags arrive comma-separated, so "a,b" is shown as "a | b"; an empty tag clears any text
        // left over from a recycled row.
        if(!TextUtils.isEmpty(activityBean.getTag()))
            holder.tvType.setText(activityBean.getTag().replace(",", " | "));                 //类型
        else
            holder.tvType.setText("");
        holder.tvTime.setText(activityBean.getStartdate()+" 至 "+activityBean.getEnddate());        //时间
        // Status 0 shows the status label; each visibility change is also reported to the
        // GrowingIO agent.
        if(activityBean.getStatus() == 0) {
            holder.tvStatus.setVisibility(View.VISIBLE);            //状态
            VdsAgent.onSetViewVisibility(holder.tvStatus, View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvStatus, View.GONE);
        }
        // Stores the bean on the clickable layout so the listener below reads it back from the
        // clicked view.
        holder.linClick.setTag(activityBean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Activitys.ActivityBean tag = (Activitys.ActivityBean) v.getTag();
                Intent intent = new Intent(context,DetailsWebViewActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("id", tag.getId());
                intent.putExtra("title", tag.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One bean gives exactly one page; any other size reports Integer.MAX_VALUE, so scrolling
        // practically never reaches an end.
        return activityBeans.size()==1?1:Integer.MAX_VALUE;
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout linClick;
        ImageView imgHead;
        TextView tvType;
        TextView tvTitle;
        TextView tvLookNum;
        TextView tvStatus;
        TextView tvTime;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            linClick = (LinearLayout) itemView.findViewById(R.id.lin_click);
            imgHead = (ImageView) itemView.findViewById(R.id.img_head);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvLookNum = (TextView) itemView.findViewById(R.id.tv_look_num);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
