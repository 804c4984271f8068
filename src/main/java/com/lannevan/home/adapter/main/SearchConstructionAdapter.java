/*
 * Lists construction-site items in a RecyclerView, using the same item layout as
 * SearchAllDataAdapter's type 4. Each bind loads the image with Glide and fills in the title and a
 * "house type | style | square" line. It also wires two taps: the booking button posts a
 * MessageEvent with the item id on the default EventBus, and the card opens DetailsWebViewActivity
 * with type 3, the name and the id. The card tap counts a search-entrance click only while the
 * static SearchResultActivity.hasResults is true.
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
import com.lannevan.home.activity.main.SearchResultActivity;
import com.lannevan.home.activity.webview.DetailsWebViewActivity;
import com.lannevan.home.util.AnalyticsUtils;
import com.ixlevan.utils.library.bean.Construction;
import com.ixlevan.utils.library.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SearchConstructionAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Construction.ConsBean> constructionList;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchConstructionAdapter(Context context, List<Construction.ConsBean> constructionList) {
        this.context = context;
        this.constructionList = constructionList;
    }

    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_construction, parent, false);
        return new MyHolder(view);
    }

    public void bindHolder(@NonNull MyHolder holder, int position) {
        final Construction.ConsBean bean = constructionList.get(position);
        final String img = bean.getImg();
        // The tag records the bound path. An empty path loads no picture and shows the error
        // image in place of any earlier one.
        if (!TextUtils.isEmpty(img)) {
            holder.imgHead.setTag(R.id.imageid, img);
            // The tag was just set to this same string, so the check holds and Glide loads the
            // path, falling back to no_img if the load fails.
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(context).load(img).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            // Clearing the tag keeps a recycled holder from still carrying the previous item's
            // path.
            holder.imgHead.setTag(R.id.imageid, null);
            Glide.with(context).load((String) null).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(bean.getName());
        // The fields are joined without checks. With house type 3R, style A and square 90 the line
        // reads "3R | A | 90".
        holder.tvType.setText(bean.getHousetype() + " | " + bean.getDstyle() + " | " + bean.getSquare());
        // The id is boxed into the tag and cast back to int on a tap; the event carries it as a
        // decimal string.
        holder.tvBespoke.setTag(bean.getId());
        holder.tvBespoke.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int id = (int) view.getTag();
                EventBus.getDefault().post(new MessageEvent(119, String.valueOf(id)));
            }
        });
        // Keeping the bean in the tag lets the listener read the item this view shows at tap time.
        holder.clickLayout.setTag(bean);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Construction.ConsBean bean = (Construction.ConsBean) view.getTag();
                Intent intent = new Intent(context, DetailsWebViewActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", bean.getName());
                intent.putExtra("id", bean.getId());
                context.startActivity(intent);
                // hasResults is a static field on SearchResultActivity, so whether the click is
                // tracked depends on that activity's state at tap time, not on this adapter.
                if (SearchResultActivity.hasResults)
                    AnalyticsUtils.trackSearchEntranceClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return constructionList == null ? 0 : constructionList.size();
    }

    /**
     * Holds the five views the shared layout supplies, looked up once when the holder is created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout clickLayout;
        ImageView imgHead;
        TextView tvType, tvTitle, tvBespoke;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            clickLayout = itemView.findViewById(R.id.rel_click);
            imgHead = itemView.findViewById(R.id.img_head);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvBespoke = itemView.findViewById(R.id.tv_bespoke);
        }
    }
}
