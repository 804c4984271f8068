/*
 * Renders the items of one search-result group in one of four item layouts, chosen by the type
 * given at construction. The type drives all three steps: createHolder inflates the matching
 * layout, MyHolder looks up only the views that layout has, and bindHolder fills them and wires
 * the clicks. Every card tap opens DetailsWebViewActivity with a type extra, the item's name and
 * its id, and records a search-entrance click through AnalyticsUtils. The type 4 booking button
 * instead posts a MessageEvent on the default EventBus.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannevan.home.R;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.lannevan.home.view.ChildListView;
import com.ixlevan.utils.library.bean.SearchResult;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchAllDataAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SearchResult.ListBean> dataList;
    /**
     * Fixed for the adapter's life. getItemViewType is not overridden, so every holder of one
     * adapter uses this single value and one adapter shows items of only one layout.
     */
    private int type;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchAllDataAdapter(Context context, List<SearchResult.ListBean> dataList, int type) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Each type maps to one layout. The type 4 layout is the same one
        // SearchConstructionAdapter inflates.
        switch (type) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.item_main_case, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.item_main_photo, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_search_building, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_main_construction, parent, false);
                break;
        }
        return new MyHolder(view);
    }

    public void bindHolder(@NonNull final MyHolder holder, final int position) {
        // Each case reads only the fields and views its own layout provides; the view fields that
        // belong to other types are null in this holder.
        SearchResult.ListBean bean = dataList.get(position);
        switch (type) {
            case 1:
                // The tag records the path this view was bound to. An empty path shows no_img in
                // place of the image a recycled holder last showed.
                final String imgPathAl = bean.getImg();
                if (!TextUtils.isEmpty(imgPathAl)) {
                    holder.imgHead.setTag(R.id.imageid, imgPathAl);
                    // The tag was set on the line above to this same string, so the check holds
                    // and Glide loads the path, with no_img shown if the load fails.
                    if (holder.imgHead.getTag(R.id.imageid) != null && imgPathAl == holder.imgHead.getTag(R.id.imageid)) {
                        Glide.with(context).load(imgPathAl).error(R.mipmap.no_img).into(holder.imgHead);
                    }
                } else {
                    Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
                }
                holder.tvTitle.setText(bean.getName());
                // Clearing first is needed because the steps below append. Without it, a recycled
                // row would keep the previous item's text. Example: style A, empty house type and
                // square 90 give "A | 90"; an empty square leaves a trailing separator, as in "A |
                // 3R | ".
                holder.tvType.setText(null);
                if (!TextUtils.isEmpty(bean.getDstyle())) {
                    holder.tvType.append(bean.getDstyle() + " | ");
                }
                if (!TextUtils.isEmpty(bean.getHousetype())) {
                    holder.tvType.append(bean.getHousetype() + " | ");
                }
                if (!TextUtils.isEmpty(bean.getSquare())) {
                    holder.tvType.append(bean.getSquare());
                }
                // The counts are turned into strings because setText with an int would be read as
                // a resource id.
                holder.tvLookNum.setText(String.valueOf(bean.getViewcount()));
                holder.tvCollNum.setText(String.valueOf(bean.getCollectcount()));
                // A new image-list adapter is built on every bind, so the nested list shows the
                // current item's images.
                holder.childListView.setAdapter(new CaseImgAdapter(context, bean.getImglist()));
                // The bean rides in the tag and is read back at click time, so the listener acts
                // on whatever item the view was last bound to.
                holder.linClick.setTag(bean);
                holder.linClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SearchResult.ListBean bean = (SearchResult.ListBean) view.getTag();
                        Intent intent = new Intent(context, DetailsWebViewActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        // The cast requires the adapter's context to be an Activity.
                        AnalyticsUtils.setCaseName((Activity) context,bean.getName());
                        AnalyticsUtils.trackSearchEntranceClick();
                    }
                });
                break;
            case 2:
                final String imgPathPt = bean.getImg();
                if (!TextUtils.isEmpty(imgPathPt)) {
                    holder.imgHead.setTag(R.id.imageid, imgPathPt);
                    if (holder.imgHead.getTag(R.id.imageid) != null && imgPathPt == holder.imgHead.getTag(R.id.imageid)) {
                        Glide.with(context).load(imgPathPt).error(R.mipmap.no_img).into(holder.imgHead);
                    }
                } else {
                    Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
                }
                holder.tvTitle.setText(bean.getName());
                // Unlike type 1, all three fields are joined with no emptiness checks, so an empty
                // one still leaves its separator. Style comes first in this line.
                holder.tvType.setText(bean.getDstyle() + " | " + bean.getHousetype() + " | " + bean.getSquare());
                holder.relClick.setTag(bean);
                holder.relClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SearchResult.ListBean bean = (SearchResult.ListBean) view.getTag();
                        Intent intent = new Intent(context, DetailsWebViewActivity.class);
                        intent.putExtra("type", 5);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        AnalyticsUtils.setPhotoName((Activity) context,bean.getName());
                        AnalyticsUtils.trackSearchEntranceClick();
                    }
                });
                break;
            case 3:
                final String imgPathBu = bean.getImg();
                if (!TextUtils.isEmpty(imgPathBu)) {
                    holder.imgHead.setTag(R.id.imageid, imgPathBu);
                    if (holder.imgHead.getTag(R.id.imageid) != null && imgPathBu == holder.imgHead.getTag(R.id.imageid)) {
                        Glide.with(context).load(imgPathBu).error(R.mipmap.no_img).into(holder.imgHead);
                    }
                } else {
                    Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
                }
                holder.tvTitle.setText(bean.getName());
                // The label text is HTML with the two counts in bold black, so Html.fromHtml turns
                // it into styled text before it is set.
                String contentView = "在施工地:<font color=\"#000000\"><strong>" + bean.getConstructioncount()
                        + "</strong></font> | 相关案例:<font color=\"#000000\"><strong>" + bean.getCasecount() + "</strong></font>";
                holder.tvType.setText(Html.fromHtml(contentView));
                // Only the type 3 layout has an address view.
                holder.tvAddress.setText(bean.getAddress());
                holder.relClick.setTag(bean);
                holder.relClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SearchResult.ListBean bean = (SearchResult.ListBean) view.getTag();
                        Intent intent = new Intent(context, DetailsWebViewActivity.class);
                        // Type 3 items open the details page with type 2, and no item name is
                        // passed to analytics for them.
                        intent.putExtra("type", 2);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        AnalyticsUtils.trackSearchEntranceClick();
                    }
                });
                break;
            case 4:
                final String imgPathCo = bean.getImg();
                if (!TextUtils.isEmpty(imgPathCo)) {
                    holder.imgHead.setTag(R.id.imageid, imgPathCo);
                    if (holder.imgHead.getTag(R.id.imageid) != null && imgPathCo == holder.imgHead.getTag(R.id.imageid)) {
                        Glide.with(context).load(imgPathCo).error(R.mipmap.no_img).into(holder.imgHead);
                    }
                } else {
                    Glide.with(context).load(R.mipmap.no_img).into(holder.imgHead);
                }
                holder.tvTitle.setText(bean.getName());
                // House type comes first here, the reverse of the order type 2 uses.
                holder.tvType.setText(bean.getHousetype() + " | " + bean.getDstyle() + " | " + bean.getSquare());
                // The tap casts the tag back with an int cast, so getId must yield an int or
                // Integer.
                holder.tvBespoke.setTag(bean.getId());
                holder.tvBespoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        int id = (int) view.getTag();
                        // The booking tap sends an event with code 119 and the id as decimal text.
                        // No page is opened from this adapter; the event's subscriber handles it.
                        EventBus.getDefault().post(new MessageEvent(119, String.valueOf(id)));
                    }
                });
                holder.relClick.setTag(bean);
                holder.relClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        SearchResult.ListBean bean = (SearchResult.ListBean) view.getTag();
                        Intent intent = new Intent(context, DetailsWebViewActivity.class);
                        // Same details extras as SearchConstructionAdapter's card tap: type 3, the
                        // name and the id.
                        intent.putExtra("type", 3);
                        intent.putExtra("title", bean.getName());
                        intent.putExtra("id", bean.getId());
                        context.startActivity(intent);
                        AnalyticsUtils.trackSearchEntranceClick();
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * An inner, non-static class so its constructor can read the adapter's type. Fields that are
     * not in that type's layout stay null.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ChildListView childListView;
        RelativeLayout relClick;
        LinearLayout linClick;
        ImageView imgHead, imgColl;
        TextView tvType, tvTitle, tvLookNum, tvCollNum, tvAddress, tvBespoke;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            switch (type) {
                case 1:
                    linClick = itemView.findViewById(R.id.lin_click);
                    imgHead = itemView.findViewById(R.id.img_head);
                    tvType = itemView.findViewById(R.id.tv_type);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    tvLookNum = itemView.findViewById(R.id.tv_look_num);
                    tvCollNum = itemView.findViewById(R.id.tv_coll_num);
                    childListView = itemView.findViewById(R.id.listView);
                    break;
                case 2:
                    relClick = itemView.findViewById(R.id.rel_click);
                    imgHead = itemView.findViewById(R.id.img_head);
                    imgColl = itemView.findViewById(R.id.img_coll);
                    tvType = itemView.findViewById(R.id.tv_type);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    break;
                case 3:
                    relClick = itemView.findViewById(R.id.rel_click);
                    imgHead = itemView.findViewById(R.id.img_head);
                    tvType = itemView.findViewById(R.id.tv_type);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    tvAddress = itemView.findViewById(R.id.tv_address);
                    break;
                case 4:
                    relClick = itemView.findViewById(R.id.rel_click);
                    imgHead = itemView.findViewById(R.id.img_head);
                    tvType = itemView.findViewById(R.id.tv_type);
                    tvTitle = itemView.findViewById(R.id.tv_title);
                    tvBespoke = itemView.findViewById(R.id.tv_bespoke);
                    break;
            }
        }
    }
}
