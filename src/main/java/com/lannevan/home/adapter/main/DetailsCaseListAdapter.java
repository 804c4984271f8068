/*
 * Feeds a ListView with case entries through BaseAdapter, reusing convertView rows that carry
 * their ViewHolder as the view tag. Each row shows an image, a name, a style | house type | square
 * summary, and view and collect counts. Tapping a row opens the web detail screen with type 4.
 * ButterKnife injects the ViewHolder's fields from their @BindView ids when the holder is
 * constructed.
 */
package com.lannevan.home.adapter.main;

import android.app.Activity;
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
import com.ixlevan.utils.library.bean.Case;
import com.ixlevan.utils.library.util.StringUtils;

import java.util.List;

public class DetailsCaseListAdapter extends BaseAdapter {
    private Activity activity;
    private List<Case.CaseBean> cases;

    /**
     * Reassigned on every getView call to the current row's holder, so it is only meaningful
     * during that call.
     */
    ViewHolder holder = null;

    public DetailsCaseListAdapter(Activity activity, List<Case.CaseBean> cases) {
        this.activity = activity;
        this.cases = cases;
    }

    @Override
    public int getCount() {
        return cases == null ? 0 : cases.size();
    }

    /**
     * Returns the position itself, not the bean, so callers of getItem get an Integer.
     */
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
        // A new row is inflated and tagged with its holder only when ListView has no view to
        // recycle; otherwise the holder is read back from the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_case, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Case.CaseBean bean = cases.get(i);
        String img = bean.getImg();
        if (!TextUtils.isEmpty(img)) {
            holder.imgHead.setTag(R.id.imageid,img);
            if (holder.imgHead.getTag(R.id.imageid) != null && img == holder.imgHead.getTag(R.id.imageid)) {
                Glide.with(activity).load(img).error(R.mipmap.no_img).into(holder.imgHead);
            }
        } else {
            holder.imgHead.setTag(R.id.imageid, img);
            // Replaces any earlier request on this recycled view and shows the fallback image.
            Glide.with(activity).load(img).error(R.mipmap.no_img).into(holder.imgHead);
        }
        holder.tvTitle.setText(bean.getName());
        // Cleared before the appends below so a recycled row doesn't keep the previous case's
        // summary.
        holder.tvType.setText(null);
        if (!TextUtils.isEmpty(bean.getDstyle())) {
            holder.tvType.append(bean.getDstyle() + " | ");
        }
        if (!TextUtils.isEmpty(bean.getHousetype())) {
            holder.tvType.append(bean.getHousetype() + " | ");
        }
        // Missing parts are skipped rather than shown blank; with style "Modern", type "3BR" and
        // no square, the text is "Modern | 3BR | " before trimSeparator runs.
        if (!TextUtils.isEmpty(bean.getSquare())) {
            holder.tvType.append(bean.getSquare());
        }else {
            //格式化去掉最后一个“|”
            holder.tvType.setText(StringUtils.trimSeparator(holder.tvType.getText().toString(),"|", 2));
        }
        holder.tvLookNum.setText(String.valueOf(bean.getViewcount()));
        holder.tvCollNum.setText(String.valueOf(bean.getCollectcount()));

        // The bean is stored on linClick and read back at click time, so the listener uses
        // whichever case the recycled row shows now.
        holder.linClick.setTag(bean);
        holder.linClick.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Case.CaseBean casebb = (Case.CaseBean) v.getTag();
                Intent intentH5 = new Intent(activity, DetailsWebViewActivity.class);
                intentH5.putExtra("type", 4);
                intentH5.putExtra("title", casebb.getName());
                intentH5.putExtra("id", casebb.getId());
                activity.startActivity(intentH5);
            }
        });

        return view;
    }

    /**
     * Being static, the holder keeps no reference to the adapter; the view parameter is not
     * stored, only used as ButterKnife's lookup root.
     */
    static class ViewHolder {
        @BindView(R.id.lin_click)
        LinearLayout linClick;
        @BindView(R.id.img_head)
        ImageView imgHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_look_num)
        TextView tvLookNum;
        @BindView(R.id.tv_coll_num)
        TextView tvCollNum;
        @BindView(R.id.img_click)
        ImageView imgClick;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);// 注解注入
        }
    }
}
