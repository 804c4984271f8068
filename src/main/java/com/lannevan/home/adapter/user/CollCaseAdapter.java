/*
 * Supplies RecyclerView items from a list of CollCase.CaseBean objects. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. These inflate item_coll_case into a
 * MyHolder and fill its image, its name and a ' | '-joined description. The collect icon calls
 * back into CollCaseActivity.cancelCollect, and tapping the item opens DetailsWebViewActivity for
 * a result. The list is held by reference and read on every bind.
 */
package com.lannevan.home.adapter.user;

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
import com.lannevan.home.activity.user.coll.CollCaseActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.CollCase;
import com.ixlevan.utils.library.common.StringUtil;

import java.util.List;

public class CollCaseAdapter extends RecyclerView.Adapter{

    private CollCaseActivity activity;
    private List<CollCase.CaseBean> cases;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders here and it always
        // returns a MyHolder.
        bindHolder((MyHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CollCaseAdapter(CollCaseActivity activity,List<CollCase.CaseBean> cases){
        this.activity=activity;
        this.cases=cases;
    }

    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false gives the item the parent's layout params
        // and leaves attaching it to RecyclerView.
        View itemView= LayoutInflater.from(activity).inflate(R.layout.item_coll_case,parent,false);
        return new MyHolder(itemView);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        // Positions come from RecyclerView and stay below getItemCount, so the list is non-null
        // here.
        CollCase.CaseBean caseBean=cases.get(position);

        String imgUrl=caseBean.getImg();
        // An empty URL clears the image, so a recycled holder does not keep its previous one. A
        // failed load shows no_img.
        if(!TextUtils.isEmpty(imgUrl)) {
            holder.imgHead.setTag(R.id.imageid,imgUrl);
            //标签与地址一致时才加载图片
            if (holder.imgHead.getTag(R.id.imageid) != null && imgUrl == holder.imgHead.getTag(R.id.imageid)){
                Glide.with(activity).load(imgUrl).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            holder.imgHead.setTag(R.id.imageid, null);
            Glide.with(activity).load((String) null).into(holder.imgHead);
        }
        holder.tvTitle.setText(caseBean.getName());

        // Cleared first because the holder is recycled and the lines below append to whatever text
        // it already shows.
        holder.tvType.setText(null);

        // Appends style, then house type, each followed by ' | '. With style 'Modern', house type
        // '3BR' and square '90', the text reads 'Modern | 3BR | 90'.
        if(!TextUtils.isEmpty(caseBean.getDstyle()))
            holder.tvType.append(caseBean.getDstyle()+" | ");
        if(!TextUtils.isEmpty(caseBean.getHousetype()))
            holder.tvType.append(caseBean.getHousetype()+" | ");

        // With no square, the text can end in a separator, such as 'Modern | 3BR | '. That string
        // is then passed to StringUtil.trimSeparator with '|' and 2. The unindented line below is
        // this else branch.
        if(!TextUtils.isEmpty(caseBean.getSquare()))
            holder.tvType.append(caseBean.getSquare());
        else
        holder.tvType.setText(StringUtil.trimSeparator(holder.tvType.getText().toString(),"|",2));
        // The bean is kept in the tag, reset on every bind, so the listener cancels the item the
        // holder currently shows.
        holder.imgColl.setTag(caseBean);
        holder.imgColl.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CollCase.CaseBean item= (CollCase.CaseBean) view.getTag();
                activity.cancelCollect(item);
            }
        });
        holder.relClick.setTag(caseBean);
        holder.relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CollCase.CaseBean item= (CollCase.CaseBean) view.getTag();
                Intent intent=new Intent(activity, DetailsWebViewActivity.class);
                // Sends the case name and caseid. The result returns to the activity under request
                // code 1001.
                intent.putExtra("type",4);//相关案例
                intent.putExtra("title",item.getName());
                intent.putExtra("id",item.getCaseid());
                activity.startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so bindHolder is never called for it.
        return cases==null?0:cases.size();
    }

    /**
     * Looks each child view up once when the holder is created, so binding does no searches. As a
     * non-static inner class, it keeps a reference to the adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        RelativeLayout relClick;

        ImageView imgHead;

        ImageView imgColl;

        TextView tvTitle;

        TextView tvType;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relClick = itemView.findViewById(R.id.rel_click);
            imgHead = itemView.findViewById(R.id.img_head);
            imgColl = itemView.findViewById(R.id.img_coll);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }
}
