/*
 * Feeds decoration-guide articles to a ListView through a BaseAdapter. getView reuses a passed-in
 * row when there is one, fills cover, title and date through a ButterKnife ViewHolder kept in the
 * view's tag, and makes the row open the article's detail web page. getCount follows the list
 * size, while getItem and getItemId both return the position rather than the article.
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
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Decorate;

import java.util.List;

/**
 * 装修攻略
 */

public class MainTwoDecorateAdapter extends BaseAdapter{

    private Context context;
    private List<Decorate.DecorateBean> decorateList;
    /**
     * Instance-wide slot that getView reassigns on each call; it only ever refers to the row being
     * bound at that moment.
     */
    ViewHolder holder = null;

    public MainTwoDecorateAdapter(Context context, List<Decorate.DecorateBean> decorateList) {
        this.context = context;
        this.decorateList = decorateList;
    }

    @Override
    public int getCount() {
        return decorateList == null ? 0 : decorateList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position boxed as an Integer, not the bean; code that needs the article must
        // index decorateList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means there is no recycled row: inflate one, bind a holder and keep it in
        // the tag. Otherwise the holder stored on that earlier pass is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_main_decorate, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Decorate.DecorateBean decorateBean = decorateList.get(i);

        String img = decorateBean.getImg();
        // A null or empty URL shows no_img in place of the recycled view's previous drawable.
        if (!TextUtils.isEmpty(img)) {
            // The URL is tagged just before the checks, so both pass and any non-empty URL is
            // loaded.
            holder.imgHead.setTag(R.id.imageid, img);
            if (null != holder.imgHead.getTag(R.id.imageid)) {
                if (img == holder.imgHead.getTag(R.id.imageid)) {
                    Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
                }
            }
        } else {
            Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(decorateBean.getTitle());
        holder.tvTime.setText(decorateBean.getDatetime());

        // The tag is refreshed on every bind, so a reused row opens the article it now shows.
        holder.relDecorate.setTag(decorateBean);
        holder.relDecorate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                //点击整条的跳转攻略详情
                Decorate.DecorateBean item = (Decorate.DecorateBean) view.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                // Articles open as type 6 with their title and id, and the tap is reported as a
                // traffic click.
                intent.putExtra("type", 6);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("id", item.getId());
                context.startActivity(intent);

                AnalyticsUtils.trackTrafficClick("攻略标题", 21, "攻略详情");
            }
        });

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rel_decorate)
        RelativeLayout relDecorate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
