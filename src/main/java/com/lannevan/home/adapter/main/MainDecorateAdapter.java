/*
 * Supplies decoration news rows to an AdapterView through the BaseAdapter view-recycling pattern.
 * getView inflates a row only when no convertView is offered, storing a ButterKnife-bound
 * ViewHolder as the view's tag, and otherwise reuses the holder from that tag before filling
 * image, title and time. Each row keeps its item as a tag so the click listener opens
 * DetailsWebViewActivity with type 6.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.ixlevan.utils.library.bean.Decorate;

import java.util.List;

/**
 * 装修资讯的Adapter
 */
public class MainDecorateAdapter extends BaseAdapter {

    private Context context;
    private List<Decorate.DecorateBean> decorates;

    /**
     * Shared across getView calls and overwritten on each one, so it refers to the holder of the
     * row being filled most recently.
     */
    ViewHolder holder = null;

    public MainDecorateAdapter(Context context, List<Decorate.DecorateBean> decorates) {
        this.context = context;
        this.decorates = decorates;
    }

    @Override
    public int getCount() {
        return decorates == null ? 0 : decorates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent the row root's own layout parameters from XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_decorate, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Decorate.DecorateBean decorate = decorates.get(position);
        String imgUrl = decorate.getImg();
        if (!TextUtils.isEmpty(imgUrl)) {
            holder.imgHead.setTag(R.id.imageid, imgUrl);
            // Glide runs only while the imgHead tag holds this same string instance.
            if (holder.imgHead.getTag(R.id.imageid) != null && imgUrl == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(imgUrl)
                        .error(R.mipmap.no_img)
                        .into(holder.imgHead);
            }
        } else {
            // Loading no_img replaces a reused row's previous image.
            Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(decorate.getTitle());
        holder.tvTime.setText(decorate.getDatetime());

        holder.relDecorate.setTag(decorate);
        holder.relDecorate.setOnClickListener(new View.OnClickListener() {   //装修Item的点击事件
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The item is read back from the tag so the listener opens the item bound at click
                // time.
                Decorate.DecorateBean ds = (Decorate.DecorateBean) v.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("title", ds.getTitle());
                intent.putExtra("id", ds.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.rel_decorate)
        RelativeLayout relDecorate;
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            // Fills the four @BindView fields from the row view by their ids.
            ButterKnife.bind(this, view);
        }
    }

}
